package jet.server.api.admin.cfg.logger;

/**
 * An appender that writes to the NT event log.
 */
public interface ConfigNTLogAppender extends ConfigAppender
{
	public String getLayout();

	public String getPatternConversion();

	/**
	 * The event source name the entries appear under in the NT event log.
	 */
	public String getSource();

	public void setLayout(String sValue);

	public void setPatternConversion(String sValue);

	public void setSource(String sValue);
}
