package jet.server.api.admin.cfg.logger;

/**
 * A file appender that starts a new file at a size, keeping a number of backups.
 */
public interface ConfigRollingFileAppender extends ConfigFileAppender
{
	/**
	 * How many rolled files are kept; older ones are dropped when a new one rolls.
	 */
	public int getMaxBackupIndex();

	/**
	 * The size in bytes at which the file rolls over.
	 */
	public long getMaxFileSize();

	public void setMaxBackupIndex(int iValue);

	public void setMaxFileSize(long iMaxFileSize);
}
