/*
 * Handles one group of report-server HTTP operations. It deploys uploaded or local resource trees
 * into repository folders with their permissions, and answers queries about privileges, real
 * paths, versions, permissions and configuration flags. It also exports, parses and submits
 * scheduled-task scripts, and lists and creates condition triggers. A deploy enters at
 * responseDeploy, which checks the publish privilege in secure mode and resolves the source
 * directory. It then walks the tree through advancedDeploy, simpleDeploy or deployChildren,
 * creates any remaining described folders in createNodeFolders, and always clears the temporary
 * key and uploaded directory at the end. The request parameter table is the shared state along
 * that path: each "jrs.node_prop$" entry a step consumes is removed, so later steps see only what
 * is left. Replies are either plain-text lines written through a JRStringBufferPrintWriter or a
 * single serialized Hashtable written through an ObjectOutputStream.
 */
package jet.server.servlets;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.cs.CSUtil;
import jet.cs.api.CompletedPublishRecord;
import jet.cs.api.CompletedResultRecord;
import jet.cs.util.APIUtil;
import jet.server.api.Permissions;
import jet.server.api.SecurityWebAdaptor;
import jet.server.api.http.HttpUtil;
import jet.server.api.trigger.Trigger;
import jet.server.api.trigger.TriggerManager;
import jet.server.jrserver.http.JRStringBufferPrintWriter;

/**
 * Each public response method takes the servlet request, the response and the request's parameter
 * table, then either writes its answer and status or throws an Exception that propagates to its
 * caller.
 */
public class ViewerOperation4 extends OperationBase{

    public ViewerOperation4(JRServlet servlet){
        super(servlet);
    }

