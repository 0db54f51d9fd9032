package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.acl.Permission;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.CatalogVersionRecord;
import jet.server.api.PathInfo;
import jet.server.api.ReportVersionRecord;
import jet.server.api.ResourceManager;
import jet.server.api.ResultVersionRecord;
import jet.server.api.RptServerException;
import jet.server.api.VersionRecord;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.rmi.RemoteResourceManager;

/**
 * Exports a server's ResourceManager over RMI: every call is forwarded to it.
 */
public class JRRemoteResourceManager extends UnicastRemoteObject implements RemoteResourceManager {

	/**
	 * The delegate for every method. Only the constructor assigns it, and it is never checked for
	 * null, so a null manager makes each remote call throw NullPointerException.
	 */
	private ResourceManager manager;

	public JRRemoteResourceManager(ResourceManager manager) throws RemoteException {
		// Exporting happens in this call through UnicastRemoteObject, and a failed export is
		// thrown as RemoteException. RMI may run calls from several clients on separate threads at
		// once. Nothing here synchronizes, so any thread safety has to come from the manager.
		super();
		this.manager = manager;
	}

	/**
	 * Over RMI, Hashtable arguments arrive as serialized copies. Entries the manager adds or
	 * changes are therefore not seen by the remote caller; only return values carry data back.
	 * Checked exceptions such as NodeExistsException pass through unchanged.
	 */
	public String addFolder(String destNodePath, String folderName, Hashtable resourceProperties) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource {
		return manager.addFolder(destNodePath, folderName, resourceProperties);
	}

	public VersionRecord addResource(String destNodePath, String resourceName, Hashtable resourceProperties) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource {
		return manager.addResource(destNodePath, resourceName, resourceProperties);
	}

