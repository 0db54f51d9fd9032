package jet.server.jrc.security;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.SecurityAdapter;
import jet.server.intf.security.SecurityService;
import jet.server.intf.security.User;

/**
 * The security of the server's realms as the other cluster members reach it over RMI: the realm's
 * security service answers through the server's own authenticator (UserAuthenticatorImpl). Users,
 * roles and groups come from the active realm's security data.
 */
public class SecurityAdapterImpl extends UnicastRemoteObject implements SecurityAdapter {
	/**
	 * One authenticator per adapter; every realm-aware check goes through it with the realm passed
	 * along.
	 */
	private UserAuthenticatorImpl authenticator = new UserAuthenticatorImpl();

	public SecurityAdapterImpl() throws RemoteException {
		// Exporting happens in UnicastRemoteObject's constructor, which is why it may throw
		// RemoteException.
		super();
	}

	public boolean isValidUser(String realm, String userName, String password) throws RemoteException {
		return authenticator.isValidUser(realm, userName, password);
	}

	public boolean isValidAdminUser(String realm, String userName, String password) throws RemoteException {
		return authenticator.isValidAdminUser(realm, userName, password);
	}

	public boolean isAdminUser(String realm, String userName) throws RemoteException {
		SecurityService service = UserDataToolkit.getSecurityService(realm);
		// A realm with no security service answers false rather than failing.
		return service != null && service.isAdminUser(userName);
	}

	/**
	 * The user changes the user's own password.
	 */
	public String changePassword(String userName, String oldPassword, String newPassword, String newPasswordTwo, String realm)
			throws RemoteException {
		// userName is passed both as the acting user and as the user whose password changes. The
		// realm moves from last argument to first.
		return authenticator.changePassword(realm, userName, userName, oldPassword, newPassword);
	}

	public boolean checkPrivilege(String realm, String userName, String privilege) throws RemoteException {
		// Privileges are checked as permissions on one fixed resource path, with the privilege
		// name as the action.
		return authenticator.isPermissionOk(realm, userName, "jrs.p_r_i_v_i_l_e_g_e_uri", privilege);
	}

	public String getPassword(String realm, String userName) throws RemoteException {
		return authenticator.getPassword(realm, userName);
	}

	public boolean checkExpire(String realm, String userName) throws RemoteException {
		return authenticator.checkExpire(realm, userName);
	}

	/**
	 * @param logType 0 an access event, 1 a management event
	 */
	public boolean getAuditState(String realm, String userName, int logType, boolean result) throws RemoteException {
		return authenticator.getAuditState(realm, userName, logType, result);
	}

	/**
	 * @param resourceType the version number, -1 for none (JRAuthenticator passes -1 for a request
	 * without a version; JRServlet and HttpUtil then use the four-argument check, as here)
	 */
	public boolean isPermissionOk(String realm, String userName, String path, int resourceType, String action)
			throws RemoteException {
		if (resourceType == -1)
			return authenticator.isPermissionOk(realm, userName, path, action);
		return authenticator.isPermissionOk(realm, userName, path, resourceType, action);
	}

	public Vector getAllUsers(String authCtx) throws RemoteException {
		// Unlike the checks above, these listings take no realm argument.
		return UserDataToolkit.getSecurityData().getAllUsers(authCtx);
	}

	public Vector getAllRoles(String authCtx) throws RemoteException {
		return UserDataToolkit.getSecurityData().getAllRoles(authCtx);
	}

	public Vector getAllGroups(String authCtx) throws RemoteException {
		return UserDataToolkit.getSecurityData().getAllGroups(authCtx);
	}

	/** @return the names of the users of the group and of its sub groups */
	public Vector getUserNamesByGroup(String realm, String groupName) throws RemoteException {
		try {
			// An unknown group gives an empty list, so callers cannot tell it from a group with no
			// users.
			return UserDataToolkit.getSecurityService(realm).getAllContainedUserNamesByGroup(groupName);
		} catch (NoSuchGroupException e) {
			return new Vector();
		}
	}

	/** @return the names of the users of the role, through its groups and sub roles too */
	public Vector getUserNamesByRole(String realm, String roleName) throws RemoteException {
		try {
			return UserDataToolkit.getSecurityService(realm).getAllUserNamesByReferedRole(roleName);
		} catch (NoSuchRoleException e) {
			// A missing role, or a missing group met while following the role's relations, both
			// give an empty list.
			return new Vector();
		} catch (NoSuchGroupException e) {
			return new Vector();
		}
	}

	public User getUser(String userName) throws RemoteException {
		return (User) UserDataToolkit.getSecurityData().getUser(userName);
	}

	public Role getRole(String roleName) throws RemoteException {
		return (Role) UserDataToolkit.getSecurityData().getRole(roleName);
	}

	public Group getGroup(String groupName) throws RemoteException {
		return (Group) UserDataToolkit.getSecurityData().getGroup(groupName);
	}
}
