package jet.server.jrserver.rmi;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import jet.server.api.UserPreferenceManager;
import jet.server.api.rmi.RemoteUserPreferenceManager;

/**
 * Exports a UserPreferenceManager over RMI: every call is forwarded to it.
 */
public class JRRemoteUserPreferenceManager extends UnicastRemoteObject implements RemoteUserPreferenceManager {

	private UserPreferenceManager manager;

	public JRRemoteUserPreferenceManager(UserPreferenceManager manager) throws RemoteException {
		super();
		this.manager = manager;
	}

	/**
	 * Preferences travel as serialized copies. Editing the returned Properties changes nothing on
	 * the server until it is passed back to a save method.
	 */
	public Properties getDefaultUserPreference() throws RemoteException {
		return manager.getDefaultUserPreference();
	}

	public Properties getUserPreference(String user) throws RemoteException {
		return manager.getUserPreference(user);
	}

	public void saveDefaultUserPreference(Properties preference) throws RemoteException, IOException {
		manager.saveDefaultUserPreference(preference);
	}

	/**
	 * An IOException from the manager reaches the caller as is.
	 */
	public void saveUserPreference(String user, Properties preference) throws RemoteException, IOException {
		manager.saveUserPreference(user, preference);
	}

	public boolean useDefaultUserPreference(String user) throws RemoteException {
		return manager.useDefaultUserPreference(user);
	}

}
