package jet.server.jrserver.cfg;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.admin.cfg.ConfigurationCluster;
import jet.server.log.ServiceLogger;

/**
 * This class provides access and manipulation for the cluster configuration of this server (its
 * role, the admin server it joins and the directories the cluster shares), stored in the server
 * properties file.
 */
public class JRConfigurationCluster implements ConfigurationCluster {

	/**
	 * Each setter writes the whole server properties file straight away; loadProperties rereads it.
	 */
	private ExProperties properties = new ExProperties();
	/**
	 * This is false while the file could not be read; saveProperty then writes nothing, so a
	 * failed load never overwrites the file.
	 */
	private boolean loaded = false;
	private String serverPropName = ServerEnv.getServPropName();

	public JRConfigurationCluster() {
		loadProperties();
	}

	public void loadProperties() {
		// Cleared first so that a failed reload also blocks saving.
		loaded = false;
		try {
			properties.load(serverPropName);
			loaded = true;
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
	}

	public void saveProperty() {
		if (!loaded)
			return;
		try {
			properties.save(serverPropName, null);
		} catch (Exception ex) {
			// A failed save is only logged. The setters return nothing, and the new value stays in
			// memory only.
			ServiceLogger.logError(ex);
		}
	}

	private void set(String key, String value) {
		// null is stored as "", so a getter cannot tell a cleared setting from a missing one; both
		// give "".
		properties.setProperty(key, value == null ? "" : value);
		saveProperty();
	}

	public String getClusterAdminHost() {
		return properties.getProperty("cluster.admin.rmi.host", "");
	}

	public void setClusterAdminHost(String adminHost) {
		set("cluster.admin.rmi.host", adminHost);
	}

	public String getClusterAdminRMIPort() {
		return properties.getProperty("cluster.admin.rmi.port", "");
	}

	public void setClusterAdminRMIPort(String adminRMIPort) {
		set("cluster.admin.rmi.port", adminRMIPort);
	}

	public String getClusterResourceRoot() {
		return properties.getProperty("resource.root", "");
	}

	public void setClusterResourceRoot(String resourceRoot) {
		set("resource.root", resourceRoot);
	}

	public String getServerRMIPort() {
		return properties.getProperty("server.rmi.port", "");
	}

	public void setServerRMIPort(String serverRMIPort) {
		set("server.rmi.port", serverRMIPort);
	}

	public String getShareDsoDirectory() {
		return properties.getProperty("resource.share.dso.dir", "");
	}

	public void setShareDsoDirectory(String shareDsoDirectory) {
		set("resource.share.dso.dir", shareDsoDirectory);
	}

	public String getShareHistoryDirectory() {
		return properties.getProperty("resource.share.hist.dir", "");
	}

	public void setShareHistoryDirectory(String shareHistoryDirectory) {
		set("resource.share.hist.dir", shareHistoryDirectory);
	}

	public String getSharePropertyDirectory() {
		return properties.getProperty("resource.share.properties.dir", "");
	}

	public void setSharePropertyDirectory(String sharePropertyDirectory) {
		set("resource.share.properties.dir", sharePropertyDirectory);
	}

	public String getShareRealmDirectory() {
		return properties.getProperty("resource.share.realm.dir", "");
	}

	public void setShareRealmDirectory(String shareRealmDirectory) {
		set("resource.share.realm.dir", shareRealmDirectory);
	}

	public String getShareTempDirectory() {
		return properties.getProperty("resource.share.temp.dir", "");
	}

	public void setShareTempDirectory(String shareTempDirectory) {
		set("resource.share.temp.dir", shareTempDirectory);
	}

	public boolean isClusterAdminServer() {
		return properties.getProperty("cluster.server.admin", false);
	}

	public void setClusterAdminServer(boolean adminServer) {
		// Boolean settings skip set, but each call still writes the whole file.
		properties.setProperty("cluster.server.admin", adminServer);
		saveProperty();
	}

	public boolean isClusterBackupServer() {
		return properties.getProperty("cluster.server.backup", false);
	}

	public void setClusterBackupServer(boolean backupServer) {
		properties.setProperty("cluster.server.backup", backupServer);
		saveProperty();
	}
}
