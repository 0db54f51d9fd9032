package jet.server.api.admin.cfg.logger;

/**
 * An appender that sends to a syslog host.
 */
public interface ConfigSysLogAppender extends ConfigAppender
{
	/**
	 * The syslog facility by name.
	 */
	public String getFacility();

	public String getHost();

	public String getLayout();

	public String getPatternConversion();

	/**
	 * When true, the facility name is put in front of each message.
	 */
	public boolean isPrintFacility();

	public void setFacility(String sValue);

	public void setHost(String sValue);

	public void setLayout(String sValue);

	public void setPatternConversion(String sValue);

	public void setPrintFacility(boolean bValue);
}
