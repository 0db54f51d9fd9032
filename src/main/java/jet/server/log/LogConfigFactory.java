/*
 * Holds the log4j property-key fragments, appender destination names and server logger names used
 * for logging configuration, and builds the list of configurable loggers from them. getLoggers
 * pairs each short name in LOG_NAMES with the prompt at the same index in logPrompts, creating one
 * JRConfigLogger per entry on the first call and returning that same cached array afterwards.
 */
package jet.server.log;

import jet.JSvrResource;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.jrserver.cfg.logger.JRConfigLogger;

public class LogConfigFactory {
    /**
     * Key fragments follow log4j property syntax: APPENDER_PREFIX, an appender name such as
     * JReport, and FILE_POSTFIX joined give log4j.appender.JReport.File.
     */
    public static final String ROOT_LOGGER_PREFIX = "log4j.rootLogger";

    public static final String LOGGER_PREFIX = "log4j.logger.";

    public static final String ADDITIVITY_PREFIX = "log4j.additivity.";

    public static final String APPENDER_PREFIX = "log4j.appender.";

    public static final String THRESHOLD_POSTFIX = ".threshold";

    public static final String LAYOUT_POSTFIX = ".layout";

    /**
     * This fragment already contains ".layout", so it follows the appender name directly rather
     * than LAYOUT_POSTFIX.
     */
    public static final String PATTERN_POSTFIX = ".layout.ConversionPattern";

    public static final String FILE_POSTFIX = ".File";

    public static final String MAX_FILESIZE_POSTFIX = ".MaxFileSize";

    public static final String MAX_BACKUP_INDEX_POSTFIX = ".MaxBackupIndex";

    public static final String FILE_APPEND_POSTFIX = ".Append";

    public static final String BUFFERED_IO_POSTFIX = ".BufferedIO";

    public static final String BUFFER_SIZE_POSTFIX = ".BufferSize";

    public static final String DATE_PATTERN_POSTFIX = ".DatePattern";

    public static final String CONSOLE_TARGET_POSTFIX = ".target";

    public static final String PORT_POSTFIX = ".Port";

    public static final String RECON_DELAY_POSTFIX = ".ReconnectionDelay";

    public static final String REMOTE_HOST_POSTFIX = ".RemoteHost";

    public static final String LOCATIONINFO_POSTFIX = ".LocationInfo";

    public static final String NT_SOURCE_POSTFIX = ".Source";

    public static final String UNIX_FACILITY_POSTFIX = ".Facility";

    public static final String FACILITY_PRINT_POSTFIX = ".FacilityPrinting";

    public static final String SYSLOG_HOST_POSTFIX = ".SyslogHost";

    public static final String DST_FILE = "File";

    public static final String DST_ROLLING_FILE = "RollingFile";

    public static final String DST_DAILY_ROLLING_FILE = "DailyRollingFile";

    public static final String DST_CONSOLE = "Console";

    public static final String DST_LF5 = "LF5";

    public static final String DST_SOCKET = "Socket";

    public static final String DST_NTLOG = "NTLog";

    public static final String DST_SYSLOG = "Syslog";

    public static final String DST_TELNET = "Telnet";

    /**
     * Lists the nine destination names in a different order from their declarations, with Console
     * last, so code that picks a destination by index depends on this order.
     */
    public static final String[] DST_NAMES = {
        DST_FILE, DST_ROLLING_FILE, DST_DAILY_ROLLING_FILE, DST_SOCKET, DST_NTLOG,
        DST_SYSLOG, DST_LF5, DST_TELNET, DST_CONSOLE
    };

    public static final String TRACE_LEVEL_PREFIX = "traceLevel.";

    public static final String ERROR_LEVEL_PREFIX = "errorLevel.";

    public static final String JREPORT_APPENDER = "JReport";

    public static final String LOG_ENGINE = "Engine";

    public static final String LOG_DHTML = "DHTML";

    public static final String LOG_ENGINE_NAME = "com.jinfonet.engine";

    public static final String LOG_DHTML_NAME = "com.jinfonet.dhtml";

    /**
     * LOG_NAMES, LOG_FULL_NAMES and logPrompts are parallel nine-entry arrays; index 0 is Engine,
     * com.jinfonet.engine and the engine prompt. Adding a logger means adding an entry to all
     * three at the same index.
     */
    public static final String[] LOG_NAMES = {
        LOG_ENGINE, LOG_DHTML, "Access", "Manage",
        "Error", "Event", "Debug",
        "Performance", "Dump"
    };

    public static final String[] LOG_FULL_NAMES = {
        LOG_ENGINE_NAME, LOG_DHTML_NAME, "com.jinfonet.server.logAccess", "com.jinfonet.server.logManage",
        "com.jinfonet.server.logError", "com.jinfonet.server.logEvent", "com.jinfonet.server.logDebug",
        "com.jinfonet.server.logPerformance", "com.jinfonet.server.logDump"
    };

    /**
     * The prompts are looked up through JSvrResource when the class is initialized, so the
     * resource text must be available the first time the class is used.
     */
    public static final String[] logPrompts = {
        JSvrResource.getDlgText("LogConfigPanel", "EngineLoggerDesc"),
        JSvrResource.getDlgText("LogConfigPanel", "DhtmlLoggerDesc"),
        JSvrResource.getDlgText("LogConfigPanel", "desc1"),
        JSvrResource.getDlgText("LogConfigPanel", "desc2"),
        JSvrResource.getDlgText("LogConfigPanel", "desc3"),
        JSvrResource.getDlgText("LogConfigPanel", "desc4"),
        JSvrResource.getDlgText("LogConfigPanel", "desc5"),
        JSvrResource.getDlgText("LogConfigPanel", "desc6"),
        JSvrResource.getDlgText("LogConfigPanel", "DumpLoggerDesc")
    };

    /**
     * Stays null until the first getLoggers call fills it.
     */
    private ConfigLogger[] loggers;

     public ConfigLogger[] getLoggers() {
        if (loggers == null) {
            loggers = new ConfigLogger[LOG_NAMES.length];

            for (int i = 0; i < loggers.length; i++) {
                // This relies on logPrompts having at least as many entries as LOG_NAMES; a
                // shorter array makes this line throw ArrayIndexOutOfBoundsException.
                loggers[i] = new JRConfigLogger(LOG_NAMES[i], logPrompts[i]);
            }
        }

        // Returns the internal array itself, so any element a caller replaces is seen by every
        // later caller.
        return loggers;
    }
}
