package jet.server.api.admin;

/**
 * Administers the server's connection pool.
 */
public interface ConnectionPoolManager
{
	public ConnectionInformation[] getConnections();

	/**
	 * Takes an object from getConnections to say which pooled connection to disconnect.
	 */
	public void disconnect(ConnectionInformation connectionInformation);
}
