/*
 * Adapts a remote resource-manager stub to the local ResourceManager interface, so callers can run
 * node, folder, version, permission, user and role operations without handling RMI failures
 * themselves. Each method passes its arguments unchanged to the one stub held in jjrmiinf and
 * returns the stub's result. Only RemoteException is caught, so any other exception the stub
 * throws, such as NoPrivilegeException or UnknownResource, reaches the caller unchanged. After a
 * RemoteException is logged through ServiceLogger, the methods declared to throw
 * RptServerException rethrow it wrapped in that type. The other methods return null, false or 0,
 * and the void ones return normally.
 */
package jet.server.jrrmisvr;

import java.rmi.RemoteException;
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

public class JRResourceManager implements ResourceManager {

	/**
	 * The remote stub that every method delegates to. It is assigned only in the constructor, so
	 * all calls on one instance go to the same remote object.
	 */
	private RemoteResourceManager jjrmiinf = null;

	/**
	 * Class constructor
	 * 
	 * @param sstub
	 *            RemoteResourceManager - stub
	 */

	public JRResourceManager(RemoteResourceManager sstub) {
		// The reference is stored as given, with no null check. With a null stub every method
		// fails with a NullPointerException, which is not caught because only RemoteException is
		// handled.
		this.jjrmiinf = sstub;
	}

