package jet.server.jrserver;

import java.rmi.RemoteException;

import jet.server.api.Authenticator;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.log.ServiceLogger;

/**
 * Every method forwards to the shared UserDataToolkit.securityAdapter and turns a RemoteException
 * into a logged error and a negative answer, so callers cannot tell a failed call from a denial.
 */
public class JRAuthenticator implements Authenticator
{

	/**
	 * <p>
	 * Check if this user is login.
	 * </p>
	 * 
	 * @param userName
	 *            means this user to be the userName
	 * @param password
	 *            means this user's password.
	 * @param domain
	 *            means the domain this user created.
	 * @return boolean
	 */
	public boolean isValidUser(String userName, String password, String domain)
	{
		// A failed remote call returns false, so the user is treated as invalid rather than
		// letting the exception reach the caller.
		try
		{
			return UserDataToolkit.securityAdapter.isValidUser(userName, password, domain);
		}
		catch (RemoteException re)
		{
			ServiceLogger.logError(re, 3);
		}
		return false;
	}
	
	
	public boolean isValidAdminUser(String userName, String password, String domain)
	{
		try
		{
			return UserDataToolkit.securityAdapter.isValidAdminUser(userName, password, domain);
		}
		catch (RemoteException re)
		{
			ServiceLogger.logError(re, 3);
		}
		return false;
	}

	/**
	 * <p>Verify action on specified resource of this user is available or not.</p> 
	 * @param userName 
	 * @param domain 
	 * @param action the action
	 * @param resourcePath
	 * @return boolean
	 */
	public boolean isPermissionOk(
		String userName,
		String resourcePath,
		String action,
		String domain)
	{
		// A resourceType of -1 is passed as the value for an unspecified resource type.
		return this.isPermissionOk(userName, resourcePath, action, -1, domain);
	}

	/**
	 * <p>Verify action on specified resource of this user is available or not.</p> 
	 * @param domain 
	 * @param userName 
	 * @param action the action
	 * @param resourcePath 
	 * @param resourceType the resource type
	 * @return boolean
	 */
	public boolean isPermissionOk(
		String userName,
		String resourcePath,
		String action,
		int resourceType,
		String domain)
	{		
		try
		{
			return UserDataToolkit.securityAdapter.isPermissionOk(
				userName,
				resourcePath,
				action,
				resourceType,
				domain);
		}
		catch (RemoteException re)
		{
			ServiceLogger.logError(re, 3);
		}
		return false;
	}
	

	
	/**
	 * <p>Change a user's password</p> 
	 * @param domain 
	 * @param userName 
	 * @param oldPassword 
	 * @param extraInfo 
	 * @param newPassword
	 * @return String
	 */
	
	public String changePassword(
		String userName,
		String oldPassword,
		String newPassword,
		String domain,
		String extraInfo)
	{
		try
		{
			return UserDataToolkit.securityAdapter.changePassword(
				userName,
				oldPassword,
				newPassword,
				domain,
				extraInfo);
		}
		catch (RemoteException re)
		{
			ServiceLogger.logError(re, 3);
		}
		// Null is returned only when the remote call failed; any other result comes from the
		// security adapter.
		return null;
	}

	/**
	 * Check if this user have the privilege.
	 * @param userName means this user to be the userName
	 * @param domain
	 * @param privilege
	 * @return boolean
	 */
	public boolean checkPrivilege(String userName,String privilege, String domain)
	{
		try
		{
			return UserDataToolkit.securityAdapter.checkPrivilege(userName, privilege, domain);
		}
		catch (RemoteException re)
		{
			ServiceLogger.logError(re, 3);
		}
		return false;
	}
	
}
