package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.cfg.ConfigurationCluster;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster;

/**
 * Exports the cluster configuration over RMI: every call is forwarded to it.
 */
public class JRRemoteConfigurationCluster extends UnicastRemoteObject implements RemoteConfigurationCluster {

	/**
	 * The delegate for every call, assigned once in the constructor. Concurrent calls from several
	 * RMI clients reach it without being serialized here.
	 */
	private ConfigurationCluster configuration;

	public JRRemoteConfigurationCluster(ConfigurationCluster configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	public String getClusterAdminHost() throws RemoteException {
		return configuration.getClusterAdminHost();
	}

	/**
	 * The RMI port is carried as a String in both directions and forwarded without parsing, so no
	 * number or range check happens in this class.
	 */
	public String getClusterAdminRMIPort() throws RemoteException {
		return configuration.getClusterAdminRMIPort();
	}

	public String getClusterResourceRoot() throws RemoteException {
		return configuration.getClusterResourceRoot();
	}

	public String getShareHistoryDirectory() throws RemoteException {
		return configuration.getShareHistoryDirectory();
	}

	public String getSharePropertyDirectory() throws RemoteException {
		return configuration.getSharePropertyDirectory();
	}

	public String getShareRealmDirectory() throws RemoteException {
		return configuration.getShareRealmDirectory();
	}

	public String getShareTempDirectory() throws RemoteException {
		return configuration.getShareTempDirectory();
	}

	public boolean isClusterAdminServer() throws RemoteException {
		return configuration.isClusterAdminServer();
	}

	public boolean isClusterBackupServer() throws RemoteException {
		return configuration.isClusterBackupServer();
	}

	/**
	 * This interface offers loadProperties but no save call. The setters below only forward, and
	 * nothing here stores their values.
	 */
	public void loadProperties() throws RemoteException {
		configuration.loadProperties();
	}

	public void setClusterAdminHost(String host) throws RemoteException {
		configuration.setClusterAdminHost(host);
	}

	public void setClusterAdminRMIPort(String port) throws RemoteException {
		configuration.setClusterAdminRMIPort(port);
	}

	public void setClusterAdminServer(boolean adminServer) throws RemoteException {
		configuration.setClusterAdminServer(adminServer);
	}

	public void setClusterBackupServer(boolean backupServer) throws RemoteException {
		configuration.setClusterBackupServer(backupServer);
	}

	public void setClusterResourceRoot(String root) throws RemoteException {
		configuration.setClusterResourceRoot(root);
	}

	public void setShareHistoryDirectory(String directory) throws RemoteException {
		configuration.setShareHistoryDirectory(directory);
	}

	public void setSharePropertyDirectory(String directory) throws RemoteException {
		configuration.setSharePropertyDirectory(directory);
	}

	public void setShareRealmDirectory(String directory) throws RemoteException {
		configuration.setShareRealmDirectory(directory);
	}

	public void setShareTempDirectory(String directory) throws RemoteException {
		configuration.setShareTempDirectory(directory);
	}

}