	/**
	 * A null result means either that the stub returned null or that the remote call failed and
	 * was logged. The caller sees the same value in both cases, and this holds for each String
	 * getter in this class.
	 */
	public String getMIMEType(String ext) {
		try {
			return jjrmiinf.getMIMEType(ext);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public String[] getExtensions(String mime) {
		try {
			return jjrmiinf.getExtensions(mime);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public String getRealm() {
		try {
			return jjrmiinf.getRealm();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public String getRealmDir() {
		try {
			return jjrmiinf.getRealmDir();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	/**
	 * Here a communication failure reaches the caller: the RemoteException is logged and then
	 * rethrown as the cause of an RptServerException. Each listing method from getSubpaths through
	 * getReports follows the same pattern.
	 */
	public PathInfo getPathInfo(String username, String path)
			throws RptServerException {
		try {
			return jjrmiinf.getPathInfo(username, path);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	/**
	 * The stub's Vector is returned directly. Its element type is not fixed by this raw signature
	 * and is whatever the remote side puts in it.
	 */
	public Vector getSubpaths(String username, String dir)
			throws RptServerException {
		try {
			return jjrmiinf.getSubpaths(username, dir);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	public Vector getSubpathsAndCatalogs(String username, String dir)
			throws RptServerException {
		try {
			return jjrmiinf.getSubpathsAndCatalogs(username, dir);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	public Vector getSubnodes(String username, String dir)
			throws RptServerException {
		try {
			return jjrmiinf.getSubnodes(username, dir);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	public Vector getFileSysDirsInPath(String username, String dir)
			throws RptServerException {
		try {
			return jjrmiinf.getFileSysDirsInPath(username, dir);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	public Vector getCatalogsInPath(String username, String dir)
			throws RptServerException {
		try {
			return jjrmiinf.getCatalogsInPath(username, dir);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	public Vector getFileSysFilesInPath(String username, String dir)
			throws RptServerException {
		try {
			return jjrmiinf.getFileSysFilesInPath(username, dir);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	public Vector getReports(String username, String path)
			throws RptServerException {
		try {
			return jjrmiinf.getReports(username, path);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			throw new RptServerException(re);
		}
	}

	/**
	 * The root, temp, history and schedule locations are fetched remotely on every call and are
	 * not cached here. Each comes back null if the call fails.
	 */
	public String getRoot() {
		try {
			return jjrmiinf.getRoot();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public String getTempDir() {
		try {
			return jjrmiinf.getTempDir();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public String getHistDir() {
		try {
			return jjrmiinf.getHistDir();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public String getHistFile(String filename) {
		try {
			return jjrmiinf.getHistFile(filename);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public String getSchedulePath() {
		try {
			return jjrmiinf.getSchedulePath();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	/**
	 * From here on, the declared NoPrivilegeException and UnknownResource come from the stub and
	 * pass through untouched. A RemoteException, however, is logged and becomes a null result
	 * instead of an exception.
	 */
	public Vector getReportsInPath(String username, String path)
			throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getReportsInPath(username, path);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getResultsInPath(String username, String catalog)
			throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getResultsInPath(username, catalog);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getFoldersInPath(String username, String path)
			throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getFoldersInPath(username, path);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getCatalogVersions(String username, String catalog)
			throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getCatalogVersions(username, catalog);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getReportVersions(String username, String report)
			throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getReportVersions(username, report);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getResultVersions(String username, String result)
			throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getResultVersions(username, result);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getResultDocVersions(String username, String result)
			throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getResultDocVersions(username, result);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	/**
	 * On a RemoteException the failure is only logged and the method returns normally. A normal
	 * return therefore does not show that the node was removed on the server.
	 */
	public void removeNode(String username, String path)
			throws NoPrivilegeException, UnknownResource {
		try {
			jjrmiinf.removeNode(username, path);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
	}

	/**
	 * Each of the three addResource overloads maps onto the stub overload with the same
	 * parameters. A null VersionRecord is returned both when the stub returns null and when the
	 * remote call fails.
	 */
	public VersionRecord addResource(String username, String resname,
			Hashtable nodeinfo) throws NoPrivilegeException,
			NodeExistsException, UnknownResource {
		try {
			return jjrmiinf.addResource(username, resname, nodeinfo);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public VersionRecord addResource(String username, String resname,
			Hashtable nodeinfo, Hashtable[] users) throws NoPrivilegeException,
			NodeExistsException, UnknownResource {
		try {
			return jjrmiinf.addResource(username, resname, nodeinfo, users);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	/**
	 * updateature is forwarded unchanged, and its effect is decided by the remote implementation.
	 */
	public VersionRecord addResource(String username, String reportName,
			boolean updateature, Hashtable nodeinfo, Hashtable[] users)
			throws NoPrivilegeException, NodeExistsException, UnknownResource {
		try {
			return jjrmiinf.addResource(username, reportName, updateature,
					nodeinfo, users);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public VersionRecord addResultInReport(String username, String path,
			Hashtable nodeinfo) throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.addResultInReport(username, path, nodeinfo);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public String addFolder(String username, String path, Hashtable nodeinfo)
			throws NoPrivilegeException, NodeExistsException, UnknownResource {
		try {
			return jjrmiinf.addFolder(username, path, nodeinfo);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public String createFolder(String username, String parent,
			String folderName, Hashtable nodeinfo, Hashtable[] users)
			throws NoPrivilegeException, NodeExistsException, UnknownResource {
		try {
			return jjrmiinf.createFolder(username, parent, folderName,
					nodeinfo, users);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	/**
	 * Both addResourcesToFolder overloads are void, so after a RemoteException the caller gets
	 * neither a result nor an exception. The second overload differs only by the recursive flag
	 * placed before updateature.
	 */
	public void addResourcesToFolder(String username, String path,
			String resourcesFolder, boolean updateature, Hashtable nodeinfo,
			Hashtable[] users) throws NoPrivilegeException,
			NodeExistsException, UnknownResource {
		try {
			jjrmiinf.addResourcesToFolder(username, path, resourcesFolder,
					updateature, nodeinfo, users);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}

	}

	public void addResourcesToFolder(String username, String path,
			String resourcesFolder, boolean recursive, boolean updateature,
			Hashtable nodeinfo, Hashtable[] users) throws NoPrivilegeException,
			NodeExistsException, UnknownResource {
		try {
			jjrmiinf.addResourcesToFolder(username, path, resourcesFolder,
					recursive, updateature, nodeinfo, users);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
	}

	/**
	 * As with removeNode, a failure to reach the server is logged and otherwise ignored.
	 */
	public void removeVersion(String username, String versionid)
			throws NoPrivilegeException {
		try {
			jjrmiinf.removeVersion(username, versionid);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
	}

	public String getRealPathOfNode(String username, String nodepath)
			throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getRealPathOfNode(username, nodepath);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	/**
	 * Unlike most path operations here, this one takes no user name. It returns the stub's String,
	 * or null after a failed call.
	 */
	public String refreshFolders(String path) {
		try {
			return jjrmiinf.refreshFolders(path);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	/**
	 * 0 is returned after a RemoteException, so the caller sees 0 both for a failed call and
	 * whenever the stub itself reports 0. The two-argument overload below behaves the same way and
	 * also passes the user name.
	 */
	public int getLatestVersionNumber(String resource) throws UnknownResource {
		try {
			return jjrmiinf.getLatestVersionNumber(resource);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return 0;
		}
	}

	public int getLatestVersionNumber(String username, String resource)
			throws UnknownResource {
		try {
			return jjrmiinf.getLatestVersionNumber(username, resource);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return 0;
		}
	}

	/**
	 * This overload carries no version number. The one further down adds versionNumber and does
	 * not declare NodeExistsException.
	 */
	public void setNodeProperties(String username, String resname,
			Hashtable node, Hashtable[] users) throws NoPrivilegeException,
			NodeExistsException, UnknownResource {
		try {
			jjrmiinf.setNodeProperties(username, resname, node, users);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
	}

	/**
	 * The user and role queries return null after a failed call. For getUsersByRole and
	 * getRolesByUser, a NoSuchRoleException or NoSuchUserException from the stub still propagates.
	 */
	public Vector getAllUsers(String username) {
		try {
			return jjrmiinf.getAllUsers(username);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getUsersByRole(String username, String rolename)
			throws NoSuchRoleException {
		try {
			return jjrmiinf.getUsersByRole(username, rolename);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getAllRoles(String username) {
		try {
			return jjrmiinf.getAllRoles(username);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getRolesByUser(String username, String userName)
			throws NoSuchUserException {
		try {
			return jjrmiinf.getRolesByUser(username, userName);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	/**
	 * The permission entries come back as the stub's Hashtable array. The result is null after a
	 * failed call, which a caller iterating the array has to allow for.
	 */
	public Hashtable[] getPermissions(String username, String vid,
			int versionNumber) throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getPermissions(username, vid, versionNumber);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Hashtable[] getInheritedPermissions(String username, String resource,
			int versionNumber) throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getInheritedPermissions(username, resource,
					versionNumber);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getImagesByCatalog(String username, String catalog)
			throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getImagesByCatalog(username, catalog);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	/**
	 * Like the other setters, this is void: a communication failure is logged and the method
	 * returns normally.
	 */
	public void setPermissions(String username, String vid, int versionNumber,
			Hashtable[] users) throws NoPrivilegeException, UnknownResource {
		try {
			jjrmiinf.setPermissions(username, vid, versionNumber, users);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
	}

	public void setNodeProperties(String username, String resname,
			int versionNumber, Hashtable node, Hashtable[] users)
			throws NoPrivilegeException, UnknownResource {
		try {
			jjrmiinf.setNodeProperties(username, resname, versionNumber, node,
					users);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
	}

	/**
	 * This getter, getReportVersion, getResultVersion and getResultDocVersion each select one
	 * version by path and versionNumber. Each returns null on a failed call.
	 */
	public CatalogVersionRecord getCatalogVersion(String username, String path,
			int versionNumber) throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getCatalogVersion(username, path, versionNumber);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public ReportVersionRecord getReportVersion(String username, String path,
			int versionNumber) throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getReportVersion(username, path, versionNumber);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public ResultVersionRecord getResultVersion(String username, String path,
			int versionNumber) throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getResultVersion(username, path, versionNumber);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public ResultVersionRecord getResultDocVersion(String username,
			String path, int versionNumber) throws NoPrivilegeException,
			UnknownResource {
		try {
			return jjrmiinf.getResultDocVersion(username, path, versionNumber);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getReferRoles(String groupName) throws NoSuchUserException {
		try {
			return jjrmiinf.getReferRoles(groupName);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getReferGroups(String groupName) throws NoSuchUserException {
		try {
			return jjrmiinf.getReferGroups(groupName);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	public Vector getReferUsers(String userName) throws NoSuchUserException {
		try {
			return jjrmiinf.getReferUsers(userName);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	/**
	 * amount is forwarded without any range check here, so how zero or negative values are treated
	 * is left to the stub.
	 */
	public void setResultMaxVersionAmount(String username, String path,
			int amount) throws NoPrivilegeException, UnknownResource {
		try {
			jjrmiinf.setResultMaxVersionAmount(username, path, amount);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
	}

	/**
	 * This returns 0 after a RemoteException, the same value a caller sees when the stub reports
	 * 0.
	 */
	public int getResultMaxVersionAmount(String username, String path)
			throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getResultMaxVersionAmount(username,path);

		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return 0;
		}
	}

	public void setResultVersionProperties(String username, String path,
			int versionNumber, Hashtable ver) throws NoPrivilegeException,
			UnknownResource {
		try {
			jjrmiinf.setResultVersionProperties(username, path,
					versionNumber, ver);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
	}

	/**
	 * A false result covers both a negative answer from the stub and a failed remote call. The
	 * same holds for isNodeExist, isCatalogLinked and both checkPermission overloads.
	 */
	public boolean isAdminUser(String username) {
		try {
			return jjrmiinf.isAdminUser(username);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return false;
		}
	}

	public boolean isNodeExist(String username, String path) {
		try {
			return jjrmiinf.isNodeExist(username, path);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return false;
		}
	}

	public ResultVersionRecord getResultVersionByNodeID(String nodeID)
			throws NoPrivilegeException, UnknownResource {
		try {
			return jjrmiinf.getResultVersionByNodeID(nodeID);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return null;
		}
	}

	/**
	 * perm, a java.security.acl.Permission, is passed to the stub unchanged. NoSuchUserException
	 * and UnknownResource from the stub propagate, while a RemoteException yields false, the same
	 * as a denial.
	 */
	public boolean checkPermission(String username, String resource,
			Permission perm) throws NoSuchUserException, UnknownResource {
		try {
			return jjrmiinf.checkPermission(username, resource, perm);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return false;
		}
	}

	public boolean checkPermission(String username, String resource,
			int versionNumber, Permission perm) throws NoSuchUserException,
			UnknownResource {
		try {
			return jjrmiinf.checkPermission(username, resource,
					versionNumber, perm);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return false;
		}
	}

	/**
	 * This and rmUserResAliasFromMem take only a user name and return normally even when the
	 * remote call failed and was logged.
	 */
	public void loadUserResAliasToMem(String aUser){
		try {
			jjrmiinf.loadUserResAliasToMem(aUser);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
	}
	public void rmUserResAliasFromMem(String aUser){
		try {
			jjrmiinf.rmUserResAliasFromMem(aUser);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
	}
	/**
	 * A local variable is used here instead of a return inside try, but the effect matches the
	 * other methods. innerResource stays null when the remote call throws, and that null is
	 * returned.
	 */
	public String getInheritedLinkedCatalog(String username,String resname) throws NoPrivilegeException, UnknownResource{
		String innerResource = null;
		try {
			innerResource = jjrmiinf.getInheritedLinkedCatalog(username,resname);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return innerResource;
	}
	public boolean isCatalogLinked(String aUser,String nodePath) throws UnknownResource,NoPrivilegeException {
		try {
			return jjrmiinf.isCatalogLinked(aUser,nodePath);
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
			return false;
		}
	}

}