    /**
     * Response for the operation of deploying resources.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseDeploy(HttpServletRequest request,
                               HttpServletResponse response, Hashtable params) throws Exception {
        // The requesting user is needed before anything else because the publish check below and
        // every resource-manager call act on behalf of this user.
        String user = I.getUser(request);
        // The publish privilege is only tested when HttpUtil reports secure mode; in non-secure
        // mode this method performs no privilege check of its own.
        if (HttpUtil.isSecure())
        {
            String realm = I.getRealm();
            boolean canPublish = I.getHttpRptServer().getUserSessionManager().getAuthenticator().checkPrivilege(realm, user, "jrs.privilege_publish_report");
            if (!canPublish)
            {
                throw new Exception("The user " + user + " have no publish privilege");
            }
        }
        // Auto-conversion is on only for the exact, case-sensitive string "true"; "TRUE" or a
        // missing value leave it false, unlike the advanced-deploy flag below, which is compared
        // ignoring case.
        String str = (String)params.get("isAutoConverting");
        boolean autoConverting = false;
        if(str!=null && str.equals("true")) autoConverting = true;
        // The deploy key names a temporary value that holds the path of the uploaded source
        // directory, while a local deploy carries its source path directly in the parameters.
        String deployKey = (String) params.get("jrs.deploy_key");
        boolean isLocalDeploy = CSUtil.getBoolean((String) params.get("jrs.is_deploy_locally"), false);
        String deployFrom = null;

        // When both a key and the local flag are present, the local path wins and the key is used
        // only for cleanup in the finally block.
        if (deployKey != null && !isLocalDeploy) {
            deployFrom = (String) APIUtil.getTempValueFromHt(deployKey);
        }
        if (isLocalDeploy) {
            deployFrom = (String) params.get("jrs.deploy_from_file");
        }
        // The try block guarantees that the temporary value and the uploaded directory are removed
        // even when a deploy step throws.
        try {
            String user0 = I.getUser(request);
            // Users, roles and groups referred by the current user.
            Vector referUsers = null;
            Vector referRoles = null;
            Vector referGroups = null;
            // A null or empty user leaves all three referred-name vectors null;
            // collectGrantedPermissions then skips every loop and grants nothing.
            if (user0 != null && !user0.equals("")) {
                referUsers = I.getHttpRptServer().getResourceManager().getReferUsers(user0);
                referRoles = I.getHttpRptServer().getResourceManager().getReferRoles(user0);
                referGroups = I.getHttpRptServer().getResourceManager().getReferGroups(user0);
            }
            String path = (String) params.get("jrs.path");
            String fileSep = (String) params.get("FileSeparator");
            String isAdvance = (String) params.get("jrs.is_advance_deploy");
            // Three modes exist: "true" selects the advanced walk, "false" selects the single-node
            // simple deploy, and any other value, including no value, falls through to the typed
            // deploy below.
            if (isAdvance != null && isAdvance.equalsIgnoreCase("true")) {
                // Passing fileSep as the relative start path makes advancedDeploy treat this as
                // the root call, so it may create the wrapper folder described under
                // "jrs.node_prop$" plus fileSep.
                advancedDeploy(referUsers, referRoles, referGroups, params, path, user0, fileSep, deployFrom, fileSep, autoConverting);
            } else if (isAdvance != null && isAdvance.equalsIgnoreCase("false")) {
                // The simple deploy reads its node description from the request parameters
                // themselves rather than from per-node entries.
                simpleDeploy(referUsers, referRoles, referGroups, params, path, user0, deployFrom, fileSep, autoConverting);
            } else {
                // Obtain parameters to deploy the resources.
                int deployType = CSUtil.parseInt((String) params.get("jrs.deploy_type"), 3);
                // Type 2 only creates a folder, so it is the one type allowed to run without a
                // source directory.
                if (deployFrom == null && deployType != 2) {
                    throw new Exception("Deploy from file is null");
                }

                boolean isOnlyDeployFolder = false;
                // For types 0, 1 and 5, deployChildren creates the first-level folders and
                // resources but does not descend into subfolders.
                if (deployType == 1 || deployType == 0 ||
                        deployType == 5) {
                    isOnlyDeployFolder = true;
                }
                // Create a folder.
                if (deployType == 2 || deployType == 3) {
                    Hashtable folderProperties = CSUtil.parseQuery((String) params.get("jrs.node_prop$" + fileSep));
                    // The three slots are user, role and group tables in that order; they stay
                    // null unless the node defines its own permissions.
                    Hashtable[] permissions = new Hashtable[3];
                    boolean isDefPermission = APIUtil.getBoolean((String) folderProperties.get("jrs.define_permission"), false);
                    if (isDefPermission) {
                        permissions[0] = CSUtil.parseQuery((String) folderProperties.get("jrs.user_permission"));
                        permissions[1] = CSUtil.parseQuery((String) folderProperties.get("jrs.role_permission"));
                        permissions[2] = CSUtil.parseQuery((String) folderProperties.get("jrs.group_permission"));
                    }
                    String folderName = (String) folderProperties.get("jrs.node_name");
                    if (I.getHttpRptServer().getResourceManager().createFolder(user0, path, folderName, folderProperties, permissions) == null)
                        throw new Exception("Create folder failed");

                    // The root entry is removed from the parameters so that createNodeFolders does
                    // not create the same folder a second time.
                    folderProperties.clear();
                    params.remove("jrs.node_prop$" + fileSep);
                    // Later resources go inside the new folder, for example "/reports" plus
                    // "Sales" gives "/reports/Sales", and "/" plus "Sales" gives "/Sales".
                    path = joinPath(path, folderName, "/");
                }


                // Only the folder is created for this deploy type.
                if (deployType == 2) {
                    response.setStatus(HttpServletResponse.SC_OK);
                    return;
                }
                // fileSep serves both as the starting relative path and as the separator, so
                // first-level entries are looked up under keys such as
                // "jrs.node_prop$/report.cls".
                deployChildren(referUsers, referRoles, referGroups, params, path, user0, fileSep, new File(deployFrom), fileSep, isOnlyDeployFolder, autoConverting);
            }

            // Leftover folder descriptions are created after advanced and typed deploys only; the
            // simple deploy ("false") skips this step, and createNodeFolders itself returns at
            // once for local deploys.
            if (isAdvance == null || isAdvance.equalsIgnoreCase("true")) {
                createNodeFolders(params, path, isLocalDeploy, user0, referUsers, referRoles, referGroups);
            }
            response.setStatus(HttpServletResponse.SC_OK);
        } finally {
            // Remove the temporary value and the uploaded files.
            if (deployKey != null) {
                // The temporary value is dropped whenever a key was supplied, whatever the mode.
                APIUtil.removeTempValueInHt(deployKey);
            }
            // Only uploaded sources are deleted; a local deploy's source directory is left on
            // disk.
            if (!isLocalDeploy) {
                if (deployFrom != null)
                    APIUtil.deleteDirectory(deployFrom);
            }

        }
    }

    // Join parent and son node paths.
    private String joinPath(String parentPath, String sonName, String fileSep) {
        // Adds a separator only when the parent lacks one, so "/a/" or "/a" plus "b" both give
        // "/a/b"; a null parent throws NullPointerException.
        if (parentPath.endsWith(fileSep))
            return (parentPath + sonName);
        else
            return (parentPath + fileSep + sonName);
    }

    /**
     * Deploys one directory level of the source tree: path is the repository folder, oldPath is
     * the entry's path relative to the upload root, and file is the directory on disk. Each child
     * is matched to its description by relative path; children without one are skipped,
     * directories become folders, and files become resources.
     */
    private void deployChildren(Vector referUsers, Vector referRoles, Vector referGroups, Hashtable params, String path, String user, String oldPath, File file, String fileSep, boolean isOnlyDeployFolder, boolean autoConverting) throws Exception {
        // Get current node's children.
        Hashtable nodeProperties = null;
        Hashtable[] permissions = null;
        // listFiles returns null when the path is not a readable directory, in which case nothing
        // is deployed at this level.
        File[] deployFroms = file.listFiles();
        boolean isLocalDeploy = CSUtil.getBoolean((String) params.get("jrs.is_deploy_locally"), false);
        if (deployFroms != null) {
            for (int i = 0; i < deployFroms.length; i++) {
                File deployFrom = deployFroms[i];
                // The relative path builds the lookup key, for example oldPath "/sub" and name
                // "r.cls" give "/sub/r.cls", which is looked up as "jrs.node_prop$/sub/r.cls".
                String curPath_ = joinPath(oldPath, deployFrom.getName(), fileSep);
                String deployFromPath = deployFrom.getPath();
                String attribute = (String) params.get("jrs.node_prop$" + curPath_);
                // Only entries the client described are deployed; any other file in the directory
                // is ignored.
                if (attribute != null) {
                    nodeProperties = CSUtil.parseQuery(attribute);
                    permissions = new Hashtable[3];
                    // When define_permission is false, the three slots stay null and the resource
                    // manager receives no explicit permissions.
                    boolean isDefPermission = APIUtil.getBoolean((String) nodeProperties.get("jrs.define_permission"), false);
                    if (isDefPermission) {
                        permissions[0] = CSUtil.parseQuery((String) nodeProperties.get("jrs.user_permission"));
                        permissions[1] = CSUtil.parseQuery((String) nodeProperties.get("jrs.role_permission"));
                        permissions[2] = CSUtil.parseQuery((String) nodeProperties.get("jrs.group_permission"));
                    }

                    if (deployFrom.isDirectory()) {
                        String folderName = (String) nodeProperties.get("jrs.node_name");
                        // A null result aborts the whole deploy with an exception; this method
                        // does not undo folders or resources created before the failure.
                        if (I.getHttpRptServer().getResourceManager().createFolder(user, path, folderName, nodeProperties, permissions) == null)
                            throw new Exception("Create folder failed.");
                        // Recursion joins the repository path with "/" and the relative path with
                        // fileSep, because the two paths use different separators.
                        if (!isOnlyDeployFolder)
                            deployChildren(referUsers, referRoles, referGroups, params, joinPath(path, folderName, "/"), user, curPath_, deployFrom, fileSep, isOnlyDeployFolder, autoConverting);
                    } else {
                        if(isLocalDeploy){
                            // For local deploys, an entry of node type 2 with a non-blank
                            // Catalog_New_Path is deployed from that path instead of the file
                            // found on disk.
                            int nodeType = CSUtil.parseInt((String)nodeProperties.get("jrs.node_type"), 0);
                            String catPath = (String)nodeProperties.get("Catalog_New_Path");
                            if(nodeType == 2 && catPath!=null && catPath.trim().length()!=0)
                                deployFromPath = catPath;
                        }
                        // The source file reaches the resource manager through the property table,
                        // under "jrs.deploy_from_file".
                        nodeProperties.put("jrs.deploy_from_file", deployFromPath);
                        if (I.getHttpRptServer().getResourceManager().addResource(user, path, autoConverting, nodeProperties, permissions) == null)
                            throw new Exception("Deploy resource failed.");
                    }
                    // Removing the consumed entry keeps createNodeFolders from treating this node
                    // as an unprocessed folder.
                    params.remove("jrs.node_prop$" + curPath_);
                    nodeProperties.clear();
                }
            }
        }
    }

