package jet.server.jrserver.cfg;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.admin.cfg.ConfigurationRMI;
import jet.server.log.ServiceLogger;

/**
 * This class provides access and manipulation for the host and port this server's RMI services
 * are published on, stored in the server properties file.
 */
public class JRConfigurationRMI implements ConfigurationRMI {

	private ExProperties properties = new ExProperties();
	private String serverPropName = ServerEnv.getServPropName();
	/**
	 * loaded stays false when the properties file could not be read. Saves are then skipped, so a
	 * failed load never overwrites the file with only the values set since.
	 */
	private boolean loaded = false;

	public JRConfigurationRMI() {
		try {
			properties.load(serverPropName);
			loaded = true;
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
	}

	private void saveProperty() {
		if (!loaded) {
			return;
		}
		try {
			properties.save(serverPropName, null);
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
	}

	public String getServerRMIHost() {
		return properties.getProperty("server.rmi.host", "");
	}

	public void setServerRMIHost(String host) {
		// A null host is stored as an empty string, the same value the getter returns when the key
		// is absent.
		properties.setProperty("server.rmi.host", host == null ? "" : host);
		saveProperty();
	}

	public String getServerRMIPort() {
		return properties.getProperty("server.rmi.port", "");
	}

	public void setServerRMIPort(String port) {
		properties.setProperty("server.rmi.port", port == null ? "" : port);
		saveProperty();
	}
}
