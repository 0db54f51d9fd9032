package jet.server.monitor.api;

/**
 * One monitor of a report server (tasks, users, database ...): a thread that refreshes what it
 * watches every interval and keeps it for a duration.
 */
public interface Monitor {
	public MonitorService getMonitorService();

	public void start();

	/**
	 * Call this when the interval or duration changes.
	 */
	public void restart();

	public void stop();

	public boolean isStarted();

	/** Drops what is older than the duration and refreshes the rest. */
	public void update();

	/** @return the refresh interval, in milliseconds */
	public int getInterval();

	/**
	 * The interval is in milliseconds, as getInterval returns.
	 */
	public void setInterval(int interval);

	/** @return how long finished items are kept, in milliseconds */
	public int getDuration();

	/**
	 * The duration is in milliseconds, as getDuration returns.
	 */
	public void setDuration(int duration);
}
