/* Stand-in for the maker's leveled server logger (not in this tree): trace and error channels with levels 0-7 over a log4j logger. */
package com.jinfonet.util;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Stack;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

/**
 * A named logger with two thresholds on one scale: 0 off, 1 fatal, 2 error, 3 warning,
 * 4 notice, 5 info, 6 trace, 7 all. A message of level n goes out when n is not above the
 * threshold of its channel (trace or error). Message numbers are written as the number with its
 * arguments, unless a resource bundle given to the logger has a text for the number.
 */
public class JRLogger
{
	public static final int TRACE = 1;
	public static final int ERROR = 2;

	/** The levels of the scale, by their number. */
	private static final Level[] LEVELS = {
		Level.OFF, Level.FATAL, Level.ERROR, Level.WARN, new ScaleLevel(25000, "NOTICE", 5),
		Level.INFO, Level.TRACE, Level.ALL
	};

	/** Loggers by name: one JRLogger, with its levels, per name. */
	private static final Hashtable loggers = new Hashtable();

	private final Logger logger;
	private int traceLevel = 4;
	private int errorLevel = 4;
	private String fqcn = JRLogger.class.getName();
	private ResourceBundle bundle = null;
	/** The operations opened by indent on each thread. */
	private final ThreadLocal spans = new ThreadLocal();

	private JRLogger(Logger logger)
	{
		this.logger = logger;
	}

	public static JRLogger getLogger(String name)
	{
		synchronized (loggers) {
			JRLogger l = (JRLogger) loggers.get(name);
			if (l == null) {
				l = new JRLogger(Logger.getLogger(name));
				loggers.put(name, l);
			}
			return l;
		}
	}

	public static JRLogger getLogger(Class c)
	{
		return getLogger(c.getName());
	}

	/** The log4j level of a number of the scale; null for a number off the scale. */
	public static Level getMappedLevel(int level)
	{
		if (level < 0 || level >= LEVELS.length)
			return null;
		return LEVELS[level];
	}

	/**
	 * The number of a level given as its number ("5") or its name ("INFO", "notice"; "DEBUG" is
	 * read as trace); -1 for anything else.
	 */
	public static int getLevelValue(String level)
	{
		if (level == null)
			return -1;
		String v = level.trim();
		try {
			int n = Integer.parseInt(v);
			return n >= 0 && n < LEVELS.length ? n : -1;
		} catch (NumberFormatException e) {
		}
		if (v.equalsIgnoreCase("DEBUG"))
			return 6;
		for (int i = 0; i < LEVELS.length; i++)
			if (LEVELS[i].toString().equalsIgnoreCase(v))
				return i;
		return -1;
	}

	/** Closes the appenders of the loggers whose names begin with the prefix and forgets them. */
	public static void shutdown(String prefix)
	{
		synchronized (loggers) {
			for (Enumeration e = loggers.keys(); e.hasMoreElements();) {
				String name = (String) e.nextElement();
				if (prefix == null || name.startsWith(prefix)) {
					Logger l = ((JRLogger) loggers.get(name)).logger;
					for (Enumeration a = l.getAllAppenders(); a.hasMoreElements();)
						((Appender) a.nextElement()).close();
					l.removeAllAppenders();
					loggers.remove(name);
				}
			}
		}
	}

	public String getName()
	{
		return logger.getName();
	}

	/** Sets the threshold of the trace (type 1) or error (type 2) channel; other values change nothing. */
	public void setLevel(int level, int type)
	{
		if (level < 0 || level >= LEVELS.length)
			return;
		if (type == TRACE)
			traceLevel = level;
		else if (type == ERROR)
			errorLevel = level;
	}

	public boolean isTraceFor(int level)
	{
		return level > 0 && level <= traceLevel;
	}

	public boolean isErrorFor(int level)
	{
		return level > 0 && level <= errorLevel;
	}

	public boolean isErrorEnabled()
	{
		return isErrorFor(ERROR);
	}

	/** The class whose callers are named as the place a message comes from. */
	public void setFQCN(String fqcn)
	{
		if (fqcn != null)
			this.fqcn = fqcn;
	}

	public void setResourceBundle(ResourceBundle bundle)
	{
		this.bundle = bundle;
	}

	/** Opens an operation: the messages of this thread are indented until deIndent(span). */
	public void indent(String span)
	{
		Stack s = (Stack) spans.get();
		if (s == null) {
			s = new Stack();
			spans.set(s);
		}
		s.push(span);
	}

	/** Closes the operation opened by indent(span), and those opened inside it. */
	public void deIndent(String span)
	{
		Stack s = (Stack) spans.get();
		if (s == null || s.isEmpty())
			return;
		int i = s.lastIndexOf(span);
		if (i < 0)
			i = s.size() - 1;
		s.setSize(i);
	}

	public void trace(Object message, int level)
	{
		trace(message, null, level);
	}

	public void trace(Object message, Throwable t, int level)
	{
		if (isTraceFor(level))
			emit(level, message, t);
	}

	public void trace(int key, Throwable t, int level)
	{
		trace(key, null, t, level);
	}

	public void trace(int key, Object[] args, Throwable t, int level)
	{
		if (isTraceFor(level))
			emit(level, text(key, args), t);
	}

	public void error(Object message, Throwable t)
	{
		error(message, t, ERROR);
	}

	public void error(Object message, Throwable t, int level)
	{
		if (isErrorFor(level))
			emit(level, message, t);
	}

	public void error(int key, Throwable t, int level)
	{
		error(key, null, t, level);
	}

	public void error(int key, Object[] args, Throwable t, int level)
	{
		if (isErrorFor(level))
			emit(level, text(key, args), t);
	}

	/* The log4j side, for callers that use the logger as a log4j one. */

	public void setLevel(Level level)
	{
		logger.setLevel(level);
	}

	public void setAdditivity(boolean additive)
	{
		logger.setAdditivity(additive);
	}

	public void addAppender(Appender appender)
	{
		logger.addAppender(appender);
	}

	public void log(Priority priority, Object message)
	{
		logger.log(fqcn, priority, message, null);
	}

	public void log(Priority priority, Object message, Throwable t)
	{
		logger.log(fqcn, priority, message, t);
	}

	/** The text of a message number: the bundle's, or the number with its arguments. */
	private String text(int key, Object[] args)
	{
		String k = String.valueOf(key);
		if (bundle != null) {
			try {
				String pattern = bundle.getString(k);
				return args == null ? pattern : java.text.MessageFormat.format(pattern, args);
			} catch (MissingResourceException e) {
			}
		}
		if (args == null || args.length == 0)
			return k;
		return k + " " + Arrays.asList(args);
	}

	private void emit(int level, Object message, Throwable t)
	{
		Stack s = (Stack) spans.get();
		Object m = message;
		if (s != null && !s.isEmpty()) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < s.size(); i++)
				sb.append("  ");
			m = sb.append(message == null ? "" : String.valueOf(message)).toString();
		}
		logger.callAppenders(new LoggingEvent(fqcn, logger, LEVELS[level], m, t));
	}

	/** A level of the scale that log4j does not have. */
	private static class ScaleLevel extends Level
	{
		private static final long serialVersionUID = 1L;

		ScaleLevel(int level, String name, int syslogLevel)
		{
			super(level, name, syslogLevel);
		}
	}
}
