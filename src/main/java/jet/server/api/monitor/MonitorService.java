package jet.server.api.monitor;

/**
 * The monitor of a report server: its settings, its user sessions and its running and finished
 * reports.
 */
public interface MonitorService
{
	/**
	 * The refresh, over-time and keep limits this server's monitor works with.
	 */
	public MonitorSetting getMonitorSetting();

	public UserSessionMonitor getUserSessionMonitor();

	public RunningReportTable getRunningReportTable();

	public FinishedReportTable getFinishedReportTable();
}
