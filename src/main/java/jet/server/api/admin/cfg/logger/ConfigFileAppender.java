package jet.server.api.admin.cfg.logger;

/**
 * An appender that writes to a file.
 */
public interface ConfigFileAppender extends ConfigAppender
{
	/**
	 * In bytes. It counts only while buffered IO is on.
	 */
	public int getBufferSize();

	public String getFileName();

	public String getLayout();

	public String getPatternConversion();

	/**
	 * True adds to an existing file. False starts the file empty each time it is opened.
	 */
	public boolean isAppendable();

	public boolean isBufferedIO();

	public void setAppendable(boolean bValue);

	public void setBufferedIO(boolean bValue);

	/**
	 * Takes effect only when setBufferedIO(true) is also set.
	 */
	public void setBufferSize(int iBufferSize);

	public void setFileName(String sValue);

	public void setLayout(String sValue);

	public void setPatternConversion(String sValue);
}
