package jet.server.api.admin.cfg.logger;

/**
 * One appender of a logger in the server's log configuration.
 */
public interface ConfigAppender
{
	/** The short names of the layouts, index for index with the layout classes the appenders write. */
	public static final String[] LAYOUTS = {"Pattern", "HTML", "XML", "TTCC", "Simple"};

	/**
	 * The name the appender is known by among a logger's appenders.
	 */
	public String getName();

	/**
	 * The threshold is a level name, in the same terms as ConfigLogger.LEVELS.
	 */
	public String getThreshold();

	public boolean isSelected();

	public void setSelected(boolean bValue);

	public void setThreshold(String sValue);
}
