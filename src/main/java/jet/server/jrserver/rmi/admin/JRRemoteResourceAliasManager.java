package jet.server.jrserver.rmi.admin;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.admin.ResourceAliasManager;
import jet.server.api.rmi.admin.RemoteResourceAliasManager;

/**
 * Exports the resource alias manager over RMI: every call is forwarded to it.
 */
public class JRRemoteResourceAliasManager extends UnicastRemoteObject implements RemoteResourceAliasManager {

	/**
	 * One manager serves every remote caller, possibly on several RMI threads at once; this class
	 * adds no locking of its own.
	 */
	private ResourceAliasManager manager;

	public JRRemoteResourceAliasManager(ResourceAliasManager manager) throws RemoteException {
		super();
		this.manager = manager;
	}

	public Vector allAssignedGroups(String realm, String resource) throws RemoteException {
		return manager.allAssignedGroups(realm, resource);
	}

	public Vector allAssignedRoles(String realm, String resource) throws RemoteException {
		return manager.allAssignedRoles(realm, resource);
	}

	public Vector allAssignedUsers(String realm, String resource) throws RemoteException {
		return manager.allAssignedUsers(realm, resource);
	}

	public void deleteAliasOfGroup(String realm, String group, String alias, String resource) throws RemoteException {
		manager.deleteAliasOfGroup(realm, group, alias, resource);
	}

	/**
	 * The second argument is named group here as well; it is passed on in that position unchanged.
	 */
	public void deleteAliasOfRole(String realm, String group, String alias, String resource) throws RemoteException {
		manager.deleteAliasOfRole(realm, group, alias, resource);
	}

	/**
	 * As in deleteAliasOfRole, the user goes in the parameter named group.
	 */
	public void deleteAliasOfUser(String realm, String group, String alias, String resource) throws RemoteException {
		manager.deleteAliasOfUser(realm, group, alias, resource);
	}

	public Vector getAliasesOfGroup(String realm, String group, String resource) throws RemoteException {
		return manager.getAliasesOfGroup(realm, group, resource);
	}

	public Vector getAliasesOfRole(String realm, String role, String resource) throws RemoteException {
		return manager.getAliasesOfRole(realm, role, resource);
	}

	public Vector getAliasesOfUser(String realm, String user, String resource) throws RemoteException {
		return manager.getAliasesOfUser(realm, user, resource);
	}

	public String getAllResource(String realm, String resource) throws RemoteException {
		return manager.getAllResource(realm, resource);
	}

	/**
	 * The hasAliasOf calls take no resource argument, unlike the get, delete and set calls.
	 */
	public boolean hasAliasOfGroup(String realm, String group, String alias) throws RemoteException {
		return manager.hasAliasOfGroup(realm, group, alias);
	}

	public boolean hasAliasOfRole(String realm, String role, String alias) throws RemoteException {
		return manager.hasAliasOfRole(realm, role, alias);
	}

	public boolean hasAliasOfUser(String realm, String user, String alias) throws RemoteException {
		return manager.hasAliasOfUser(realm, user, alias);
	}

	public boolean hiddenSubaliasGroup(String realm, String group, String alias, String resource) throws RemoteException {
		return manager.hiddenSubaliasGroup(realm, group, alias, resource);
	}

	public boolean hiddenSubaliasRole(String realm, String role, String alias, String resource) throws RemoteException {
		return manager.hiddenSubaliasRole(realm, role, alias, resource);
	}

	public boolean hiddenSubaliasUser(String realm, String user, String alias, String resource) throws RemoteException {
		return manager.hiddenSubaliasUser(realm, user, alias, resource);
	}

	public String refreshAliasOfGroup(String realm, String group, String resource) throws RemoteException {
		return manager.refreshAliasOfGroup(realm, group, resource);
	}

	public String refreshAliasOfRole(String realm, String role, String resource) throws RemoteException {
		return manager.refreshAliasOfRole(realm, role, resource);
	}

	public String refreshAliasOfUser(String realm, String user, String resource) throws RemoteException {
		return manager.refreshAliasOfUser(realm, user, resource);
	}

	/**
	 * The switchOrder and testOnly values reach the manager exactly as the caller sent them; this
	 * class interprets neither.
	 */
	public String setAliasForGroup(String realm, String group, String alias, String resource, String switchOrder, boolean testOnly) throws RemoteException {
		return manager.setAliasForGroup(realm, group, alias, resource, switchOrder, testOnly);
	}

	public String setAliasForRole(String realm, String role, String alias, String resource, String switchOrder, boolean testOnly) throws RemoteException {
		return manager.setAliasForRole(realm, role, alias, resource, switchOrder, testOnly);
	}

	public String setAliasForUser(String realm, String user, String alias, String resource, String switchOrder, boolean testOnly) throws RemoteException {
		return manager.setAliasForUser(realm, user, alias, resource, switchOrder, testOnly);
	}

}
