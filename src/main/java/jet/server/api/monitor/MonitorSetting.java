package jet.server.api.monitor;

/**
 * The monitor settings of a report server: refresh intervals, when a running report is over time,
 * and how many finished reports are kept and how long.
 */
public interface MonitorSetting
{
	/**
	 * Milliseconds, like every interval here except the keep time of finished reports, which is in
	 * minutes.
	 */
	public long getMonitorRefreshInterval();

	public void setMonitorRefreshInterval(long milliSeconds);

	public long getClusterMonitorRefreshInterval();

	public void setClusterMonitorRefreshInterval(long milliSeconds);

	public long getMonitorOverTimeRunning();

	public void setMonitorOverTimeRunning(long milliSeconds);

	public int getMonitorNumberSaveReport();

	public void setMonitorNumberSaveReport(int number);

	public int getMonitorMaxNumberSaveReport();

	public void setMonitorMaxNumberSaveReport(int number);

	/**
	 * Minutes, not milliseconds: 30 keeps a finished report for half an hour.
	 */
	public int getMonitorMaxMinuteSaveReport();

	public void setMonitorMaxMinuteSaveReport(int minutes);
}
