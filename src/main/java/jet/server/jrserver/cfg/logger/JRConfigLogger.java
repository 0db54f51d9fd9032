package jet.server.jrserver.cfg.logger;

import jet.JSvrResource;
import jet.server.api.admin.cfg.logger.ConfigAppender;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.log.JRLoggerConfigService;
import jet.server.log.LogConfigFactory;

/**
 * Description: Implementation of ConfigLogger API.
 */
public class JRConfigLogger implements ConfigLogger {
    /**
     * Position of name in LogConfigFactory.LOG_NAMES, fixed at construction; every property key is
     * built from LOG_FULL_NAMES at this same index.
     */
    private int logIndex;
    private String name;
    private String description;
    private ConfigAppender appenders[];
    
    /** Creates a new instance of JRConfigLogger */
    public JRConfigLogger(String name, String description) {
        this.name = name;
        // Must run after name is assigned, since indexOfName reads it; an unknown name makes
        // construction throw.
        this.logIndex = indexOfName();
        this.description = description;
    }
    /**
     * Returns the name of the Logger.
     *
     * @return the logger name.
     */
    public String getName() {
        return name;
    }
    
    /**
     * Returns the description of this Logger.
     *
     * @return the description of this Logger.
     */
    public String getDescription() {
        return description;
    }
    
	/** Return the level of Logger
	 * @return the level of the associated Logger.
	 */
	public String getLevel() {
        // The log4j logger value is "LEVEL, appender, ..."; only the part before the first comma
        // is the level.
        String keyString = JRLoggerConfigService.instance().getConfigFile().getValue(loggerKey());
        if (keyString == null) {
            return null;
        }
		String loggerString = keyString.trim();
		int sepPos = loggerString.indexOf(",");
		// With no comma the whole value is the level; an empty level (comma at position 0, or an
		// empty value) is read as "ALL".
		if (sepPos < 0)
			sepPos = loggerString.length();
		if (sepPos > 0)
			return loggerString.substring(0, sepPos).trim();
		else
			return "ALL";
	}
	
	/** Set level for the Logger
	 * @param level The desired level of the associated Logger.
	 */
	public void setLevel(String level) {
		if (level == null) return;
        // Replaces only the level in front of the first comma and keeps the appender list; a
        // missing key is left unset rather than created.
        String key = loggerKey();
        String keyValue = JRLoggerConfigService.instance().getConfigFile().getValue(key);
        if (keyValue == null) {
            return;
        }
        // With no comma, sepPos is -1 and the stored value holds only a level, which is replaced
        // whole.
        int sepPos = keyValue.indexOf(",");
		// For example, "INFO, A1" with level "DEBUG" becomes "DEBUG, A1".
		keyValue = sepPos < 0 ? level : level + keyValue.substring(sepPos);
        JRLoggerConfigService.instance().getConfigFile().setValue(key, keyValue);
	}
	
	/** Returns the level of Error Log
	* @return the desired level of the error log.
	*/
	public String getErrorLevel() {
        String keyString = JRLoggerConfigService.instance().getConfigFile().getValue(errorLevelKey());
        if (keyString == null) {
            return null;
        }
		// Normalized to upper case, so "warn " reads back as "WARN"; the setter below stores the
		// level as given.
		return keyString.trim().toUpperCase();
	}
	
	/** Returns the level of Trace Log
	* @return the desired level of the trace log.
	*/
	public String getTraceLevel() {
        String keyString = JRLoggerConfigService.instance().getConfigFile().getValue(traceLevelKey());
        if (keyString == null) {
            return null;
        }
		return keyString.trim().toUpperCase();
	}
	
	/** Set level for the Error Log
	* @param level the desired level of the error log.
	*/
	public void setErrorLevel(String level) {
		// A null level leaves the stored value unchanged.
		if (level == null) return;
		JRLoggerConfigService.instance().getConfigFile().setValue(errorLevelKey(), level);
	}
	
	/** Set level for the Trace log
	* @param level the desired level of the trace log.
	*/
	public void setTraceLevel(String level) {
		if (level == null) return;
		JRLoggerConfigService.instance().getConfigFile().setValue(traceLevelKey(), level);
	}

    /**
     * Keys follow the log4j properties names, e.g. "log4j.logger." plus the full logger name.
     */
    String loggerKey()  {
        return "log4j.logger." + LogConfigFactory.LOG_FULL_NAMES[logIndex];
    }
    /**
     * errorLevel and traceLevel keys sit outside the log4j namespace and are read only through
     * this configuration file.
     */
    String errorLevelKey()  {
        return "errorLevel." + LogConfigFactory.LOG_FULL_NAMES[logIndex];
    }
    
    String traceLevelKey()  {
        return "traceLevel." + LogConfigFactory.LOG_FULL_NAMES[logIndex];
    }

    /**
     * Get the additivity of this Logger.
     *
     * @return the additivity of this Logger.
     */
    public boolean isAdditivity() {
        String keyString = JRLoggerConfigService.instance().getConfigFile().getValue(additivityKey());
        // Missing or any value other than "true" (case ignored) reads as false.
        return (keyString != null && keyString.equalsIgnoreCase("true"));
    }

    /**
     * Set the additivity of this Logger.
     *
     * @param additivity additivity of this Logger.
     */
    public void setAdditivity(boolean additivity) {
        JRLoggerConfigService.instance().getConfigFile().setValue(additivityKey(), String.valueOf(additivity));
    }

    private String additivityKey()  {
        return "log4j.additivity." + LogConfigFactory.LOG_FULL_NAMES[logIndex];
    }

    /**
     * Returns the list of appenders associated with this logger.
     */
    public ConfigAppender[] getAppenders() {
        // Built once on first call and cached; each slot's class must match the destination name
        // at the same index in DST_NAMES, and DST_NAMES needs at least nine entries.
        if (appenders == null) {
            appenders = new ConfigAppender[LogConfigFactory.DST_NAMES.length];
            appenders[0] = new JRConfigFileAppender(this, LogConfigFactory.DST_NAMES[0]);
            appenders[1] = new JRConfigRollingFileAppender(this, LogConfigFactory.DST_NAMES[1]);
            appenders[2] = new JRConfigDailyRollingFileAppender(this, LogConfigFactory.DST_NAMES[2]);
            appenders[3] = new JRConfigSocketAppender(this, LogConfigFactory.DST_NAMES[3]);
            appenders[4] = new JRConfigNTLogAppender(this, LogConfigFactory.DST_NAMES[4]);
            appenders[5] = new JRConfigSysLogAppender(this, LogConfigFactory.DST_NAMES[5]);
            appenders[6] = new JRConfigAppender(this, LogConfigFactory.DST_NAMES[6]);
            appenders[7] = new JRConfigTelnetAppender(this, LogConfigFactory.DST_NAMES[7]);
            appenders[8] = new JRConfigConsoleAppender(this, LogConfigFactory.DST_NAMES[8]);
        }
        return appenders;
    }

    /**
     * Exact, case-sensitive match against LOG_NAMES; the first matching index wins.
     */
    private int indexOfName() {
        for (int i=0; i<LogConfigFactory.LOG_NAMES.length; i++)
            if (LogConfigFactory.LOG_NAMES[i].equals(name))
                return i;
        throw new IllegalArgumentException(JSvrResource.getMessage("LOGGING_M_00010", (Object)("[name=" + name + "]")));
    }
}
