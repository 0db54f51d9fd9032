package jet.server.api.admin.cfg.logger;

/**
 * An appender that serves the log to telnet clients on a port.
 */
public interface ConfigTelnetAppender extends ConfigAppender
{
	public String getLayout();

	public String getPatternConversion();

	/**
	 * The port telnet clients connect to.
	 */
	public int getPort();

	public void setLayout(String sValue);

	public void setPatternConversion(String sValue);

	public void setPort(int iPort);
}