	public VersionRecord addResource(String destNodePath, String resourceName, Hashtable resourceProperties, Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource {
		return manager.addResource(destNodePath, resourceName, resourceProperties, resourceContent);
	}

	/**
	 * Only this overload carries manualChecking. The shorter addResource forms go to the manager
	 * overloads that have no such parameter.
	 */
	public VersionRecord addResource(String destNodePath, String resourceName, boolean manualChecking, Hashtable resourceProperties, Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource {
		return manager.addResource(destNodePath, resourceName, manualChecking, resourceProperties, resourceContent);
	}

	public void addResourcesToFolder(String srcCatalogPath, String fileSysDirPath, String destCatalogPath, boolean rootNodeIncluded, Hashtable resourceProperties, Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource {
		manager.addResourcesToFolder(srcCatalogPath, fileSysDirPath, destCatalogPath, rootNodeIncluded, resourceProperties, resourceContent);
	}

	/**
	 * Same split as addResource: only this form forwards manualChecking.
	 */
	public void addResourcesToFolder(String srcCatalogPath, String fileSysDirPath, String destCatalogPath, boolean rootNodeIncluded, boolean manualChecking, Hashtable resourceProperties, Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource {
		manager.addResourcesToFolder(srcCatalogPath, fileSysDirPath, destCatalogPath, rootNodeIncluded, manualChecking, resourceProperties, resourceContent);
	}

	public VersionRecord addResultInReport(String reportName, String reportNodePath, Hashtable resultProperties) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.addResultInReport(reportName, reportNodePath, resultProperties);
	}

	/**
	 * The operation code is forwarded unchanged. A remote caller can send perm only if its type
	 * can be serialized.
	 */
	public boolean checkPermission(String userName, String clientID, int operation, Permission perm) throws RemoteException, NoSuchUserException, UnknownResource {
		return manager.checkPermission(userName, clientID, operation, perm);
	}

	public boolean checkPermission(String userName, String clientID, Permission perm) throws RemoteException, NoSuchUserException, UnknownResource {
		return manager.checkPermission(userName, clientID, perm);
	}

	public String createFolder(String fileSysDirPath, String destFolderPath, String folderName, Hashtable resourceProperties, Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource {
		return manager.createFolder(fileSysDirPath, destFolderPath, folderName, resourceProperties, resourceContent);
	}

	/**
	 * The returned Vector goes back as a serialized copy, so every element must be serializable or
	 * the reply fails while marshalling.
	 */
	public Vector getAllRoles(String userName) throws RemoteException {
		return manager.getAllRoles(userName);
	}

	public Vector getAllUsers(String userName) throws RemoteException {
		return manager.getAllUsers(userName);
	}

	public CatalogVersionRecord getCatalogVersion(String catalogPath, String userName, int versionNumber) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getCatalogVersion(catalogPath, userName, versionNumber);
	}

	public Vector getCatalogVersions(String catalogPath, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getCatalogVersions(catalogPath, userName);
	}

	public Vector getCatalogsInPath(String nodePath, String userName) throws RemoteException, RptServerException {
		return manager.getCatalogsInPath(nodePath, userName);
	}

	public String[] getExtensions(String mimeType) throws RemoteException {
		return manager.getExtensions(mimeType);
	}

	public Vector getFileSysDirsInPath(String fileSysPath, String userName) throws RemoteException, RptServerException {
		return manager.getFileSysDirsInPath(fileSysPath, userName);
	}

	public Vector getFileSysFilesInPath(String fileSysPath, String userName) throws RemoteException, RptServerException {
		return manager.getFileSysFilesInPath(fileSysPath, userName);
	}

	public Vector getFoldersInPath(String catalogPath, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getFoldersInPath(catalogPath, userName);
	}

	public String getHistDir() throws RemoteException {
		return manager.getHistDir();
	}

	public String getHistFile(String userName) throws RemoteException {
		return manager.getHistFile(userName);
	}

	public Vector getImagesByCatalog(String catalogName, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getImagesByCatalog(catalogName, userName);
	}

	public String getInheritedLinkedCatalog(String catalogName, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getInheritedLinkedCatalog(catalogName, userName);
	}

	public Hashtable[] getInheritedPermissions(String nodePath, String userName, int getOperation) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getInheritedPermissions(nodePath, userName, getOperation);
	}

	public int getLatestVersionNumber(String nodePath) throws RemoteException, UnknownResource {
		return manager.getLatestVersionNumber(nodePath);
	}

	/**
	 * Identifies the resource by catalog path plus file-system path, where the other overload uses
	 * a single node path.
	 */
	public int getLatestVersionNumber(String catalogPath, String fileSysPath) throws RemoteException, UnknownResource {
		return manager.getLatestVersionNumber(catalogPath, fileSysPath);
	}

	public String getMIMEType(String fileExtension) throws RemoteException {
		return manager.getMIMEType(fileExtension);
	}

	/**
	 * The user name comes first here, unlike the path-first methods around it. The order is passed
	 * through as given.
	 */
	public PathInfo getPathInfo(String userName, String path) throws RemoteException, RptServerException {
		return manager.getPathInfo(userName, path);
	}

	/**
	 * Identifies the caller by clientID, while getInheritedPermissions takes a userName. Both
	 * forward getOperation unchanged.
	 */
	public Hashtable[] getPermissions(String nodePath, String clientID, int getOperation) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getPermissions(nodePath, clientID, getOperation);
	}

	public String getRealPathOfNode(String nodePath, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getRealPathOfNode(nodePath, userName);
	}

	public String getRealm() throws RemoteException {
		return manager.getRealm();
	}

	public String getRealmDir() throws RemoteException {
		return manager.getRealmDir();
	}

	public Vector getReferGroups(String path) throws RemoteException, NoSuchUserException {
		return manager.getReferGroups(path);
	}

	public Vector getReferRoles(String path) throws RemoteException, NoSuchUserException {
		return manager.getReferRoles(path);
	}

	public Vector getReferUsers(String path) throws RemoteException, NoSuchUserException {
		return manager.getReferUsers(path);
	}

	public ReportVersionRecord getReportVersion(String reportName, String userName, int versionNumber) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getReportVersion(reportName, userName, versionNumber);
	}

	public Vector getReportVersions(String reportName, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getReportVersions(reportName, userName);
	}

	public Vector getReports(String nodePath, String userName) throws RemoteException, RptServerException {
		return manager.getReports(nodePath, userName);
	}

	public Vector getReportsInPath(String fileSysPath, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getReportsInPath(fileSysPath, userName);
	}

