package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.acl.Permission;
import java.util.Hashtable;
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

/**
 * The remote form of jet.server.api.ResourceManager.
 */
public interface RemoteResourceManager extends Remote
{
	/**
	 * Every method throws RemoteException, as a Remote interface requires. Arguments such as the
	 * Hashtables are copied to the server, so changes the server makes to them are not seen by the
	 * caller.
	 */
	public java.lang.String addFolder(java.lang.String destNodePath, java.lang.String folderName, java.util.Hashtable resourceProperties) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource;

	public VersionRecord addResource(java.lang.String destNodePath, java.lang.String resourceName, java.util.Hashtable resourceProperties) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource;

	/**
	 * Returns a VersionRecord, where addFolder returns a String.
	 */
	public VersionRecord addResource(java.lang.String destNodePath, java.lang.String resourceName, java.util.Hashtable resourceProperties, java.util.Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource;

	public VersionRecord addResource(java.lang.String destNodePath, java.lang.String resourceName, boolean manualChecking, java.util.Hashtable resourceProperties, java.util.Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource;

	public void addResourcesToFolder(java.lang.String srcCatalogPath, java.lang.String fileSysDirPath, java.lang.String destCatalogPath, boolean rootNodeIncluded, java.util.Hashtable resourceProperties, java.util.Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource;

	public void addResourcesToFolder(java.lang.String srcCatalogPath, java.lang.String fileSysDirPath, java.lang.String destCatalogPath, boolean rootNodeIncluded, boolean manualChecking, java.util.Hashtable resourceProperties, java.util.Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource;

	public VersionRecord addResultInReport(java.lang.String reportName, java.lang.String reportNodePath, java.util.Hashtable resultProperties) throws RemoteException, NoPrivilegeException, UnknownResource;

	/**
	 * The Permission is sent to the server, so its class must be Serializable.
	 */
	public boolean checkPermission(java.lang.String userName, java.lang.String clientID, int operation, Permission perm) throws RemoteException, NoSuchUserException, UnknownResource;

	public boolean checkPermission(java.lang.String userName, java.lang.String clientID, Permission perm) throws RemoteException, NoSuchUserException, UnknownResource;

	public java.lang.String createFolder(java.lang.String fileSysDirPath, java.lang.String destFolderPath, java.lang.String folderName, java.util.Hashtable resourceProperties, java.util.Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource;

	/**
	 * The user name identifies the caller; several other methods take a clientID in that place.
	 */
	public Vector getAllRoles(java.lang.String userName) throws RemoteException;

	public Vector getAllUsers(java.lang.String userName) throws RemoteException;

	public CatalogVersionRecord getCatalogVersion(java.lang.String catalogPath, java.lang.String userName, int versionNumber) throws RemoteException, NoPrivilegeException, UnknownResource;

	public Vector getCatalogVersions(java.lang.String catalogPath, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	public Vector getCatalogsInPath(java.lang.String nodePath, java.lang.String userName) throws RemoteException, RptServerException;

	public String[] getExtensions(java.lang.String mimeType) throws RemoteException;

	public Vector getFileSysDirsInPath(java.lang.String fileSysPath, java.lang.String userName) throws RemoteException, RptServerException;

	public Vector getFileSysFilesInPath(java.lang.String fileSysPath, java.lang.String userName) throws RemoteException, RptServerException;

	public Vector getFoldersInPath(java.lang.String catalogPath, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	public String getHistDir() throws RemoteException;

	public String getHistFile(java.lang.String userName) throws RemoteException;

	public Vector getImagesByCatalog(java.lang.String catalogName, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	public String getInheritedLinkedCatalog(java.lang.String catalogName, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	public Hashtable[] getInheritedPermissions(java.lang.String nodePath, java.lang.String userName, int getOperation) throws RemoteException, NoPrivilegeException, UnknownResource;

	/**
	 * One overload takes a node path, the other a catalog path plus a file-system path.
	 */
	public int getLatestVersionNumber(java.lang.String nodePath) throws RemoteException, UnknownResource;

	public int getLatestVersionNumber(java.lang.String catalogPath, java.lang.String fileSysPath) throws RemoteException, UnknownResource;

	public String getMIMEType(java.lang.String fileExtension) throws RemoteException;

	public PathInfo getPathInfo(java.lang.String userName, java.lang.String path) throws RemoteException, RptServerException;

	public Hashtable[] getPermissions(java.lang.String nodePath, java.lang.String clientID, int getOperation) throws RemoteException, NoPrivilegeException, UnknownResource;

	public String getRealPathOfNode(java.lang.String nodePath, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	public String getRealm() throws RemoteException;

	public String getRealmDir() throws RemoteException;

	/**
	 * Group and role lookups also report NoSuchUserException.
	 */
	public Vector getReferGroups(java.lang.String path) throws RemoteException, NoSuchUserException;

	public Vector getReferRoles(java.lang.String path) throws RemoteException, NoSuchUserException;

	public Vector getReferUsers(java.lang.String path) throws RemoteException, NoSuchUserException;

	public ReportVersionRecord getReportVersion(java.lang.String reportName, java.lang.String userName, int versionNumber) throws RemoteException, NoPrivilegeException, UnknownResource;

	public Vector getReportVersions(java.lang.String reportName, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	public Vector getReports(java.lang.String nodePath, java.lang.String userName) throws RemoteException, RptServerException;

	public Vector getReportsInPath(java.lang.String fileSysPath, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	/**
	 * Takes (clientID, resultName, ...), while getResultDocVersions takes (resultName, userName).
	 */
	public ResultVersionRecord getResultDocVersion(java.lang.String clientID, java.lang.String resultName, int versionNumber) throws RemoteException, NoPrivilegeException, UnknownResource;

	public Vector getResultDocVersions(java.lang.String resultName, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	public int getResultMaxVersionAmount(java.lang.String resultName, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	public ResultVersionRecord getResultVersion(java.lang.String clientID, java.lang.String resultName, int versionNumber) throws RemoteException, NoPrivilegeException, UnknownResource;

	public ResultVersionRecord getResultVersionByNodeID(java.lang.String nodeID) throws RemoteException, NoPrivilegeException, UnknownResource;

	public Vector getResultVersions(java.lang.String resultName, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	public Vector getResultsInPath(java.lang.String folderPath, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	public Vector getRolesByUser(java.lang.String userGroupName, java.lang.String userName) throws RemoteException, NoSuchUserException;

	public String getRoot() throws RemoteException;

	public String getSchedulePath() throws RemoteException;

	public Vector getSubnodes(java.lang.String catalogPath, java.lang.String userName) throws RemoteException, RptServerException;

	public Vector getSubpaths(java.lang.String fileSysPath, java.lang.String userName) throws RemoteException, RptServerException;

	public Vector getSubpathsAndCatalogs(java.lang.String catalogPath, java.lang.String userName) throws RemoteException, RptServerException;

	public String getTempDir() throws RemoteException;

	public Vector getUsersByRole(java.lang.String roleName, java.lang.String userName) throws RemoteException, NoSuchRoleException;

	public boolean isAdminUser(java.lang.String userName) throws RemoteException;

	public boolean isCatalogLinked(java.lang.String catalogName, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	/**
	 * Throws only RemoteException, so a missing node cannot surface as UnknownResource here.
	 */
	public boolean isNodeExist(java.lang.String nodePath, java.lang.String userName) throws RemoteException;

	public void loadUserResAliasToMem(java.lang.String userName) throws RemoteException;

	public String refreshFolders(java.lang.String catalogPath) throws RemoteException;

	public void removeNode(java.lang.String nodePath, java.lang.String userName) throws RemoteException, NoPrivilegeException, UnknownResource;

	/**
	 * Unlike removeNode, this cannot throw UnknownResource.
	 */
	public void removeVersion(java.lang.String nodePath, java.lang.String userName) throws RemoteException, NoPrivilegeException;

	public void rmUserResAliasFromMem(java.lang.String userName) throws RemoteException;

	/**
	 * Differs from the overload below by the int nodePropsHierachy; only the overload below can
	 * throw NodeExistsException.
	 */
	public void setNodeProperties(java.lang.String nodePath, java.lang.String userName, int nodePropsHierachy, java.util.Hashtable resourceProperties, java.util.Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, UnknownResource;

	public void setNodeProperties(java.lang.String catalogPath, java.lang.String userName, java.util.Hashtable resourceProperties, java.util.Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource;

	public void setPermissions(java.lang.String nodePath, java.lang.String clientID, int setOperation, java.util.Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, UnknownResource;

	public void setResultMaxVersionAmount(java.lang.String resultName, java.lang.String clientID, int versionAmount) throws RemoteException, NoPrivilegeException, UnknownResource;

	public void setResultVersionProperties(java.lang.String clientID, java.lang.String resultName, int versionNumber, java.util.Hashtable resultProperties) throws RemoteException, NoPrivilegeException, UnknownResource;
}
