package jet.server.jrc.security;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.SecurityAdapter;
import jet.server.intf.security.User;

/**
 * The security adapter of the server this member works for, exported again by this member so
 * that others can reach it here: every call goes on to that server.
 */
public class SecurityAdapterRemoteImpl extends UnicastRemoteObject implements SecurityAdapter {
	/**
	 * Each call below is passed to this adapter unchanged; nothing is cached or checked here.
	 */
	private SecurityAdapter adapter;

	public SecurityAdapterRemoteImpl(SecurityAdapter adapter) throws RemoteException {
		// Exports this object so other members can call it; a failure to export throws
		// RemoteException.
		super();
		this.adapter = adapter;
	}

	public boolean isValidUser(String realm, String userName, String password) throws RemoteException {
		// A RemoteException from the wrapped adapter reaches the caller unchanged.
		return adapter.isValidUser(realm, userName, password);
	}

	public boolean isValidAdminUser(String realm, String userName, String password) throws RemoteException {
		return adapter.isValidAdminUser(realm, userName, password);
	}

	public boolean isAdminUser(String realm, String userName) throws RemoteException {
		return adapter.isAdminUser(realm, userName);
	}

	public String changePassword(String userName, String oldPassword, String newPassword, String newPasswordTwo, String realm)
			throws RemoteException {
		// Arguments keep the interface order, with userName first and realm last.
		return adapter.changePassword(userName, oldPassword, newPassword, newPasswordTwo, realm);
	}

	public boolean checkPrivilege(String realm, String userName, String privilege) throws RemoteException {
		return adapter.checkPrivilege(realm, userName, privilege);
	}

	public String getPassword(String realm, String userName) throws RemoteException {
		return adapter.getPassword(realm, userName);
	}

	public boolean checkExpire(String realm, String userName) throws RemoteException {
		return adapter.checkExpire(realm, userName);
	}

	public boolean getAuditState(String realm, String userName, int logType, boolean result) throws RemoteException {
		return adapter.getAuditState(realm, userName, logType, result);
	}

	public boolean isPermissionOk(String realm, String userName, String path, int resourceType, String action)
			throws RemoteException {
		// A resourceType of -1 is passed on as is, so the wrapped adapter picks the check without
		// a version.
		return adapter.isPermissionOk(realm, userName, path, resourceType, action);
	}

	public Vector getAllUsers(String authCtx) throws RemoteException {
		return adapter.getAllUsers(authCtx);
	}

	public Vector getAllRoles(String authCtx) throws RemoteException {
		return adapter.getAllRoles(authCtx);
	}

	public Vector getAllGroups(String authCtx) throws RemoteException {
		return adapter.getAllGroups(authCtx);
	}

	public Vector getUserNamesByGroup(String realm, String groupName) throws RemoteException {
		return adapter.getUserNamesByGroup(realm, groupName);
	}

	public Vector getUserNamesByRole(String realm, String roleName) throws RemoteException {
		return adapter.getUserNamesByRole(realm, roleName);
	}

	public User getUser(String userName) throws RemoteException {
		// Returned objects go back over RMI by serialization, which RoleImpl allows.
		return adapter.getUser(userName);
	}

	public Role getRole(String roleName) throws RemoteException {
		return adapter.getRole(roleName);
	}

	public Group getGroup(String groupName) throws RemoteException {
		return adapter.getGroup(groupName);
	}
}