    // Collect the permissions granted to the referred users, roles and groups, removing the consumed keys.
    private Hashtable[] collectGrantedPermissions(Vector referUsers, Vector referRoles, Vector referGroups, Hashtable params) {
        // Unlike the inline permission parsing elsewhere, all three slots here are non-null
        // tables, kept in user, role, group order.
        Hashtable[] permissions = new Hashtable[3];
        Hashtable grantUsers = new Hashtable();
        Hashtable grantRoles = new Hashtable();
        Hashtable grantGroups = new Hashtable();
        permissions[0] = grantUsers;
        permissions[1] = grantRoles;
        permissions[2] = grantGroups;
        if (referUsers != null) {
            for (int i = 0; i < referUsers.size(); i++) {
                String referUser = (String) referUsers.elementAt(i);
                Vector userPermission = new Vector();
                // For example, "…$bob.read" = "true" and "…$bob.grant" = "true" produce the entry
                // bob → [P_READ, P_GRANT] in grantUsers.
                if (APIUtil.getBoolean((String) params.get("jrs.user_permission$" + referUser + "." + "read"), false)) {
                    params.remove("jrs.user_permission$" + referUser + "." + "read");
                    userPermission.addElement(Permissions.P_READ);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.user_permission$" + referUser + "." + "write"), false)) {
                    params.remove("jrs.user_permission$" + referUser + "." + "write");
                    userPermission.addElement(Permissions.P_WRITE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.user_permission$" + referUser + "." + "delete"), false)) {
                    params.remove("jrs.user_permission$" + referUser + "." + "delete");
                    userPermission.addElement(Permissions.P_DELETE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.user_permission$" + referUser + "." + "visible"), false)) {
                    params.remove("jrs.user_permission$" + referUser + "." + "visible");
                    userPermission.addElement(Permissions.P_VISIBLE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.user_permission$" + referUser + "." + "execute"), false)) {
                    params.remove("jrs.user_permission$" + referUser + "." + "execute");
                    userPermission.addElement(Permissions.P_EXECUTE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.user_permission$" + referUser + "." + "schedule"), false)) {
                    params.remove("jrs.user_permission$" + referUser + "." + "schedule");
                    userPermission.addElement(Permissions.P_SCHEDULE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.user_permission$" + referUser + "." + "grant"), false)) {
                    params.remove("jrs.user_permission$" + referUser + "." + "grant");
                    userPermission.addElement(Permissions.P_GRANT);
                }
                // A name with no true flags gets no entry at all, so an absent name means nothing
                // was granted.
                if (userPermission.size() != 0) {
                    grantUsers.put(referUser, userPermission);
                }
            }
        }
        // Roles follow the same seven-action scheme under the "jrs.role_permission$" prefix and
        // fill slot 1.
        if (referRoles != null) {
            for (int i = 0; i < referRoles.size(); i++) {
                String referRole = (String) referRoles.elementAt(i);
                Vector rolePermission = new Vector();
                if (APIUtil.getBoolean((String) params.get("jrs.role_permission$" + referRole + "." + "read"), false)) {
                    params.remove("jrs.role_permission$" + referRole + "." + "read");
                    rolePermission.addElement(Permissions.P_READ);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.role_permission$" + referRole + "." + "write"), false)) {
                    params.remove("jrs.role_permission$" + referRole + "." + "write");
                    rolePermission.addElement(Permissions.P_WRITE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.role_permission$" + referRole + "." + "delete"), false)) {
                    params.remove("jrs.role_permission$" + referRole + "." + "delete");
                    rolePermission.addElement(Permissions.P_DELETE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.role_permission$" + referRole + "." + "visible"), false)) {
                    params.remove("jrs.role_permission$" + referRole + "." + "visible");
                    rolePermission.addElement(Permissions.P_VISIBLE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.role_permission$" + referRole + "." + "execute"), false)) {
                    params.remove("jrs.role_permission$" + referRole + "." + "execute");
                    rolePermission.addElement(Permissions.P_EXECUTE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.role_permission$" + referRole + "." + "schedule"), false)) {
                    params.remove("jrs.role_permission$" + referRole + "." + "schedule");
                    rolePermission.addElement(Permissions.P_SCHEDULE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.role_permission$" + referRole + "." + "grant"), false)) {
                    params.remove("jrs.role_permission$" + referRole + "." + "grant");
                    rolePermission.addElement(Permissions.P_GRANT);
                }
                if (rolePermission.size() != 0) {
                    grantRoles.put(referRole, rolePermission);
                }
            }
        }
        // Groups follow the same scheme under the "jrs.group_permission$" prefix and fill slot 2.
        if (referGroups != null) {
            for (int i = 0; i < referGroups.size(); i++) {
                String referGroup = (String) referGroups.elementAt(i);
                Vector groupPermission = new Vector();
                if (APIUtil.getBoolean((String) params.get("jrs.group_permission$" + referGroup + "." + "read"), false)) {
                    params.remove("jrs.group_permission$" + referGroup + "." + "read");
                    groupPermission.addElement(Permissions.P_READ);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.group_permission$" + referGroup + "." + "write"), false)) {
                    params.remove("jrs.group_permission$" + referGroup + "." + "write");
                    groupPermission.addElement(Permissions.P_WRITE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.group_permission$" + referGroup + "." + "delete"), false)) {
                    params.remove("jrs.group_permission$" + referGroup + "." + "delete");
                    groupPermission.addElement(Permissions.P_DELETE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.group_permission$" + referGroup + "." + "visible"), false)) {
                    params.remove("jrs.group_permission$" + referGroup + "." + "visible");
                    groupPermission.addElement(Permissions.P_VISIBLE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.group_permission$" + referGroup + "." + "execute"), false)) {
                    params.remove("jrs.group_permission$" + referGroup + "." + "execute");
                    groupPermission.addElement(Permissions.P_EXECUTE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.group_permission$" + referGroup + "." + "schedule"), false)) {
                    params.remove("jrs.group_permission$" + referGroup + "." + "schedule");
                    groupPermission.addElement(Permissions.P_SCHEDULE);
                }
                if (APIUtil.getBoolean((String) params.get("jrs.group_permission$" + referGroup + "." + "grant"), false)) {
                    params.remove("jrs.group_permission$" + referGroup + "." + "grant");
                    groupPermission.addElement(Permissions.P_GRANT);
                }
                if (groupPermission.size() != 0) {
                    grantGroups.put(referGroup, groupPermission);
                }
            }
        }
        return permissions;
    }

    /**
     * response for the operation of login
     *
     * @param request
     * @param response
     * @param param
     * @throws Exception
     */
    public void responseLogin(HttpServletRequest request, HttpServletResponse response, Hashtable param) throws Exception {
        // Only sets status OK; no parameter is read and no body is written.
        response.setStatus(HttpServletResponse.SC_OK);
    }

    /**
     * response for the operation of getting the real path for the
     * specified resource.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseGetRealPath(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception {
        String user = I.getUser(request);
        // Non-admin users get no body, and this method leaves the status as it is.
        if (I.getHttpRptServer().getResourceManager().isAdminUser(user)) {
            String name = (String) params.get("jrs.node_name");
            // Version and node type both default to 0 in CSUtil.parseInt; node type selects which
            // versioned-object lookup supplies the real path.
            int versionNumber = CSUtil.parseInt((String) params.get("jrs.version_number"), 0);
            int nodeType = CSUtil.parseInt((String) params.get("jrs.node_type"), 0);
            String filePath = null;
            // Types 0, 1, 2 and 4 each have a lookup; type 3 and any other value fall to default
            // and leave filePath null.
            switch (nodeType) {
                case 0:
                    filePath = I.getHttpRptServer().getResourceManager().getReportVersion(user, name, versionNumber).getRealPath();
                    break;
                case 1:
                    filePath = I.getHttpRptServer().getResourceManager().getResultVersion(user, name, versionNumber).getRealPath();
                    break;
                case 2:
                    filePath = I.getHttpRptServer().getResourceManager().getResultDocVersion(user, name, versionNumber).getRealPath();
                    break;
                case 4:
                    filePath = I.getHttpRptServer().getResourceManager().getCatalogVersion(user, name, versionNumber).getRealPath();
                    break;
                default:
                    break;
            }
            JRStringBufferPrintWriter out = I.getWriter(response);
            out.println(filePath);
            out.close();
        }
    }

    /**
     * Response for the operation of checking whether a user has the given
     * privileges.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseCheckPrivilege(HttpServletRequest request,
                                       HttpServletResponse response, Hashtable params) throws Exception {
        // An explicit "jrs.user" lets the caller ask about another user; only when it is missing
        // or empty is the requester checked.
        String user = (String) params.get("jrs.user");
        String permissions = (String) params.get("jrs.permission_values");
        // If user is not set, use user from request.
        if (user == null || user.equals("")) {
            user = I.getUser(request);
        }
        boolean result = false;
        // In non-secure mode every privilege check answers true, without consulting the
        // authenticator.
        if (!HttpUtil.isSecure()) {
            result = true;
        } else {
            String realm = I.getRealm();
            // The permission string goes to the authenticator unchanged, so its format is whatever
            // checkPrivilege accepts.
            result = I.getHttpRptServer().getUserSessionManager().getAuthenticator().checkPrivilege(realm, user, permissions);
        }
        response.setStatus(HttpServletResponse.SC_OK);
        JRStringBufferPrintWriter out = I.getWriter(response);
        out.println(String.valueOf(result));
        out.close();
    }

    /**
     * Response for the operation of getting the latest version.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseGetLatestVersion(HttpServletRequest request,
                                         HttpServletResponse response, Hashtable params) throws Exception {
        String path = (String) params.get("jrs.path");
        if (path != null) {
            // The path arrives escaped and is decoded before lookup; a null path is passed on
            // undecoded.
            path = HttpUtil.decodeEsc(path);
        }
        int versionNumber = I.getHttpRptServer().getResourceManager().getLatestVersionNumber(path);
        response.setStatus(HttpServletResponse.SC_OK);
        JRStringBufferPrintWriter out = I.getWriter(response);
        // The reply is the version number as a single line of decimal text.
        out.println(String.valueOf(versionNumber));
        out.close();
    }

    /**
     * Creates a folder for every "jrs.node_prop$" entry still in the parameters after the main
     * deploy. Each entry supplies its own target path in "jrs.path", so the method uses neither
     * the repository path argument nor any source files.
     */
    private void createNodeFolders(Hashtable params, String path, boolean isLocalDeploy, String user, Vector referUsers, Vector referRoles, Vector referGroups)
            throws Exception {
        // Local deploys never create leftover folders here.
        if (isLocalDeploy)
            return;
        if (params == null)
            return;
        Vector<String> v = new Vector<String>();
        Enumeration en = params.keys();
        if (en != null) {
            while (en.hasMoreElements()) {
                String key = (String) en.nextElement();
                // Only folder-description keys are collected, so other parameters are left alone.
                if (key.startsWith("jrs.node_prop$")) {
                    v.add(key);
                }
            }
        }
        int size = v.size();
        if (size <= 0) {
            return;
        }
        // Shorter keys sort first, so "jrs.node_prop$/a" comes before "jrs.node_prop$/a/b", and a
        // parent is created before its child. Keys of equal length keep their Hashtable
        // enumeration order, which is not specified.
        class TmpComparator implements Comparator {
            public int compare(Object obj1, Object obj2) {
                String path1 = (String) obj1;
                String path2 = (String) obj2;
                return (path1.length() - path2.length());
            }
        }
        // sort by key length so that parent folders come first
        Collections.sort(v, new TmpComparator());

        // create the folders
        for (int i = 0; i < size; i++) {
            String key = v.get(i);
            String attribute = (String) params.get(key);
            Hashtable nodeParms = CSUtil.parseQuery(attribute);
            Hashtable[] permissions = null;
            // Permissions here come from the per-name flags in the entry's own table; without
            // define_permission, three null slots are passed.
            if (APIUtil.getBoolean((String) nodeParms.get("jrs.define_permission"), false)) {
                permissions = collectGrantedPermissions(referUsers, referRoles, referGroups, nodeParms);
            } else {
                permissions = new Hashtable[3];
            }
            String tmpPath = (String) nodeParms.get("jrs.path");
            // An entry without a non-blank "jrs.path" is still removed but creates nothing; the
            // result of createFolder is not checked on this path.
            if(tmpPath!=null && tmpPath.trim().length()>0){
                String folderName = (String) nodeParms.get("jrs.node_name");
                I.getHttpRptServer().getResourceManager().createFolder(user, tmpPath, folderName, nodeParms, permissions);
            }

            nodeParms.clear();
            // The key is removed from the very table whose keys were enumerated earlier, which is
            // fine because that enumeration has already finished.
            params.remove(key);
        }
    }

    /**
     * Walks the source tree recursively, with no depth limit. newPath is the relative path of the
     * current directory and path is the matching repository folder. Only the root call can create
     * the wrapper folder; every subdirectory that has a description becomes a folder and is always
     * descended into.
     */
    private void advancedDeploy(Vector referUsers, Vector referRoles, Vector referGroups, Hashtable params, String path, String user, String newPath, String deployFrom, String fileSep, boolean autoConverting) throws Exception {
        boolean isOnlyDeployFolderAndSubfolders = APIUtil.getBoolean((String) params.get("jrs.only_deploy_files_and_subfolders"), false);
        boolean isOnlyDeployFiles = APIUtil.getBoolean((String) params.get("jrs.only_deploy_files"), false);
        // The wrapper folder is created only at the root (newPath null or equal to fileSep) and
        // only when neither "only deploy" flag is set. For example, the call from responseDeploy
        // with newPath "/" and fileSep "/" qualifies.
        if ((newPath == null || newPath.equalsIgnoreCase(fileSep)) && !isOnlyDeployFiles && !isOnlyDeployFolderAndSubfolders) {
            Hashtable folderProperties = CSUtil.parseQuery((String) params.get("jrs.node_prop$" + fileSep));
            Hashtable[] permissions = null;
            if (APIUtil.getBoolean((String) folderProperties.get("jrs.define_permission"), false)) {
                // Root permissions come from the per-name grant flags, while the permissions of
                // nested nodes below are parsed from the inline permission strings.
                permissions = collectGrantedPermissions(referUsers, referRoles, referGroups, folderProperties);
            } else {
                permissions = new Hashtable[3];
            }
            String folderName = (String) folderProperties.get("jrs.node_name");
            if (I.getHttpRptServer().getResourceManager().createFolder(user, path, folderName, folderProperties, permissions) == null)
                throw new Exception("Create folder failed");
            folderProperties.clear();
            // After the wrapper is created, all children are placed inside it.
            path = joinPath(path, folderName, "/");
        }

        // A null relative path is treated as the root, so the first child keys become fileSep plus
        // the name.
        if (newPath == null) {
            newPath = fileSep;
        }
        // Get current node's children.
        File[] deployFroms = new File(deployFrom).listFiles();
        boolean isLocalDeploy = CSUtil.getBoolean((String) params.get("jrs.is_deploy_locally"), false);
        if (deployFroms != null) {
            for (int i = 0; i < deployFroms.length; i++) {
                File deployFromFile = deployFroms[i];
                String curPath_ = joinPath(newPath, deployFromFile.getName(), fileSep);
                String deployFromPath = deployFromFile.getPath();
                // Children with no description are skipped, just as in deployChildren.
                String attribute = (String) params.get("jrs.node_prop$" + curPath_);
                if (attribute != null) {
                    Hashtable nodeProperties = CSUtil.parseQuery(attribute);
                    Hashtable[] permissions = new Hashtable[3];
                    boolean isDefPermission = APIUtil.getBoolean((String) nodeProperties.get("jrs.define_permission"), false);
                    if (isDefPermission) {
                        permissions[0] = CSUtil.parseQuery((String) nodeProperties.get("jrs.user_permission"));
                        permissions[1] = CSUtil.parseQuery((String) nodeProperties.get("jrs.role_permission"));
                        permissions[2] = CSUtil.parseQuery((String) nodeProperties.get("jrs.group_permission"));
                    }

                    if (deployFromFile.isDirectory()) {
                        String folderName = (String) nodeProperties.get("jrs.node_name");
                        if (I.getHttpRptServer().getResourceManager().createFolder(user, path, folderName, nodeProperties, permissions) == null)
                            throw new Exception("Create folder failed.");
                        // A nested call receives curPath_, which always has a name appended and so
                        // never equals fileSep; that is why nested calls skip the wrapper-folder
                        // step.
                        advancedDeploy(referUsers, referRoles, referGroups, params, joinPath(path, folderName, "/"), user, curPath_, deployFromPath, fileSep, autoConverting);
                    } else {
                        if(isLocalDeploy){
                            // The same local-deploy catalog path override as in deployChildren
                            // applies to node type 2 here.
                            int nodeType = CSUtil.parseInt((String)nodeProperties.get("jrs.node_type"), 0);
                            String catPath = (String)nodeProperties.get("Catalog_New_Path");
                            if(nodeType == 2 && catPath!=null && catPath.trim().length()!=0)
                                deployFromPath = catPath;
                        }
                        nodeProperties.put("jrs.deploy_from_file", deployFromPath);
                        if (I.getHttpRptServer().getResourceManager().addResource(user, path, autoConverting, nodeProperties, permissions) == null)
                            throw new Exception("Deploy resource failed.");
                    }
                    // Consumed entries are removed so that createNodeFolders later sees only
                    // folders that were not deployed here.
                    params.remove("jrs.node_prop$" + curPath_);
                    nodeProperties.clear();
                }
            }
        }

    }

    /**
     * Deploys one node whose description is the request parameter table itself. Node types 0 and 2
     * add a single resource, type 3 creates a folder and may add a directory's contents, and every
     * other type does nothing.
     */
    private void simpleDeploy(Vector referUsers, Vector referRoles, Vector referGroups, Hashtable params, String path, String user, String deployFrom, String fileSep, boolean autoConverting) throws Exception {
        boolean isLocalDeploy = CSUtil.getBoolean((String) params.get("jrs.is_deploy_locally"), false);
        int nodeType = CSUtil.parseInt((String) params.get("jrs.node_type"), 0);
        boolean needSubFolders = APIUtil.getBoolean((String) params.get("jrs.folder_with_contents"), false);
        boolean isOnlyDeployFolderAndSubfolders = APIUtil.getBoolean((String) params.get("jrs.only_deploy_files_and_subfolders"), false);
        boolean isOnlyDeployFiles = APIUtil.getBoolean((String) params.get("jrs.only_deploy_files"), false);

        // This is an alias, not a copy, so the put below changes the request's own parameter
        // table.
        Hashtable nodeProperties = params;
        Hashtable[] permissions = new Hashtable[3];
        boolean isDefPermission = APIUtil.getBoolean((String) nodeProperties.get("jrs.define_permission"), false);
        if (isDefPermission) {
            permissions[0] = CSUtil.parseQuery((String) nodeProperties.get("jrs.user_permission"));
            permissions[1] = CSUtil.parseQuery((String) nodeProperties.get("jrs.role_permission"));
            permissions[2] = CSUtil.parseQuery((String) nodeProperties.get("jrs.group_permission"));
        }
        // For an uploaded file, only the name after the last fileSep is kept and placed under the
        // upload directory. For example, "C:\work\r.cls" with fileSep "\" and source "/tmp/up1"
        // becomes "/tmp/up1/r.cls" when File.separator is "/". With no separator found,
        // lastIndexOf gives -1 and the whole value is kept.
        if (nodeType == 2 || nodeType == 0) {
            String attribute = (String) nodeProperties.get("jrs.deploy_from_file");
            if (attribute != null && !isLocalDeploy) {
                int lastIndex = attribute.lastIndexOf(fileSep);
                String tmpPath = attribute.substring(lastIndex + 1);
                nodeProperties.put("jrs.deploy_from_file", joinPath(deployFrom, tmpPath, File.separator));
            }

            // A null result from addResource is turned into an exception, just as in the tree
            // walks.
            if (I.getHttpRptServer().getResourceManager().addResource(user, path, autoConverting, nodeProperties, permissions) == null)
                throw new Exception("Deploy resource failed.");

        } else {
            if (nodeType == 3) {
                String folderName = (String) nodeProperties.get("jrs.node_name");
                // The folder is created unless both "only" flags are true and folder-with-contents
                // is false; the result of createFolder is not checked.
                if(!isOnlyDeployFolderAndSubfolders || !isOnlyDeployFiles || needSubFolders)
                    I.getHttpRptServer().getResourceManager().createFolder(user, path, folderName, nodeProperties, permissions);
                // With no contents requested and neither "only" flag set, the deploy ends after
                // the folder is created.
                if (!needSubFolders && !isOnlyDeployFolderAndSubfolders && !isOnlyDeployFiles)
                    return;
                String parentName;
                // With an "only" flag, the contents go straight into path; otherwise they go into
                // the new folder, so "/" plus "Sales" gives "/Sales" and "/r" plus "Sales" gives
                // "/r/Sales".
                if(isOnlyDeployFolderAndSubfolders || isOnlyDeployFiles){
                    parentName = path;
                }else{
                    if (path != null && path.equals("/"))
                        parentName = path + folderName;
                    else
                        parentName = path + "/" + folderName;
                }
                // The fourth argument is true unless only files were requested, and the same node
                // properties and permissions are passed along for the added contents.
                I.getHttpRptServer().getResourceManager().addResourcesToFolder(user, parentName, deployFrom, !isOnlyDeployFiles, autoConverting, nodeProperties, permissions);
            }
        }
    }

    /**
     * Response for the operation of finding whether the <code>Dhtml</code>
     * result can be exported or not.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseCanExportDhtmlResult(HttpServletRequest request,
                                             HttpServletResponse response, Hashtable params) throws Exception {
        String reportName = (String) params.get("jrs.report");
        String catName = (String) params.get("jrs.catalog");
        // Both versions default to -1 in CSUtil.parseInt when they are missing.
        int rptVersion = CSUtil.parseInt((String) params.get("jrs.rpt_version"), -1);
        int catVersion = CSUtil.parseInt((String) params.get("jrs.cat_version"), -1);
        // The answer comes from the report info looked up for this user, catalog and report, and
        // is written as the single line "true" or "false".
        boolean result = I.getHttpRptServer().getReportInfo(I.getUser(request), catName, catVersion, reportName, rptVersion).canExportDHTMLResult();
        response.setStatus(HttpServletResponse.SC_OK);
        JRStringBufferPrintWriter out = I.getWriter(response);
        response.setContentType("text/plain");
        out.println(String.valueOf(result));
        out.close();
    }

    /**
     * Response for the operation of getting the complete detail information.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseGetCompletedDetailInfo(HttpServletRequest request,
                                               HttpServletResponse response, Hashtable params) throws Exception {
        // Writes one query-style line per sheet of the completed task's publish records. Keys are
        // indexed by publish record i and result j, for example a sheet with one record holding
        // two results yields count=1, type0, rCounts0=2 and rType_0_0 through rDetail_0_1. When
        // there are no records, the only line is "count=0".
        String id = (String) params.get("jrs.id");
        Hashtable records = I.getHttpRptServer().getCompletedTaskTable().
                getCompletedTaskRecord(id).getSuccessInfo().getPublishRecords();
        JRStringBufferPrintWriter out = I.getWriter(response);
        response.setContentType("text/plain");
        if (records != null) {
            Enumeration en = records.keys();
            while (en.hasMoreElements()) {
                // A fresh table per sheet makes the indexes restart at 0 on every line; a sheet
                // whose vector is null still prints an empty line.
                Hashtable ht = new Hashtable();
                // put sheet
                String sheet = (String) en.nextElement();
                // list of CompletedPublishRecord
                Vector publishRecords = (Vector) records.get(sheet);
                if (publishRecords != null) {
                    ht.put("jrs.report_sheet", sheet);
                    ht.put("count", String.valueOf(publishRecords.size()));
                    for (int i = 0; i < publishRecords.size(); i++) {
                        CompletedPublishRecord record = (CompletedPublishRecord) publishRecords.get(i);
                        // put type
                        ht.put("type" + i, record.getType());
                        // put Result
                        Vector results = (record.getResults() == null ? new Vector() : record.getResults());
                        ht.put("rCounts" + i, String.valueOf(results.size()));
                        for (int j = 0; j < results.size(); j++) {
                            CompletedResultRecord result = (CompletedResultRecord) results.get(j);
                            // put type of Result
                            ht.put("rType_" + i + "_" + j, result.getType());
                            // put status of Result
                            ht.put("rStatus_" + i + "_" + j, String.valueOf(result.getStatus()));
                            // put detail of Result
                            ht.put("rDetail_" + i + "_" + j, result.getDetail());
                        }
                    }
                }
                String str = CSUtil.makeNoHeadQuery(ht);
                out.println(str);
            }
        } else {
            out.println("count=0");
        }
        out.close();
    }

    /**
     * Response for the operation of getting whether the role, user and group
     * permission UIs are displayed.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseGetEnableDisplayPermissions(HttpServletRequest request,
                                                    HttpServletResponse response, Hashtable params) throws Exception {
        // The lines are printed in the order role, user, group, which differs from the user, role,
        // group slot order used for permission tables.
        boolean[] result = new boolean[3];
        result[0] = I.getHttpRptServer().getAdminService().getConfigService().getConfigurationAdvanced().isEnableDispalyRolePermissionUI();
        result[1] = I.getHttpRptServer().getAdminService().getConfigService().getConfigurationAdvanced().isEnableDispalyUserPermissionUI();
        result[2] = I.getHttpRptServer().getAdminService().getConfigService().getConfigurationAdvanced().isEnableDispalyGroupPermissionUI();

        response.setStatus(HttpServletResponse.SC_OK);
        JRStringBufferPrintWriter out = I.getWriter(response);
        response.setContentType("text/plain");
        for (int i = 0; i < result.length; i++) {
            out.println(String.valueOf(result[i]));
        }
        out.close();
    }

    /**
     * Response for the operation of getting inherited permissions.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseGetInheritPermissions(HttpServletRequest request,
                                              HttpServletResponse response, Hashtable params) throws Exception {
        // The reply is one serialized Hashtable rather than text, so the client must read it with
        // an ObjectInputStream.
        ObjectOutputStream writerObj = new ObjectOutputStream(response.getOutputStream());
        String user = I.getUser(request);
        String path = (String) params.get("jrs.path");
        int versionNumber = CSUtil.parseInt((String) params.get("jrs.version_number"));
        int permissionType = 1;
        Hashtable[] inheritPermission = I.getHttpRptServer().getResourceManager().getInheritedPermissions(user, path, versionNumber);
        Hashtable result = new Hashtable();
        // Only non-null slots become keys, so a node without inherited permissions yields an empty
        // table instead of null.
        if (inheritPermission != null) {
            if (inheritPermission[0] != null)
                result.put("jrs.user_permission", inheritPermission[0]);
            if (inheritPermission[1] != null)
                result.put("jrs.role_permission", inheritPermission[1]);
            if (inheritPermission[2] != null)
                result.put("jrs.group_permission", inheritPermission[2]);
        }
        writerObj.writeObject(result);
        writerObj.close();
    }

    /**
     * Response for the operation of getting permissions.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseGetPermissions(HttpServletRequest request,
                                       HttpServletResponse response, Hashtable params) throws Exception {
        // The same serialized-table format is used for the node's own permissions as for the
        // inherited ones above.
        ObjectOutputStream writerObj = new ObjectOutputStream(response.getOutputStream());
        String user = I.getUser(request);
        String path = (String) params.get("jrs.path");
        int versionNumber = CSUtil.parseInt((String) params.get("jrs.version_number"));
        int permissionType = 1;
        Hashtable[] permission = I.getHttpRptServer().getResourceManager().getPermissions(user, path, versionNumber);
        Hashtable result = new Hashtable();
        // Slot 0 is mapped to users, slot 1 to roles and slot 2 to groups, as in the deploy code.
        if (permission != null) {
            if (permission[0] != null)
                result.put("jrs.user_permission", permission[0]);
            if (permission[1] != null)
                result.put("jrs.role_permission", permission[1]);
            if (permission[2] != null)
                result.put("jrs.group_permission", permission[2]);
        }

        writerObj.writeObject(result);
        writerObj.close();
    }

    /**
     * Response for the operation of exporting scripts.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseExportScripts(HttpServletRequest request,
                                      HttpServletResponse response, Hashtable params) throws Exception {
        // COUNT gives the number of ids, which are stored under the keys "0" to COUNT-1; for
        // example, COUNT=2 reads the keys "0" and "1". A missing index leaves a null id.
        String count = (String) params.get("COUNT");
        int schedulerCount = CSUtil.parseInt(count);
        String[] ids = new String[schedulerCount];
        for (int i = 0; i < schedulerCount; i++) {
            ids[i] = (String) params.get(String.valueOf(i));
        }
        String user = I.getUser(request);
        // The exported scripts are written back unchanged as plain text.
        String scripts = I.getHttpRptServer().exportScripts(user, ids);
        response.setStatus(HttpServletResponse.SC_OK);
        JRStringBufferPrintWriter out = I.getWriter(response);
        response.setContentType("text/plain");
        out.println(scripts);
        out.close();
    }

    /**
     * Response for the operation of parsing import scripts.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseGetParseImportScripts(HttpServletRequest request,
                                              HttpServletResponse response, Hashtable params) throws Exception {
        ObjectOutputStream writerObj = new ObjectOutputStream(response.getOutputStream());
        String key = "jrs.import_schedule_scripts";
        String scripts = (String) params.get(key);
        // Each parsed task becomes a query string stored under its index, with COUNT holding the
        // total; this is the same indexed layout that responseSubmitTasks reads.
        Properties[] props = I.getHttpRptServer().parseScripts(scripts);
        int length = props.length;
        Hashtable result = new Hashtable();
        result.put("COUNT", String.valueOf(length));
        for (int i = 0; i < length; i++) {
            result.put(String.valueOf(i), CSUtil.makeQuery(props[i]));
        }
        response.setStatus(HttpServletResponse.SC_OK);
        I.getWriter(response);
        response.setContentType("text/plain");
        // The table is written as a serialized object even though the content type is set to
        // text/plain.
        writerObj.writeObject(result);
        writerObj.close();
    }

    /**
     * Response for the operation of submiting tasks.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseSubmitTasks(HttpServletRequest request,
                                    HttpServletResponse response, Hashtable params) throws Exception {
        // Tasks arrive as query strings under the keys "0" to COUNT-1 and are each parsed into a
        // Properties entry.
        String count = (String) params.get("COUNT");
        int schedulerCount = CSUtil.parseInt(count);
        Properties[] props = new Properties[schedulerCount];
        if (params != null) {
            Enumeration en = params.keys();
            String key = (String) en.nextElement();
            for (int i = 0; i < schedulerCount; i++) {
                props[i] = CSUtil.parseQuery((String) params.get(String.valueOf(i)));
            }
        }
        String user = I.getUser(request);
        // The returned ids are written one per line, in the order the server returned them.
        Object[] ids = I.getHttpRptServer().submitScheduledTasks(user, props);
        response.setStatus(HttpServletResponse.SC_OK);
        JRStringBufferPrintWriter out = I.getWriter(response);
        response.setContentType("text/plain");
        for (int i = 0; i < ids.length; i++) {
            out.println(String.valueOf(ids[i]));
        }
        out.close();
    }

    /**
     * Response for the operation of finding which entity types the security
     * adaptor allows to edit.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseSecurityAdaptor(HttpServletRequest request,
                                        HttpServletResponse response, Hashtable params) throws Exception {
        // The three flags come from isEditing codes 11, 12 and 13, stored in slots 1, 0 and 2.
        // Because the slots are printed in index order, the lines appear in the order of codes 12,
        // 11 and 13.
        SecurityWebAdaptor adaptor = I.getHttpRptServer().getSecurityWebAdaptor();
        boolean[] result = new boolean[3];
        result[1] = adaptor.isEditing(11);
        result[0] = adaptor.isEditing(12);
        result[2] = adaptor.isEditing(13);
        response.setStatus(HttpServletResponse.SC_OK);
        JRStringBufferPrintWriter out = I.getWriter(response);
        response.setContentType("text/plain");
        for (int i = 0; i < result.length; i++) {
            out.println(String.valueOf(result[i]));
        }
        out.close();
    }

    /**
     * Response for the operation of getting all condition triggers' name.
     *
     * @param request  the request for conditional triggers
     * @param response The response for the conditional trigger requests.
     * @param params   the parameter table of the request
     * @throws IOException The exception when get inforamtion failed.
     */
    public void responseGetAllConditionTriggersName(HttpServletRequest request,
                                                    HttpServletResponse response, Hashtable params) throws IOException {
        // The names are joined with ";" and the separator is kept after the last one, for example
        // "t1;t2;"; with no triggers the line is empty.
        Iterator it = I.getHttpRptServer().getTriggerManager().iterator();
        StringBuffer buffer = new StringBuffer();
        while (it.hasNext()) {
            Trigger trigger = (Trigger) it.next();
            buffer.append(trigger.getName()).append(";");
        }
        JRStringBufferPrintWriter out = I.getWriter(response);
        response.setContentType("text/plain");
        out.println(buffer.toString());
        out.close();
    }

    /**
     * Response for the operation of create a conditional trigger
     *
     * @param request  The request for the trigger createion.
     * @param response The response for the trigger creation.
     * @param params   The parameter table of the request.
     * @throws Exception
     */
    public void responseCreateConditionTrigger(HttpServletRequest request,
                                               HttpServletResponse response, Hashtable params) throws Exception {
        TriggerManager mgr = I.getHttpRptServer().getTriggerManager();
        String name = (String) params.get("TriggerName");
        String description = (String) params.get("TriggerDescription");
        // Names must be unique; a duplicate throws before createTrigger is called. On success, no
        // status or body is set here.
        if (mgr.contains(name))
            throw new Exception("Trigger name already exists.");
        mgr.createTrigger(name, description);
    }

    /**
     * Response for the operation of querying if dynamic resource is enabled.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseIsEnableDynamicResource(HttpServletRequest request,
                                                HttpServletResponse response, Hashtable params) throws Exception {
        // The flag is written as a single line of "true" or "false".
        boolean result = I.getHttpRptServer().getServerEnv().getWebPageOptions().isEnableDynamicResource();
        response.setStatus(HttpServletResponse.SC_OK);
        JRStringBufferPrintWriter out = I.getWriter(response);
        response.setContentType("text/plain");
        out.println(String.valueOf(result));
        out.close();
    }

    /**
     * Response for the operation of querying if duration is enabled.
     *
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseIsEnableDuration(HttpServletRequest request,
                                         HttpServletResponse response, Hashtable params) throws Exception {

        // Same single-line boolean reply as above, but no content type is set for it.
        boolean result = I.getHttpRptServer().getServerEnv().getWebPageOptions().isEnableTaskDuration();
        response.setStatus(HttpServletResponse.SC_OK);
        JRStringBufferPrintWriter out = I.getWriter(response);
        out.println(String.valueOf(result));
        out.close();
    }

    /**
     * Response for the operation of getting the media tray.
     *
     * @param request
     * @param response
     * @param param
     * @throws Exception
     */
    public void responseGetMediaTray(HttpServletRequest request, HttpServletResponse response, Hashtable param) throws Exception {
        // The media tray table is sent as one serialized object.
        ObjectOutputStream objOut = new ObjectOutputStream(response.getOutputStream());
        Hashtable result = I.getHttpRptServer().getMediaTray();
        response.setStatus(HttpServletResponse.SC_OK);
        I.getWriter(response);
        objOut.writeObject(result);
        objOut.close();
    }

    /**
     * Response for the operation of getting the paper list.
     *
     * @param request
     * @param response
     * @param param
     * @throws Exception
     */
    public void responseGetPaperList(HttpServletRequest request, HttpServletResponse response, Hashtable param) throws Exception {

        String[] result = I.getHttpRptServer().getPaperList();
        response.setContentType("text/plain");
        response.setStatus(HttpServletResponse.SC_OK);
        JRStringBufferPrintWriter out = I.getWriter(response);
        StringBuffer buffer = new StringBuffer();
        // Paper names are joined with ";" and a trailing separator, in the same format as the
        // trigger name list.
        for (int i = 0; i < result.length; i++)
            buffer.append(result[i]).append(";");
        out.println(buffer.toString());
        out.close();
    }
}
