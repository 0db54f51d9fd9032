package jet.server.monitor.api;

/**
 * The settings of the monitor server: refresh interval and how many and how long finished reports are kept.
 */
public interface MonitorSetting
{
	/**
	 * How often the monitor refreshes what it shows.
	 */
	public int getMonitorRefreshInterval();

	public int getMonitorMaxNumberSaveReport();

	/**
	 * The age limit for keeping finished reports; its setter is setMonitorMaxTimeSaveReport.
	 */
	public int getMonitorMaxMinuteSaveReport();

	public void setMonitorRefreshInterval(int interval);

	public void setMonitorMaxNumberSaveReport(int number);

	public void setMonitorMaxTimeSaveReport(int time);

	/**
	 * Whether the user pages show each user's last login and logout times.
	 */
	public boolean isDisplayUserLastLoginTime();

	public boolean isDisplayUserLastLogoutTime();

	public void setDisplayUserLastLoginTime(boolean curIsDisplayUserLastLoginTime);

	public void setDisplayUserLastLogoutTime(boolean curIsDisplayUserLastLogoutTime);
}
