package jet.server.intf.jrs;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.acl.Permission;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.CatalogVersionRecord;
import jet.server.api.PathInfo;
import jet.server.api.ReportVersionRecord;
import jet.server.api.ResultVersionRecord;
import jet.server.api.RptServerException;
import jet.server.api.VersionRecord;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;
import jet.server.util.ui.UITree;

/**
 * The admin server's resource tree as every server's resource manager reaches it (registered over
 * RMI as "ResourceManager" in a cluster): paths, versions, permissions and users of one realm.
 */
public interface RemoteResourceManager extends Remote {
    /**
     * Every call crosses RMI, so each method may also fail with RemoteException, and all arguments
     * and results must be serializable.
     */
    public UITree refreshFolders(String userName) throws RemoteException;
    /**
     * Maps a file name to its MIME type; getExtensions goes the other way, from a MIME type to its
     * extensions.
     */
    public String getMIMEType(String filename) throws RemoteException;
    public String[] getExtensions(String mime) throws RemoteException;
    public String getRealm() throws RemoteException;
    public String getRealmDir() throws RemoteException;
    /**
     * Where a method takes userName and path, userName is the caller whose privileges on path are
     * checked, and path is a path in the resource tree rather than a directory on disk.
     */
    public PathInfo getPathInfo(String userName,String path) throws RptServerException, RemoteException;
    public Vector getSubpathsAndCatalogs(String userName,String path) throws RptServerException, RemoteException;
    public Vector getSubnodes(String userName,String path) throws RptServerException, RemoteException;
    public Vector getCatalogsInPath(String userName,String path) throws RptServerException, RemoteException;
    public String getRoot() throws RemoteException;
    public String getHistDir() throws RemoteException;
    /**
     * getRealPath turns a tree path into a location on disk; the overload with a version number
     * gives the file of that one version.
     */
    public String getRealPath(String userName,String path) throws RptServerException, RemoteException;
    /**
     * getRptRealPath has three overloads: with a report name, with the path alone, and with a
     * version number.
     */
    public String getRptRealPath(String userName,String path,String reportName) throws RptServerException, RemoteException;
    public boolean isNodeExist(String userName,String path) throws RptServerException, RemoteException;
    public String getHomePath() throws RemoteException;
    public String getFontPath() throws RemoteException;
    /**
     * NoPrivilegeException means the user lacks the right on path; UnknownResource means nothing
     * exists at that path.
     */
    public Vector getImagesByCatalog(String userName,String path) throws NoPrivilegeException, UnknownResource, RemoteException;
    public Vector getReportsInPath(String userName,String path) throws NoPrivilegeException, UnknownResource, RemoteException;
    public Vector getResultsInPath(String userName,String path) throws NoPrivilegeException, UnknownResource, RemoteException;
    public Vector getFoldersInPath(String userName,String path) throws NoPrivilegeException, UnknownResource, RemoteException;
    public String getRptRealPath(String userName,String path) throws RptServerException,RemoteException;
    public Vector getCatalogVersions(String userName,String path) throws NoPrivilegeException, UnknownResource, RemoteException;
    public Vector getReportVersions(String userName,String path) throws NoPrivilegeException, UnknownResource, RemoteException;
    public Vector getResultVersions(String userName,String path) throws NoPrivilegeException, UnknownResource, RemoteException;
    public Vector getResultDocVersions(String userName,String path) throws NoPrivilegeException, UnknownResource, RemoteException;
    /**
     * Removes the node at path; removeVersion takes only a version number, so that number alone
     * picks the version to remove.
     */
    public void removeNode(String userName,String path) throws NoPrivilegeException,UnknownResource,RemoteException;
    public VersionRecord addResource(String userName,String path,Hashtable properties) throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException;
    public VersionRecord addResource(String userName,String path,Hashtable properties,Hashtable[] permissionValues) throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException;
    /**
     * addResource has three overloads; only this one takes overWrite, and NodeExistsException is
     * declared for a path that is already taken.
     */
    public VersionRecord addResource(String userName,String path,boolean overWrite,Hashtable properties ,Hashtable[] permissionValues) throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException;
    public VersionRecord addResultInReport(String userName,String reportPath,Hashtable properties) throws NoPrivilegeException, UnknownResource, RemoteException;
    public void removeVersion(String userName,int versionNumber) throws NoPrivilegeException, RemoteException;
    public String addFolder(String userName,String path,Hashtable properties) throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException;
    public String createFolder(String userName,String path,String name,Hashtable properties,Hashtable[] permissionValues) throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException;
    /**
     * Only this overload of addResourcesToFolder takes flatten; the other one goes without it.
     */
    public void addResourcesToFolder(String userName,String path,String sourcePath,boolean overWrite,boolean flatten ,Hashtable properties,Hashtable[] permissionValues) throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException;
    public void addResourcesToFolder(String userName,String path,String sourcePath,boolean overWrite,Hashtable properties,Hashtable[] permissionValues) throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException;
    /**
     * The user, role and group queries take the caller first; getReferUsers, getReferRoles and
     * getReferGroups take only the name they look up.
     */
    public Vector getAllUsers(String userName) throws RemoteException;
    public Vector getUsersByRole(String userName,String roleName) throws NoSuchRoleException, RemoteException;
    public Vector getAllRoles(String userName) throws RemoteException;
    public Vector getRolesByUser(String userName,String name) throws NoSuchUserException, RemoteException;
    public Vector getReferUsers(String groupName) throws NoSuchUserException, RemoteException;
    public Vector getReferRoles(String groupName) throws NoSuchUserException, RemoteException;
    public Vector getReferGroups(String name) throws NoSuchUserException, RemoteException;
    /**
     * type picks the kind of permission list asked for; setPermissions takes the same type and the
     * same Hashtable array shape.
     */
    public Hashtable[] getPermissions(String userName,String path,int type) throws NoPrivilegeException, UnknownResource, RemoteException;
    public Hashtable[] getInheritedPermissions(String userName,String path,int type) throws NoPrivilegeException, UnknownResource, RemoteException;
    public void setPermissions(String userName,String path,int type,Hashtable[] permissionValues) throws NoPrivilegeException, UnknownResource, RemoteException;
    public String getRealPathOfNode(String userName,String path) throws NoPrivilegeException, UnknownResource, RemoteException;
    /**
     * The spelling getLatestVersinNumber is kept as it stands. The second overload takes path
     * before userName, the reverse of the other methods here.
     */
    public int getLatestVersinNumber(String path) throws RemoteException, UnknownResource;
    public int getLatestVersinNumber(String path, String userName) throws RemoteException, UnknownResource;
    public String getRealPath(String userName,String path, int version) throws RemoteException, NoPrivilegeException, UnknownResource;
    public void setNodeProperties(String userName,String path,int versionNumber,Hashtable nodeProperties,Hashtable[] permissionValues) throws NoPrivilegeException, UnknownResource, RemoteException;
    public void setNodeProperties(String userName,String path,Hashtable nodeProperties,Hashtable[] permissionValues) throws NoPrivilegeException,NodeExistsException,UnknownResource, RemoteException;
    public void setResultVersionProperties(String userName,String path,int version,Hashtable nodeProperties) throws NoPrivilegeException, UnknownResource, RemoteException;
    public boolean checkPermission(String userName, String path, Permission permission) throws NoSuchUserException, UnknownResource,RemoteException;
    public boolean checkPermission(String userName,int desPermissionType, String path, Permission permission) throws NoSuchUserException, UnknownResource, RemoteException;
    public CatalogVersionRecord getCatalogVersion(String userName,String path,int version) throws NoPrivilegeException, UnknownResource, RemoteException;
    public ReportVersionRecord getReportVersion(String userName,String path,int version) throws NoPrivilegeException, UnknownResource, RemoteException;
    public ResultVersionRecord getResultVersion(String userName,String path,int version) throws NoPrivilegeException, UnknownResource, RemoteException;
    /**
     * The version node id is passed as a String, as in ResourceTreeManager.getResultVersionRecord.
     */
    public ResultVersionRecord getResultVersionByNodeID(String versionVector) throws NoPrivilegeException, UnknownResource, RemoteException;
    public ResultVersionRecord getResultDocVersion(String userName,String path,int version) throws NoPrivilegeException, UnknownResource, RemoteException;
    public String getArchivePath(String userName) throws RemoteException;
    /**
     * This overload declares plain Exception, so callers must catch more broadly than with the
     * other two.
     */
    public String getRptRealPath(String userName,String path, int version) throws Exception, RemoteException;
    public String getArchivePath(String userName,String simpleName) throws RemoteException;
    public boolean deleteArchivePath(String path) throws RemoteException;
    /**
     * Sets the number of result versions the folder keeps; Resource.getMaxVersionAmount reads 0 as
     * no limit.
     */
    public void setResultMaxVersionAmount(String userName,String folderPath, int amount) throws NoPrivilegeException, UnknownResource, RemoteException;
    public int getResultMaxVersionAmount(String userName,String folderPath) throws NoPrivilegeException, UnknownResource, RemoteException;
    public boolean isAdminUser(String userName) throws RemoteException;
    /**
     * Unlike VersionService.publishResultToVersion, this one also takes hiddenParameters, returns
     * nothing and takes userName last.
     */
    public void publishResultToVersion(String reportPath,String reportTitle,String resultName, String recordTitle, String recordDescription,Properties params,Properties hiddenParameters,String userName) throws NoPrivilegeException,UnknownResource, RemoteException;
    /**
     * Paired with rmUserResAliasFromMem, which drops from memory what this loads for the same
     * user.
     */
    public void loadUserResAliasToMem(String userName) throws RemoteException;
    public void rmUserResAliasFromMem(String userName) throws RemoteException;
    /**
     * Gives the linked catalog a node takes from its ancestors, as opposed to one set on the node
     * itself.
     */
    public String getInheritedLinkedCatalog(String userName, String nodePath) throws NoPrivilegeException, UnknownResource, RemoteException;
    public boolean isCatalogLinked(String userName, String reportPath) throws NoPrivilegeException, UnknownResource, RemoteException;
}
