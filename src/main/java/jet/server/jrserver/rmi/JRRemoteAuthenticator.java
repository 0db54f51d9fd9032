package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.Authenticator;
import jet.server.api.rmi.RemoteAuthenticator;

/**
 * Exports an Authenticator over RMI, so a remote user session manager checks users with it: every call is forwarded to it.
 */
public class JRRemoteAuthenticator extends UnicastRemoteObject implements RemoteAuthenticator {

	/**
	 * Every check runs on this server with the caller's arguments. The wrapper adds no checks,
	 * caching or exception handling of its own.
	 */
	private Authenticator authenticator;

	public JRRemoteAuthenticator(Authenticator authenticator) throws RemoteException {
		// super() exports this object on an anonymous port. If the export fails, the constructor
		// throws RemoteException.
		super();
		this.authenticator = authenticator;
	}

	public boolean isValidUser(String username, String password, String realm) throws RemoteException {
		return authenticator.isValidUser(username, password, realm);
	}

	public boolean isValidAdminUser(String userName, String password, String realm) throws RemoteException {
		return authenticator.isValidAdminUser(userName, password, realm);
	}

	public boolean isPermissionOk(String userName, String resourcePath, String permissionName, String realm) throws RemoteException {
		return authenticator.isPermissionOk(userName, resourcePath, permissionName, realm);
	}

	public boolean isPermissionOk(String userName, String resourcePath, String permission, int bitmap, String realm) throws RemoteException {
		return authenticator.isPermissionOk(userName, resourcePath, permission, bitmap, realm);
	}

	public boolean checkPrivilege(String resourecPath, String privilegeCode, String realm) throws RemoteException {
		return authenticator.checkPrivilege(resourecPath, privilegeCode, realm);
	}

	/**
	 * Returns whatever string the authenticator returns; its meaning is defined there.
	 */
	public String changePassword(String userName, String oldPassword, String newPassword, String newPasswordTwo, String realm) throws RemoteException {
		return authenticator.changePassword(userName, oldPassword, newPassword, newPasswordTwo, realm);
	}

}
