package jet.server.log;

import com.jinfonet.util.JRLogger;
import com.jinfonet.util.JRLoggerReg;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Properties;

import jet.JSvrResource;
import jet.Resource;
import jet.cs.ExProperties;
import jet.server.intf.security.SecurityAdapter;
import jet.server.jrc.security.UserDataToolkit;

/**
 * Static facade over seven named JRLogger channels; every log call returns quietly while its
 * channel is still null, so callers may log before initialization.
 */
public class ServiceLogger {

	private static JRLogger accessLogger;
	private static JRLogger manageLogger;
	private static JRLogger errorLogger;
	private static JRLogger eventLogger;
	private static JRLogger debugLogger;
	private static JRLogger performanceLogger;
	private static JRLogger dumpLogger;

	public static final int ACCESS = 0;
	public static final int MANAGE = 1;
	public static final int ERROR = 2;
	public static final int EVENT = 3;
	public static final int DEBUG = 4;
	public static final int ENGINE = 5;
	public static final int DUMP = 6;

	public final static String LOG_ACCESS_NAME = "com.jinfonet.server.logAccess";
	public final static String LOG_MANAGE_NAME = "com.jinfonet.server.logManage";
	public final static String LOG_ERROR_NAME = "com.jinfonet.server.logError";
	public final static String LOG_EVENT_NAME = "com.jinfonet.server.logEvent";
	public final static String LOG_DEBUG_NAME = "com.jinfonet.server.logDebug";
	public final static String LOG_PERFORMANCE_NAME = "com.jinfonet.server.logPerformance";
	public final static String LOG_DUMP_NAME = "com.jinfonet.server.logDump";

	/**
	 * Indexed by the type constants ACCESS through DUMP, so those constants must stay 0..6 and
	 * match this length; getLog(int) and isLoggable rely on that.
	 */
	private static JRLogger loggers[] = new JRLogger[7];


	public static final int F = 1;
	public static final int E = 2;
	public static final int W = 3;
	public static final int O = 4;
	public static final int I = 5;
	public static final int T = 6;
	public static final int OFF = 0;
	public static final int ALL = 7;

	/**
	 * Severity aliases used as default levels by the short overloads; LEVEL_IMPORTANT equals O, so
	 * those overloads pass 4.
	 */
	public static final int LEVEL_NONE = OFF;
	public static final int LEVEL_IMPORTANT = O;
	public static final int LEVEL_CONSIDERABLE = I;
	public static final int LEVEL_TRIVIAL = T;

	/**
	 * Once set, debug mode stays on; there is no method that clears it.
	 */
	private static boolean debugMode = false;
	/**
	 * Set only by the full init, never by initErrorLog, because setDebug walks every slot and
	 * needs all seven filled.
	 */
	private static boolean initialized = false;

	protected ServiceLogger() {}

