package jet.server.api.admin.cfg.logger;

/**
 * One logger of the server's log configuration: its level, the levels of its error and trace
 * logs, its additivity and the appenders it writes to.
 */
public interface ConfigLogger {
    /** The levels a logger can be set to (the log4j levels). */
    public static final String[] LEVELS = {"ALL", "DEBUG", "INFO", "WARN", "ERROR", "FATAL", "OFF"};

    public String getName();
    public String getDescription();
    /**
     * One of LEVELS.
     */
    public String getLevel();
    public void setLevel(String level);
    public String getErrorLevel();
    public void setErrorLevel(String level);
    public String getTraceLevel();
    public void setTraceLevel(String level);
    /**
     * In log4j terms, true also hands events to the appenders of the parent loggers, so they can
     * be written twice.
     */
    public boolean isAdditivity();
    public void setAdditivity(boolean additivity);
    /**
     * Every appender of the logger, each marked with isSelected.
     */
    public ConfigAppender[] getAppenders();
}
