/*
 * Mirrors the server's content tree: folders, catalog, report and result resources, and their
 * versions, loaded from the folder, resource, version and node tables and indexed by node ID in
 * tree and by an upper-cased path key in nodeCache. initTree or loadDefaultTree must run before
 * lookups; they build nodes from the records, then link each to its parent. Write methods check
 * the caller's permission, update the tables and the version service, then patch both maps.
 * Folders bound to a real directory expose dynamic nodes built from the file system, alias paths
 * resolve through the alias manager, and a daemon thread purges expired versions hourly.
 */
package jet.server.jrc.resource;

import com.jinfonet.report.convert.Converter;
import com.jinfonet.report.convert.ConverterFactory;

import java.io.File;
import java.security.acl.NotOwnerException;
import java.security.acl.Permission;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.cs.jacl.JPermissionImpl;
import jet.jetc.JetRptReportIOException;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.server.ServerEnv;
import jet.server.api.ResultVersionRecord;
import jet.server.api.admin.ResourceAlias;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoSuchAclException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;
import jet.server.db.resource.DynamicNodeRecord;
import jet.server.db.resource.DynamicNodeTable;
import jet.server.db.resource.FolderRecord;
import jet.server.db.resource.FolderTable;
import jet.server.db.resource.NodeTable;
import jet.server.db.resource.ResourceMapRecord;
import jet.server.db.resource.ResourceMapTable;
import jet.server.db.resource.ResourceNodeRecord;
import jet.server.db.resource.ResourceNodeTable;
import jet.server.db.resource.VersionNodeRecord;
import jet.server.db.resource.VersionNodeTable;
import jet.server.intf.jrs.VersionService;
import jet.server.intf.resource.CatalogInfo;
import jet.server.intf.resource.Folder;
import jet.server.intf.resource.Node;
import jet.server.intf.resource.ReportInfo;
import jet.server.intf.resource.Resource;
import jet.server.intf.resource.ResourceInfo;
import jet.server.intf.resource.ResourceTreeManager;
import jet.server.intf.resource.ResultInfo;
import jet.server.intf.resource.Version;
import jet.server.intf.security.SecurityService;
import jet.server.intf.security.User;
import jet.server.intf.security.UserFolderListener;
import jet.server.jrc.JRDataService;
import jet.server.jrc.JRSchedulingService;
import jet.server.jrc.JRVersionService;
import jet.server.jrc.security.AclExistException;
import jet.server.jrc.security.PermissionSet;
import jet.server.jrc.security.ResourceProtector;
import jet.server.log.ServiceLogger;
import jet.server.util.ServerUtil;
import jet.server.util.ui.AliasTree;
import jet.server.util.ui.UINode;
import jet.server.util.ui.UITree;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;
import jet.upgrade.JUpgradeNotSupportedException;
import jet.util.IntKeyHashtable;
import jet.util.IntVector;

/**
 * <p>Description: This is a manager for resource tree.</p>
 */
public class ResourceTreeManagerImpl implements ResourceTreeManager, UserFolderListener, Runnable {
    /**
     * Monitor held only by addSubFolder while it re-checks the parent for the name and inserts the
     * new folder; methods declared synchronized lock the instance, not this object.
     */
    private Object lock = new Object();

    private VersionService versionService = null;
    private SecurityService securityService = null;
    private ResourceProtector protector = null;

    private ResourceAliasManagerImpl aliasManager = null;

    /**
     * Node table used for name, description, ACL, linked-catalog and delete updates of every node
     * kind; public, like versionNodeTable, so code outside this class can reach it.
     */
    public NodeTable nodeTable = null;
    private DynamicNodeTable dynamicNodeTable = null;
    private ResourceMapTable resourceMapTable = null;
    private FolderTable folderTable = null;
    private ResourceNodeTable resourceNodeTable = null;
    public VersionNodeTable versionNodeTable = null;
    /**
     * Stored nodes keyed by database ID: folders, resources and result resources. Dynamic nodes,
     * dynamic results and versions are never put here.
     */
    public IntKeyHashtable tree;
    /**
     * Nodes keyed by cacheKey(absolutePath), so path lookups ignore case except in the user-name
     * segment under /USERFOLDERPATH. Besides stored nodes it can hold in-memory user folders made
     * by getNodeByPath; dynamic nodes are built per call and only checked against it.
     */
    private Hashtable nodeCache;
    /**
     * Root folder, taken in initTree from the first folder that answers isRoot or created by
     * loadDefaultTree; many methods dereference it, so one of those must have run.
     */
    private Folder rootFolder = null;
    /**
     * Thread running run() for expiry; created by setSchedulingService and stopped by clearMem.
     */
    private Thread scanThread = null;


    /**
     * Set by quit so run's loop ends after its current pass or sleep.
     */
    private boolean stopped = false;

    //
    // Constructor
    //
    public ResourceTreeManagerImpl(final JRDataService dataService, final VersionService vs, final SecurityService ss, final String sPrtPrps) {
        // All tables come from the one data service, which the alias manager built here also
        // receives. Both maps start empty with room for 400 entries; initTree or loadDefaultTree
        // fills them.
        versionService = vs;
        tree = new IntKeyHashtable(400);
        nodeCache = new Hashtable(400);
        securityService = ss;
        aliasManager = new ResourceAliasManagerImpl(dataService, ss);
        nodeTable = dataService.getNodeTable();
        dynamicNodeTable = dataService.getDynamicNodeTable();
        resourceMapTable = dataService.getResourceMapTable();
        folderTable = dataService.getFolderTable();
        resourceNodeTable = dataService.getResourceNodeTable();
        versionNodeTable = dataService.getVersionNodeTable();
        protector = new ResourceProtector(sPrtPrps);
        // Registers this manager with the security service as a UserFolderListener; it is the last
        // step, so the tables and alias manager are already set when the security service holds
        // the reference.
        securityService.addUserFolderListener(this);
    }

    public SecurityService getSecurityService() {
        return securityService;
    }

