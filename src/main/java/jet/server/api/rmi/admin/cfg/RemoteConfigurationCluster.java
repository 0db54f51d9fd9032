package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationCluster.
 */
public interface RemoteConfigurationCluster extends Remote
{
	public String getClusterAdminHost() throws RemoteException;

	/**
	 * The port is a String both ways, unlike the int admin port in RemoteConfigurationAdvanced.
	 */
	public String getClusterAdminRMIPort() throws RemoteException;

	public String getClusterResourceRoot() throws RemoteException;

	public String getShareHistoryDirectory() throws RemoteException;

	public String getSharePropertyDirectory() throws RemoteException;

	public String getShareRealmDirectory() throws RemoteException;

	public String getShareTempDirectory() throws RemoteException;

	/**
	 * Admin and backup are set by separate calls, so changing both takes two steps.
	 */
	public boolean isClusterAdminServer() throws RemoteException;

	public boolean isClusterBackupServer() throws RemoteException;

	public void loadProperties() throws RemoteException;

	public void setClusterAdminHost(String host) throws RemoteException;

	public void setClusterAdminRMIPort(String port) throws RemoteException;

	public void setClusterAdminServer(boolean adminServer) throws RemoteException;

	public void setClusterBackupServer(boolean backupServer) throws RemoteException;

	public void setClusterResourceRoot(String root) throws RemoteException;

	public void setShareHistoryDirectory(String directory) throws RemoteException;

	public void setSharePropertyDirectory(String directory) throws RemoteException;

	public void setShareRealmDirectory(String directory) throws RemoteException;

	public void setShareTempDirectory(String directory) throws RemoteException;
}
