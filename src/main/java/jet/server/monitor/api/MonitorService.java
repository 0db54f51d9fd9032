package jet.server.monitor.api;

import jet.server.monitor.api.adhoc.AdhocMonitor;
import jet.server.monitor.api.database.DatabaseMonitor;
import jet.server.monitor.api.task.TaskMonitor;
import jet.server.monitor.api.user.UserMonitor;
import jet.server.monitor.jrmon.intf.ClusterMonitor;

/**
 * The monitors of one report server, in the monitor server.
 */
public interface MonitorService
{
	/**
	 * monitorType picks the monitor. startAll and stopAll act on every monitor instead.
	 */
	public void start(int monitorType);

	public void start(int monitorType, int interval);

	public void restart(int monitorType);

	public void startAll();

	public void stop(int monitorType);

	public void stopAll();

	/**
	 * Callers use this name as it is spelled.
	 */
	public boolean isStoped();

	public String getHost();

	public int getPort();

	public boolean hasMonitorStarted();

	/**
	 * This sets the default interval, read back by getDefaultInterval.
	 */
	public void setDefaultInterval(int interval);

	public int getDefaultInterval();

	public void setDefaultDuration(int duration);

	public int getDefaultDuration();

	public TaskMonitor getTaskMonitor();

	public UserMonitor getUserMonitor();

	public DatabaseMonitor getDatabaseMonitor();

	public ClusterMonitor getClusterMonitor();

	public AdhocMonitor getAdhocMonitor();
}
