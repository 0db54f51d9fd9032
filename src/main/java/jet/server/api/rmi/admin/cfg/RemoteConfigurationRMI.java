package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationRMI.
 */
public interface RemoteConfigurationRMI extends Remote
{
	public String getServerRMIHost() throws RemoteException;

	public String getServerRMIPort() throws RemoteException;

	public void setServerRMIHost(String host) throws RemoteException;

	/**
	 * Host and port are both Strings here, unlike the int ports of RemoteConfigurationService.
	 */
	public void setServerRMIPort(String port) throws RemoteException;
}
