package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

import jet.server.api.RptServerException;

/**
 * The remote form of jet.server.api.ProfileManager.
 */
public interface RemoteProfileManager extends Remote
{
	/**
	 * The writes take a realm and may throw RptServerException; the reads below take no realm and
	 * throw only RemoteException.
	 */
	public void addProfile(String profileName, Properties profile, String realm) throws RemoteException, RptServerException;

	public void removeProfile(String profileName, String realm) throws RemoteException, RptServerException;

	public void updateProfile(String profileName, Properties profile, String realm) throws RemoteException, RptServerException;

	public String[] getAllProfileNames() throws RemoteException;

	public Properties getProfile(String profileName) throws RemoteException;

	public Properties getDefaultProfile() throws RemoteException;
}
