package jet.server.monitor.api.database;

import jet.server.monitor.api.Monitor;

import java.util.Properties;

/**
 * The monitor of a report server's database connections.
 */
public interface DatabaseMonitor extends Monitor
{
	public Properties[] getConnectionProperties();

	public void disconnect(String id);

	public int getCurrentConnectionNums();
}
