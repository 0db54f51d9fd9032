package jet.server.jrrmisvr;

import java.rmi.RemoteException;
import java.util.Properties;

import jet.server.api.ProfileManager;
import jet.server.api.RptServerException;
import jet.server.api.rmi.RemoteProfileManager;

/**
 * The ProfileManager proxy: a remote failure is logged, and thrown as RptServerException where the method declares it.
 */
public class JRProfileManager implements ProfileManager
{
	private RemoteProfileManager remote = null;

	public JRProfileManager(RemoteProfileManager remote)
	{
		this.remote = remote;
	}

	/**
	 * The write operations throw RptServerException built from the remote failure, so a caller
	 * learns that the change may not have been made.
	 */
	public void addProfile(String profileName, Properties profile, String realm) throws RptServerException
	{
		try
		{
			remote.addProfile(profileName, profile, realm);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public void removeProfile(String profileName, String realm) throws RptServerException
	{
		try
		{
			remote.removeProfile(profileName, realm);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public void updateProfile(String profileName, Properties profile, String realm) throws RptServerException
	{
		try
		{
			remote.updateProfile(profileName, profile, realm);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	/**
	 * The reads log a failure and return null instead of throwing, so callers must check for null.
	 */
	public String[] getAllProfileNames()
	{
		try
		{
			return remote.getAllProfileNames();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Properties getProfile(String profileName)
	{
		try
		{
			return remote.getProfile(profileName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Properties getDefaultProfile()
	{
		try
		{
			return remote.getDefaultProfile();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}
}
