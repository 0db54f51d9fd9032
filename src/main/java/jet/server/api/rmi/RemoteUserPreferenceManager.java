package jet.server.api.rmi;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * The remote form of jet.server.api.UserPreferenceManager.
 */
public interface RemoteUserPreferenceManager extends Remote
{
	public Properties getDefaultUserPreference() throws RemoteException;

	/**
	 * The returned Properties is a copy, so changes to it persist only when sent back through
	 * saveUserPreference.
	 */
	public Properties getUserPreference(String user) throws RemoteException;

	/**
	 * RemoteException extends IOException, so a catch of IOException alone also takes in
	 * connection failures.
	 */
	public void saveDefaultUserPreference(Properties preference) throws RemoteException, IOException;

	public void saveUserPreference(String user, Properties preference) throws RemoteException, IOException;

	public boolean useDefaultUserPreference(String user) throws RemoteException;
}
