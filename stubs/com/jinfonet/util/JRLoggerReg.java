/* Stand-in for the maker's logging registry (not in this tree): whether log4j was configured, the levels users may choose, the global debug levels and the levels of the loggers outside the server channels. */
package com.jinfonet.util;

import java.util.Enumeration;
import java.util.Properties;

public class JRLoggerReg
{
	private static boolean registered = false;

	public static boolean hasReg()
	{
		return registered;
	}

	public static void setHasReg()
	{
		registered = true;
	}

	/** The names of the levels a user may choose: off to info, and trace and all in debug mode. */
	public static String[] getPublicLevels(boolean isDebug)
	{
		String[] levels = new String[isDebug ? 8 : 6];
		for (int i = 0; i < levels.length; i++)
			levels[i] = JRLogger.getMappedLevel(i).toString();
		return levels;
	}

	/** Whether global debug levels are set: the "logall" system property is "true". */
	public static boolean hasSetGDBGLevel()
	{
		return Boolean.getBoolean("logall");
	}

	/** The global debug trace level: all. */
	public static int getGDBGTrace()
	{
		return 7;
	}

	/** The global debug error level: all. */
	public static int getGDBGError()
	{
		return 7;
	}

	/**
	 * Applies the "TRACELEVEL.name" and "ERRORLEVEL.name" entries to the loggers of those names.
	 */
	public static void updateForServer(Properties props)
	{
		for (Enumeration e = props.keys(); e.hasMoreElements();)
		{
			String key = (String) e.nextElement();
			String upper = key.toUpperCase();
			int type = upper.startsWith("TRACELEVEL.") ? JRLogger.TRACE : upper.startsWith("ERRORLEVEL.") ? JRLogger.ERROR : 0;
			if (type == 0)
				continue;
			int level = JRLogger.getLevelValue(props.getProperty(key));
			if (level >= 0)
				JRLogger.getLogger(key.substring("TRACELEVEL.".length())).setLevel(level, type);
		}
	}
}
