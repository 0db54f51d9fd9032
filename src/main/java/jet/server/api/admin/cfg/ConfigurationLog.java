package jet.server.api.admin.cfg;

import jet.server.api.admin.cfg.logger.ConfigLogger;

/**
 * The log settings, by log type (error, event, access, debug ...).
 */
public interface ConfigurationLog
{
	public void load();

	public boolean update();

	public ConfigLogger[] getLoggers();

	/**
	 * Every per-logger accessor takes the logger id. getHost and getPort also take a type, but
	 * setHost and setPort do not.
	 */
	public int getBufferSize(int id);

	public String getDescription(int id);

	public int getFlushTime(int id);

	public String getHost(int id, String type);

	public int getLogLevel(int id);

	public String[] getLogLevelList();

	public String getLogToFilename(int id);

	public int getLogToType(int id);

	public String[] getOutTypeList();

	public int getPort(int id, String type);

	public int getRolloverSize(int id);

	public String[] getTypeList();

	public String[] getTypePromptList();

	public void loadProperties();

	public void setBufferSize(int id, int buffer);

	public void setFlushTime(int id, int flush);

	public void setHost(int id, String value);

	public void setLogLevel(int id, int logLevel);

	public void setLogToFilename(int id, String filename);

	public void setLogToType(int id, int logTo);

	public void setPort(int id, int value);

	public void setRolloverSize(int id, int value);
}
