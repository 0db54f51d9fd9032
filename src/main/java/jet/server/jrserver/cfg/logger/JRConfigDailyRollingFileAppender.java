package jet.server.jrserver.cfg.logger;

import jet.server.api.admin.cfg.logger.ConfigDailyRollingFileAppender;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.log.JRLoggerConfigService;

/**
 * Implementation of the Configuration DailyRollingFile Appender service.
 */
public class JRConfigDailyRollingFileAppender extends JRConfigFileAppender implements ConfigDailyRollingFileAppender 
{                                                                  

	/**
     *Constructor for the JRConfigDailyRollingFileAppender object.
     */
	public JRConfigDailyRollingFileAppender() {}
	
    /**
     *Constructor for the JRConfigDailyRollingFileAppender object.
     */
	public JRConfigDailyRollingFileAppender(ConfigLogger logger, String name)
	{
		super(logger,name);
	}
	
    /**
	 * Gets DatePattern of the JRConfigDailyRollingFileAppender object.
     *
	 * @return The DatePattern of the JRConfigDailyRollingFileAppender object.
	 */
	public String getDatePattern()
	{
		// The key follows qualifiedName, for example "log4j.appender.XY.DatePattern". The result
		// is null if the key is absent.
		String key = getAppenderKey(".DatePattern");
		return JRLoggerConfigService.instance().getConfigFile().getValue(key);
	}

    /**
	 * Sets DatePattern of the JRConfigDailyRollingFileAppender object.
     *
	 * @param val the DatePattern of the JRConfigDailyRollingFileAppender object to be set.
	 */
	public void setDatePattern(String val)
	{
		String key = getAppenderKey(".DatePattern");
		JRLoggerConfigService.instance().getConfigFile().setValue(key, val);
	}

}
