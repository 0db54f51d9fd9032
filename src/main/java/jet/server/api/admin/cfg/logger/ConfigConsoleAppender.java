package jet.server.api.admin.cfg.logger;

/**
 * An appender that writes to the console.
 */
public interface ConfigConsoleAppender extends ConfigAppender
{
	/**
	 * The layout by its short name, as listed in ConfigAppender.LAYOUTS.
	 */
	public String getLayout();

	public String getPatternConversion();

	/**
	 * The console stream to write to, in log4j terms System.out or System.err.
	 */
	public String getTarget();

	public void setLayout(String sValue);

	public void setPatternConversion(String sValue);

	public void setTarget(String sValue);
}
