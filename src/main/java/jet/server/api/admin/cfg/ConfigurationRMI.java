package jet.server.api.admin.cfg;

/**
 * The RMI settings of the server.
 */
public interface ConfigurationRMI
{
	public String getServerRMIHost();

	/**
	 * A string, like ConfigurationCluster.getServerRMIPort, which also gives this port.
	 */
	public String getServerRMIPort();

	public void setServerRMIHost(String host);

	public void setServerRMIPort(String port);
}
