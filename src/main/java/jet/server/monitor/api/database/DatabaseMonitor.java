package jet.server.monitor.api.database;

import java.util.Properties;

import jet.server.monitor.api.Monitor;

/**
 * The monitor of a report server's database connections.
 */
public interface DatabaseMonitor extends Monitor
{
	public Properties[] getConnectionProperties();

	/**
	 * Closes the connection with the given ID.
	 */
	public void disconnect(String id);

	public int getCurrentConnectionNums();
}
