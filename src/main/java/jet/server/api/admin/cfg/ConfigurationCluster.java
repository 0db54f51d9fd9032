package jet.server.api.admin.cfg;

/**
 * The cluster settings of the server: its admin server, RMI port and shared folders.
 */
public interface ConfigurationCluster
{
	public String getClusterAdminHost();

	/**
	 * RMI ports in this section are strings, not the int ports of ConfigurationService.
	 */
	public String getClusterAdminRMIPort();

	public String getClusterResourceRoot();

	/**
	 * ConfigurationRMI also gives a server RMI port, likewise as a string.
	 */
	public String getServerRMIPort();

	public String getShareDsoDirectory();

	public String getShareHistoryDirectory();

	public String getSharePropertyDirectory();

	public String getShareRealmDirectory();

	public String getShareTempDirectory();

	public boolean isClusterAdminServer();

	public boolean isClusterBackupServer();

	public void loadProperties();

	public void setClusterAdminHost(String adminHost);

	public void setClusterAdminRMIPort(String adminRMIPort);

	public void setClusterAdminServer(boolean adminServer);

	public void setClusterBackupServer(boolean backupServer);

	public void setClusterResourceRoot(String resourceRoot);

	public void setServerRMIPort(String serverRMIPort);

	public void setShareDsoDirectory(String shareDsoDirectory);

	public void setShareHistoryDirectory(String shareHistoryDirectory);

	public void setSharePropertyDirectory(String sharePropertyDirectory);

	public void setShareRealmDirectory(String shareRealmDirectory);

	public void setShareTempDirectory(String shareTempDirectory);
}
