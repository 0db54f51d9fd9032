package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import jet.server.api.ProfileManager;
import jet.server.api.RptServerException;
import jet.server.api.rmi.RemoteProfileManager;

/**
 * Exports a server's ProfileManager over RMI: every call is forwarded to it.
 */
public class JRRemoteProfileManager extends UnicastRemoteObject implements RemoteProfileManager {

	private ProfileManager manager;

	public JRRemoteProfileManager(ProfileManager manager) throws RemoteException {
		super();
		this.manager = manager;
	}

	/**
	 * The RptServerException from the manager reaches the caller as it is, next to
	 * RemoteException. It is not wrapped, unlike in JRRemoteCatalogInfo.
	 */
	public void addProfile(String profileName, Properties profile, String realm) throws RemoteException, RptServerException {
		manager.addProfile(profileName, profile, realm);
	}

	public void removeProfile(String profileName, String realm) throws RemoteException, RptServerException {
		manager.removeProfile(profileName, realm);
	}

	public void updateProfile(String profileName, Properties profile, String realm) throws RemoteException, RptServerException {
		manager.updateProfile(profileName, profile, realm);
	}

	/**
	 * The read methods declare only RemoteException. The names and Properties returned are
	 * serialized to the caller as values.
	 */
	public String[] getAllProfileNames() throws RemoteException {
		return manager.getAllProfileNames();
	}

	public Properties getProfile(String profileName) throws RemoteException {
		return manager.getProfile(profileName);
	}

	public Properties getDefaultProfile() throws RemoteException {
		return manager.getDefaultProfile();
	}

}