    //
    // Add a folder.
    //
    public Folder addSubFolder(Folder parent, Hashtable ht, String szUser) throws NoPrivilegeException, NodeExistsException {

        // Creates a folder under parent from the property map ht, or the root when parent is null.
        // If the parent already has a folder of that name the call turns into setNodeProperties on
        // it and returns it; any other node of that name is a NodeExistsException. Otherwise the
        // caller needs WRITE on the parent, the ACL is built, a folder record is inserted and the
        // node is linked into its parent, tree and nodeCache.
        ServiceLogger.logDebug(6620004, 6);
        ServiceLogger.logDebug(6620011, new Object[] {((parent == null) ? "" : parent.getAbsolutePath()), ht, szUser}, 6);

        String szName = null;
        String szdesc = null;
        String szOwnerName = null;
        Folder Folder = null;
        Hashtable[] htPermission = null;
        // With jrs.node_no_real_path true the real-path entry is removed from ht itself, so
        // neither the insert below nor a setNodeProperties call on an existing folder sees it.
        boolean isNoRealPath = CSUtil.getBoolean((String) ht.get("jrs.node_no_real_path"), false);
        if (isNoRealPath) {
            ht.remove("jrs.node_real_path");
        }

        boolean enableLinkCatalog = false;
        String szLinkCatalog = null;
        boolean isUseInherited = false;

        User user = null;
        // An unknown user is fatal only with security on; otherwise user stays null, which
        // checkPermission accepts because its security test short-circuits before the user is
        // touched. The same lookup opens most public methods below.
        try {
            user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        // A missing jrs.node_name leaves szName null; trimming strips only surrounding blanks, so
        // " Sales " and "Sales" name the same folder.
        szName = (String)ht.get("jrs.node_name");
        if (szName != null) {
            szName = szName.trim(); // just in case
        }

        if (parent != null) {
            // Re-adding an existing folder updates it instead: the permission entries are taken
            // out of ht so setNodeProperties receives them as its separate argument, and
            // setNodeProperties makes its own WRITE check on the child.
            if (parent.hasChild(szName)) {
                if (parent.getChild(szName).getNodeType() != 1) {
                    throw new NodeExistsException(620001, new Object[] {szName, parent.getAbsolutePath()}, null);
                }
                else {
                    htPermission = (Hashtable[]) ht.remove("jrs.permission_values");
                    setNodeProperties(parent.getChild(szName), ht, htPermission, szUser);

                    return (Folder) parent.getChild(szName);
                }
            }
            else {
                // WRITE on the parent is needed only when a new child is created; the branch above
                // relies on setNodeProperties checking WRITE on the existing child.
                if (!checkPermission(parent, user, JPermissionImpl.WRITE)) {
                    throw new NoPrivilegeException(620008, new Object[] {szUser, JPermissionImpl.WRITE, parent.getAbsolutePath()}, null);
                }

                // A fake parent has no database record, so it is first stored by
                // upgradeFakeFolder; the returned real folder replaces parent for the ID and the
                // linking below.
                if (parent.isFakeFolder()) {
                    parent = upgradeFakeFolder(parent);
                }
            }
        }

        szdesc = (String) ht.get("jrs.node_desc");

        enableLinkCatalog = CSUtil.getBoolean((String)ht.get("jrs.enable.linked.catalog"), false);
        szLinkCatalog = (String)ht.get("jrs.linked.catalog");
        isUseInherited = CSUtil.getBoolean((String)ht.get("jrs.is.use.inherited"), false);

        szOwnerName = (String) ht.get("jrs.owner_name");
        // A missing or empty owner is inherited from the parent; the root keeps whatever ht gave,
        // possibly null.
        if (parent != null && ( szOwnerName == null || szOwnerName.length() == 0 )){
        		szOwnerName = parent.getOwnerName();
        }

        String szRealDir = (String)ht.get("jrs.node_real_path");
        // When not create-only, check that the real path is a valid directory.
        if (!CSUtil.getBoolean((String)ht.get("createOnly"), true)) {
            if ( (szRealDir != null) && (szRealDir.length() != 0) ) {
                File fl = new File(szRealDir);
                if (!fl.exists() || !fl.isDirectory()) {
                    return null;
                }
            }
        }

        // Without jrs.enable_archive_policy the folder gets archive-new true and limit 0; with the
        // policy but archive_new_version false the limit also stays 0. Example: policy true,
        // archive_new_version absent and maxversion "5" give true and 5; an unparsable maxversion
        // gives 0.
        boolean bHasPerCfg = CSUtil.getBoolean((String)ht.get("jrs.enable_archive_policy"), false);
        int iMaxVersionAmount = 0;
        boolean bIsArchiveNewVersion = true;
        if (bHasPerCfg) {
            bIsArchiveNewVersion = CSUtil.getBoolean((String)ht.get("jrs.archive_new_version"), true);
            if (bIsArchiveNewVersion) {
                iMaxVersionAmount = CSUtil.parseInt((String)ht.get("jrs.maxversion"), 0);
            }
        }

        boolean isShare = CSUtil.getBoolean((String)ht.get("jrs.node_share"), false);
        boolean isDynamic = CSUtil.getBoolean((String)ht.get("jrs.enable_dynamic_resource"), false);

        htPermission = (Hashtable[]) ht.get("jrs.permission_values");

        int iAclID = -1;

        // Path of the folder about to exist, needed before the record is inserted. Examples: no
        // parent gives "/"; parent "/" and name "Sales" give "/Sales"; parent "/Sales" and name
        // "East" give "/Sales/East".
        String szAbsPath = (parent == null) ? "/" :
                                              ((parent.isRoot()) ? parent.getAbsolutePath() : (parent.getAbsolutePath() + "/")) + szName;

        // Unless ignore_permissions is set, create the ACL of the new folder.
        if (!CSUtil.getBoolean((String) ht.get("jrs.ignore_permissions"), false)) {
        	FolderImpl folder = new FolderImpl(szAbsPath);
            iAclID = setPermissions(folder, szUser, htPermission);
        }

        String szprofile = (String) ht.get("jrs.profile");

        // The parent's children are checked again under lock because another call may have added
        // the same name since the check at the top; losing that race returns the existing folder,
        // or NodeExistsException when it is not a folder.
        synchronized (lock) {
            if (parent == null || parent.getChild(szName) == null) {
                // The root is stored with parent ID -1; the new record supplies the ID used as the
                // tree key.
                FolderRecord fr = folderTable.addRecord(szName, szUser, new java.util.Date(), (parent == null) ? -1
                                                                            : parent.getID(),
                                                            iAclID, szdesc,
                                                            szRealDir,
                                                            szOwnerName,
                                                            iMaxVersionAmount,
                                                            bIsArchiveNewVersion,
                                                            bHasPerCfg,
                                                            isShare,
                                                            isDynamic,
                                                            enableLinkCatalog,
                                                            szLinkCatalog,
                                                            isUseInherited);
                Folder = new FolderImpl(fr);

                // A child is linked both ways, parent pointer and the parent's child list, before
                // its path is read for the cache key; the root is made its own parent.
                if (parent != null) {
                    FolderImpl fParent = (FolderImpl) parent;
                    ((FolderImpl) Folder).setParent(fParent);
                    fParent.addChild(Folder);
                }
                else {
                    ((FolderImpl) Folder).setParent(Folder);
                }

                // Both maps must get the node: tree serves getNodeByID and initTree's linking,
                // nodeCache serves every path lookup.
                tree.put(fr.getID(), Folder);

                nodeCache.put(cacheKey(Folder.getAbsolutePath()), Folder);
            }
            else {
                Node n = parent.getChild(szName);
                if (n.getNodeType() != 1) {
                    throw new NodeExistsException(620001, new Object[] {szName, parent.getAbsolutePath()}, null);
                } else {
                    Folder = (Folder) n;
                }
            }
        }
        if (parent==null){
            ServiceLogger.logEvent(6620012, szUser, 5);
        }
        else {
            ServiceLogger.logEvent(6620013, new Object[] {szUser, Folder.getName(), parent.getAbsolutePath()}, 5);
        }

        return Folder;
    }

    /**
     * Turns a placeholder folder, one without a database record, into a stored folder with the
     * same name, parent and owner, created by the system user, with no ACL and default archive
     * settings. The real folder is added to the parent, tree and nodeCache, and the placeholder is
     * then detached. A real folder passed in is returned unchanged. The placeholder must have a
     * parent, since its ID goes into the record.
     */
    public Folder upgradeFakeFolder(Folder fakeFolder) {
        if (!fakeFolder.isFakeFolder()) { // already a real folder
            return fakeFolder;
        }

        // now upgrading the normal faked folder
        FolderRecord fr = folderTable.addRecord(fakeFolder.getName(),
                                                "JReport_System_User",
                                                new java.util.Date(),
                                                fakeFolder.getParent().getID(),
                                                -1,
                                                null,
                                                null,
                                                fakeFolder.getOwnerName(),
                                                0,
                                                true,
                                                false,
                                                false,
                                                false,
                                                false,
                                                null,
                                                false);
        FolderImpl realFolder = new FolderImpl(fr);

        FolderImpl fParent = (FolderImpl) fakeFolder.getParent();
        realFolder.setParent(fParent);
        fParent.addChild(realFolder);

        tree.put(fr.getID(), realFolder);

        nodeCache.put(cacheKey(realFolder.getAbsolutePath()), realFolder);

        // remove faked folder from parent's children
        fakeFolder.remove();

        return realFolder;
    }

    //
    // Add a resource.
    //
    public Version addResource(Folder parent, Hashtable ht, ResourceInfo resi, String szCreator) throws NoPrivilegeException, NodeExistsException {

        // Creates or updates a catalog, report or result resource named in ht under parent and
        // stores resi as a new or replacing version. Returns the version, or null for an unknown
        // node type or when the version service fails; on failure a resource record created by
        // this call is deleted again.
        ServiceLogger.logDebug(6620005, 6);
        ServiceLogger.logDebug(6620011, new Object[] {parent.getAbsolutePath(), ht, szCreator}, 6);

        ResourceImpl resource;

        String szName = null;
        String szdesc = null;
        Hashtable[] htPermission = null;
        Version version = null;
        boolean bIsResourceNew = false;

        User user = null;
        try {
         user = securityService.getUser(szCreator);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        szName = (String)ht.get("jrs.node_name");
        if (szName != null) {
            szName = szName.trim(); // just in case
        }

        szdesc = (String)ht.get("jrs.node_desc");

        boolean enableLinkCatalog = false;
        String szLinkCatalog = null;
        boolean isUseInherited = false;

        enableLinkCatalog = CSUtil.getBoolean((String)ht.get("jrs.enable.linked.catalog"), false);
        szLinkCatalog = (String)ht.get("jrs.linked.catalog");
        isUseInherited = CSUtil.getBoolean((String)ht.get("jrs.is.use.inherited"), false);

        // map the node type to the resource type
        byte type;
        // jrs.node_type codes map to resource types: 0 to 2 (report), 1 to 3 (result), 2 to 1
        // (catalog); a missing or other value is logged and the method returns null before
        // touching any table.
        switch((byte) CSUtil.parseInt((String) ht.get("jrs.node_type"), -1)) {
            case 0:
                type = 2;
                break;
            case 1:
                type = 3;

                // When resi lacks its catalog or report IDs they are taken from the jrs.catalog
                // and jrs.report paths through the resource map table, which assigns a number to a
                // path on first use. Catalog paths use map type 2 and report paths type 1.
                if (((ResultInfo)resi).getCatalogResourceId() == -1) {
                    String szCatalog = (String)ht.get("jrs.catalog");
                    if (szCatalog != null && szCatalog.length() != 0) {
                        ((ResultInfo)resi).setCatalogReourceId(getDynamicResourceID(szCatalog, (byte) 2));
                    }
                }

                if (((ResultInfo)resi).getReportResourceId() == -1) {
                    String szReport = (String)ht.get("jrs.report");
                    if (szReport != null && szReport.length() != 0) {
                        ((ResultInfo)resi).setReportResourceId(getDynamicResourceID(szReport, (byte) 1));
                    }
                }
                break;
            case 2:
                type = 1;
                break;
            default:
                ServiceLogger.logError(204806, szName, 6);
                return null;
        }

        String szRealDir = (String)ht.get("jrs.node_real_path");

        boolean bHasPerCfg = CSUtil.getBoolean((String)ht.get("jrs.enable_archive_policy"), false);
        int iMaxVersionAmount = 0;
        boolean bIsArchiveNewVersion = true;
        if (bHasPerCfg) {
            bIsArchiveNewVersion = CSUtil.getBoolean((String)ht.get("jrs.archive_new_version"), true);
            if (bIsArchiveNewVersion) {
                iMaxVersionAmount = CSUtil.parseInt((String)ht.get("jrs.maxversion"), 0);
            }
        }

        htPermission = (Hashtable[])ht.get("jrs.permission_values");

        // A same-named child is reused only if it is a resource of the same type and the creator
        // has WRITE on it; otherwise WRITE on the parent is needed to create a new one. Example:
        // deploying report "a" where catalog "a" exists throws NodeExistsException.
        if (parent.hasChild(szName)) {
            Node n = parent.getChild(szName);
            if (n.getNodeType() != 2 || ((Resource) n).getResourceType() != type) {
                throw new NodeExistsException(620001, new Object[] {szName, parent.getAbsolutePath()}, null);
            } else if (!checkPermission(n, user, JPermissionImpl.WRITE)) {
                throw new NoPrivilegeException(630014, new String[] {szCreator, n.getAbsolutePath()}, null);
            }

            resource = (ResourceImpl) n;
        } else if (!checkPermission(parent, user, JPermissionImpl.WRITE)) {
            throw new NoPrivilegeException(630015, new String[] {szCreator, parent.getAbsolutePath()}, null);
        } else {
            bIsResourceNew = true;

            if (parent.isFakeFolder()) {
                parent = upgradeFakeFolder(parent);
            }

            // The path is built by hand because the new node has no parent link yet; it is set on
            // the node right after the node is built.
            String szAbsPath = (parent.isRoot() ? parent.getAbsolutePath() : (parent.getAbsolutePath() + "/")) + szName;

            int iAclID = -1;
            // The ACL ID must exist before the record insert below, so it is set on a throwaway
            // ResourceImpl carrying just the path; ignore_permissions leaves it at -1.
            if (!CSUtil.getBoolean((String) ht.get("jrs.ignore_permissions"), false)) {
            	ResourceImpl resourceImpl = new ResourceImpl(szAbsPath);
                iAclID = setPermissions(resourceImpl, szCreator, htPermission);
            }

            String szprofile = (String) ht.get("jrs.profile");

            ResourceNodeRecord rnr = resourceNodeTable.addRecord(szName, szCreator,new java.util.Date(), parent.getID(), iAclID,
            		szdesc, type, szRealDir, iMaxVersionAmount, bIsArchiveNewVersion,  bHasPerCfg, enableLinkCatalog, szLinkCatalog, isUseInherited, szprofile);
            resource = new ResourceImpl(rnr);
            resource.setAbsolutePath(szAbsPath);
        }

        // Add version actually.
        if (bIsResourceNew) {
            version = addVersion(resource, resi, szCreator, htPermission, szdesc);
        } else {
            // For an existing resource the archive flag picks addVersion or replaceVersion: the
            // flag from ht when ht enables a policy, otherwise isArchiveNewVersion's walk up the
            // tree. Example: no policy in ht, none on the resource, and a parent folder with
            // archiving off give replaceVersion.
            if (bHasPerCfg) {
                if (bIsArchiveNewVersion) {
                    version = addVersion(resource, resi, szCreator, htPermission, szdesc);
                } else {
                    version = replaceVersion(resource, resi, szCreator, htPermission, szdesc);
                }
            } else {
                boolean isArch = isArchiveNewVersion(resource);
                if (isArch) {
                    version = addVersion(resource, resi, szCreator, htPermission, szdesc);
                } else {
                    version = replaceVersion(resource, resi, szCreator, htPermission, szdesc);
                }
            }

            // A blank version description never overwrites the resource's; a differing one is
            // written to the node table as well as the object.
            String szVersionDesc = version.getDescription();
            String szResDesc = resource.getDescription();

            if ( (szVersionDesc != null) && (szVersionDesc.trim().length() != 0) &&
                 ((szResDesc == null) || (szResDesc.trim().length() == 0) || (!(szVersionDesc.equals(szResDesc)))) ) {
                // Take over the version description when the resource's is empty or differs.
                resource.setDescription(szVersionDesc);
                nodeTable.updateDescription(resource.getID(), szVersionDesc);
            }
        }

        // On success the node is registered again even if it already existed: tree, parent link,
        // cache entry and the parent's child list.
        int iNewResID = resource.getID();
        if (version != null) {
            resource.setEntity(resi);

            tree.put(iNewResID, resource);
            FolderImpl fParent = (FolderImpl) parent;
            resource.setParent(fParent);

            nodeCache.put(cacheKey(resource.getAbsolutePath()), resource);

            fParent.addChild(resource);

            //Only set the property value when the archive policy cfg is changed.
            if (!bHasPerCfg) {
                // Without a policy in ht the limit is the inherited one, so setMaxVersionAmount
                // below stores and enforces it on this resource itself.
                iMaxVersionAmount = this.getMaxVersionAmount(resource);
            }
            else {
                // With a policy, the stored settings are rewritten only when
                // resource.setProperties returns true; an existing resource keeps its own real dir
                // rather than the one in ht.
                if (resource.setProperties(ht)) {
                    if (!bIsResourceNew) {
                        szRealDir = resource.getRealDir();
                    }

                    String szprofile = (String) ht.get("jrs.profile");

                    resourceNodeTable.updateAll(resource.getID(),
                                                szRealDir,
                                                iMaxVersionAmount,
                                                bIsArchiveNewVersion,
                                                bHasPerCfg,
                                                szprofile);
                }

            }
            // Stores the limit when it differs and trims the oldest versions beyond it; a limit of
            // 0 leaves all versions.
            setMaxVersionAmount(resource, iMaxVersionAmount);

            ServiceLogger.logEvent(6620014, new Object[] {szCreator, resource.getName(), parent.getAbsolutePath(),
                                                          String.valueOf(version.getVersionNumber())}, 5);
        }
        else {
            // Rollback only for a resource created here; an existing resource is left as it was
            // when no version could be added.
            if (bIsResourceNew) {
                resourceNodeTable.deleteRecord(iNewResID);
                nodeTable.deleteRecord(iNewResID);
            }
        }

        return version;
    }

    //
    // Add result associated with Resource.
    //
    public synchronized Resource addResult(Resource resource, int iMaxVersionAmount, String szCreator) throws NoPrivilegeException {
        // Ensures resource has a result node, needing WRITE on resource. A missing one is stored
        // as a type-3 record named "result" whose parent is the resource, set as its result and
        // put in tree and nodeCache; an existing one only gets the new limit through
        // setMaxVersionAmount, which also trims its versions. Returns the result node.
        ServiceLogger.logDebug(6620015, new Object[] {resource.getAbsolutePath(),String.valueOf(iMaxVersionAmount),szCreator}, 6);

        ResourceImpl result = null;

        User user = null;
        try {
            user = securityService.getUser(szCreator);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        if (!checkPermission(resource, user, JPermissionImpl.WRITE)) {
            throw new NoPrivilegeException(630017, new String[] {szCreator, resource.getAbsolutePath()}, null);
        }
        else {
            result = (ResourceImpl) resource.getResult();
            if (result == null) {
                ResourceNodeRecord rnr = resourceNodeTable.addRecord("result", szCreator, new java.util.Date(), resource.getID(), -1,
                        null, (byte) 3, null, iMaxVersionAmount, false, false, false, null, false, null);
                result = new ResourceImpl(rnr);

                ((ResourceImpl) resource).setResult(result);
                result.setParent(resource);


                tree.put(result.getID(), result);

                nodeCache.put(cacheKey(result.getAbsolutePath()), result);

            } else {
            	setMaxVersionAmount(result, iMaxVersionAmount);
            }
        }

        ServiceLogger.logEvent(6620016, new Object[] {szCreator, resource.getAbsolutePath()}, 5);

        return result;
    }

    //
    // Add result associated with Resource.
    //
    public synchronized Version addResult(Resource resource, Hashtable ht, ResourceInfo resi, String szCreator) throws NoPrivilegeException {

        // Adds resi as a new version of resource's result, creating the result when absent, and
        // returns the version or null when the version service fails. Needs WRITE on resource.
        // Results of dynamic resources are transient nodes with ID -1 that never enter tree or
        // nodeCache; their limit lives in the dynamic node table.
        ServiceLogger.logDebug(6620017, new Object[] {resource.getAbsolutePath(), ht, szCreator}, 6);

        ResourceImpl result = null;
        Version version = null;
        int iNewResID;
        String szNodeDesc = null;
        User user = null;
        int iMaxAmount = 0;

        try {
            user = securityService.getUser(szCreator);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        if (!checkPermission(resource, user, JPermissionImpl.WRITE)) {
            throw new NoPrivilegeException(630016, new String[] {szCreator, resource.getAbsolutePath()}, null);
        }

        szNodeDesc = (String)ht.get("jrs.node_desc");

        result = (ResourceImpl) resource.getResult(); //resource's result in tree
        // For a dynamic resource, resi is pointed at version 1 of the report and catalog through
        // their resource-map numbers, since file-system resources have a single version. A report
        // or catalog path already in nodeCache leaves the IDs resi carries.
        if ( resource.isDynamic() ) {
            String absPath = (String)ht.get("jrs.report");
            if ( !nodeCache.containsKey(cacheKey(absPath)) ) {
                int iResID = getDynamicResourceID(absPath, (byte) 1);
                ((ResultInfo)resi).setReportResourceId(iResID);
                ((ResultInfo)resi).setReportVerNum(1);
            }

            absPath = (String)ht.get("jrs.catalog");
            int iResID = -1;
            if ( absPath == null || !nodeCache.containsKey(cacheKey(absPath)) ) {
                iResID = getDynamicResourceID(absPath, (byte) 2);
                ((ResultInfo)resi).setCatalogReourceId(iResID);
                ((ResultInfo)resi).setCatalogVerNum(1);
            } else {
                Node n = (Node)nodeCache.get(cacheKey(absPath));
                iResID = n.getID();
            }

            ((ResultInfo)resi).setName(resource.getAbsolutePath());
            // a dynamic result's max version amount is kept in the dynamic node table
            iMaxAmount = dynamicNodeTable.getMaxVersionAmount(resource.getAbsolutePath());
            // The transient result takes the resource's name and path but has ID -1 and no parent
            // ID, and starts from the limit stored for that path in the dynamic node table.
            ResourceNodeRecord rnr = new ResourceNodeRecord(-1, resource.getName(), szCreator, new java.util.Date(System.currentTimeMillis()), -1, -1,
                    "result of report from realpath", (byte) 3, "", iMaxAmount, true, true, false, null, false);
            rnr.setIsDynamic(true);
            result = new ResourceImpl(rnr);
            result.setAbsolutePath(resource.getAbsolutePath());
        }

        // jrs.maxversion overrides the limit; Integer.parseInt throws NumberFormatException for a
        // missing (null) or non-numeric value, and then the result's current limit, or 0 without a
        // result, is used. Example: "abc" with a result limited to 5 keeps 5.
        try {
            iMaxAmount = Integer.parseInt((String) ht.get("jrs.maxversion"));
        } catch (NumberFormatException nfe) {
            if (result != null) {
                iMaxAmount = result.getMaxVersionAmount();
            } else {
                iMaxAmount = 0;
            }
        }


        // A stored resource without a result gets a result record here, before addVersion needs
        // its ID.
        if (result == null && !resource.isDynamic()) { //resource hasn't result relatively
            ResourceNodeRecord rnr = resourceNodeTable.addRecord("result", szCreator, new java.util.Date(),
                    resource.getID(), -1, szNodeDesc, (byte) 3, null, iMaxAmount, false, false, false, null, false, null);
            result = new ResourceImpl(rnr);
        }

        version = addVersion(result, resi, szCreator, null, szNodeDesc);

        iNewResID = result.getID();
        if (version != null) {

            result.setEntity(resi);

            // Only a result that was not attached yet is linked; for a dynamic resource it is
            // attached to the node passed in but not cached, so the next call builds a fresh one.
            if ( resource.getResult() == null ) {
                resource.setResult(result);
                result.setParent(resource);

                if ( !resource.isDynamic() ) {
                    tree.put(iNewResID, result);
                    nodeCache.put(cacheKey(result.getAbsolutePath()), result);
                }
            }

            // Dynamic results keep the limit in the dynamic node table, stored results in the
            // resource node table; both calls also trim old versions when the limit is positive.
            if ( resource.isDynamic() ) {
                setDynamicResultMaxVersionAmount(resource, iMaxAmount);
            }
            else {
                setMaxVersionAmount(result, iMaxAmount);
            }

            ServiceLogger.logEvent(6620018, new Object[] {szCreator, resource.getAbsolutePath(),
                                                          String.valueOf(version.getVersionNumber())}, 5);

        }
        else {
            resourceNodeTable.deleteRecord(iNewResID);
            nodeTable.deleteRecord(iNewResID);

            return null;
        }

        return version;
    }

    /**
     * ID of the newest stored version record of res; replaceVersion treats -1 as having nothing to
     * replace.
     */
    private int latestVersionId(Resource res) {
        return versionNodeTable.getLatestVersionID(res.getID());
    }

    /**
     * Decides whether new deployments archive a version: a node with its own archive policy
     * answers itself, otherwise the question moves to the parent, ending at the root folder, which
     * answers without looking further. Other node types give true. Example: /A/B/r with no
     * policies below /A, and /A with archiving off, returns false.
     */
    private boolean isArchiveNewVersion(Node node) {
        if (node.getNodeType() == 1) {
            Folder folder = (Folder) node;

            if (folder.isEnableArchivePolicy() || folder.isRoot()) {
                return folder.isArchiveNewVersion();
            } else {
                return isArchiveNewVersion(folder.getParent());
            }

        } else if (node.getNodeType() == 2) {
            Resource resource = (Resource) node;

            if (resource.isEnableArchivePolicy()) {
                return resource.isArchiveNewVersion();
            } else {
                return isArchiveNewVersion(resource.getParent());
            }

        } else {
            return true;
        }
    }

    /**
     * Same walk as isArchiveNewVersion for the version limit, with 0 for other node types;
     * adjustVersion treats 0 as unlimited.
     */
    private int getMaxVersionAmount(Node node) {
        if (node.getNodeType() == 1) {
            Folder folder = (Folder) node;

            if (folder.isEnableArchivePolicy() || folder.isRoot()) {
                return folder.getMaxVersionAmount();
            } else {
                return getMaxVersionAmount(folder.getParent());
            }

        } else if (node.getNodeType() == 2) {
            Resource resource = (Resource) node;

            if (resource.isEnableArchivePolicy()) {
                return resource.getMaxVersionAmount();
            } else {
                return getMaxVersionAmount(resource.getParent());
            }

        } else {
            return 0;
        }
    }

    /**
     * Overwrites the latest version of resource with resi instead of adding one, and returns a
     * Version built from the re-read record, or null when it cannot be read. A resource with no
     * version falls back to addVersion.
     */
    public synchronized Version replaceVersion(Resource resource, ResourceInfo resi, String szCreator, Hashtable[] htPermission, String szdesc) {

        int iLatestVerID = latestVersionId(resource);

        String szVersionName = "replaced";

        if (iLatestVerID == -1) {
            return addVersion(resource, resi, szCreator, htPermission, szdesc);
        }

        versionService.updateVersion(resi, resource.getID(), resource.getLatestVersionNumber(),
                                                  szCreator);
        long expireTime = Long.MAX_VALUE;
        // By De Morgan the test is true only for a result whose info has expiry on. Example: a
        // report gets Long.MAX_VALUE, an expiring result its expiration time in milliseconds.
        if(!(resi.getResourceType()!=3 || !((ResultInfo)resi).getExpire())){
            expireTime = ((ResultInfo)resi).getExpireationTime().getTime();
        }
        resi.setVersionNumber(resource.getLatestVersionNumber());

        Version vr = null;

        try {
            vr = getVersion(resource.getAbsolutePath(), resource.getLatestVersionNumber(), false, szCreator);
        }
        catch (UnknownResource ex) {
            ServiceLogger.logError(ex, 6);
        }
        // A new ACL is set on the current version; its ID is stored together with the rename to
        // "replaced", and the expiration time is written only when that update succeeds.
        int iAclID = setPermissions(vr, szCreator, htPermission);

        if (nodeTable.updateForReplace(iLatestVerID, szVersionName, szCreator, new java.util.Date(), iAclID)) {
            versionNodeTable.updateExpirationTime(iLatestVerID, expireTime);
        }

        VersionNodeRecord vnr = null;
        try {
            vnr = versionNodeTable.getRecord(iLatestVerID);
        }
        catch (SQLException ex1) {
            ServiceLogger.logError(ex1, 6);
            return null;
        }

        if (vnr == null) {
            return null;
        } else {
            vr = new VersionImpl(vnr);
            ((VersionImpl) vr).setDescription(szdesc);
            vr.setEntity(resi);
            ((VersionImpl) vr).setParent(resource);
        }

        return vr;
    }

    /**
     * Asks the version service to store info under resource and returns a Version for the number
     * it gives, or null when it gives -1. The ACL is set on a provisional version built from path
     * and number, since the record needs the ACL ID. Stored resources get a version record named
     * after the number; dynamic ones only an in-memory record.
     */
    public synchronized Version addVersion(Resource resource, ResourceInfo info, String szCreator, Hashtable[] htPermission, String szdesc) {
        int iNewVerNum = 0;
        String szVersion = null;
        int iNewResID;

        VersionNodeRecord vnr = null;
        Version vr = null;

        iNewVerNum = versionService.addVersion(info, resource.getID(), szCreator);
        szVersion = String.valueOf(iNewVerNum);

        iNewResID = resource.getID();
        if (iNewVerNum != -1) {
            vr = new VersionImpl(resource.getAbsolutePath(), iNewVerNum);
            int iAclID = setPermissions(vr, szCreator, htPermission);

            long expireTime = Long.MAX_VALUE;
            if(info.getResourceType()==3&&((ResultInfo)info).getExpire()){
                expireTime = ((ResultInfo)info).getExpireationTime().getTime();
            }
            info.setVersionNumber(iNewVerNum);

            long createTime = info.getCreatedTime();
            // A created time of 0 in info means unset and is replaced by now; otherwise the record
            // carries info's own time.
            Date versionCreatedDate = (createTime == 0) ?
                new java.util.Date() :
                new Date(createTime);

            if ( !resource.isDynamic() ) {
                // The resource ID is passed twice, as parent node and as owning resource;
                // expireTime is Long.MAX_VALUE unless info is an expiring result.
                vnr = versionNodeTable.addRecord(szVersion, szCreator, versionCreatedDate, iNewResID,iAclID,  szdesc, iNewResID, iNewVerNum, expireTime);
            }
            else {
                // For dynamic results the record's date is info's created time, with a negative
                // value replaced by now; the version ID comes from JRVersionService, so this
                // branch needs versionService to be that class and info to be a ResultInfo.
                long expiredTime = info.getCreatedTime();
                if ( expiredTime < 0 ) {
                    expiredTime = System.currentTimeMillis();
                }

                int iVersionID = ((JRVersionService)versionService).getDynamicResultVersionId(info.getName(),iNewVerNum);
                vnr = new VersionNodeRecord(iVersionID,
                                            szVersion,
                                            info.getCreator(),
                                            new Date(expiredTime),
                                            -1,
                                            resource.getAclID(),
                                            resource.getDescription(),
                                            resource.getID(),
                                            iNewVerNum,
                                            ((ResultInfo)info).getExpireationTime().getTime());
            }
            vr = new VersionImpl(vnr);
            vr.setEntity(info);
            ((VersionImpl) vr).setParent(resource);
        }

        return vr;
    }

    //
    // Get child nodes
    //
    public Vector getChildren(Folder folder, String szUser) throws NoPrivilegeException {

        // Lists the children of folder the user may see: READ on folder is required, each child
        // needs VISIBLE, and dynamic children from the folder's real directory follow the stored
        // ones when the server and the folder both enable dynamic resources.
        User user = null;
        try {
            user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        if (!checkPermission(folder, user, JPermissionImpl.READ)) {
            throw new NoPrivilegeException(630018, new String[] {szUser, folder.getAbsolutePath()}, null);
        }
        else {
            // A non-admin whose root has alias entries gets an empty root here; those entries are
            // listed by getAliasChildrenByPath instead.
            if (folder.isRoot() && !securityService.isAdminUser(szUser)) {
                Vector aliasseByPath = getAliasChildrenByPath(folder.getAbsolutePath(), szUser);
                if (aliasseByPath != null && aliasseByPath.size() > 0) {
                    return new Vector();
                }
            }

            Vector myChildren;

            // if folder is root, folder's children must belong to '/Public Reports'
            if (!folder.isRoot()) {
                myChildren = folder.getChildren();
            }
            else {
                myChildren = ((FolderImpl) folder).getPublicChildren();
            }

            Vector children = new Vector();
            Node child = null;
            int i = 0;
            int iCount = 0;

            if (myChildren != null) {
                iCount = myChildren.size();
            }
            for (i = 0; i < iCount; i++) {
                child = (Node) myChildren.elementAt(i);
                if (checkPermission(child, user, JPermissionImpl.VISIBLE)) {
                    children.addElement(child);
                }
            }
            
            Vector dynamicChildren = new Vector();
            // The dynamic listing needs a non-empty real path; getDynamicChildren returns null
            // without one, which this guard keeps from reaching the loop below.
            if( ServerEnv.isEnableDynamicResource() && folder.isEnableDynamicResource() && folder.getRealPath() != null && folder.getRealPath().length()!=0){
                dynamicChildren = getDynamicChildren(folder);
            }
            
            for (i = 0; i < dynamicChildren.size(); i++) {
                child = (Node) dynamicChildren.elementAt(i);
                if (checkPermission(child, user, JPermissionImpl.VISIBLE)) {
                    children.addElement(child);
                }
            }
            return children;
        }
    }

    /**
     * Lists children for a path inside an alias, shown under the alias path. The part after the
     * alias path is appended to the alias's resource path and looked up; each visible child is
     * cloned and rebased onto the alias. Example: alias /Sales for /Public/Reports and path
     * /Sales/East look up /Public/Reports/East, whose child /Public/Reports/East/q1 comes back as
     * /Sales/East/q1. Returns null when the alias is hidden or the target is missing, no folder or
     * unreadable.
     */
    private Vector getAliasSubChildren(String szAliasSubNode, User user) {
        Vector children = null;

        String userName = user.getName();
        ResourceAlias parentAlias = aliasManager.getParentAlias(szAliasSubNode, user.getName());
        String resourcePath = parentAlias.resourcePath();
        if (parentAlias.hidden()) {
            return children;
        }

        String path = szAliasSubNode.substring(parentAlias.aliasPath().length());
        String temp = parentAlias.resourcePath();
        // The join avoids a doubled or missing slash: "/R/" with "/x" gives "/R/x", "/R" with "x"
        // gives "/R/x", and "/R" with "/x" is concatenated as is.
        if (temp.endsWith("/") && path.startsWith("/")) {
            temp = temp + path.substring(1);
        } else if ( ( !temp.endsWith("/") ) && ( !path.startsWith("/") )){
            temp = temp + "/" + path;
        }
        else {
            temp = (temp + path);
        }

        Node parentNode = (Node) nodeCache.get(temp.toUpperCase());
        if (parentNode == null || parentNode.getNodeType() != 1 || !checkPermission(parentNode, user, JPermissionImpl.READ)) {
            return children;
        }

        Vector myChildren = ((FolderImpl) parentNode).getChildren();
        NodeImpl child = null;
        int count = 0;

        if (myChildren != null) {
            count = myChildren.size();
            children = new Vector();
        }

        for (int i = 0; i < count; i++) {
            // Children are cloned before their path is changed, so the cached nodes keep their
            // real paths.
            child = (NodeImpl) ((NodeImpl) myChildren.elementAt(i)).clone();

            String absolutePath = child.getAbsolutePath();
            absolutePath = absolutePath.substring(resourcePath.length() + 1);

            String newAbsolutePath = "";
            if (parentAlias.aliasPath().endsWith("/")) {
                newAbsolutePath = parentAlias.aliasPath() + absolutePath;
            } else {
                newAbsolutePath = parentAlias.aliasPath() + "/" + absolutePath;
            }

            if (!checkPermission(child, user, JPermissionImpl.VISIBLE) || aliasManager.isAliasNode(newAbsolutePath, userName)) {
                // alias node can not be set same name with nonalias node
                continue;
            }
            child.setAbsolutePath(newAbsolutePath);
            children.addElement(child);
        }

        return children;
    }

    /**
     * Entry to getAliasChildren by user name; an unknown user is logged and yields null.
     */
    public Vector getAliasChildrenByPath(String absolutePath, String userName) {
        Vector children = null;

        try {
            User user = securityService.getUser(userName);
            children = getAliasChildren(absolutePath, user);
        } catch (NoSuchUserException e) {
            ServiceLogger.logError(e.getMessage());
        }
        return children;
    }

    /**
     * Collects what a user sees at absolutePath when it is the root or an alias: sub-aliases
     * first, then the alias target folder's own children rebased under absolutePath. Returns null
     * when the alias is hidden or its target is not cached.
     */
    private Vector getAliasChildren(String absolutePath, User user) {

        /** Alias children include
         *    a. the sub aliases of absolutePath
         *    b. the children of the alias node's resource folder
         **/

        Vector children = null;

        String userName = user.getName();
        ResourceAlias currentAlias = aliasManager.getAlias(absolutePath, userName);

        String originalPath = "";
        NodeImpl parentNode = null;
        if (currentAlias != null) {
            if (currentAlias.hidden()) {
                return children;
            }
            originalPath = currentAlias.resourcePath();
            parentNode = (NodeImpl) nodeCache.get(originalPath.toUpperCase());
            if (parentNode == null) {
                return children;
            }
            originalPath = parentNode.getAbsolutePath();
        }

        // Sub-aliases are listed at a root that is itself no alias, or under an alias whose target
        // is a folder the user may see. Each appears as a clone of its target renamed to the
        // alias's last segment; alias /Sales/Top for /Public/Best shows as "Top" with path
        // /Sales/Top.
        if ( ( ( (currentAlias == null) && (absolutePath.equalsIgnoreCase("/"))) ||
              ((currentAlias != null) && (parentNode.getNodeType() == 1)  && checkPermission(parentNode, user,
                JPermissionImpl.VISIBLE) )) ) {
            Vector myAliasSubNodes = aliasManager.getSubAliases(absolutePath, userName);
            if (myAliasSubNodes != null) {
                children = new Vector();
                for (int i = 0; i < myAliasSubNodes.size(); i++) {
                    ResourceAlias subAlias = (ResourceAlias) myAliasSubNodes.elementAt(i);
                    if (subAlias.hidden()) {
                        continue;
                    }

                    NodeImpl subNode = (NodeImpl) nodeCache.get(subAlias.resourcePath().toUpperCase());
                    if (subNode != null) {
                        subNode = (NodeImpl) subNode.clone();
                        if (!checkPermission(subNode, user, JPermissionImpl.VISIBLE)) {
                            continue;
                        }

                        subNode.setAbsolutePath(subAlias.aliasPath());
                        int index = subAlias.aliasPath().lastIndexOf("/");
                        subNode.rename(subAlias.aliasPath().substring(index + 1));
                        children.addElement(subNode);
                    }
                }
            }
        }

        // Only an alias onto a visible folder adds that folder's children; for the plain root
        // parentNode is null and the sub-aliases alone are returned.
        if (parentNode == null || parentNode.getNodeType() != 1 || !checkPermission(parentNode, user, JPermissionImpl.VISIBLE)) {
            return children;
        }

        Vector myChildren = ((FolderImpl) parentNode).getChildren();
        NodeImpl child = null;
        int count = 0;

        if (myChildren != null) {
            count = myChildren.size();
            if (children == null) {
                children = new Vector();
            }
        }

        for (int i = 0; i < count; i++) {
            child = (NodeImpl) ((NodeImpl) myChildren.elementAt(i)).clone();

            String sChildAbsPath = child.getAbsolutePath();
            if (!checkPermission(child, user, JPermissionImpl.VISIBLE)) {
                continue;
            }

            // Rebasing cuts off the target path and its slash, except for a target of "/", whose
            // slash is the cut itself. Example: target /Public/Reports, alias /Sales and child
            // /Public/Reports/q1 give /Sales/q1; target "/" and child /x give /Sales/x.
            String relativePath = null;
            if (originalPath.equalsIgnoreCase("/")) {
                relativePath = sChildAbsPath.substring((originalPath.length()));
            } else {
                relativePath = sChildAbsPath.substring((originalPath.length() + 1));
            }

            String newAbsolutePath = null;
            if (absolutePath.equalsIgnoreCase("/")) {
                newAbsolutePath = absolutePath + relativePath;
            } else {
                newAbsolutePath = absolutePath + "/" + relativePath;
            }
            child.setAbsolutePath(newAbsolutePath);

            if (aliasManager.isAliasNode(newAbsolutePath, userName)) {
                // alias node can not be set same name with nonalias node
                continue;
            }
            children.addElement(child);
        }

        return children;
    }

    /**
     * Builds dynamic nodes for the entries of parent's real directory, each at parent path plus
     * file name. Entries that createDynamicNode rejects, and paths that already have a cached
     * node, are left out, so stored nodes take precedence. Returns null without a real path and an
     * empty vector when the directory is missing.
     */
    private Vector getDynamicChildren(Folder parent) {
    	if ( parent.getRealPath() == null ) {
    		return null;
    	}
        Vector childNodes = new Vector();
        File folder = new File(parent.getRealPath());

        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();

            String szAbsPath = null;
            szAbsPath = parent.getAbsolutePath();
            if ( !szAbsPath.endsWith("/") ) {
                szAbsPath += "/";
            }

            Node child = null;
            for (int i = 0; i < files.length; i++) {
                child = createDynamicNode(parent,
                    szAbsPath + files[i].getName(),
                    files[i].getPath());

                if (child != null) {
                	if ( nodeCache.get(cacheKey(child.getAbsolutePath())) == null ) {
                		childNodes.addElement(child);
                	}
                }
            }
        }

        return childNodes;
    }

    //
    // Get sub folders of a given folder, including dynamic ones
    //
    public Vector getSubFolders(Folder folder, String szUser) throws NoPrivilegeException {

        // Like getChildren but keeps folders only and has no root or alias special case; READ on
        // folder and VISIBLE on each subfolder are required.
        User user = null;
        try {
            user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        if (!checkPermission(folder, user, JPermissionImpl.READ)) {
            throw new NoPrivilegeException(630023, new String[] {szUser, folder.getAbsolutePath()}, null);
        }
        else {
            Vector myChildren = folder.getChildren();
            Vector children = new Vector();

            NodeImpl node = null;
            for (int i = 0; i < myChildren.size(); i++) {
                node = (NodeImpl) myChildren.elementAt(i);
                if (node.getNodeType() == 1 && checkPermission(node, user, JPermissionImpl.VISIBLE)) {
                    children.addElement(node);
                }
            }
            
            if( ServerEnv.isEnableDynamicResource() && folder.isEnableDynamicResource() && folder.getRealPath() != null && folder.getRealPath().length()!=0){
                Vector dynamicChildren = new Vector();
                dynamicChildren = getDynamicChildren(folder);
                
                for (int i = 0; i < dynamicChildren.size(); i++) {
                    node = (NodeImpl) dynamicChildren.elementAt(i);
                    if (node.getNodeType() == 1 && checkPermission(node, user, JPermissionImpl.VISIBLE)) {
                        children.addElement(node);
                    }
                }
            }

            return children;
        }
    }

    //
    // Get resources whose parent is a given folder
    //
    public Vector getResources(Folder folder, String szUser) throws NoPrivilegeException {

        // Like getChildren but keeps resources only; dynamic resources are also dropped when their
        // path is an alias node for the user. A non-admin's root with alias entries yields an
        // empty list.
        User user = null;
        try {
            user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        if (!checkPermission(folder, user, JPermissionImpl.READ)) {
            throw new NoPrivilegeException(630022, new String[] {szUser, folder.getAbsolutePath()}, null);
        }
        else {
                if (folder.isRoot() && !securityService.isAdminUser(szUser)) {
                    Vector aliasseByPath = getAliasChildrenByPath(folder.getAbsolutePath(), szUser);
                    if (aliasseByPath != null && aliasseByPath.size() > 0) {
                        return new Vector();
                    }
                }

            Vector myChildren = folder.getChildren();
            Vector children = new Vector();

            NodeImpl node = null;
            int count = 0;
            if (myChildren != null) {
                count = myChildren.size();
            }
            for (int i = 0; i < count; i++) {
                node = (NodeImpl) myChildren.elementAt(i);
                if (node.getNodeType() == 2 && checkPermission(node, user, JPermissionImpl.VISIBLE)) {
                    children.addElement(node);
                }
            }
            
            Vector dynamicChildren = new Vector();
            if( ServerEnv.isEnableDynamicResource() && folder.isEnableDynamicResource() && folder.getRealPath() != null && folder.getRealPath().length()!=0){
                dynamicChildren = getDynamicChildren(folder);
            }
            
            for (int i = 0; i < dynamicChildren.size(); i++) {
                node = (NodeImpl) dynamicChildren.elementAt(i);
                if (node.getNodeType() == 2 && checkPermission(node, user, JPermissionImpl.VISIBLE)
                				&& !aliasManager.isAliasNode(node.getAbsolutePath(), szUser)) {
                    children.addElement(node);
                }
            }

            return children;
        }
    }

    //
    // Get versions whose parent is given resource
    //
    public Vector getVersions(Resource resource, String szUser) throws NoPrivilegeException {
        // Returns the versions of resource the user may see, after trimming them to the effective
        // limit. READ on resource is required; each version needs VISIBLE and an entry in the
        // version service. A database error gives null.
        VersionNodeRecord vnr = null;
        Version vr = null;
        int iMax = 0;

        User user = null;
        try {
            user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        if (!checkPermission(resource, user, JPermissionImpl.READ)) {
            throw new NoPrivilegeException(630025, new String[] {szUser, resource.getAbsolutePath()}, null);
        }

        if ( resource.isDynamic() ) {
            return getDynamicVersions(resource);
        }

        // A result attached to a resource, or a resource with its own policy and archiving on,
        // uses its own limit; otherwise the limit is inherited through getMaxVersionAmount.
        // Example: a report without a policy under a folder limited to 3 is trimmed to 3 here.
        if ( (resource.getResourceType() == 3 && resource.getParent().getNodeType() != 1) ||
        	     (resource.isEnableArchivePolicy() && resource.isArchiveNewVersion())) {
        	iMax = resource.getMaxVersionAmount();
        } else {
            iMax = getMaxVersionAmount(resource);
        }

        // Trimming also happens on read, deleting the oldest records beyond iMax before the list
        // is built.
        adjustVersion(resource, iMax);

        try {
            Vector records = versionNodeTable.getRecordsByResource(resource.getID());
            IntKeyHashtable versions = versionService.getVersions(resource.getID(), resource.getResourceType());

            Vector versionNodes = new Vector();
            int amount = records.size();
            ResourceInfo resi = null;
            for (int i = 0; i < amount; i++) {
                vnr = (VersionNodeRecord) records.elementAt(i);
                int versionNumber = vnr.getVersionNumber();
                vr = new VersionImpl(vnr);
                ((VersionImpl) vr).setParent(resource);

                // A record whose number has no ResourceInfo in the version service's map is
                // skipped.
                if (versions.containsKey(versionNumber)) {
                    if (!checkPermission(vr, user, JPermissionImpl.VISIBLE)) {
                        continue;
                    }

                    resi = (ResourceInfo) versions.get(versionNumber);
                    vr.setEntity(resi);

                    versionNodes.addElement(vr);
                }
            }

            return versionNodes;
        }
        catch (SQLException e) {
            ServiceLogger.logError(e, 5);
            return null;
        }
    }

    /**
     * Catalogs and reports from the file system have one synthetic version numbered 1 carrying the
     * node's entity. A dynamic result lists what the version service holds under its path's
     * resource-map number, each as an unsaved record marked dynamic.
     */
    private Vector getDynamicVersions(Resource resource) {
        ResourceInfo resi = null;
        Version vr = null;
        VersionNodeRecord vnr = null;
        Vector versionNodes = new Vector();

        if ( resource.getResourceType() == 1 || resource.getResourceType() == 2 ) {
            vnr = new VersionNodeRecord(-1,
                                        resource.getName(),
                                        resource.getCreatorName(),
                                        new Date(System.currentTimeMillis()),
                                        -1,
                                        resource.getAclID(),
                                        resource.getDescription(),
                                        -1,
                                        1,
                                        0L);
            vnr.setIsDynamic(true);
            vr = new VersionImpl(vnr);

            vr.setEntity(resource.getEntity());
            if (vr != null) {
                ((VersionImpl) vr).setParent(resource);
            }
            versionNodes.addElement(vr);
        }
        else if ( resource.getResourceType() == 3 ){
            String absPath = resource.getAbsolutePath();
            int iResID = resourceMapTable.getResNumber(absPath);

            IntKeyHashtable versions = versionService.getVersions(iResID, 3);
            Vector tmp_vec = null;
            if ( versions != null && (tmp_vec = versions.elements()) != null &&
                 tmp_vec.size() > 0 ) {
                Object obj = null;
                for ( int i = 0; i < versions.size(); i++ ) {
                    obj = tmp_vec.elementAt(i);
                    resi = (ResultInfo)obj;

                    vnr = new VersionNodeRecord(((ResultInfo)obj).getResID(),
                                                ((ResultInfo)obj).getName(),
                                                ((ResultInfo)obj).getCreator(),
                                                new Date(((ResultInfo)obj).getCreatedTime()),
                                                -1,
                                                -1,
                                                "dynamic result version",
                                                -1,
                                                ((ResultInfo)obj).getVersionNumber(),
                                                ((ResultInfo)obj).getExpireationTime().getTime());
                    vnr.setIsDynamic(true);
                    vr = new VersionImpl(vnr);
                    ((NodeImpl)vr).setAbsolutePath(absPath);
                    vr.setEntity(resi);

                    if ( vr != null ) {
                        ((VersionImpl) vr).setParent(resource);
                    }
                    versionNodes.addElement(vr);
                }
            }
        }

        return versionNodes;
    }

    //
    // Get version
    //
    public Version getVersion(String AbsPath, int versionNumber, String szUser) throws NoPrivilegeException, UnknownResource {
        // Shorthand that loads the version's content as well.
        return getVersion(AbsPath, versionNumber, szUser, true);
    }

    /**
     * Looks the version up as the user and then requires READ on the version itself; when the user
     * cannot read the resource the lookup is logged and null is returned rather than an exception.
     */
    public Version getVersion(String sVersion, int versionNumber, String szUser, boolean shouldGetEntity) throws NoPrivilegeException, UnknownResource {
        User user = null;
        try {
            user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        Version v = getVersion(sVersion, versionNumber, shouldGetEntity, szUser);

        if (v != null && !checkPermission(v, user, JPermissionImpl.READ)) {
            throw new NoPrivilegeException(630024, new String[] {szUser, String.valueOf(versionNumber), sVersion}, null);
        }

        return v;
    }

    /**
     * Resolves a version of a resource node; any other node, a missing record or a database error
     * gives null. A number below 1 means the latest, so 0 on a resource whose latest is 7 loads
     * version 7. shouldGetEntity false skips loading content.
     */
    public Version getVersion(Node version, int versionNumber, boolean shouldGetEntity) {
        VersionNodeRecord vnr = null;
        Version vr = null;
        ResourceInfo resi = null;

        if (version != null && version.getNodeType() == 2) {
            if (version.isDynamic()) { //The resource is a dynamic node
                return getDynamicVersion(version, versionNumber, shouldGetEntity);
            }
            try {
                if (versionNumber < 1) { // use latest version
                    versionNumber = ((Resource) version).getLatestVersionNumber();
                }

                vnr = versionNodeTable.getRecord(version.getID(), versionNumber);
                if (vnr != null) {
                    vr = new VersionImpl(vnr);
                    if (shouldGetEntity) {
                        resi = versionService.getVersion(version.getID(), versionNumber,
                                                         ((Resource) version).getResourceType());
                        vr.setEntity(resi);
                    }
                    ((VersionImpl) vr).setParent(version);
                }
            }
            catch (SQLException e) {
                ServiceLogger.logError(e, 5);
            }
        }
        return vr;
    }

    /**
     * Dynamic counterpart: catalogs and reports answer with their single synthetic version 1
     * whatever number is asked, results with the stored version of that number under the path's
     * resource-map number.
     */
    private Version getDynamicVersion(Node version, int versionNumber, boolean shouldGetEntity) {
        VersionNodeRecord vnr = null;
        Version vr = null;
        ResultInfo resi = null;

        if ( ((Resource) version).getResourceType() == 1 || ((Resource) version).getResourceType() == 2 ) {
            vnr = new VersionNodeRecord(-1,
                                        version.getName(),
                                        version.getCreatorName(),
                                        new Date(System.currentTimeMillis()),
                                        -1,
                                        version.getAclID(),
                                        version.getDescription(),
                                        -1,
                                        1,
                                        0L);
            vnr.setIsDynamic(true);
            vr = new VersionImpl(vnr);

            if (shouldGetEntity) {
                vr.setEntity(((Resource) version).getEntity());
            }
            if (vr != null) {
                ((VersionImpl) vr).setParent(version);
            }
        }
        else if ( ((Resource) version).getResourceType() == 3 ) {
            String absPath = version.getAbsolutePath();
            int iResID = resourceMapTable.getResNumber(absPath);
            resi = (ResultInfo)versionService.getVersion(iResID, versionNumber, 3);
            vnr = new VersionNodeRecord(resi.getResID(), resi.getName(),
                                        resi.getCreator(),
                                        new Date(resi.getCreatedTime()),
                                        -1,
                                        -1,
                                        "dynamic result version",
                                        iResID,
                                        versionNumber,
                                        resi.getExpireationTime().getTime());
            vnr.setIsDynamic(true);

            vr = new VersionImpl(vnr);

            if (shouldGetEntity) {
                vr.setEntity(resi);
            }

            if ( vr != null ) {
                ((VersionImpl) vr).setParent(version);
            }
        }

        return vr;
    }

    /**
     * Path-based lookup that turns the user's lack of READ on the node into a logged null;
     * UnknownResource still propagates.
     */
    public Version getVersion(String absolutePath, int versionNumber, boolean shouldGetEntity, String szUser) throws UnknownResource {
        Node sVersion = null;

        try {
            sVersion = getNodeByPath(absolutePath, szUser);
        }
        catch (NoPrivilegeException ex) {
            ServiceLogger.logError(ex);
            return null;
        }

        return getVersion(sVersion, versionNumber, shouldGetEntity);
    }

    /**
     * Same as the path form but starting from a resource in hand, always loading content.
     */
    public Version getVersion(Resource resource, int versionNumber, String szUser) throws NoPrivilegeException {
        Version v = null;

        User user = null;
        try {
         user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }
        v = getVersion(resource, versionNumber, true);

        if (v != null && !checkPermission(v, user, JPermissionImpl.READ)) {
            throw new NoPrivilegeException(630024, new String[] {szUser, String.valueOf(versionNumber), resource.getAbsolutePath()}, null);
        }

        return v;
    }

    /**
     * Assembles a flat record for one result version, reading the catalog and report files from
     * the version service through the IDs and numbers stored in the result. A non-numeric ID gives
     * -1 and null; IDs below -1 are dynamic versions read straight from the version service,
     * others go through the version record table. A database error is logged and null returned.
     */
    public ResultVersionRecord getResultVersionRecord(String szVersionID) throws NoPrivilegeException, UnknownResource {
        ResultVersionRecordImpl ctvr = null;

        try {
            int iVersionID = CSUtil.parseInt(szVersionID, -1);
            ResultInfo resultInfo = null;

            if (iVersionID != -1) {
                if (iVersionID < -1) {
                    resultInfo = (ResultInfo) versionService.getVersionByID(iVersionID, 3);
                } else {
                   VersionNodeRecord vnr = versionNodeTable.getRecord(iVersionID);
                   if (vnr != null) {
                     resultInfo = (ResultInfo)versionService.getVersion(vnr.getResourceID(), vnr.getVersionNumber(), 3);
                   }
                }
            }

            if (resultInfo != null) {
                // Catalog content is read with type 1 and report content with type 2, the resource
                // type codes.
                CatalogInfo catalogInfo = (CatalogInfo) versionService.getVersion(resultInfo.getCatalogResourceId(), resultInfo.getCatalogVerNum(), 1);
                String szCatalog = catalogInfo.getCatalog();

                ReportInfo reportInfo = (ReportInfo) versionService.getVersion(resultInfo.getReportResourceId(), resultInfo.getReportVerNum(), 2);
                String szReportFile = reportInfo.getReportFile();

                ctvr = new ResultVersionRecordImpl(szVersionID,
                                                   resultInfo.getName(),
                                                   resultInfo.getVersionNumber(),
                                                   szCatalog,
                                                   szReportFile,
                                                   resultInfo.getParamFile(),
                                                   resultInfo.getResultFile(),
                                                   resultInfo.getTaskId(),
                                                   resultInfo.getCreator(),
                                                   resultInfo.getResultFormats(),
                                                   new Date(resultInfo.getCreatedTime()),
                                                   resultInfo.getExpireationTime(),
                                                   new Long(resultInfo.getLaunchType()).intValue(),
                                                   resultInfo.getRealPath(),
                                                   resultInfo.getExpireationMethod(),
                                                   resultInfo.getReportAmount(),
                                                   resultInfo.getReportSheets(),
                                                   resultInfo.getReportSheetResults());
            }
        }
        catch (SQLException e) {
            ServiceLogger.logError(e, 5);
        }

        return ctvr;
    }

    public void removeChild(Folder parent, Node child, String szUser) throws NoPrivilegeException {
        // The root and the container of all user folders can never be removed, whatever the user's
        // rights; any other node needs DELETE.
        if ( ( child == rootFolder ) || child.getAbsolutePath().equals("/USERFOLDERPATH") ) {
            ServiceLogger.logError(204807, child, 5);
            throw new NoPrivilegeException(630026, new String[] {szUser, child.getAbsolutePath()}, null);
        }

        User user = null;
        try {
         user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException ne) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(ne);
            }
        }

        if (!checkPermission(child, user, JPermissionImpl.DELETE)) {
            throw new NoPrivilegeException(630026, new String[] {szUser, child.getAbsolutePath()}, null);
        }

        removeChild(parent, child, user);
    }

    /**
     * Deletes child and its subtree from the parent, the tables, the version service, the security
     * service and both maps; no permission check happens here. Folder children are removed before
     * the folder's own records; for resources the result and its versions go before the resource's
     * own versions and records.
     */
    public void removeChild(Folder parent, Node child, User user) throws NoPrivilegeException {

        parent.removeChild(child);

        switch (((NodeImpl) child).getNodeType()) {
            case 1:
                Vector children = ((Folder) child).getChildren();

                for (int i = 0; i < children.size(); i++) {
                    Node n = (Node) children.elementAt(i);
                    removeChild((Folder) child, n, user);
                }
                folderTable.deleteRecord(child.getID());
                nodeTable.deleteRecord(child.getID());
                break;
            case 2:
                // The result is a separate stored node with its own versions and possibly its own
                // ACL, so it is cleared explicitly; ACL -1 means it never had one.
                Resource result = ((Resource) child).getResult();
                if (result != null) {
                    result.removeVersions();
                    versionNodeTable.deleteRecordsByResource(result.getID());
                    versionService.removeVersions(result.getID(), result.getResourceType());
                    resourceNodeTable.deleteRecord(result.getID());
                    nodeTable.deleteRecord(result.getID());

                    if ( result.getAclID() != -1 ){
                        securityService.clearPermissions(result);
                    }
                    nodeCache.remove(cacheKey(result.getAbsolutePath()));
                    tree.remove(result.getID());
                }

                ((Resource) child).removeVersions();
                versionNodeTable.deleteRecordsByResource(child.getID());
                versionService.removeVersions(child.getID(), ((Resource) child).getResourceType());
                resourceNodeTable.deleteRecord(child.getID());
                nodeTable.deleteRecord(child.getID());
                break;
            default:
                ServiceLogger.logError(204807, child, 6);
                return;
        }

        securityService.clearPermissions(child);
        nodeCache.remove(cacheKey(child.getAbsolutePath()));

        tree.remove(child.getID());

        ServiceLogger.logEvent(6620019, new Object[] {(user == null)?"":user.getName(),child.getAbsolutePath()}, 5);
    }

    /**
     * Deletes one version by ID after a DELETE check. IDs below -1 name dynamic result versions:
     * the check is made on the node at the version's name and the version service removes it.
     * Others go through the version record: ACL, content, record and node row are deleted. A
     * missing record returns quietly.
     */
    public void removeVersion(int id, String szUser) throws NoPrivilegeException {
        User user = null;
        try {
            user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        if (id < -1) { // This is a dynamic version.
             ResourceInfo resi = versionService.getVersionByID(id, 3);
             try {
                 if (resi != null && !checkPermission(getNodeByPath(resi.getName(), szUser), user, JPermissionImpl.DELETE)) {
                     throw new NoPrivilegeException(
                         630027,
                         new String[] {szUser, String.valueOf(resi.getVersionNumber()), resi.getName()},
                         null);
                 }
             }
             catch (UnknownResource e) {
                 throw new NoPrivilegeException(e);
             }
             removeVersionById(id, szUser);
             return;
        }

        VersionNodeRecord versionNodeRecord = null;

        try {
            versionNodeRecord = versionNodeTable.getVersionByID(id);
            if (versionNodeRecord == null) {
                return;
            }

            Resource resource = (Resource) getNodeByID(versionNodeRecord.getResourceID());
            Version v = new VersionImpl(versionNodeRecord);
            ((VersionImpl) v).setParent(resource);
            if (!checkPermission(v, user, JPermissionImpl.DELETE)) {
                throw new NoPrivilegeException(
                	630027,
                    new String[] {szUser, String.valueOf(versionNodeRecord.getVersionNumber()), resource.getAbsolutePath()},
                    null);
            }

            if ( v.getAclID() != -1 ){
                securityService.clearPermissions(v);
            }
            versionService.removeVersion(resource.getID(), versionNodeRecord.getVersionNumber(), resource.getResourceType());
            versionNodeTable.deleteRecord(versionNodeRecord.getID());
            nodeTable.deleteRecord(versionNodeRecord.getID());

            // The resource's entity must follow the deletion, so it is reloaded as the latest
            // remaining version from the version service.
            ResourceInfo resi = versionService.getLatestVersion(resource.getID(), resource.getResourceType());
            ((ResourceImpl) resource).setEntity(resi);

            ServiceLogger.logEvent(6620020, new Object[] {szUser, resource.getAbsolutePath(),
                                                          String.valueOf(v.getVersionNumber())}, 5);
        }
        catch (SQLException ex) {
            throw new NoPrivilegeException(ex);
        }
    }

    private void removeVersionById(int iVersionID, String szUser) {
        versionService.removeVersionByID(iVersionID, 3);
    }


    /**
     * Binds the root to the directory named by the install property server.publicReportsRealPath
     * and copies the server-wide dynamic-resource switch onto it. No property leaves the root
     * untouched; a blank value, or one that is not an existing directory, keeps the stored real
     * path. The other stored folder settings are written back unchanged.
     */
    private void applyPublicReportsPath() throws SQLException {
        if ( (rootFolder == null) ){
            return;
        }

		boolean isEnabled = ServerEnv.isEnableDynamicResource();
		ExProperties exps = ServerEnv.getInstallProps();

		String szRealPath = null;
		if (exps != null) {
			szRealPath = exps.getProperty("server.publicReportsRealPath");
		}
		if (szRealPath == null) {
			return;
		}

        FolderRecord fr = folderTable.getFolderByID(rootFolder.getID());
        if (szRealPath.trim().length() == 0) {
        	szRealPath = fr.getRealPath();
        } else {
        	File reportsFolder = new File(szRealPath);
        	if (!reportsFolder.exists()
        			|| !reportsFolder.isDirectory()) {
        		szRealPath = fr.getRealPath();
        	}
        }

        folderTable.updateAll(rootFolder.getID(),
                              szRealPath,
                              fr.getMaxVersionAmount(),
                              fr.isArchiveNewVersion(),
                              fr.isEnableArchivePolicy(),
							  fr.isShared(),
                              isEnabled);

        ((FolderImpl) rootFolder).setRealPath(szRealPath);
        ((FolderImpl)rootFolder).setEnableDynamicResource(isEnabled);
    }

    /**
     * Creates a fresh tree: a root with an empty name created by the system user and given the
     * default ACL, then a subfolder named from the user-folder constant without its leading slash.
     * Both skip ACL creation through jrs.ignore_permissions. Errors from addSubFolder are logged,
     * not thrown.
     */
    public void loadDefaultTree() throws SQLException {
        Hashtable ht = null;

        try {
            ht = new Hashtable();
            ht.put("jrs.node_name", "");
            ht.put("jrs.ignore_permissions", "true");
            rootFolder = addSubFolder(null, ht, "JReport_System_User");
            rootFolder.setAclID(securityService.getDefaultAclID());

            applyPublicReportsPath();

            ht = new Hashtable();
            ht.put("jrs.node_name", "/USERFOLDERPATH".substring(1));
            ht.put("jrs.ignore_permissions", "true");
            addSubFolder(rootFolder, ht, "JReport_System_User");
        }
        catch (NoPrivilegeException e) {
            ServiceLogger.logError(e, 6);
        }
        catch (NodeExistsException ne) {
            ServiceLogger.logError(ne, 6);
        }
    }

    // Clear the caches and rebuild the tree from the database.
    public void reloadTree() throws SQLException {
        // The root reference is cleared first so initTree takes it again from the records.
        rootFolder = null;

        tree.clear();
        nodeCache.clear();

        initTree();
    }

    /**
     * Builds the tree from the database in two passes. The first creates every folder and resource
     * node keyed by ID, loading each resource's latest content; the second links each
     * still-unlinked node to the node with its parent ID, which also fills nodeCache. The root's
     * real path and dynamic switch are then applied, and it gets the default ACL when it has none.
     */
    public void initTree() throws SQLException {
        FolderRecord folderRecord = null;
        ResourceNodeRecord resNodeRecord = null;
        Vector folders = folderTable.getAllFolders();
        Vector nodes = resourceNodeTable.getAllResources();

        int iCount = folders.size();
        for (int k = 0; k < iCount; k++) {
            folderRecord = (FolderRecord) folders.elementAt(k);
            FolderImpl folder = new FolderImpl(folderRecord);
            int folder_id = folderRecord.getID();
            tree.put(folder_id, folder);

            // The first folder answering isRoot becomes the root; any later one stays only in
            // tree.
            if (rootFolder == null && folder.isRoot()) {
                rootFolder = folder;
            }
        }

        int j = nodes.size();
        for (int k = 0; k < j; k++) {
            resNodeRecord = (ResourceNodeRecord) nodes.elementAt(k);
            int res_id = resNodeRecord.getID();
            ResourceImpl res = new ResourceImpl(resNodeRecord);
            ResourceInfo resi = versionService.getLatestVersion(res_id, resNodeRecord.getResourceType());
            res.setEntity(resi);
            tree.put(res_id, res);
        }

        NodeImpl node = null;
        IntVector ids = tree.keys();
        if (ids != null) {
            j = ids.size();
            for (int k = 0; k < j; k++) {
                node = (NodeImpl) tree.get(ids.elementAt(k));
                // registerNode may already have linked a node as another node's ancestor, so those
                // are skipped.
                if (node.getParent() == null) {
                    registerNode(node, (NodeImpl) tree.get(node.getParentID()));
                }
            }
        }

        if ( rootFolder != null ) {
            applyPublicReportsPath();
        }
        if (rootFolder!= null && rootFolder.getAclID() == -1){
            rootFolder.setAclID(securityService.getDefaultAclID());
        }

        ServiceLogger.logEvent(6620021, 5);
    }

    //
    // Register node. right now, only for internal use
    //
    private void registerNode(NodeImpl node, NodeImpl parent) {

        // get my parent
        if (parent.getParent() == null && node != parent) {
            // Unlinked ancestors are linked first, recursively, so the chain above is in place
            // before node's path is read for its cache key; registering C under B under A links
            // A's ancestors, then B, then C. A result, whose parent is a resource, becomes that
            // resource's result instead of a child.
            registerNode(parent, (FolderImpl) tree.get(parent.getParentID()));
            // it's recursive.
        }

        node.setParent(parent);

        nodeCache.put(cacheKey(node.getAbsolutePath()), node);

        if (parent != node) { // skip a node registered as its own parent
            if (parent.getNodeType() == 2) {
                ((ResourceImpl) parent).setResult((ResourceImpl) node);
            }
            else {
                ((FolderImpl) parent).addChild(node);
            }
        }
    }

    public UITree getUITreeByUser(String szUser) {
        // Builds the navigation tree for a user: a "My Reports" branch for /USERFOLDERPATH/<user>
        // with all its subfolders, then a "Public Reports" branch filled by addUITreeNodes with
        // permission and alias handling. An unknown user under security gets a tree whose public
        // branch is empty.
        UITree uit = new UITree(szUser, szUser, rootFolder.getName(), rootFolder.getAbsolutePath(), String.valueOf(rootFolder.getNodeType()), null);
        UINode root = uit.getRoot();
        UINode folder = null;
        String szAbs = null;
        Node child = null;

        if (szUser != null && szUser.trim().length() != 0) {
            szAbs = "/USERFOLDERPATH" + "/" + szUser;
            folder = root.addChild(szAbs, "My Reports", String.valueOf(1), null);

            child = (Node) nodeCache.get(cacheKey(szAbs));
            if (child != null) {
                addFolderNodes(child, folder);
            }
        }

        folder = root.addChild(rootFolder.getAbsolutePath(), "Public Reports", String.valueOf(1), null);
        User user = null;
        try {
            user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException ne) {
            if (ServerEnv.needSecurity()) {
                ServiceLogger.logError(ne, 6);
                return uit;
            }
        }

        addUITreeNodes(rootFolder, folder, user);

        return uit;
    }

    /**
     * Adds folder children of node to uin recursively. A plain folder the user may read adds
     * visible subfolders from getChildren, skipping the user-folder container; an alias node, or
     * the root for a named user, adds alias children; a path inside an alias adds
     * getAliasSubChildren. A NoPrivilegeException from getChildren leaves that part empty.
     */
    private void addUITreeNodes(Node node, UINode uin, User user) {
        String absPath = node.getAbsolutePath();
        UINode uinTemp = null;
        String userName = null;
        Node child = null;

        if (user != null) {
            userName = user.getName();
        }
        if ( ( (!aliasManager.isAliasNode(absPath, userName)) &&
            (!aliasManager.isAliasSubNode(absPath, userName)) &&
            (node.getNodeType() == 1) &&
            (checkPermission(node, user, JPermissionImpl.READ))) ) {
            Vector myChildren = null;
            //get all children with given userName
            int count = 0;
            try{
            	myChildren = getChildren((FolderImpl) node, userName);
            	count = myChildren.size();
            }catch(NoPrivilegeException e){
            	//if occur exception just ignore;
            }
            if (myChildren != null) {
                for (int i = 0; i < count; i++) {
                    child = (Node) myChildren.elementAt(i);
                    if (child.getNodeType() == 1 && (!child.getAbsolutePath().equals("/USERFOLDERPATH"))
                            && checkPermission(child, user, JPermissionImpl.VISIBLE)) {
                        uinTemp = uin.addChild(child.getAbsolutePath(), child.getName(), String.valueOf(child.getNodeType()), null);
                        addUITreeNodes(child, uinTemp, user);
                    }
                }
            }
        }

        // Alias children are shown only when the alias at absPath is not hidden; at the root there
        // is no alias and all of them are shown.
        if (aliasManager.isAliasNode(absPath, userName) ||
            ((userName !=null ) && absPath.equalsIgnoreCase("/"))) {
            Vector aliasSubChildren = null;

            try {
                aliasSubChildren = getAliasChildren(absPath, user);
            }catch (Exception e) {
                e.printStackTrace();
            }

            int count = 0;
            if (aliasSubChildren != null) {
                count = aliasSubChildren.size();
            }

            for (int i = 0; i < count; i++) {
                child = (Node) aliasSubChildren.elementAt(i);
                ResourceAlias parentAlias = aliasManager.getAlias(absPath, userName);
                if (child.getNodeType() == 1 && (parentAlias == null || (!parentAlias.hidden()))) {
                    uinTemp = uin.addChild(child.getAbsolutePath(), child.getName(), String.valueOf(child.getNodeType()), null);
                    addUITreeNodes(child, uinTemp, user);
                }
            }
        }
        else if (aliasManager.isAliasSubNode(absPath, userName)) {
            ResourceAlias parentAlias = null;

            Vector aliasSubChildren = getAliasSubChildren(absPath, user);

            int count = 0;
            if (aliasSubChildren != null) {
                count = aliasSubChildren.size();
            }

            for (int i = 0; i < count; i++) {
                child = (Node) aliasSubChildren.elementAt(i);
                parentAlias = aliasManager.getParentAlias(absPath, userName);
                if (child.getNodeType() == 1 && (!parentAlias.hidden())) {
                    uinTemp = uin.addChild(child.getAbsolutePath(), child.getName(), String.valueOf(child.getNodeType()), null);
                    addUITreeNodes(child, uinTemp, user);
                }
            }
        }
    }

    /**
     * Adds every subfolder below node without permission or alias checks, skipping the user-folder
     * container.
     */
    private void addFolderNodes(Node node, UINode uin) {
        if (node.getNodeType() == 1) {
            Vector myChildren = ((FolderImpl) node).getChildren();
            int count = myChildren.size();
            Node child = null;
            UINode uinFolder = null;

            for (int i = 0; i < count; i++) {
                child = (Node) myChildren.elementAt(i);
                if (child.getNodeType() == 1 &&
                    (!child.getAbsolutePath().equals("/USERFOLDERPATH"))) {
                    uinFolder = uin.addChild(child.getAbsolutePath(),
                                             child.getName(), String.valueOf(child.getNodeType()), null);
                    addFolderNodes(child, uinFolder);
                }
            }
        }
    }

    /**
     * Unfiltered folder tree: public folders under a "/Public Reports" node, then the user-folder
     * container's subfolders directly under the root.
     */
    public UITree getUITree() {
        UITree uit = new UITree(null, null, rootFolder.getAbsolutePath(), rootFolder.getAbsolutePath(),
            String.valueOf(rootFolder.getNodeType()), null);
        UINode root = uit.getRoot();

        UINode folder = null;

        folder = root.addChild("/Public Reports",
                               "Public Reports",
                               String.valueOf(1),
                               null);

        addFolderNodes(rootFolder, folder);
        addFolderNodes(userFolder(), root);

        return uit;
    }

    public AliasTree getAliasTreeByPrincipal(String szRoleName, byte type, String szUser) {
        return aliasManager.getAliasTreeByPrincipal(szRoleName, type, nodeCache, szUser);
    }

    public Folder getRoot() {
        return rootFolder;
    }

    public VersionService getVersionService() {
        return versionService;
    }

    /**
     * Any failure, including lack of READ or an unknown user, counts as not existing.
     */
    public boolean isNodeExist(String szAbsolutePath, String szUser) {
        boolean isExist = true;

        try {
            Node node = getNodeByPath(szAbsolutePath, szUser);
            if (node == null) {
                isExist = false;
            }
        } catch (Exception e) {
            isExist = false;
        }
        return isExist;
    }

    /**
     * Resolves a path as the user sees it and requires READ on the node found, throwing
     * UnknownResource when nothing matches. A trailing slash is dropped except on "/". Alias paths
     * map to their targets; otherwise the cache is tried, then the user's own folder, ".cls" paths
     * and dynamic nodes.
     */
    public Node getNodeByPath(String szAbsolutePath, String szUser) throws NoPrivilegeException, UnknownResource {
        Node node = null;

        User user = null;
        try {
            user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException ne) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(ne);
            }
        }

        if (szAbsolutePath.length() > 1 && szAbsolutePath.endsWith("/")) {
            szAbsolutePath = szAbsolutePath.substring(0, szAbsolutePath.length() - 1);
        }

        // An alias path maps to its target; a path inside an alias maps to the target path joined
        // by contentPath with the remainder, so /Sales/q1 under alias /Sales for /Public/Reports
        // is looked up from /Public/Reports and "/q1".
        if (aliasManager.isAliasNode(szAbsolutePath, szUser)) {
            ResourceAlias alias = aliasManager.getAlias(szAbsolutePath, szUser);
            String newAbsolutePath = alias.resourcePath();
            node = (Node) nodeCache.get(cacheKey(newAbsolutePath));
        } else if (aliasManager.isAliasSubNode(szAbsolutePath, szUser)) {
            ResourceAlias parentNode = aliasManager.getParentAlias(szAbsolutePath, szUser);
            String newAbsolutePath = ResourceAliasManagerImpl.contentPath(parentNode.resourcePath(),
                szAbsolutePath.substring(parentNode.aliasPath().length()));
            node = (Node) nodeCache.get(cacheKey(newAbsolutePath));
        } else {
            node = getNodeByPath(szAbsolutePath);
            if (node == null && szAbsolutePath != null) {
                 // A user's own folder with no stored node is made as an in-memory folder owned by
                 // the user, parented to the user-folder container and cached, so later lookups
                 // find it in nodeCache.
                 if (szAbsolutePath.equals("/USERFOLDERPATH" + "/" + szUser)) {
                    FolderImpl folder = new FolderImpl();
                    folder.rename(szUser);
                    folder.setOwnerName(szUser);
                    folder.setParent(userFolder());
                    nodeCache.put(cacheKey(szAbsolutePath), folder);
                    node = folder;
                } else if (szAbsolutePath.lastIndexOf(".cls") != -1) {
                    String szParentPath = "";
                    String szPath = "";
                    int i = szAbsolutePath.lastIndexOf("/");
                    szParentPath = szAbsolutePath.substring(0, i);
                    szPath = szAbsolutePath.substring(i);
                    Node n = getNodeByPath(szParentPath);
                    if (n != null) {
                        if (n.getNodeType() == 2 && ((Resource) n).getResourceType() == 1) {
                            szAbsolutePath = szParentPath.substring(0, szParentPath.lastIndexOf("/")) + szAbsolutePath.substring(i);
                            node = getNodeByPath(szAbsolutePath);
                        }
                    }
                    else { // dynamic
                        node = getDynamicNodeByPath(szParentPath, szPath);
                    }
                }
                else if (szAbsolutePath.lastIndexOf("/") != -1){ // try it as a dynamic node
                    int i = szAbsolutePath.lastIndexOf("/");
                    node = getDynamicNodeByPath(szAbsolutePath.substring(0, i), szAbsolutePath.substring(i));
                }
            }
        }

        if (node == null) {
            throw new UnknownResource(620002, new Object[] {szAbsolutePath}, null);
        }
        else if (!checkPermission(node, user, JPermissionImpl.READ)) {
            throw new NoPrivilegeException(630020, new String[] {szUser, node.getAbsolutePath()}, null);
        }

        return node;
    }

    /**
     * Unchecked lookup by path: nodeCache first, then a dynamic node split at the last slash, so
     * /Pub/d1/f.rpt tries parent "/Pub/d1/" with "f.rpt". Unresolved paths throw UnknownResource,
     * except under /USERFOLDERPATH, where null is returned and the user-aware lookup then builds
     * the user's own folder.
     */
    public Node getNodeByPath(String szAbsolutePath) throws UnknownResource {
        Node node = null;

        if (szAbsolutePath == null) {
        	throw new UnknownResource(620002, new Object[] {szAbsolutePath}, null);
        }

        node = (Node) nodeCache.get(cacheKey(szAbsolutePath));
        if (node == null) {
            if ( szAbsolutePath.lastIndexOf("/") != -1) {
                // Maybe it is a dynamic node.
              int i = szAbsolutePath.lastIndexOf("/");
              node = getDynamicNodeByPath(szAbsolutePath.substring(0, i + 1), szAbsolutePath.substring(i + 1));
            }

            if ( node==null && !szAbsolutePath.startsWith("/USERFOLDERPATH")) {
            	throw new UnknownResource(620002, new Object[] {szAbsolutePath}, null);
            }
        }

        return node;
    }

    /**
     * supply szParentName as szAbsoulutePath's parent absolutepath
     *
     *
     * @param szParentName String
     * @param szAbsoulutePath String
     * @return Node
     */
    public Node getDynamicNodeByPath(String szParentName, String szAbsoulutePath) {
        // Finds a dynamic node from a parent path and a remaining relative path. A cached folder
        // parent with dynamic resources and a real path maps the remainder onto its directory and
        // builds a node; a cached non-folder parent is returned only for an empty remainder. An
        // uncached parent moves its last segment into the remainder and retries one level up.
        if (szParentName == null || szParentName.length() == 0) {
            return null;
        }

        // Full path of the requested node, joined with one slash: "/Pub" with "/x" or "x" gives
        // "/Pub/x".
        String szAbsPath = szParentName;
        if (!szAbsPath.endsWith("/")) {
            szAbsPath += "/";
        }
        if (szAbsoulutePath.startsWith("/")) {
            szAbsPath += szAbsoulutePath.substring(1);
        }
        else {
            szAbsPath += szAbsoulutePath;
        }

        if (szParentName.length() > 1 && szParentName.endsWith("/")) {
            szParentName = szParentName.substring(0, szParentName.length() - 1);
        }

        Node nodeParent = (Node) nodeCache.get(cacheKey(szParentName));
        Node node = null;
        if (nodeParent != null) {
            if (nodeParent.getNodeType() == 1) {
                if (!((Folder) nodeParent).isEnableDynamicResource()) {
                    node = null;
                }
                else {
                    String szRealPath = ((Folder) nodeParent).getRealPath();
                    if (szRealPath != null && szRealPath.length() != 0) {
                        String realPath = resolveRealPath(szRealPath, szAbsoulutePath);
                        if (realPath != null) {
                            node = createDynamicNode((Folder) nodeParent, szAbsPath, realPath);
                        }
                    }
                }
            }
            else {
                if ( szAbsoulutePath == null || szAbsoulutePath.length() == 0 ) {
                    node = nodeParent;
                }
                else {
                    node = null;
                }
            }
        }
        else {
            // Example: parent "/Pub/d1" with "f.rpt" becomes parent "/Pub/" with "d1/f.rpt", so a
            // file in a subdirectory is found from the nearest cached folder.
            if (szParentName.lastIndexOf("/") != -1) {
                int i = szParentName.lastIndexOf("/");
                String szParentPath = szParentName.substring(0, i + 1);
                String szObjName = szParentName.substring(i + 1);

                if (szObjName.endsWith("/")) {
                    szObjName = szObjName.substring(0, szObjName.length() - 1);
                }
                if (szAbsoulutePath.startsWith("/")) {
                    szObjName += szAbsoulutePath;
                }
                else {
                    szObjName += "/";
                    szObjName += szAbsoulutePath;
                }

                node = getDynamicNodeByPath(szParentPath, szObjName);
            }
        }

        return node;
    }

    /**
     * Builds an unsaved dynamic node for the file-system entry at szRealPath, shown at szAbsPath:
     * a directory gives a folder that takes creator, owner and sharing from parent; a catalog or
     * report file gives a resource whose entity points at the file, at version 1. Anything else,
     * or a missing entry, gives null. A stored dynamic record for the path supplies ACL and
     * description.
     */
    private Node createDynamicNode(Folder parent, String szAbsPath, String szRealPath) {
        Node node = null;
        String name = "";
        String parentAbsolutePath = "";

        // Splits the display path; a slash at index 0 means the parent is the root. Example:
        // "/Pub/a.cat" gives name "a.cat" and parent "/Pub"; "/a.cat" gives parent "/".
        int i = szAbsPath.lastIndexOf("/");
        if (i >= 0) {
            name = szAbsPath.substring(i+1);
            if (i == 0) {
                parentAbsolutePath = "/";
            } else {
                parentAbsolutePath = szAbsPath.substring(0, i);
            }
        } else {
            name = szAbsPath;
        }

        File file = new File(szRealPath);

        if (!file.exists()) {}
        else if (file.isDirectory()) {
            FolderRecord fr = new FolderRecord(-1, name, parent.getCreatorName(), null, -1, -1, "folder from realpath", szRealPath,
                                               parent.getOwnerName(), 0, true, true, ((FolderImpl) parent).isShared(), true, false, null, false);
            fr.setIsDynamic(true);

            node = new FolderImpl(fr);
        }
        else { //current parent can be a normal folder or a dynamic folder
            int res_type = 0;
            if (CSUtil.isCatalogFile(szRealPath)) {
                res_type = 1;
            }
            else if (CSUtil.isOrdinaryReportFile(szRealPath)) {
                res_type = 2;
            }

            if ( res_type == 1 || res_type == 2 ) {
                ResourceNodeRecord rnr = null;
                ResourceInfo resi = null;
                ResourceImpl result = null;

                if ( res_type == 1 ) {
                    rnr = new ResourceNodeRecord(-1, name, parent.getCreatorName(),
                                                 null, -1, -1, "catalog from realpath", (byte) 1, szRealPath, 0, false, true, false, null, false);
                    resi = new CatalogInfoImpl();
                    ((CatalogInfo) resi).setCatalog(szRealPath);
                }
                else if ( res_type == 2 ) {
                    rnr = new ResourceNodeRecord(-1, name, parent.getCreatorName(),
                                                 null, -1, -1, "report from realpath", (byte) 2, szRealPath, 0, false, true, false, null, false);
                    resi = new ReportInfoImpl();
                    ((ReportInfo) resi).setReportFile(szRealPath);

                    // Each dynamic report carries an unsaved result node at the same display path,
                    // so results can attach without a stored record.
                    ResourceNodeRecord resultRecord = new ResourceNodeRecord(-1, name, null,
                                                 null, -1, -1, "result of report from realpath", (byte) 3, "", 0, false, true, false, null, false);
                    resultRecord.setIsDynamic(true);
                    result = new ResourceImpl(resultRecord);
                }

                rnr.setIsDynamic(true);

                node = new ResourceImpl(rnr);

                resi.setCreatedTime(System.currentTimeMillis());
                resi.setName(name);
                resi.setVersionNumber(1);

                ((ResourceImpl)node).setEntity(resi);
                if ( res_type == 2 ) {
                    result.setParent((ResourceImpl)node);
                    ((ResourceImpl)node).setResult(result);
                    result.setAbsolutePath(szAbsPath);
                }
            }
        }

        if (node != null) {
            ((NodeImpl)node).setAbsolutePath(szAbsPath);

            DynamicNodeRecord dynamicRecord = (DynamicNodeRecord)dynamicNodeTable.getRecord(szAbsPath);
            if (dynamicRecord != null) {
                node.setAclID(dynamicRecord.getAclID());
                ((NodeImpl)node).setDescription(dynamicRecord.getDescription());
            }

            // The parent is resolved by path, which may build further dynamic nodes up the chain;
            // a failure is only logged and leaves the node without a parent.
            if (parentAbsolutePath.length() > 0) {
                try {
                    ((NodeImpl)node).setParent(getNodeByPath(parentAbsolutePath));
                }
                catch (UnknownResource ex) {
                    ServiceLogger.logError(ex);
                }
            }
        }

        return node;
    }

    /**
     * Maps a relative display path onto a directory. Any ".." segment, split on either slash,
     * returns null, so the result cannot climb above rootRealPath. Example on a system using "/":
     * root "/data/rpts/" and "d1/f.rpt" give "/data/rpts/d1/f.rpt".
     */
    private String resolveRealPath(String rootRealPath, String szAbsoulutePath) {
        String path = "";
        String[] segments = szAbsoulutePath.split("[/\\\\]");
        for (int i = 0; i < segments.length; i++) {
            if (segments[i].equals("..")) {
                return null;
            }
        }
        szAbsoulutePath = szAbsoulutePath.replace('/', File.separatorChar);
        String szRealPath = rootRealPath;
        if (szRealPath.endsWith(File.separator)) {
            szRealPath = szRealPath.substring(0, szRealPath.length()-1);
        }

        if (szAbsoulutePath.startsWith(File.separator)) {
            path = szRealPath + szAbsoulutePath;
        }
        else {
            path = szRealPath + File.separator + szAbsoulutePath;
        }

        return path;
    }

    //
    // Return node by iNodeId, in current version it can be Folder or Resource
    //
    public Node getNodeByID(int iNodeId, String szUser) throws NoPrivilegeException {
        // Stored node with that ID after a READ check; only tree is consulted, not the resource
        // map.
        Node node = null;

        User user = null;
        try {
          user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        node = (Node) tree.get(iNodeId);

        if (!checkPermission(node, user, JPermissionImpl.READ)) {
            throw new NoPrivilegeException(630019, new String[] {szUser, node.getAbsolutePath(), String.valueOf(iNodeId)}, null);
        }

        return node;
    }

    /**
     * Unchecked lookup by ID: tree first, then the path the resource map table holds for that
     * number, resolved by getNodeByPath; any failure gives null.
     */
    public Node getNodeByID(int iNodeId) {
        Node node = null;

        node = (Node) tree.get(iNodeId);

        if (node == null) {
        	String absPath = resourceMapTable.getResource(iNodeId);
        	if ( absPath == null || absPath.length() <= 0 ) {
        	}
        	else {
        		try {
					node = getNodeByPath(absPath);
				} catch (UnknownResource e) {
				}
        	}
        }

        return node;

    }

    /**
     * Stores a resource's own version limit and trims to it. Negative values become 0; the table
     * is written only when the value changes, but trimming always runs. Example: -2 is stored as 0
     * and keeps all versions; 3 on a resource with 5 versions deletes the 2 oldest.
     */
    public void setMaxVersionAmount(Resource resi, int iMaxVersionAmount) {
        if (iMaxVersionAmount <= 0) {
            iMaxVersionAmount = 0;
        }

        if (resi.getMaxVersionAmount() != iMaxVersionAmount) {
            resourceNodeTable.updateMaxVersionAmount(resi.getID(), iMaxVersionAmount);
            resi.setMaxVersionAmount(iMaxVersionAmount);
        }

        adjustVersion(resi, iMaxVersionAmount);
    }

    /**
     * Container of all user folders, found under its fixed cache key; null before it is loaded.
     */
    private Folder userFolder() {

        return (Folder) nodeCache.get("/USERFOLDERPATH");
    }

    /**
     * Ends the expiry loop and empties both maps; clearMem then stops the thread and drops the
     * security service, so the manager cannot be used afterwards.
     */
    public void quit() {
      stopped = true;

      tree.clear();
      nodeCache.clear();

      clearMem();
    }

    /**
     * Moves the cache entries of a renamed node and everything under it to new keys and paths.
     * Matching is on whole segments: old "/A/b" matches "/A/B" and "/A/B/X" but not "/A/BC".
     * Renaming /A/b to /A/c re-keys "/A/B/X" as "/A/C/X" and sets that node's path from "/A/b/x"
     * to "/A/c/x". Keys are collected first so the map is not changed during its own enumeration.
     */
    private synchronized void renameCachedPaths(String oldAbsolutePath, String newAbsolutePath) {
    	String oldKey = cacheKey(oldAbsolutePath);
    	String newKey = cacheKey(newAbsolutePath);
    	Vector<String> keys = new Vector<String>(nodeCache.size() / 10);
    	int i, len = oldKey.length();

    	for (Enumeration e = nodeCache.keys(); e.hasMoreElements(); ) {
    		String key = (String)e.nextElement();
    		if (key.equals(oldKey) || key.startsWith(oldKey + "/")) {
    			keys.addElement(key);
    		}
    	}
    	len = keys.size();
    	for (i = 0; i < len; i++) {
    	   String key = keys.elementAt(i);
    	   NodeImpl node = (NodeImpl)nodeCache.remove(key);
    	   String theKey = newKey + key.substring(oldKey.length());
    	   node.setAbsolutePath(newAbsolutePath + node.getAbsolutePath().substring(oldKey.length()));
    	   nodeCache.put(theKey, node);
        }
    }

	/**
	 * Applies ht to an existing node, needing WRITE: expiry for result versions, name and
	 * description, linked-catalog and archive settings, and finally permissions when the user also
	 * has GRANT. Each part goes to the node through its own setter and is persisted only when that
	 * setter returns true.
	 */
	public void setNodeProperties(Node node, Hashtable ht, Hashtable[] htPermissionValues, String szUser) throws
        NoPrivilegeException, NodeExistsException {
        ServiceLogger.logDebug(6620006, new Object[] {node.getAbsolutePath(), ht, htPermissionValues, szUser}, 6);
        if (htPermissionValues != null) {
	        for (int i=0; i<htPermissionValues.length; i++) {
                ServiceLogger.logDebug(6620010, new Object[] {new Integer(i), htPermissionValues[i]}, 6);
	        }
        }
        User user = null;
        try {
            user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException ne) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(ne);
            }
        }
        if (!checkPermission(node, user, JPermissionImpl.WRITE)) {
            throw new NoPrivilegeException(630028, new String[] {szUser, node.getAbsolutePath()}, null);
        }

        // For a version of a result, an expiry date in ht turns expiry on with that date and the
        // auto-delete method (default 0); without one the date is set 100 years ahead and the
        // expire flag is left as it was.
        if (node.getNodeType() == 3){
            Version ver = (Version)node;

            if (((Resource)ver.getParent()).getResourceType() == 3){
                ResultInfoImpl result = (ResultInfoImpl)ver.getEntity();
                Date expiredTime = (Date) ht.get("jrs.expired_time");
                if (expiredTime != null) {
                    result.setExpire(true);
                    result.setExpireationTime(expiredTime);
                    result.setExpireationMethod(CSUtil.parseInt((String) ht.get("jrs.auto_delete_method"),
                        0));
                } else {
                    GregorianCalendar calendar = new GregorianCalendar();
                    calendar.add(Calendar.YEAR, 100);
                    result.setExpireationTime(calendar.getTime());
                }

                versionService.updateVersion(result, ver.getResourceID(), ver.getVersionNumber(), szUser);
                if (!ver.isDynamic()){
                    versionNodeTable.updateExpirationTime(node.getID(), result.getExpireationTime().getTime());
                }
            }
        }

        String absolutePath = node.getAbsolutePath();
        String oldName = node.getName();
        String oldAbsolutePath = node.getAbsolutePath();

        String nodeName = (String) ht.get("jrs.node_name");
        // A blank name keeps the current one; names compare without case, so "sales" for "Sales"
        // is no rename.
        if (nodeName == null || nodeName.trim().length() == 0) {
            nodeName = oldName;
        }
       	else {
            nodeName = nodeName.trim(); // just in case
        }
        boolean isNameChanged = !nodeName.equalsIgnoreCase(oldName);


        boolean isIgnorePermission = CSUtil.getBoolean((String) ht.get("jrs.ignore_permissions"), false);
        Hashtable[] htPermissionsToRestore = null;

        // The root and the caller's own user folder may have other properties changed but are
        // never renamed.
        if ( (absolutePath.equals("/") || absolutePath.equals("/USERFOLDERPATH"+"/"+szUser))
        		&& isNameChanged ) {
            throw new NoPrivilegeException(630029, new String[] {szUser, absolutePath}, null);
        }

        Node parent = node.getParent();
        // A rename may not collide with a sibling, checked through the parent folder's hasChild.
        if (nodeName.length() > 0 && isNameChanged && parent.getNodeType() == 1 && ((Folder)parent).hasChild(nodeName)) {
            throw new NodeExistsException(620001, new Object[] {nodeName, parent.getAbsolutePath()}, null);
        }

        if (node.getNodeType() == 1 && ((Folder)node).isFakeFolder()) {
            node = upgradeFakeFolder((Folder)node);
        }

        if (isIgnorePermission && isNameChanged) { // NOT change permission but rename
            // keep the current permissions and clear them for the rename
            try {
                // The current entries are saved and the ACL cleared before the rename, then
                // restored by setPermissions near the end; exceptions here are only logged, and a
                // failed read leaves null to restore.
                htPermissionsToRestore = securityService.getPermissions(node);
                securityService.setPermissions(node, szUser, null);
            }
            catch (NoSuchAclException nse) {
                ServiceLogger.logError(nse, 6);
            }
            catch (NotOwnerException noe) {
                ServiceLogger.logError(noe, 6);
            }
            catch (AclExistException acle) {
                ServiceLogger.logError(acle, 6);
            }
        }

        // The caller's view path in jrs.node_path tells whether the node is edited through an
        // alias; the answer is handed to the node in ht as jrs.is_alias.
        String szAliasName = (String) ht.get("jrs.node_path");
        boolean isAliasNode = (szAliasName == null) ? false : aliasManager.isAliasNode(szAliasName, szUser);
        ht.put("jrs.is_alias", new Boolean(isAliasNode).toString());

        //set node's description  and name
        if (node.setNodeProperties(ht) || isAliasNode) {
            String szdesc = node.getDescription();
            if (!node.isDynamic()){
                if (nodeName.length() > 0) {
                    // For an alias only the user's alias path is renamed, not the target;
                    // otherwise the node row is updated and, on a real rename, cache entries and
                    // alias targets under the old path move too.
                    if (isAliasNode) {
                        aliasManager.upgradeAliasPath(szAliasName,
                            (szAliasName.substring(0, szAliasName.lastIndexOf("/") + 1) + nodeName),
                            szUser);
                    } else {
                        nodeTable.updateNameAndDesc(node.getID(), nodeName, szdesc);

                        if (!nodeName.equalsIgnoreCase(oldName)) {
                            renameCachedPaths(oldAbsolutePath, oldAbsolutePath.substring(0, oldAbsolutePath.lastIndexOf("/") + 1) + nodeName);
                            aliasManager.upgradeAbsolutePathForAlias(oldAbsolutePath,
                                (oldAbsolutePath.substring(0, oldAbsolutePath.lastIndexOf("/") + 1) + nodeName));
                        }
                    }
                } else {
                    nodeTable.updateDescription(node.getID(), szdesc);
                }
            }
            else {
                // Dynamic nodes have no node row; their description goes to the dynamic node
                // table, whose row is created from the whole node on first change.
                if ( dynamicNodeTable.isNodeExists(node.getAbsolutePath()) ) {
                    dynamicNodeTable.updateDescription(node.getAbsolutePath(), szdesc);
                }
                else {
                    saveDynamicNode(node);
                }
            }
        }


        // For an alias the linked-catalog settings are written to the alias target's row, read
        // back from that node; otherwise to this node's row.
        if (node.setDefaultLinkedCatalogProps(ht)){
            if (isAliasNode){
                 try{
                    String realPath = aliasManager.getAlias(node.getAbsolutePath(),user.getName()).resourcePath();
                    Node aliasNode = getNodeByPath(realPath);
                    if(aliasNode != null){
                         nodeTable.updateLinkedCatalogProps(aliasNode.getID(), aliasNode.isEnableLinkedCatalog(),aliasNode.getLinkedCatalog(),aliasNode.isUseInherited());
                    }
                 }catch(UnknownResource e){
                     ServiceLogger.logError(e,6);
                 }
            }else{
                nodeTable.updateLinkedCatalogProps(node.getID(), node.isEnableLinkedCatalog(),node.getLinkedCatalog(),node.isUseInherited());
            }
        }

        // Real path and archive settings are rewritten as a whole from ht, with the same defaults
        // as addSubFolder: no policy gives archive true and limit 0. Folders also store sharing
        // and the dynamic flag.
        if (node.setProperties(ht)) {
            int iMaxVersionAmount = 0;
            boolean bIsArchiveNewVersion = true;

            String szRealDir = (String)ht.get("jrs.node_real_path");
            boolean bHasPerCfg = CSUtil.getBoolean((String)ht.get("jrs.enable_archive_policy"), false);

            if (bHasPerCfg) {
                bIsArchiveNewVersion = CSUtil.getBoolean((String)ht.get("jrs.archive_new_version"), true);
                if (bIsArchiveNewVersion) {
                    iMaxVersionAmount = CSUtil.parseInt((String)ht.get("jrs.maxversion"), 0);
                }
            }
            String szprofile = (String) ht.get("jrs.profile");
            if (node.getNodeType() == 1) {
                boolean bIsShare = CSUtil.getBoolean((String)ht.get("jrs.node_share"), false);
                boolean isDynamic = CSUtil.getBoolean((String)ht.get("jrs.enable_dynamic_resource"), false);

                folderTable.updateAll(node.getID(),
                                      szRealDir,
                                      iMaxVersionAmount,
                                      bIsArchiveNewVersion,
                                      bHasPerCfg,
                                      bIsShare,
                                      isDynamic);

            }
            else {
                resourceNodeTable.updateAll(node.getID(),
                                            szRealDir,
                                            iMaxVersionAmount,
                                            bIsArchiveNewVersion,
                                            bHasPerCfg,
                                            szprofile);
            }
        }

        if (isIgnorePermission && isNameChanged) { // restoring the permission
            setPermissions(node, szUser, htPermissionsToRestore);
        }

        // Without GRANT the method ends quietly here, after every other change has been applied.
        if ( !checkPermission(node, user, JPermissionImpl.GRANT) ) {
            return;
        }

        // setPermissions returns the ACL ID now in force (oldAclId); when it differs from the
        // node's, the node and its row, or its dynamic record, take the new ID.
        if (!isIgnorePermission) {
            int iNewAclId = node.getAclID();
            int oldAclId = setPermissions(node, szUser, htPermissionValues);

            // update acl
            if (iNewAclId != oldAclId) {
                node.setAclID(oldAclId);
                if ( !node.isDynamic() ){
                    nodeTable.updateAcl(node.getID(), oldAclId);
                }
                else {
                    if ( dynamicNodeTable.isNodeExists(node.getAbsolutePath()) ) {
                        dynamicNodeTable.updateAcl(node.getAbsolutePath(), oldAclId);
                    }
                    else {
                        saveDynamicNode(node);
                    }
                }
            }
        }
    }

    /**
     * Expiry loop for the scan thread: each pass runs expireDelete, logs any exception and sleeps
     * an hour. quit sets stopped, but a sleeping thread only sees it after waking.
     */
    public void run() {
      long sleepTime = 60 * 60 * 1000;

      while (!stopped) {
        try {
            expireDelete();
        }
        catch (Exception ex) {
          ServiceLogger.logError(ex);
        }

        Thread.yield();

        try {
          // sleep 1 hour
          if (!stopped) {
            Thread.sleep(sleepTime);
          }
        }
        catch (Exception ex) {
          ServiceLogger.logError(ex,3);
        }
      }
    }

    /**
     * Deletes every version the version table reports as expired, its record, node row and
     * content, the content removed as a result (type 3); then asks the version service to expire
     * dynamic results. A database error is logged and ends the pass.
     */
    public void expireDelete() {
        try {
            Vector v = versionNodeTable.getExpiredVersions();

            VersionNodeRecord vnr = null;
            for (int i = 0; i < v.size(); i++) {
                vnr = (VersionNodeRecord) v.elementAt(i);
                versionNodeTable.deleteRecord(vnr.getID());
                nodeTable.deleteRecord(vnr.getID());
                versionService.removeVersion(vnr.getResourceID(), vnr.getVersionNumber(), 3);
            }

            this.versionService.expireDynamicResultDelete();
        }
        catch (SQLException ex) {
            ServiceLogger.logError(ex);
        }
    }


    /**
     * Deletes the oldest versions until at most iMaxVersionAmount remain; 0 or less means
     * unlimited. Example: limit 3 with 5 versions removes the two earliest. If no earliest record
     * is found the loop stops.
     */
    public void adjustVersion(Resource resi, int iMaxVersionAmount) {
        if ( iMaxVersionAmount > 0 ){
            int amount = versionNodeTable.getVersionNodeAmount(resi.getID());

            while (amount > iMaxVersionAmount) {
                VersionNodeRecord vnr = versionNodeTable.getEarliestVersion(resi.getID());
                if (vnr != null) {
                    versionNodeTable.deleteRecord(vnr.getID());
                    nodeTable.deleteRecord(vnr.getID());
                    versionService.removeVersion(vnr.getResourceID(), vnr.getVersionNumber(),
                                                 resi.getResourceType());

                    amount--;
                }
                else {
                    break;
                }
            }
        }
    }

    /**
     * Without security everything is allowed with no lookup. Otherwise lack of READ on the node is
     * logged and reported as false, and an unknown path or user is thrown to the caller.
     */
    public boolean checkPermission(String szAbsolutePath, String szUser, java.security.acl.Permission perm) throws NoSuchUserException, UnknownResource {
        Node node = null;

        if (!ServerEnv.needSecurity()) {
            return true;
        }

        try {
            node = getNodeByPath(szAbsolutePath, szUser);
        }
        catch (NoPrivilegeException e) {
            ServiceLogger.logError(e.getMessage(), 6);
            return false;
        }

        User user = securityService.getUser(szUser);
        return checkPermission(node, user, perm);
    }

    /**
     * Version form: with security on, the version is loaded as the user without content and the
     * check is made on it.
     */
    public boolean checkPermission(String szAbsolutePath, int versionNumber, String szUser, java.security.acl.Permission perm) throws NoSuchUserException, UnknownResource {
        if (!ServerEnv.needSecurity()) {
            return true;
        }

        Version v = getVersion(szAbsolutePath, versionNumber, false, szUser);
        User user = securityService.getUser(szUser);

        return checkPermission(v, user, perm);
    }

    /**
     * Security off, the system user, an administrator, or the node's owner or creator always pass;
     * everyone else goes to the security service's ACL check for perm. With security off a null
     * user passes, since that test comes first.
     */
    public boolean checkPermission(Node node, User user, java.security.acl.Permission perm) {
        ServiceLogger.logDebug(6620008, new Object[] {node.getAbsolutePath(), (user==null)?null:user.getName(), perm}, 6);
    	if (!ServerEnv.needSecurity() || user.isSystemUser() || securityService.isAdminUser(user.getName()) || node.isOwnerOrCreator(user.getName())) {
            return true;
        }

        boolean success = securityService.checkPermission(node, user.getName(), perm);
        ServiceLogger.logDebug(6620009, String.valueOf(success), 6);
        return success;
    }

    /**
     * Real path of a folder or real dir of a resource, seen through the user's path; any failure,
     * including no READ, gives null.
     */
    public String getRealPath(String szUser, String szAbsPath) {
        String realPath = null;
        try {
             Node node = getNodeByPath(szAbsPath, szUser);
             if (node.getNodeType() == 1) {
                 realPath = ((Folder) node).getRealPath();
             }
             else if (node.getNodeType() == 2) {
                 realPath = ((Resource) node).getRealDir();
             }
        } catch (Exception e) {
        }
        return realPath;
    }

    /**
     * Replaces the permission entries of a node, or of one version when a positive number is given
     * for a stored resource, needing GRANT on the node. The resulting ACL ID is saved on the node
     * and in its row or dynamic record.
     */
    public void setPermissions(String szAbsolutePath, int versionNumber, Hashtable[] htPermissionValues, String szUser) throws NoPrivilegeException,UnknownResource {
        ServiceLogger.logDebug(6620007, new Object[] {szAbsolutePath, new Integer(versionNumber), szUser}, 6);
	    if (htPermissionValues != null) {
	        for (int i=0; i<htPermissionValues.length; i++) {
                ServiceLogger.logDebug(6620010, new Object[] {new Integer(i), htPermissionValues[i]}, 6);
	        }
	    }

        User user = null;
        try {
            user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException ne) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(ne);
            }
        }
        Node node = getNodeByPath(szAbsolutePath, szUser);

        if (!checkPermission(node, user, JPermissionImpl.GRANT)){
            throw new NoPrivilegeException(630021, new String[] {szUser, JPermissionImpl.GRANT.toString(), szAbsolutePath, String.valueOf(versionNumber)}, null);
        } else {
            if (node.getNodeType() == 2 && versionNumber > 0 && !node.isDynamic()){
                node = getVersion(szAbsolutePath, versionNumber, szUser);
            }

            int iNewAclId = node.getAclID();
            int oldAclId = setPermissions(node, szUser, htPermissionValues);

            if (iNewAclId != oldAclId) {
                node.setAclID(oldAclId);

                if ( !node.isDynamic() ) {
                    nodeTable.updateAcl(node.getID(), oldAclId);
                }
                else {
                    if ( dynamicNodeTable.isNodeExists(node.getAbsolutePath()) ) {
                        dynamicNodeTable.updateAcl(node.getAbsolutePath(), oldAclId);
                    }
                    else {
                        saveDynamicNode(node);
                    }
                }
            }
        }
    }

    /**
     * Normalizes the entries through append and hands them to the security service; any failure is
     * logged and -1 returned, the same value used for no ACL.
     */
    private int setPermissions(Node node, String szUser, Hashtable[] htPermissionsValue){

    	int oldAclId = -1;
        Hashtable[] newPermissions = append(htPermissionsValue, szUser);
        try {
            oldAclId = securityService.setPermissions(node, szUser, newPermissions);
        } catch (Exception se) {
            ServiceLogger.logError(se, 6);
        }
        return oldAclId;
    }

    // give a non-admin user full permission and normalize the permission sets
    private Hashtable[] append(Hashtable[] htPermissionsValue, String szUser){
        // Arrays shorter than three are padded with nulls to three entries so the indexes below
        // exist. Example: [{bob=set}] becomes [{bob=set}, null, null]; an empty array becomes
        // three nulls and is returned like that.
        if ( htPermissionsValue!=null && htPermissionsValue.length<3 ) {
            Hashtable htTmpPermissionsValue[] = new Hashtable[3];
            System.arraycopy(htPermissionsValue, 0,  htTmpPermissionsValue, 0, htPermissionsValue.length);
            htPermissionsValue = htTmpPermissionsValue;
            htTmpPermissionsValue = null;
        }

        // Works on a deep copy, so the edits below change new maps and new PermissionSet objects.
        htPermissionsValue = arraycopy(htPermissionsValue);

        if ( (htPermissionsValue != null) && ((htPermissionsValue[0] != null) || (htPermissionsValue[1] != null) || (htPermissionsValue[2] != null))){
            // For a non-admin, permission 6 is removed from every set and the user then gets a
            // full set in entry 0, so the user keeps every right while no other set holds 6.
            if (!securityService.isAdminUser(szUser)) {
                Hashtable adminPerm = htPermissionsValue[0];
                if (adminPerm == null) {
                    adminPerm = new Hashtable();
                    htPermissionsValue[0] = adminPerm;
                }

                clear(htPermissionsValue); //remove the grant permission

                PermissionSet permSet = new PermissionSet();
                permSet.setAllPermissions();
                adminPerm.put(szUser, permSet);
            }

            // expand grant to all permissions and add read where needed
            clearMem(htPermissionsValue);
        }

        return checkPermission(htPermissionsValue); //conver permissionSet to String
    }

    /**
     * It is a deep clone.
     *
     * @param htPermissionsValue Hashtable[]
     * @return Hashtable[]
     */
    private Hashtable[] arraycopy(Hashtable[] htPermissionsValue) {
    	// Null stays null and null entries stay null, so the array keeps its shape.
    	if ( htPermissionsValue == null ) {
    		return null;
    	}

    	Hashtable[] retArray = new Hashtable[htPermissionsValue.length];

    	for ( int i = 0; i < htPermissionsValue.length; i++ ) {
    		if ( htPermissionsValue[i] != null ) {
    			retArray[i] = new Hashtable();

    			Object key = null;
    			for ( Enumeration ke = htPermissionsValue[i].keys(); ke.hasMoreElements(); ) {
    				key = ke.nextElement();
    				retArray[i].put(key, new PermissionSet(htPermissionsValue[i].get(key)));
    			}
    		}
    	}

    	return retArray;
    }

    //convert PermissionSet in htPermissionsValue into String
    private Hashtable[] checkPermission(Hashtable[] htPermissionsValue) {
    	// Same shape as the input with each PermissionSet replaced by its string form for the
    	// security service.
    	if ( htPermissionsValue == null ) {
    		return null;
    	}

    	Hashtable[] retArray = new Hashtable[htPermissionsValue.length];

    	for ( int i = 0; i < htPermissionsValue.length; i++ ) {
    		if ( htPermissionsValue[i] != null ) {
    			retArray[i] = new Hashtable();

    			Object key = null;
    			for ( Enumeration ke = htPermissionsValue[i].keys(); ke.hasMoreElements(); ) {
    				key = ke.nextElement();
    				retArray[i].put(key, ((PermissionSet)htPermissionsValue[i].get(key)).getPermissionStr());
    			}
    		}
    	}

    	return retArray;
    }


    //Remove the grant permission
    private void clear(Hashtable[] htPermissionsValue){
        //loop binding rows
        for (int j = 0; j < htPermissionsValue.length; j++) {
            if (htPermissionsValue[j] == null) {
                continue;
            }

            for (Enumeration e = htPermissionsValue[j].elements(); e.hasMoreElements(); ) {
                PermissionSet perms = (PermissionSet)e.nextElement();
                perms.removePermission(6);
            }
        }
    }

    /**
     * A set holding 6 becomes a full set; otherwise a set holding 3, 4 or 2 also gets 1. Example:
     * {2} becomes {1,2} and {6} becomes all.
     */
    private void clearMem(Hashtable[] htPermissionsValue){
        //loop binding rows
        for (int j = 0; j < htPermissionsValue.length; j++) {
            if (htPermissionsValue[j] == null) { //make sure every binding row is not null
                continue;
            }

            Enumeration emun = htPermissionsValue[j].elements();
            while (emun.hasMoreElements()) {
                PermissionSet perms = (PermissionSet) emun.nextElement();
                if (perms.containsPermission(6)) {
                    perms.setAllPermissions();
                }
                else {
                    if ( (perms.containsPermission(3)) ||
                        (perms.containsPermission(4)) ||
                        (perms.containsPermission(2)) ) {

                        perms.addPermission(1);
                    }
                }
            }
        }
    }

    //
    // Get permissions for given node id
    //
    public Hashtable[] getPermissions(String szAbsolutePath, int versionNumber, String szUser) throws NoPrivilegeException, UnknownResource {

        // Returns the permission entries of a node, or of a version when a nonzero number is given
        // for a stored resource, needing READ on the node; a target with ACL -1 gives null.
        User user = null;
        try {
            user = securityService.getUser(szUser);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }
        Node node = null;

        node = getNodeByPath(szAbsolutePath, szUser);
        if (!checkPermission(node, user, JPermissionImpl.READ)){
            throw new NoPrivilegeException(630021, new String[] {szUser, JPermissionImpl.READ.toString(), szAbsolutePath, String.valueOf(versionNumber)}, null);
        }

        if (node.getNodeType() == 2 && versionNumber != 0 && !node.isDynamic()){
            node = getVersion(szAbsolutePath, versionNumber, szUser);
        }
        if(node.getAclID()== -1){
            return null;
        }else{
            return securityService.getPermissions(node);
        }
    }

    public ResourceProtector getProtector() {
        return protector;
    }

    /**
     * Passes the scheduler to the version service and starts the expiry thread as a daemon, so it
     * does not keep the JVM running.
     */
    public void setSchedulingService(JRSchedulingService schedulingService) {
        versionService.setSchedulingService(schedulingService);

        scanThread = new Thread(this);
        scanThread.setDaemon(true);
        scanThread.start();
    }

    /**
     * Releases the version service's memory when it is a JRVersionService, stops the scan thread
     * and drops the security service; every method that reaches securityService fails afterwards,
     * so this must be the last call.
     */
    public void clearMem() {
        if ( versionService != null && versionService instanceof JRVersionService ) {
            ((JRVersionService)versionService).clearMem();
        }

        if ( scanThread != null ) {
            scanThread.stop();
      	}
        securityService = null;
    }

    /**
     * Removes the folder named info from the user-folder container on behalf of szCreator. A
     * placeholder folder is first detached from the container and its cache entry; the full
     * removal then runs with a DELETE check, and a refusal is logged and ends the call.
     */
    public void removeUserFolder(String info, String szCreator){
        ServiceLogger.logDebug(6620001, info, 6);
        Node child = userFolder().getChild(info);
        if (child != null){
            if (((Folder)child).isFakeFolder()) {
                userFolder().removeChild(child);
                nodeCache.remove(child.getAbsolutePath());
            }
            try{
                removeChild(this.userFolder(), child, szCreator);
                ServiceLogger.logDebug(6620002, info, 6);
            }catch(NoPrivilegeException e){
                ServiceLogger.logError(e, 5);
                ServiceLogger.logDebug(6620003, info, 6);
                return;
            }
        }
    }

    /**
     * Builds the nodeCache key: the whole path upper-cased, except that under /USERFOLDERPATH the
     * prefix and user-name segment keep their case. Example: "/Public/a" gives "/PUBLIC/A",
     * "/USERFOLDERPATH/alice/Sub" gives "/USERFOLDERPATH/alice/SUB", and "/USERFOLDERPATH/alice"
     * is unchanged, so user folders whose names differ only in case stay apart.
     */
    private String cacheKey(String szPath) {
        String key;
        if (szPath.startsWith("/USERFOLDERPATH")) {
          int i = szPath.indexOf("/", "/USERFOLDERPATH".length() + 1);
          if (i > -1) {
          	String path = szPath.substring(i);
          		key = szPath.substring(0, i) + path.toUpperCase();
          } else {
            key = szPath;
          }
        } else {
          key = szPath.toUpperCase();
        }
        return key;
    }

    /**
     * -1 from the dynamic node table means no stored limit, reported as 0 (unlimited).
     */
    public int getDynamicResultMaxVersionAmount(String szResourcePath) {
    	int iMaxVersionAmount = dynamicNodeTable.getMaxVersionAmount(szResourcePath);

    	if ( iMaxVersionAmount == -1 ) {
    		iMaxVersionAmount = 0;
    	}

        return iMaxVersionAmount;
    }

    /**
     * Stores and enforces the limit for results of a dynamic report, kept per report path in the
     * dynamic node table. Only reports below a cached folder with a real path qualify. A missing
     * row (-1) is added with code 1 and the resource's settings, a different value is updated, and
     * a positive limit trims the result versions under the report's resource-map number.
     */
    public void setDynamicResultMaxVersionAmount(Resource res, int iMaxVersionAmount) {
    	if ( res.getResourceType() != 2 ) {
    		return;
    	}

        String szRes = res.getAbsolutePath();
        String szParentAbsPath = findCachedParentPath(szRes);

        if ( szParentAbsPath == null || szParentAbsPath.length() == 0 ) {
            return;
        }

    	if ( iMaxVersionAmount <= 0 ) {
    		iMaxVersionAmount = 0;
    	}

    	int iOldMaxAmount = dynamicNodeTable.getMaxVersionAmount(res.getAbsolutePath());
    	if ( iOldMaxAmount != iMaxVersionAmount ) {
    		if ( iOldMaxAmount == -1  ) {
            	dynamicNodeTable.addRecord(szRes,
                        szParentAbsPath,
                        res.getRealDir(),
                        (byte) 1,
                        res.isEnableArchivePolicy(),
                        false,
                        res.getAclID(),
                        res.getDescription(),
                        iMaxVersionAmount);
    		} else {
    			dynamicNodeTable.updateMaxVersionAmount(szRes, iMaxVersionAmount);
    		}
        	res.setMaxVersionAmount(iMaxVersionAmount);
    	}

    	if ( iMaxVersionAmount > 0 ) {
    		int iResID = getDynamicResourceID(res.getAbsolutePath(), (byte) 1);
    		versionService.adjustVersions(iResID, 3, iMaxVersionAmount);
    	}
    }

    /**
     * Resource-map number of a path, adding a row of the given type on first use so later calls
     * find the stored number.
     */
    public int getDynamicResourceID(String resPath, byte type) {
    	int iID = resourceMapTable.getResNumber(resPath);
    	if ( iID == -1 ) {
    		iID = resourceMapTable.addRecord(resPath, type);
    	}
    	return iID;
    }

    /**
     * Walks up to the nearest ancestor in nodeCache and returns its path when it is a folder with
     * a real path, otherwise null. A top-level path gives "/" with no check. Example:
     * /Pub/d1/f.rpt with only /Pub cached and bound to a directory returns "/Pub".
     */
    private String findCachedParentPath(String szAbsPath) {
        if (szAbsPath == null || szAbsPath.length() ==0) {
            return null;
        }
        int iFind = szAbsPath.lastIndexOf("/");
        if ( iFind > 0 ) {
            String szParentPath = szAbsPath.substring(0, iFind);
            NodeImpl node = (NodeImpl)nodeCache.get(cacheKey(szParentPath));
            if ( node == null ) {
                return findCachedParentPath(szParentPath);
            }
            else {
                if ( node.getNodeType() == 1 ) {
                    String realPath = ((Folder)node).getRealPath();
                    if (realPath == null || realPath.length() == 0) {
                        return null;
                    }
                    return szParentPath;
                }
            }
        }
        else if (iFind == 0) {
            return "/";
        }

        return null;
    }

    /**
     * Stores a dynamic node's ACL, description, real path and archive flag under its display path,
     * with the nearest cached real-path folder as root and limit 0; a node outside such a folder
     * is not stored. Folders use code 0.
     */
    private void saveDynamicNode(Node node) {
        String szAbsPath = node.getAbsolutePath();

        String szParentAbsPath = findCachedParentPath(szAbsPath);
        if ( szParentAbsPath == null || szParentAbsPath.length() == 0 ) {
            return;
        }

        if ( node.getNodeType() == 1 ) {
            dynamicNodeTable.addRecord(szAbsPath,
                                       szParentAbsPath,
                                       ((Folder)node).getRealPath(),
                                       (byte) 0,
                                       ((Folder)node).isEnableArchivePolicy(),
                                       false,
                                       node.getAclID(),
                                       node.getDescription(),
                                       0);
        }
        else {
        	// the dynamic node table stores catalogs as 2 and reports as 1
        	int resType = 1;
        	if ( ((Resource)node).getResourceType() == 1 ) {
        		resType = 2;
        	}
            dynamicNodeTable.addRecord(szAbsPath,
                                       szParentAbsPath,
                                       ((Resource)node).getRealDir(),
                                       (byte)resType,
                                       ((Resource)node).isEnableArchivePolicy(),
                                       false,
                                       node.getAclID(),
                                       node.getDescription(),
                                       0);
        }
     }

    /**
     * Collects paths of dynamic entries for deleteInvalidDynamicNodes from two sources:
     * resource-map paths, and dynamic node records not already listed.
     */
    public Vector getAllInvalidDynamicNodes(String szCreator) throws NoPrivilegeException {
        User user = null;
        try {
          user = securityService.getUser(szCreator);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        Vector vInvalidNodes = new Vector();
        Vector vResourceNodes = resourceMapTable.getAllResources();

        for (int i=0; i<vResourceNodes.size(); i++) {
            String szAbsPath = (String)vResourceNodes.elementAt(i);
            Node node = (Node)nodeCache.get(cacheKey(szAbsPath));
            if ( node != null ) {
                vInvalidNodes.addElement(szAbsPath);
                continue;
            }
            // A mapped path the lookup cannot resolve is listed; a NoPrivilegeException from the
            // lookup propagates.
            try {
                node = getNodeByPath(szAbsPath, szCreator);
                if ( node == null ) {
                    vInvalidNodes.addElement(szAbsPath);
                    continue;
                }
            }
            catch (UnknownResource e){
                vInvalidNodes.addElement(szAbsPath);
            }
        }

        Vector vRecords = dynamicNodeTable.getAllRecords();

        DynamicNodeRecord dnr = null;
        String szName = null;
        String szSome = null;
        Folder folder = null;
        File file1 = null;
        File file2 = null;

        for ( int i = 0; i < vRecords.size(); i++ ) {
            dnr = (DynamicNodeRecord)vRecords.elementAt(i);

            szName = dnr.getName();
            // A dynamic record is listed when its root is no cached folder, when the root's
            // directory or the record's own path is missing, or when that path does not begin with
            // the root's real path. Example: root bound to /data/rpts and record path /old/x.rpt
            // is listed.
            if ( ! vInvalidNodes.contains(szName) ) {
                szSome = dnr.getRoot();
                Node node = (Node)nodeCache.get(cacheKey(szSome));
                if (( node == null ) || (node.getNodeType() != 1)) {
                    vInvalidNodes.addElement(szName);
                    continue;
                }

                folder = (Folder)node;
                szSome = folder.getRealPath();
                file1 = new File(szSome);

                szSome = dnr.getrealPath();
                file2 = new File(szSome);

                if ( !file1.exists() ||
                    !file2.exists() ||
                    (!szSome.startsWith(folder.getRealPath())) ) {
                    vInvalidNodes.addElement(szName);
                    continue;
                }
            }
        }

        return vInvalidNodes;
    }

    //Remove invalid dynamic nodes from nodes
    public void deleteInvalidDynamicNodes(String szCreator, Vector nodes) throws NoPrivilegeException {
        // Deletes only paths that are both requested in nodes and found invalid; other entries are
        // ignored, and an empty list on either side returns at once.
        User user = null;
        try {
          user = securityService.getUser(szCreator);
        }
        catch (NoSuchUserException e) {
            if (ServerEnv.needSecurity()) {
                throw new NoPrivilegeException(e);
            }
        }

        Vector invalidNodes = getAllInvalidDynamicNodes(szCreator);

        if ((invalidNodes == null) || (invalidNodes.size() == 0) ||
            (nodes == null) || (nodes.size() == 0)) {
            return;
        }

        for ( int i=0; i<nodes.size(); i++ ) {
            String szPath = (String)nodes.elementAt(i);

            if ( invalidNodes.contains(szPath) ){
                deleteInvalidDynamicNode(szPath, szCreator);
            }
        }
    }

    /**
     * Clears what is kept for one dynamic path: for a catalog (map type 2) the results
     * getResultByCatalog lists, for a report the result versions under its number, each result's
     * version record through removeVersion, then the map row, and last the stored dynamic record
     * with its permissions. A refusal from removeVersion stops the cleanup with
     * NoPrivilegeException.
     */
    private void deleteInvalidDynamicNode(String szPath, String szCreator) throws NoPrivilegeException {
        ResourceMapRecord rmr = (ResourceMapRecord)resourceMapTable.getRecord(szPath);

        if ( rmr != null ) {
            Vector vResultResources = null;
            if ( rmr.getResourceType() == 2 ) {
                vResultResources = versionService.getResultByCatalog(rmr.getResNumber());
                versionService.removeResultsByCatalog(rmr.getResNumber());
            }
            else {
                vResultResources = versionService.getResultByReport(rmr.getResNumber());
                versionService.removeVersions(rmr.getResNumber(), 3);
            }

            ResultInfo rsi = null;
            int iVersionID = 0;
            int iVersionNumber = 0;
            for ( int i = 0; i < vResultResources.size(); i++ ) {
                rsi = (ResultInfo)vResultResources.elementAt(i);

                iVersionID = rsi.getResID();
                iVersionNumber = rsi.getVersionNumber();

                try {
                    VersionNodeRecord vnr = null;
                    vnr = versionNodeTable.getRecord(iVersionID, iVersionNumber);
                    removeVersion(vnr.getID(), szCreator);
                }
                catch (SQLException ex1) {
                     ServiceLogger.logError(ex1.getMessage());
                }
                catch (NoPrivilegeException noe) {
                    throw new NoPrivilegeException(noe);
                }
            }

            resourceMapTable.deleteRecord(rmr.getResNumber());
        }

        Node node = loadDynamicNode(szPath);
        if ( node != null ) {
        	securityService.clearPermissions(node);
            dynamicNodeTable.deleteRecord(szPath);
        }
    }

    /**
     * Rebuilds an unsaved node from the dynamic record of a path so its caller can clear its
     * permissions: code 0 gives a folder, 2 a catalog, anything else a report with its transient
     * result. Null when no record exists.
     */
    private Node loadDynamicNode(String szPath) {
        Node node = null;
    	DynamicNodeRecord dnr = (DynamicNodeRecord)dynamicNodeTable.getRecord(szPath);
        if ( dnr != null ) {
            int nodeType = dnr.getNodeType();
            if ( nodeType == 0 ) {
                FolderRecord fr = new FolderRecord(-1, dnr.getName(), "", null,
                        -1, dnr.getAclID(), dnr.getDescription(),
						dnr.getrealPath(), "",
                        dnr.getMaxVersionAmount(), true, dnr.isEnableArchivePolicy(), false, true, false, null, false);
                fr.setIsDynamic(true);
                node = new FolderImpl(fr);
            }
            else {
            	Resource res = null;
            	ResourceImpl result = null;
            	ResourceNodeRecord nr = null;
            	ResourceInfo ri = null;
            	if ( nodeType == 2 ) {
                    nr = new ResourceNodeRecord(-1, dnr.getName(), "", null,
                            -1, dnr.getAclID(), dnr.getDescription(),
    						(byte) 1, dnr.getrealPath(),
                            dnr.getMaxVersionAmount(), true,  dnr.isEnableArchivePolicy(), false,  null, false);
                    ri = new CatalogInfoImpl();
                    ((CatalogInfo)ri).setCatalog(dnr.getrealPath());
            	}
            	else {
                    ResourceNodeRecord resNodeRec = new ResourceNodeRecord(-1,
                                                                           dnr.getName(),
                                                                           null,
                                                                           null,
                                                                           -1,
                                                                           -1,
                                                                           "result of report from realpath",
                                                                           (byte) 3,
                                                                           "",
                                                                           0,
                                                                           false,
                                                                           true,
                                                                           false,
                                         null, false);
                    resNodeRec.setIsDynamic(true);
                    result = new ResourceImpl(resNodeRec);
                    result.setAbsolutePath(szPath);

                    nr = new ResourceNodeRecord(-1, dnr.getName(), "", null,
                            -1, dnr.getAclID(), dnr.getDescription(),
    						(byte) 2, dnr.getrealPath(),
                            dnr.getMaxVersionAmount(), true, dnr.isEnableArchivePolicy(), false, null, false);
                    ri = new ReportInfoImpl();
                    ((ReportInfo)ri).setReportFile(dnr.getrealPath());
            	}

                nr.setIsDynamic(true);
                res = new ResourceImpl(nr);
                ri.setCreatedTime(System.currentTimeMillis());
                ri.setName(dnr.getName());
                ri.setVersionNumber(1);

                ((NodeImpl)res).setAbsolutePath(szPath);
                ((ResourceImpl)res).setEntity(ri);

                if ( nodeType == 1 ) {
                    res.setResult(result);
                }

                node = (NodeImpl)res;
            }
         }

         return node;
    }

    public ResourceAliasManagerImpl getResourceAliasManager() {
        return aliasManager;
    }

    /**
     * Returns a clone of node whose path is translated for the alias view, leaving the cached node
     * alone. An alias node takes its target path; for a path inside an alias the part past the
     * target path is appended to the alias path, minus a trailing slash. Example: alias "/Sales/"
     * for /Public/Reports and node /Public/Reports/q1 give /Sales/q1.
     */
    public Node checkNode(Node node, String szRole, String szUser) {
		Node clone = (Node)((NodeImpl)node).clone();

        if (aliasManager.isAliasNode(node.getAbsolutePath(), szUser)) { //alias node
            (( NodeImpl)clone).setAbsolutePath(aliasManager.getAlias(node.getAbsolutePath(), szUser).resourcePath());
        } else if (aliasManager.isAliasSubNode(node.getAbsolutePath(), szUser)) { //alias child node
            ResourceAlias parentAlias = aliasManager.getParentAlias(node.getAbsolutePath(), szUser);
            String tempPath = parentAlias.aliasPath();
            if (tempPath.endsWith("/")) {
                tempPath = tempPath.substring(0, tempPath.lastIndexOf("/"));
                tempPath += node.getAbsolutePath().substring(parentAlias.resourcePath().length());
            } else {
                tempPath = tempPath + node.getAbsolutePath().substring(parentAlias.resourcePath().length());
            }

            ((NodeImpl)clone).setAbsolutePath(tempPath);
        }

        return clone;
    }

	/**
	 * Full content tree, folders and resources alike, for administrators only; others get null.
	 * Nothing is filtered by permission; only the user-folder container is skipped.
	 */
	public UITree getCompleteTree(String szUser) {
		// Only admins get the complete tree.
		if (!securityService.isAdminUser(szUser)){
			return null;
		}
        UITree uit = new UITree(null, null, "/Public Reports", "Public Reports", String.valueOf(rootFolder.getNodeType()), null);
        UINode root = uit.getRoot();

        addContentNodes(rootFolder, root); //include Public Reports node

        return uit;
	}

	private void addContentNodes(Node node, UINode uin) {
        if (node.getNodeType() == 1) {
            Vector myChildren = ((FolderImpl) node).getChildren();
            int count = myChildren.size();
            Node child = null;
            UINode uinFolder = null;

            for (int i = 0; i < count; i++) {
                child = (Node) myChildren.elementAt(i);
                if (!child.getAbsolutePath().equals("/USERFOLDERPATH")) {
                    uinFolder = uin.addChild(child.getAbsolutePath(),
                                             child.getName(), String.valueOf(child.getNodeType()), null);
                    addContentNodes(child, uinFolder);
                }
            }
        }
	}

	/**
	 * When the server enables automatic cleanup, user folders whose name is no longer a known user
	 * are removed as the system user.
	 */
	public void cleanupUserFolder() {
	    if (ServerEnv.isAutoCleanupUserFolder()) {
		    Enumeration userFolderChildren = userFolder().getChildren().elements();
		    Node child = null;
		    String subFolderName = "";
		    while (userFolderChildren.hasMoreElements()) {
			    child = (Node)userFolderChildren.nextElement();
			    subFolderName = child.getName();
			    try {
	                securityService.getUser(subFolderName);
			    } catch (NoSuchUserException e) {
	                removeUserFolder(subFolderName, "JReport_System_User");
	            }
	        }
	    }
	}


	/**
	 * Upgrades reports of an older schema among the cached resources, using the catalog in the
	 * same folder. With bConvertOne, reports under /USERFOLDERPATH are converted; every other
	 * report only with bConvertAll. bOuputSamePath overwrites the file in place; otherwise a copy
	 * is converted into a temp folder and added as a new version "converted report". Catalogs get
	 * their FML info saved when needed. Returns null.
	 */
	public String convertReports(String szUser, boolean bConvertAll, boolean bConvertOne, boolean bOuputSamePath) {
	    Converter converter = ConverterFactory.getConverter();
        String szTempPath = ServerEnv.getReportHome();
        // The temp folder is the report home plus temp and convertFilesInWebUI, joined with one
        // separator whether or not the home already ends with one.
        if (!szTempPath.endsWith(File.separator)){
        	szTempPath += File.separator + "temp" + File.separator +"convertFilesInWebUI";
        } else {
        	szTempPath += "temp" + File.separator + "convertFilesInWebUI";
        }
        File tempFolder = new File(szTempPath);
        if (!tempFolder.exists()) {
        	tempFolder.mkdirs();
        }
        Enumeration nCache = nodeCache.elements();
        while (nCache.hasMoreElements()){
            Node node = (Node)nCache.nextElement();
            if (node.getNodeType() == 2){
                Resource res = (Resource)node;
                String szAbsPath = node.getAbsolutePath();
                ResourceInfo resi = res.getEntity();
                int resType = resi.getResourceType();
                if (resType == 2){

                    String szReportRealPath = resi.getRealPath();
                	// Reports with no catalog beside them are skipped, as are those whose schema
                	// cannot be read or is not an older one.
                	String szCatalogRealPath = findCatalogRealPath(res);
                	if (szCatalogRealPath==null){
                	    continue;
                	}
                	boolean isOldReportSchema = false;
                	try {
                	    isOldReportSchema = converter.isPreviousReportSchema(szReportRealPath);
                    } catch (ReadFailureException ex) {
                        ServiceLogger.logError(ex);
                        continue;
                    } catch (JetRptReportIOException ex) {
                        ServiceLogger.logError(ex);
                        continue;
                    }
                    if (!isOldReportSchema){
                    	//it's a new report, needn't convert.
                    	continue;
                    }
                	if (bConvertOne && szAbsPath.startsWith("/USERFOLDERPATH")){
                		if (bOuputSamePath){//convert and output the file in real path
                			try {
                		        converter.convertRptSchema(szCatalogRealPath, szReportRealPath, szReportRealPath);
                		    } catch (ReadFailureException ex) {
                                ServiceLogger.logError(ex);
                                continue;
                            } catch (UniverseFileException ex) {
                                ServiceLogger.logError(ex);
                                continue;
                            } catch (JUpgradeNotSupportedException ex) {
                            	ServiceLogger.logError(ex);
                            	continue;
                            } catch (WriteFailureException ex) {
                                ServiceLogger.logError(ex);
                                continue;
                            }
                		} else {
                			//convert the report and add the report as the latest version of this resource
                			//the converted file exists in temp folder.
                			String fileName = new File(szAbsPath).getName();
                			// The converted copy is named after the resource's last path segment;
                			// ResourceToolkit then builds its info from that file as node type 0
                			// (report) and addVersion appends it.
                			String sTargetPath = szTempPath + File.separator+fileName;
                			
                			try {
                        	    converter.convertRptSchema(szCatalogRealPath, szReportRealPath, sTargetPath);
                        	} catch (ReadFailureException ex) {
    			        		ServiceLogger.logError(ex);
                                continue;
                            } catch (UniverseFileException ex) {
                                ServiceLogger.logError(ex);
                                continue;
                            } catch (JUpgradeNotSupportedException ex) {
                                ServiceLogger.logError(ex);
                                continue;
                            } catch (WriteFailureException ex) {
                                ServiceLogger.logError(ex);
                                continue;
                            }
                			Hashtable ht = new Hashtable();
                	        ht.put("jrs.node_name", res.getName());
                	        ht.put("jrs.deploy_from_file", sTargetPath);
                	        ht.put("jrs.node_type", String.valueOf(0));
                	        
                	        ResourceInfo resourceInfo;
                			try {
                				resourceInfo = ResourceToolkit.createResourceInfo(ht, szUser, this);
                			} catch (UnknownResource ex) {
                			    ServiceLogger.logError(ex);
                                continue;
                			}
                			
                	        addVersion(res, resourceInfo, szUser, null, "converted report");
                		}
                		
                	} else {
                	    if (bConvertAll){
                	        if (bOuputSamePath){
                	            try {
	                                converter.convertRptSchema(szCatalogRealPath, szReportRealPath, szReportRealPath);
                                } catch (ReadFailureException ex) {
	                                ServiceLogger.logError(ex);
	                                continue;
                                } catch (UniverseFileException ex) {
	                                ServiceLogger.logError(ex);
	                                continue;
                                } catch (JUpgradeNotSupportedException ex) {
                        			ServiceLogger.logError(ex);
                        			continue;
                        		} catch (WriteFailureException ex) {
	                                ServiceLogger.logError(ex);
	                                continue;
                                }
                	        } else {
                	            //convert the report and add the report as the latest version of this resource
                    			//the converted file exists in temp folder.
                                String fileName = new File(szAbsPath).getName();
                    			String sTargetPath = szTempPath + File.separator+fileName;
                    			try {
                            	    converter.convertRptSchema(szCatalogRealPath, szReportRealPath, sTargetPath);
                            	} catch (ReadFailureException ex) {
                            		ServiceLogger.logError(ex);
                                    continue;
                                } catch (UniverseFileException ex) {
                                    ServiceLogger.logError(ex);
                                    continue;
                                } catch (JUpgradeNotSupportedException ex) {
                                    ServiceLogger.logError(ex);
                                    continue;
                                } catch (WriteFailureException ex) {
                                    ServiceLogger.logError(ex);
                                    continue;
                                }
                    			Hashtable ht = new Hashtable();
                    	        ht.put("jrs.node_name", res.getName());
                    	        ht.put("jrs.deploy_from_file", sTargetPath);
                    	        ht.put("jrs.node_type", String.valueOf(0));
                    	        ResourceInfo resourceInfo;
                    			try {
                    				resourceInfo = ResourceToolkit.createResourceInfo(ht, szUser, this);
                    			} catch (UnknownResource ex) {
                    				 ServiceLogger.logError(ex);
                    				continue;
                    			}

                    	        addVersion(res, resourceInfo, szUser, null, "converted report");
                	        }
                	    }
                	}
                } else if (resType == 1){
                    {
                    // save the catalog's FML info when it needs compiling
                    String szCatalogRealPath = resi.getRealPath();
                    // The catalog path is split at its last separator into directory and file name
                    // for the FML helpers; each failure is logged and the loop goes on.
                    int ind = szCatalogRealPath.lastIndexOf(File.separator);
                    String szCatPath = szCatalogRealPath.substring(0, ind+1);
                    String szCatFileName = szCatalogRealPath.substring(ind+1);
                    try {
                        boolean isNeedToSaveFml = ServerUtil.needCompileFml(szCatPath, szCatFileName);
                        if (isNeedToSaveFml) {
                            ServerUtil.saveCatFml(szCatPath, szCatFileName);
                        }
                    }
                    catch (ReadFailureException ex) {
                        ServiceLogger.logError(ex);
                    }
                    catch (UniverseFileException ex) {
                        ServiceLogger.logError(ex);
                    }
                    catch (FMLFileException ex) {
                        ServiceLogger.logError(ex);
                    }
                    catch (WriteFailureException ex) {
                        ServiceLogger.logError(ex);
                    }
                    }
                }
            }
        }
        return null;
	}

	/**
	 * Real path of the first catalog among the report's siblings in its folder, or null when there
	 * is none.
	 */
	private String findCatalogRealPath(Resource r){
		Node parent = r.getParent();
		Folder folder = null;
		if (parent.getNodeType() == 1){
			folder = (Folder)parent;
		}
		Vector children = folder.getChildren();
		for (int i = 0; i < children.size(); i++){
			Node child = (Node)children.elementAt(i);
			if (child.getNodeType() == 2){
			    ResourceInfo resi = ((Resource)child).getEntity();
			    int resType = resi.getResourceType();
				if (resType == 1){
					return resi.getRealPath();
				}
			}
		}
		return null;
	}

     /**
      * At the root, at the user's own folder or with no parent, the server-wide linked catalog
      * when enabled; otherwise the parent's own one when the parent enables linking, or the
      * parent's inherited one when it is set to inherit. A parent without linking gives null.
      */
     public String getInheritedLinkedCatalog(Node node, String szUser) {
        String catalog = null;
        String userFolderPath = cacheKey("/USERFOLDERPATH"+"/"+szUser);
        Node parent = node.getParent();
        if(node.isRoot() || node.getAbsolutePath().equalsIgnoreCase(userFolderPath) || parent == null){
            if (ServerEnv.isEnableLinkedCatalog()){
                catalog = ServerEnv.getLinkedCatalog();
            }
        }else if(parent.isEnableLinkedCatalog()){
            if(!parent.isUseInherited()){
                catalog =  parent.getLinkedCatalog();
            }else{
               catalog =  getInheritedLinkedCatalog(parent,szUser);
            }
        }
        return catalog;
     }

    /**
     * True when catalog matches the server-wide linked catalog ignoring case, or any node row
     * links it; a database error is logged and counts as not linked.
     */
    public boolean isCatalogLinked(String absPath, String catalog) {
        if(ServerEnv.isEnableLinkedCatalog() && ServerEnv.getLinkedCatalog().equalsIgnoreCase(catalog)){
           return true;
        }
        Vector nodeIDs = null;

        try {
            nodeIDs = nodeTable.getAllNodeIDsByLinkCatalog(catalog);
            if (nodeIDs != null && nodeIDs.size() > 0) {
                return true;
            }
        }
        catch (SQLException e) {
            ServiceLogger.logError(e.getMessage(), 3);
        }

        return false;
    }

}
