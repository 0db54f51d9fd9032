package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationService;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationService;

/**
 * Exports the service configuration over RMI: every call is forwarded to it.
 */
public class JRRemoteConfigurationService extends UnicastRemoteObject implements RemoteConfigurationService {

	/**
	 * The configuration every call is forwarded to. It is set once, in the constructor.
	 */
	private ConfigurationService configuration;

	/**
	 * super() exports this object at once, on an anonymous port. A RemoteException here means the
	 * export failed.
	 */
	public JRRemoteConfigurationService(ConfigurationService configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	public String getActiveRealm() throws RemoteException {
		return configuration.getActiveRealm();
	}

	public int getAdminPort() throws RemoteException {
		return configuration.getAdminPort();
	}

	public int getConnectionTimeout() throws RemoteException {
		return configuration.getConnectionTimeout();
	}

	/**
	 * This returns a serialized copy. Changes made to it on the client never reach the
	 * configuration.
	 */
	public Vector getHostAddresses() throws RemoteException {
		return configuration.getHostAddresses();
	}

	public String getHostName() throws RemoteException {
		return configuration.getHostName();
	}

	public int getMaxNumberOfConnection() throws RemoteException {
		return configuration.getMaxNumberOfConnection();
	}

	public int getMaxNumberOfHandler() throws RemoteException {
		return configuration.getMaxNumberOfHandler();
	}

	public int getPort() throws RemoteException {
		return configuration.getPort();
	}

	/**
	 * This returns a serialized copy. Changes made to it on the client never reach the
	 * configuration.
	 */
	public Vector getRealms() throws RemoteException {
		return configuration.getRealms();
	}

	public int getSSLAdminPort() throws RemoteException {
		return configuration.getSSLAdminPort();
	}

	public String getSSLAlgorithm() throws RemoteException {
		return configuration.getSSLAlgorithm();
	}

	public String getSSLKeystoreFile() throws RemoteException {
		return configuration.getSSLKeystoreFile();
	}

	public String getSSLKeystorePassword() throws RemoteException {
		return configuration.getSSLKeystorePassword();
	}

	public String getSSLKeystoreType() throws RemoteException {
		return configuration.getSSLKeystoreType();
	}

	public int getSSLPort() throws RemoteException {
		return configuration.getSSLPort();
	}

	public String getSSLProtocol() throws RemoteException {
		return configuration.getSSLProtocol();
	}

	public boolean getServiceOnAll() throws RemoteException {
		return configuration.getServiceOnAll();
	}

	public String getServletPropertyFileName() throws RemoteException {
		return configuration.getServletPropertyFileName();
	}

	public boolean isEnableSSL() throws RemoteException {
		return configuration.isEnableSSL();
	}

	public void loadProperties() throws RemoteException {
		configuration.loadProperties();
	}

	public void setActiveRealm(String name) throws RemoteException {
		configuration.setActiveRealm(name);
	}

	/**
	 * The void setters give the caller no result, and nothing is checked here. Each value reaches
	 * the configuration as given.
	 */
	public void setAdminPort(int value) throws RemoteException {
		configuration.setAdminPort(value);
	}

	/**
	 * The boolean comes from the configuration unchanged. This wrapper adds no check of its own on
	 * seconds.
	 */
	public boolean setConnectionTimeout(int seconds) throws RemoteException {
		return configuration.setConnectionTimeout(seconds);
	}

	public void setEnableSSL(boolean value) throws RemoteException {
		configuration.setEnableSSL(value);
	}

	public void setHostName(String value) throws RemoteException {
		configuration.setHostName(value);
	}

	/**
	 * The configuration's boolean result is returned unchanged. The value itself is not checked
	 * here.
	 */
	public boolean setMaxNumberOfConnection(int value) throws RemoteException {
		return configuration.setMaxNumberOfConnection(value);
	}

	/**
	 * The configuration's boolean result is returned unchanged. The value itself is not checked
	 * here.
	 */
	public boolean setMaxNumberOfHandler(int value) throws RemoteException {
		return configuration.setMaxNumberOfHandler(value);
	}

	/**
	 * The configuration's boolean result is returned unchanged. Unlike setAdminPort and
	 * setSSLPort, this port setter reports a result.
	 */
	public boolean setPort(int value) throws RemoteException {
		return configuration.setPort(value);
	}

	public void setSSLAdminPort(int value) throws RemoteException {
		configuration.setSSLAdminPort(value);
	}

	public void setSSLAlgorithm(String algorithm) throws RemoteException {
		configuration.setSSLAlgorithm(algorithm);
	}

	public void setSSLKeystoreFile(String fileName) throws RemoteException {
		configuration.setSSLKeystoreFile(fileName);
	}

	public void setSSLKeystorePassword(String password) throws RemoteException {
		configuration.setSSLKeystorePassword(password);
	}

	public void setSSLKeystoreType(String type) throws RemoteException {
		configuration.setSSLKeystoreType(type);
	}

	public void setSSLPort(int value) throws RemoteException {
		configuration.setSSLPort(value);
	}

	public void setSSLProtocol(String protocol) throws RemoteException {
		configuration.setSSLProtocol(protocol);
	}

	public void setServiceOnAll(boolean value) throws RemoteException {
		configuration.setServiceOnAll(value);
	}

	/**
	 * The configuration's boolean result is returned unchanged. The file name is not checked here.
	 */
	public boolean setServletPropertyFileName(String fileName) throws RemoteException {
		return configuration.setServletPropertyFileName(fileName);
	}

}
