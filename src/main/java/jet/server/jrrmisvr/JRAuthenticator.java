package jet.server.jrrmisvr;

import java.rmi.RemoteException;

import jet.server.api.Authenticator;
import jet.server.api.rmi.RemoteAuthenticator;

/**
 * The Authenticator proxy: calls the server's authenticator over RMI; a remote failure is logged and answers no.
 */
public class JRAuthenticator implements Authenticator
{
	/**
	 * Set once by the constructor and not checked. A null gives NullPointerException on the first
	 * call, which no catch here takes.
	 */
	private RemoteAuthenticator remote = null;

	public JRAuthenticator(RemoteAuthenticator remote)
	{
		this.remote = remote;
	}

	public boolean isValidUser(String username, String password, String realm)
	{
		try
		{
			// A failed call answers false, the same as a refusal, so the caller cannot tell a lost
			// connection from a wrong password. Only RemoteException is caught.
			return remote.isValidUser(username, password, realm);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isValidAdminUser(String userName, String password, String realm)
	{
		try
		{
			return remote.isValidAdminUser(userName, password, realm);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isPermissionOk(String userName, String resourcePath, String permissionName, String realm)
	{
		try
		{
			return remote.isPermissionOk(userName, resourcePath, permissionName, realm);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isPermissionOk(String userName, String resourcePath, String permission, int bitmap, String realm)
	{
		try
		{
			// The bitmap is passed on unchanged.
			return remote.isPermissionOk(userName, resourcePath, permission, bitmap, realm);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean checkPrivilege(String resourecPath, String privilegeCode, String realm)
	{
		try
		{
			return remote.checkPrivilege(resourecPath, privilegeCode, realm);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public String changePassword(String userName, String oldPassword, String newPassword, String newPasswordTwo, String realm)
	{
		try
		{
			// Null here means the remote call failed. Any other result is the server's own answer.
			return remote.changePassword(userName, oldPassword, newPassword, newPasswordTwo, realm);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}
}