	/**
	 * clientID comes before resultName here and in getResultVersion, while the plural lookups put
	 * resultName before userName.
	 */
	public ResultVersionRecord getResultDocVersion(String clientID, String resultName, int versionNumber) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getResultDocVersion(clientID, resultName, versionNumber);
	}

	public Vector getResultDocVersions(String resultName, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getResultDocVersions(resultName, userName);
	}

	public int getResultMaxVersionAmount(String resultName, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getResultMaxVersionAmount(resultName, userName);
	}

	public ResultVersionRecord getResultVersion(String clientID, String resultName, int versionNumber) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getResultVersion(clientID, resultName, versionNumber);
	}

	public ResultVersionRecord getResultVersionByNodeID(String nodeID) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getResultVersionByNodeID(nodeID);
	}

	public Vector getResultVersions(String resultName, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getResultVersions(resultName, userName);
	}

	public Vector getResultsInPath(String folderPath, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getResultsInPath(folderPath, userName);
	}

	public Vector getRolesByUser(String userGroupName, String userName) throws RemoteException, NoSuchUserException {
		return manager.getRolesByUser(userGroupName, userName);
	}

	public String getRoot() throws RemoteException {
		return manager.getRoot();
	}

	public String getSchedulePath() throws RemoteException {
		return manager.getSchedulePath();
	}

	public Vector getSubnodes(String catalogPath, String userName) throws RemoteException, RptServerException {
		return manager.getSubnodes(catalogPath, userName);
	}

	public Vector getSubpaths(String fileSysPath, String userName) throws RemoteException, RptServerException {
		return manager.getSubpaths(fileSysPath, userName);
	}

	public Vector getSubpathsAndCatalogs(String catalogPath, String userName) throws RemoteException, RptServerException {
		return manager.getSubpathsAndCatalogs(catalogPath, userName);
	}

	public String getTempDir() throws RemoteException {
		return manager.getTempDir();
	}

	public Vector getUsersByRole(String roleName, String userName) throws RemoteException, NoSuchRoleException {
		return manager.getUsersByRole(roleName, userName);
	}

	public boolean isAdminUser(String userName) throws RemoteException {
		return manager.isAdminUser(userName);
	}

	public boolean isCatalogLinked(String catalogName, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.isCatalogLinked(catalogName, userName);
	}

	public boolean isNodeExist(String nodePath, String userName) throws RemoteException {
		return manager.isNodeExist(nodePath, userName);
	}

	public void loadUserResAliasToMem(String userName) throws RemoteException {
		manager.loadUserResAliasToMem(userName);
	}

	public String refreshFolders(String catalogPath) throws RemoteException {
		return manager.refreshFolders(catalogPath);
	}

	public void removeNode(String nodePath, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		manager.removeNode(nodePath, userName);
	}

	/**
	 * Unlike removeNode, this declares no UnknownResource.
	 */
	public void removeVersion(String nodePath, String userName) throws RemoteException, NoPrivilegeException {
		manager.removeVersion(nodePath, userName);
	}

	public void rmUserResAliasFromMem(String userName) throws RemoteException {
		manager.rmUserResAliasFromMem(userName);
	}

	public void setNodeProperties(String nodePath, String userName, int nodePropsHierachy, Hashtable resourceProperties, Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, UnknownResource {
		manager.setNodeProperties(nodePath, userName, nodePropsHierachy, resourceProperties, resourceContent);
	}

	/**
	 * Unlike the five-argument overload, this has no hierarchy level and also declares
	 * NodeExistsException.
	 */
	public void setNodeProperties(String catalogPath, String userName, Hashtable resourceProperties, Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, NodeExistsException, UnknownResource {
		manager.setNodeProperties(catalogPath, userName, resourceProperties, resourceContent);
	}

	public void setPermissions(String nodePath, String clientID, int setOperation, Hashtable[] resourceContent) throws RemoteException, NoPrivilegeException, UnknownResource {
		manager.setPermissions(nodePath, clientID, setOperation, resourceContent);
	}

	/**
	 * versionAmount is forwarded without a range check. Zero or negative values are left to the
	 * manager to accept or reject.
	 */
	public void setResultMaxVersionAmount(String resultName, String clientID, int versionAmount) throws RemoteException, NoPrivilegeException, UnknownResource {
		manager.setResultMaxVersionAmount(resultName, clientID, versionAmount);
	}

	public void setResultVersionProperties(String clientID, String resultName, int versionNumber, Hashtable resultProperties) throws RemoteException, NoPrivilegeException, UnknownResource {
		manager.setResultVersionProperties(clientID, resultName, versionNumber, resultProperties);
	}

}
