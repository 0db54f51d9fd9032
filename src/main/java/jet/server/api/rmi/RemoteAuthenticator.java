package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.Authenticator.
 */
public interface RemoteAuthenticator extends Remote
{
	/**
	 * A RemoteException means the server could not be asked, which is not the same as an answer of
	 * false.
	 */
	public boolean isValidUser(String username, String password, String realm) throws RemoteException;

	public boolean isValidAdminUser(String userName, String password, String realm) throws RemoteException;

	public boolean isPermissionOk(String userName, String resourcePath, String permissionName, String realm) throws RemoteException;

	public boolean isPermissionOk(String userName, String resourcePath, String permission, int bitmap, String realm) throws RemoteException;

	/**
	 * Unlike isPermissionOk, this takes no user name.
	 */
	public boolean checkPrivilege(String resourecPath, String privilegeCode, String realm) throws RemoteException;

	public String changePassword(String userName, String oldPassword, String newPassword, String newPasswordTwo, String realm) throws RemoteException;
}
