package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.cfg.ConfigurationRMI;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationRMI;

/**
 * Exports the RMI configuration over RMI: every call is forwarded to it.
 */
public class JRRemoteConfigurationRMI extends UnicastRemoteObject implements RemoteConfigurationRMI {

	/**
	 * The configuration every call is forwarded to. It is set once, in the constructor.
	 */
	private ConfigurationRMI configuration;

	/**
	 * super() exports this object at once, on an anonymous port.
	 */
	public JRRemoteConfigurationRMI(ConfigurationRMI configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	public String getServerRMIHost() throws RemoteException {
		return configuration.getServerRMIHost();
	}

	public String getServerRMIPort() throws RemoteException {
		return configuration.getServerRMIPort();
	}

	public void setServerRMIHost(String host) throws RemoteException {
		configuration.setServerRMIHost(host);
	}

	/**
	 * The port is a String in both directions. It is neither parsed nor range-checked here, so any
	 * text reaches the configuration.
	 */
	public void setServerRMIPort(String port) throws RemoteException {
		configuration.setServerRMIPort(port);
	}

}
