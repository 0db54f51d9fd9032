package jet.server.monitor.jrmon.intf;

import java.util.Properties;
import java.util.Vector;

import jet.server.monitor.api.ServerStatus;

/**
 * The monitor of the report servers of a cluster: their status as the cluster reports it.
 */
public interface ClusterMonitor
{
	public void resolveClusterServers();

	public Vector getAllServerStatus();

	/**
	 * JRMonitorServer.getServerStatus asks this for one server by host and port.
	 */
	public ServerStatus getServerStatus(String host, int port);

	public ServerStatus getAdminServer();

	public Vector getAllBackupServers();

	public Vector getAllSlaveServers();

	/**
	 * The interval between status checks; setDuration sets a separate duration value.
	 */
	public void setInterval(int interval);

	public int getInterval();

	public void setDuration(int duration);

	public int getDuration();

	public void start();

	public void restart();

	public void stop();

	/**
	 * The flag selects what the properties describe for a server.
	 */
	public void addServerStatus(int flag, Properties info);

	public void update();

	public boolean isStarted();

	/**
	 * Subscribes to a service's events of the given event number.
	 */
	public void createSubscribers(String serviceName, int event);
}
