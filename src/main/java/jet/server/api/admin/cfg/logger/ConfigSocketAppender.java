package jet.server.api.admin.cfg.logger;

/**
 * An appender that sends to a socket server.
 */
public interface ConfigSocketAppender extends ConfigAppender
{
	public String getHost();

	public int getPort();

	/**
	 * The wait before reconnecting after the socket server is lost, in milliseconds as log4j
	 * counts it.
	 */
	public int getReconnectionDelay();

	public boolean isPrintLocationInfo();

	public void setHost(String sValue);

	public void setPort(int iPort);

	public void setPrintLocationInfo(boolean bValue);

	public void setReconnectionDelay(int iDelay);
}