	/**
	 * Applies "TRACELEVEL.<logger name>" and "ERRORLEVEL.<logger name>" keys to the matching
	 * loggers; the prefix test ignores case but the logger name must match exactly.
	 */
	static void update(Properties p) {
		// In debug mode the debug levels win, unless the properties ask for an overwrite with
		// config.overwrite=true, compared without regard to case.
		if (debugMode) {
			String overwriteConfig = p.getProperty("config.overwrite");
			if (overwriteConfig == null || !overwriteConfig.equalsIgnoreCase("true"))
				return;
		}
		Enumeration keys = p.keys();
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			String log = null;
			// level type: 1 = trace, 2 = error
			int type = 0;
			// The prefix length is taken from the upper-case literal, which is correct whatever
			// the key's case because both spellings have the same length.
			if (key.toUpperCase().startsWith("TRACELEVEL.")) {
				type = 1;
				log = key.substring("TRACELEVEL.".length());
			} else if (key.toUpperCase().startsWith("ERRORLEVEL.")) {
				type = 2;
				log = key.substring("ERRORLEVEL.".length());
			}
			if (log != null) {
				// Only the first logger with that name is updated; keys naming no registered
				// logger, or a slot that is still null, are ignored.
				for (int i = 0; i < loggers.length; i++) {
					if (loggers[i] != null && log.equals(loggers[i].getName())) {
						String v = (String)p.get(key);
						// The second argument selects which level is set: 1 for trace, 2 for
						// error, as the comment above type describes.
						loggers[i].setLevel(JRLogger.getLevelValue(v), type);
						break;
					}
				}
			}
		}
	}

	/// debug mode
	/**
	 * enter debug mode
	 */
	public static void setDebug() {
		debugMode = true;
		if (!initialized || !JRLoggerReg.hasSetGDBGLevel()) return;
		int t = JRLoggerReg.getGDBGTrace();
		int e = JRLoggerReg.getGDBGError();
		for (int i = 0; i < loggers.length; i++) {
			// Every slot is dereferenced, which holds only because initialized is true just after
			// init has filled all seven.
			loggers[i].setLevel(e, 2);
			loggers[i].setLevel(t, 1);
		}
	}

	/** 
	 * Indicates the start of a complex trace operation. Associates the
	 * operation with the log
	 */
	public static void indentAccess (String span) {
		if (accessLogger == null) return;
		accessLogger.indent(span);
	}

	/**
		 * Indicates the end of a complex trace operation. Associates the
	 * operation with the log
	 */
	public static void deIndentAccess (String span) {
		if (accessLogger == null) return;
		accessLogger.deIndent(span);
	}

	/** 
	 * Indicates the start of a complex trace operation. Associates the
	 * operation with the log
	 */
	public static void indentManager (String span) {
		if (manageLogger == null) return;
		manageLogger.indent(span);
	}

	/**
	 * Indicates the end of a complex trace operation. Associates the
	 * operation with the log
	 */
	public static void deIndentManager (String span) {
		if (manageLogger == null) return;
		manageLogger.deIndent(span);
	}

	/**
	 * The indent and deIndent pairs below bracket a span on one channel; each is a no-op until
	 * that channel exists.
	 */
	public static void indentEvent (String span) {
		if (eventLogger == null) return;
		eventLogger.indent(span);
	}

	public static void deIndentEvent (String span) {
		if (eventLogger == null) return;
		eventLogger.deIndent(span);
	}

	public static void indentDebug (String span) {
		if (debugLogger == null) return;
		debugLogger.indent(span);
	}

	public static void deIndentDebug (String span) {
		if (debugLogger == null) return;
		debugLogger.deIndent(span);
	}

	/**
	 * The Engine methods write to the performance logger, stored at index ENGINE.
	 */
	public static void indentEngine (String span) {
		if (performanceLogger == null) return;
		performanceLogger.indent(span);
	}

	public static void deIndentEngine (String span) {
		if (performanceLogger == null) return;
		performanceLogger.deIndent(span);
	}

	public static void indentError (String span) {
		if (errorLogger == null) return;
		errorLogger.indent(span);
	}

	public static void deIndentError (String span) {
		if (errorLogger == null) return;
		errorLogger.deIndent(span);
	}

	public static void indentDump (String span) {
		if (dumpLogger == null) return;
		dumpLogger.indent(span);
	}

	public static void deIndentDump (String span) {
		if (dumpLogger == null) return;
		dumpLogger.deIndent(span);
	}

	/// print stand-out messages
	public static void print(Object m) {
		print(m, null);
	}

	/// print stand-out messages
	public static void print(Throwable t) {
		print(null, t);
	}

	/// print stand-out messages
	public static void print(Object m, Throwable t) {
		if (debugLogger == null) return;
		debugLogger.trace(m, t, ALL);
	}

	/// print stand-out messages
	public static void print(int c) {
		print(c, (Throwable)null);
	}

	/// print stand-out messages
	public static void print(int c, Object arg) {
		// A single argument is wrapped as a one-element array; a null argument becomes {null}, not
		// a null array.
		print(c, new Object[] {arg});
	}

	/// print stand-out messages
	public static void print(int c, Object[] args) {
		if (debugLogger == null) return;
		debugLogger.trace(c, args, null, ALL);
	}

	/// print stand-out messages
	public static void print(int c, Throwable t) {
		if (debugLogger == null) return;
		debugLogger.trace(c, t, ALL);
	}

	// initialization methods
	static Class serviceLoggerClass;
	
	/** initialization method for the error log */
	public static void initErrorLog (ExProperties p) {
		// The flag passed here is true, while full init passes false.
		JRLoggerConfigService.instance().setRetained(true);
		JRLoggerConfigService.instance().create(p);

		errorLogger = JRLogger.getLogger(LOG_ERROR_NAME);
		debugLogger = JRLogger.getLogger(LOG_DEBUG_NAME);
		accessLogger = JRLogger.getLogger(LOG_ACCESS_NAME);
		eventLogger = JRLogger.getLogger(LOG_EVENT_NAME);
		// Only four slots are filled, so getLog(int) may return null for MANAGE, ENGINE and DUMP
		// after this call.
		loggers[ACCESS] = accessLogger;
		loggers[ERROR] = errorLogger;
		loggers[EVENT] = eventLogger;
		loggers[DEBUG] = debugLogger;
		
		// Started after the loggers are fetched and registered, and before their FQCN and bundle
		// are set.
		JRLoggerConfigService.instance().start();

		// Uses this class as the caller boundary, so frames inside ServiceLogger are skipped when
		// the call site is resolved.
		accessLogger.setFQCN((serviceLoggerClass != null ? serviceLoggerClass : (serviceLoggerClass = classForName("jet.server.log.ServiceLogger"))).getName());
		errorLogger.setFQCN((serviceLoggerClass != null ? serviceLoggerClass : (serviceLoggerClass = classForName("jet.server.log.ServiceLogger"))).getName());
		eventLogger.setFQCN((serviceLoggerClass != null ? serviceLoggerClass : (serviceLoggerClass = classForName("jet.server.log.ServiceLogger"))).getName());
		debugLogger.setFQCN((serviceLoggerClass != null ? serviceLoggerClass : (serviceLoggerClass = classForName("jet.server.log.ServiceLogger"))).getName());

		// Every channel uses the same JSDebug bundle, which resolves the int message keys passed
		// to trace and error.
		accessLogger.setResourceBundle(Resource.getResourceBundle("resource/JSDebug"));
		errorLogger.setResourceBundle(Resource.getResourceBundle("resource/JSDebug"));
		eventLogger.setResourceBundle(Resource.getResourceBundle("resource/JSDebug"));
		debugLogger.setResourceBundle(Resource.getResourceBundle("resource/JSDebug"));
	}

	/** initialization method */
	public static void init (ExProperties p) {
		init(p, null);
	}

	/** initialization method */
	public static void init (ExProperties p, Properties override) {
		JRLoggerConfigService.instance().setRetained(false);
		JRLoggerConfigService.instance().create(p, override);

		debugLogger = JRLogger.getLogger(LOG_DEBUG_NAME);
		accessLogger = JRLogger.getLogger(LOG_ACCESS_NAME);
		manageLogger = JRLogger.getLogger(LOG_MANAGE_NAME);
		errorLogger = JRLogger.getLogger(LOG_ERROR_NAME);
		eventLogger = JRLogger.getLogger(LOG_EVENT_NAME);
		performanceLogger = JRLogger.getLogger(LOG_PERFORMANCE_NAME);
		dumpLogger = JRLogger.getLogger(LOG_DUMP_NAME);
		// Every slot from 0 to 6 is assigned here, which is the invariant setDebug and the loop
		// below depend on.
		loggers[DUMP] = dumpLogger;
		loggers[ACCESS] = accessLogger;
		loggers[MANAGE] = manageLogger;
		loggers[ERROR] = errorLogger;
		loggers[EVENT] = eventLogger;
		loggers[DEBUG] = debugLogger;
		loggers[ENGINE] = performanceLogger;
		
	    JRLoggerConfigService.instance().start();
		
		// Set before the setDebug call at the end so that it does not return early.
		initialized = true;

		for (int i = 0; i < loggers.length; i++) {
			loggers[i].setFQCN((serviceLoggerClass != null ? serviceLoggerClass : (serviceLoggerClass = classForName("jet.server.log.ServiceLogger"))).getName());
			loggers[i].setResourceBundle(Resource.getResourceBundle("resource/JSDebug"));
		}
		// Re-applies the global debug levels when setDebug ran before init was complete.
		if (debugMode) setDebug();
	}

	/** record important log entries */
	public static void logAuditEvent(String user, String source, String target,
				     int logType, boolean result,
				     String message, int level) {
		// Null or blank user and source become "-", so later checks never see null.
		if (user == null || user.trim().length() == 0)
			user = "-";
		if (source == null || source.trim().length() == 0)
			source = "-";
		// The security adapter is consulted only when both user and source are real values; with
		// either one "-" the entry is always written.
		if (!user.equals("-") && !source.equals("-")) {
			SecurityAdapter securityAdapter = UserDataToolkit.securityAdapter;
			try {
				// The adapter can suppress the entry per user, source, type and result; a
				// RemoteException also drops the entry rather than failing the caller.
				if (!securityAdapter.getAuditState(user, source, logType, result))
					return;
			} catch (RemoteException ex) {
				return;
			}
		}
		JRLogger logger = null;
		if (logType == MANAGE)
			logger = manageLogger;
		else
			logger = accessLogger;
		if (logger == null)
			return;
		Object[] args = new Object[] {user, source, target, message, String.valueOf(result)};
		// The five arguments are user, source, target, message and result, in the order the fixed
		// message key expects.
		logger.trace(4670004, args, null, level);
	}

	/**
	 * Resolves key and args to text first, so the audit path and the security check see a finished
	 * message.
	 */
	private static void logFormattedAuditEvent(String user, String source, String command,
						   int logType, boolean result, int key, Object[] args, int level) {
		logAuditEvent(user, source, command, logType, result, JSvrResource.getDebug(key, args), level);
	}

	/**
	 * Record access success events.
	 * 
	 * @param user user recording the event
	 * @param source the action/event
	 * @param target the target of the action/event
	 * @param message the event message
	 */
	public static void logAccessSuccessEvent(String user, String source, String target,
						 String message) {
		// Short audit overloads default to LEVEL_IMPORTANT.
		logAccessSuccessEvent(user, source, target, message, LEVEL_IMPORTANT);
	}

	/**
	 * Record access success events with a severity level.
	 * 
	 * @param user user recording the event
	 * @param source the action/event
	 * @param target the target of the action/event
	 * @param message the event message
	 * @param level the severity level
	 */
		public static void logAccessSuccessEvent(String user, String source, String target,
					 String message, int level) {
		logAuditEvent(user, source, target, ACCESS, true, message, level);
	}
	
	/**
	 * Record access failure events.
	 * 
	 * @param user user recording the event
	 * @param source the action/event
	 * @param target the target of the action/event
	 * @param message the event message
	 */
	public static void logAccessFailEvent(String user, String source, String target,
						  String message) {
		logAccessFailEvent(user, source, target, message, LEVEL_IMPORTANT);
	}
	
	/**
	 * Record access failure events with a severity level.
	 * 
	 * @param user user recording the event
	 * @param source the action/event
	 * @param target the target of the action/event
	 * @param message the event message
	 * @param level the severity level
	 */
		public static void logAccessFailEvent(String user, String source, String target,
				  String message, int level) {
		logAuditEvent(user, source, target, ACCESS, false, message, level);
	}
	
	/** 
	 * Record access success events.
	 * 
	 * @param user user recording the event
	 * @param source the action/event
	 * @param target the target of the action/event
	 * @param key the event message
	 */
	public static void logAccessSuccessEvent(String user, String source, String target,
						 int key, int level) {
		logAccessSuccessEvent(user, source, target, key, (Throwable) null, level);
	}

	/** 
	 * Record access success events.
	 * 
	 * @param user user recording the event
	 * @param source the action/event
	 * @param target the target of the action/event
	 * @param key the event message
	 * @param arg additional data for the event
	 */
	public static void logAccessSuccessEvent(String user, String source, String target,
						 int key, Object arg, int level) {
		logAccessSuccessEvent(user, source, target, key, new Object[] {arg}, level);
	}

	/** 
	 * Record access success events.
	 * 
	 * @param user user recording the event
	 * @param source the action/event
	 * @param target the target of the action/event
	 * @param key the event message
	 * @param args additional data for the event
	 */
	public static void logAccessSuccessEvent(String user, String source, String target,
						 int key, Object[] args, int level) {
		logFormattedAuditEvent(user, source, target, ACCESS, true, key, args, level);
	}

	/** 
	 * Record access failure events.
	 * 
	 * @param user user recording the event
	 * @param source the action/event
	 * @param target the target of the action/event
	 * @param key the event message
	 */
	public static void logAccessFailEvent(String user, String source, String target,
						  int key, int level) {
		logAccessFailEvent(user, source, target, key, (Throwable) null, level);
	}

	/** 
	 * Record access failure events.
	 * 
	 * @param user user recording the event
	 * @param source the action/event
	 * @param target the target of the action/event
	 * @param key the event message
	 * @param arg additional data for the event
	 */
	public static void logAccessFailEvent(String user, String source, String target,
						  int key, Object arg, int level) {
		logAccessFailEvent(user, source, target, key, new Object[] {arg}, level);
	}

	/** 
	 * Record access failure events.
	 * 
	 * @param user user recording the event
	 * @param source the action/event
	 * @param target the target of the action/event
	 * @param key the event message
	 * @param args additional data for the event
	 */
	public static void logAccessFailEvent(String user, String source, String target,
						  int key, Object[] args, int level) {
		logFormattedAuditEvent(user, source, target, ACCESS, false, key, args, level);
	}

	/**
	 * Logs a message to the ACCESS Log with no additional data.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 */
	public static void logAccess(int key, int level) {
		logAccess(key, (Throwable)null, level);
	}
	
	/**
	 * Logs a message to the ACCESS Log with additional data.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param arg An object with additional data
	 */
	public static void logAccess(int key, Object arg, int level) {
		logAccess(key, new Object[] {arg}, level);
	}
	
	/**
	 * Logs a message to the ACCESS Log with additional data.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param args An array of objects with additional data
	 */
	public static void logAccess(int key, Object[] args, int level) {
		if (accessLogger == null) return;
		accessLogger.trace(key, args, null, level);
	}
	
	/**
	 * Logs a message to the ACCESS Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param t The error associated with the message
	 *          to be logged
	 */
	public static void logAccess(int key, Throwable t, int level) {
		if (accessLogger == null) return;
		accessLogger.trace(key, t, level);
	}

	// MANAGE Logging methods

	/**
	 * Logs a message to the MANAGE Log for successful management activities.
	 * @param user the user attempting the operation
	 * @param source the operation being performed
	 * @param message The message to be logged
	 * 
	 */
	public static void logManageSuccessEvent(String user, String source, String message) {
		logManageSuccessEvent(user, source, message, LEVEL_IMPORTANT);
	}

	/**
	 * Logs a message to the MANAGE Log for successful management activities with a severity level.
	 * @param user the user attempting the operation
	 * @param source the operation being performed
	 * @param message the message to be logged
	 * @param level the severity level
	 */
	public static void logManageSuccessEvent(String user, String source, String message, int level) {
		// Management events have no target, so null is passed for it.
		logAuditEvent(user, source, null, MANAGE, true, message, level);
	}
	
	/**
	 * Logs a message to the MANAGE Log for failed management activities.
	 * @param user the user attempting the opperation
	 * @param source the operation being performed
	 * @param message the message to be logged
	 */
	public static void logManageFailEvent(String user, String source, String message) {
		logManageFailEvent(user, source, message, LEVEL_IMPORTANT);
	}
	
	/**
	 * Logs a message to the MANAGE Log for failed management activities with a severity level.
	 * @param user the user attempting the opperation
	 * @param source the operation being performed
	 * @param message the message to be logged
	 * @param level the severity level
	 */
	public static void logManageFailEvent(String user, String source, String message, int level) {
		logAuditEvent(user, source, null, MANAGE, false, message, level);
	}
	
	/**
	 * Logs a message to the MANAGE Log for successful management activities.
	 * @param user the user attempting the operation
	 * @param source the operation being performed
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 */
	public static void logManageSuccessEvent(String user, String source, int key, int level) {
		logManageSuccessEvent(user, source, key, (Throwable) null, level);
	}
	
	/**
	 * Logs a message to the MANAGE Log for successful management activities.
	 * @param user the user attempting the operation
	 * @param source the operation being performed
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param arg An object with additional data
	 */
	public static void logManageSuccessEvent(String user, String source, int key,
						 Object arg, int level) {
		logManageSuccessEvent(user, source, key, new Object[] {arg}, level);
	}
	
	/**
	 * Logs a message to the MANAGE Log for successful management activities.
	 * @param user the user attempting the operation
	 * @param source the operation being performed
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param args An array of objects with additional data
	 */
	public static void logManageSuccessEvent(String user, String source, int key,
						 Object[] args, int level) {
		logFormattedAuditEvent(user, source, null, MANAGE, true, key, args, level);
	}
	
	/**
	 * Logs a message to the MANAGE Log for failed management activities.
	 * @param user the user attempting the opperation
	 * @param source the operation being performed
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 */
	public static void logManageFailEvent(String user, String source, int key, int level) {
		logManageFailEvent(user, source, key, (Throwable) null, level);
	}
	
	/**
	 * Logs a message to the MANAGE Log for failed management activities.
	 * @param user the user attempting the opperation
	 * @param source the operation being performed
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param arg An object with additional data
	 */
	public static void logManageFailEvent(String user, String source, int key,
					      Object arg, int level) {
		logManageFailEvent(user, source, key, new Object[] {arg}, level);
	}
	
	/**
	 * Logs a message to the MANAGE Log for failed management activities.
	 * @param user the user attempting the opperation
	 * @param source the operation being performed
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param args An array of objects with additional data
	 */
	public static void logManageFailEvent(String user, String source, int key,
					      Object[] args, int level) {
		logFormattedAuditEvent(user, source, null, MANAGE, false, key, args, level);
	}
	
	/**
	 * Logs a message to the MANAGE Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 */
	public static void logManage(int key, int level) {
		logManage(key, (Throwable)null, level);
	}

	
	/**
	 * Logs a message to the MANAGE Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param arg An object with additional data
	 */
	public static void logManage(int key, Object arg, int level) {
		logManage(key, new Object[] {arg}, level);
	}

	
	/**
	 * Logs a message to the MANAGE Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param args An array of objects with additional data
	 */
	public static void logManage(int key, Object[] args, int level) {
		if (manageLogger == null) return;
		manageLogger.trace(key, args, null, level);
	}
	
	/**
	 * Logs a message to the MANAGE Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param t The error associated with the message
	 *          to be logged
	 */
	public static void logManage(int key, Throwable t, int level) {
		if (manageLogger == null) return;
		manageLogger.trace(key, t, level);
	}

	// Debug Logging methods
	
	/**
	 * Logs a message to the DEBUG Log.
	 * @param message The message to be logged
	 * 
	 */
	public static void logDebug(String message) {
		logDebug(message, LEVEL_IMPORTANT);
	}
	
	/**
	 * Logs a message to the DEBUG Log with a specified severity level.
	 * @param message The message to be logged
	 * @param level The severity level
	 */
	public static void logDebug(String message, int level) {
		if (debugLogger == null) return;
		debugLogger.trace(message, level);
	}
	
	/**
	 * Logs a message to the DEBUG Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 */
	public static void logDebug(int key, int level) {
		logDebug(key, (Throwable)null, level);
	}
	
	/**
	 * Logs a message to the DEBUG Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param arg An object with additional data
	 */
	public static void logDebug(int key, Object arg, int level) {
		logDebug(key, new Object[] {arg}, level);
	}
	
	/**
	 * Logs a message to the DEBUG Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param args An array of objects with additional data
	 */
	public static void logDebug(int key, Object[] args, int level) {
		if (debugLogger == null) return;
		debugLogger.trace(key, args, null, level);
	}
	
	/**
	 * Logs a message to the DEBUG Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param t The error associated with the message
	 *          to be logged
	 */
	public static void logDebug(int key, Throwable t, int level) {
		if (debugLogger == null) return;
		debugLogger.trace(key, t, level);
	}
	
	// Event Logging methods
	
	/**
	 * Logs a message to the EVENT Log.
	 * @param message The message to be logged
	 * 
	 */
	public static void logEvent(String message) {
	
	logEvent(message, LEVEL_IMPORTANT);
	}
	
		public static void logEvent(String message, int level) {
		if (eventLogger == null) return;
		eventLogger.trace(message, level);
	}
	
	/**
	 * Logs a message to the EVENT Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 */
	public static void logEvent(int key, int level) {
		logEvent(key, (Throwable)null, level);
	}
	
	/**
	 * Logs a message to the EVENT Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param arg An object with additional data
	 */
	public static void logEvent(int key, Object arg, int level) {
		logEvent(key, new Object[] {arg}, level);
	}
	
	/**
	 * Logs a message to the EVENT Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param args An array of objects with additional data
	 */
	public static void logEvent(int key, Object[] args, int level) {
		if (eventLogger == null) return;
		eventLogger.trace(key, args, null, level);
	}
	
	/**
	 * Logs a message to the EVENT Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param t The error associated with the message
	 *          to be logged
	 */
	public static void logEvent(int key, Throwable t, int level) {
		if (eventLogger == null) return;
		eventLogger.trace(key, t, level);
	}

	// Engine Logging methods
	
	/**
	 * Logs a message to the Engine Log.
	 * @param message The message to be logged
	 * 
	 */
	public static void logEngine(String message) {
		logEngine(message, LEVEL_IMPORTANT);
	}

		public static void logEngine(String message, int level) {
		if (performanceLogger == null) return;
		performanceLogger.trace(message, level);
	}
	
	/**
	 * Logs a message to the Performance Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 */
	public static void logEngine(int key, int level) {
		logEngine(key, (Throwable)null, level);
	}
	
	/**
	 * Logs a message to the Performance Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param arg An object with additional data
	 */
	public static void logEngine(int key, Object arg, int level) {
		logEngine(key, new Object[] {arg}, level);
	}
	
	/**
	 * Logs a message to the Performance Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param args An array of objects with additional data
	 */
	public static void logEngine(int key, Object[] args, int level) {
		if (performanceLogger == null) return;
		performanceLogger.trace(key, args, null, level);
	}
	
	/**
	 * Logs a message to the Performance Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param t The error associated with the message
	 *          to be logged
	 */
	public static void logEngine(int key, Throwable t, int level) {
		if (performanceLogger == null) return;
		performanceLogger.trace(key, t, level);
	}

	// DUMP Logging methods
	
	/**
	 * Logs a message to the DUMP Log.
	 * @param message The message to be logged
	 * 
	 */
	public static void logDump(String message) {
		logDump(message, LEVEL_IMPORTANT);
	}
	
	/**
	 * Logs a message to the DUMP Log with a specified severity level.
	 * @param message The message to be logged
	 * @param level The severity level
	 */
	public static void logDump(String message, int level) {
		if (dumpLogger == null) return;
		dumpLogger.trace(message, level);
	}
	
	/**
	 * Logs a message to the DUMP Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 */
	public static void logDump(int key, int level) {
		logDump(key, (Throwable)null, level);
	}
	
	/**
	 * Logs a message to the DUMP Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param arg An object with additional data
	 */
	public static void logDump(int key, Object arg, int level) {
		logDump(key, new Object[] {arg}, level);
	}
	
	/**
	 * Logs a message to the DUMP Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param args An array of objects with additional data
	 */
	public static void logDump(int key, Object[] args, int level) {
		if (dumpLogger == null) return;
		dumpLogger.trace(key, args, null, level);
	}
	
	/**
	 * Logs a message to the DUMP Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param t The error associated with the message
	 *          to be logged
	 */
	public static void logDump(int key, Throwable t, int level) {
		if (dumpLogger == null) return;
		dumpLogger.trace(key, t, level);
	}
	
	// Error Logging methods
	
	/**
	 * Logs a message to the ERROR Log.
	 * @param message The message to be logged
	 * 
	 */
	public static void logError(String message) {
		// The default level for error messages is E, not LEVEL_IMPORTANT as in the other channels.
		logError(message, E);
	}
	
	/**
	 * Logs a message to the ERROR Log with a specified severity level.
	 * @param message The message to be logged
	 * @param level The severity level
	 */
	public static void logError(String message, int level) {
		// Before the error channel exists, string errors go to standard out with a timestamp so
		// they are not lost.
		if (errorLogger == null) {
			printError(message);
			return;
		}
		errorLogger.error(message, null, level);
	}
	
	/**
	 * Logs a message to the ERROR Log using the message from
	 * the Throwable passed in
	 * 
	 * @param t The error associated with the message
	 *          to be logged
	 */
	public static void logError(Throwable t) {
		logError(t, E);
	}
	
	/**
	* Logs a message to the ERROR Log using the message from
	* the Throwable passed in with a specified severity level
	* @param t The error associated with the message
	*          to be logged
	* @param level The severity level
	*/
	public static void logError(Throwable t, int level) {
		// A null throwable also takes the console path, which prints only a timestamp line.
		if (errorLogger == null || t == null) {
			printError(t);
			return;
		}
		errorLogger.error(null, t, level);
	}
	
	/**
	 * Logs a message to the ERROR Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 */
	public static void logError(int key, int level) {
		logError(key, (Throwable)null, level);
	}
	
	/**
	 * Logs a message to the ERROR Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param arg An object with additional data
	 */
	public static void logError(int key, Object arg, int level) {
		logError(key, new Object[] {arg}, level);
	}
	
	/**
	 * Logs a message to the ERROR Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param args An array of objects with additional data
	 */
	public static void logError(int key, Object[] args, int level) {
		// Unlike the string and throwable forms, keyed errors are dropped while the error channel
		// is null.
		if (errorLogger == null) return;
		errorLogger.error(key, args, null, level);
	}
	
	/**
	 * Logs a message to the ERROR Log.
	 * @param key The key for the message to log from
	 *            {@link JWFResource JWFResource} or
	 *            {@link JSvrResource JSvrResource} 
	 * @param t The error associated with the message
	 *          to be logged
	 */
	public static void logError(int key, Throwable t, int level) {
		if (errorLogger == null) return;
		errorLogger.error(key, t, level);
	}

	/**
	 * A null message prints nothing at all.
	 */
	private static void printError (String message) {
		long currentTime = System.currentTimeMillis();
		Timestamp timestamp = new Timestamp(currentTime);
		if (message != null)
			System.out.println("["  + timestamp + "] LogError " + message);
	}

	private static void printError (Throwable t) {
		long currentTime = System.currentTimeMillis();
		Timestamp timestamp = new Timestamp(currentTime);
		if (t != null) {
			System.out.println("["  + timestamp + "] LogError ");
			t.printStackTrace(System.out);
		} else
			System.out.println("["  + timestamp + "]");
	}

	// close method
	public static void closeAll () {
		JRLoggerConfigService.instance().destroy();
		JRLogger.shutdown("com.jinfonet");
		for (int i = 0; i < loggers.length; i++)
			loggers[i] = null;
	}

	/**
	 * Rejects types outside 0..6 with IllegalArgumentException; a valid type can still return null
	 * before init or after closeAll.
	 */
	public static JRLogger getLog(int type) {
		if (type < 0 || type >= loggers.length)
			throw new IllegalArgumentException(JSvrResource.getMessage("LOGGING_M_00010",
										   (Object) ("type = " + type)));
		return loggers[type];
	}

	/**
	 * Names match exactly and with case; "Performance" returns the logger stored at ENGINE. An
	 * unknown or null name throws.
	 */
	public static JRLogger getLog(String name) {
		if ("Access".equals(name)) return accessLogger;
		if ("Manage".equals(name)) return manageLogger;
		if ("Error".equals(name)) return errorLogger;
		if ("Event".equals(name)) return eventLogger;
		if ("Debug".equals(name)) return debugLogger;
		if ("Performance".equals(name)) return performanceLogger;
		if ("Dump".equals(name)) return dumpLogger;

		throw new IllegalArgumentException(JSvrResource.getMessage("LOGGING_M_00010",
									   (Object) ("name = " + name)));
	}

	/**
	 * The ERROR channel is checked against its error level, every other channel against its trace
	 * level; a missing logger gives false.
	 */
	public static boolean isLoggable(int type, int level) {
		JRLogger log = getLog(type);
		return log != null && (type == ERROR ? log.isErrorFor(level) : log.isTraceFor(level));
	}

	/**
	 * A missing class becomes NoClassDefFoundError, so callers have no checked exception to
	 * handle.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
} // class ServiceLogger
