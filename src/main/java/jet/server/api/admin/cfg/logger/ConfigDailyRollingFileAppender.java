package jet.server.api.admin.cfg.logger;

/**
 * A file appender that starts a new file by a date pattern.
 */
public interface ConfigDailyRollingFileAppender extends ConfigFileAppender
{
	/**
	 * In log4j the date pattern also decides how often a new file starts, daily, hourly and so on.
	 */
	public String getDatePattern();

	public void setDatePattern(String sDatePattern);
}
