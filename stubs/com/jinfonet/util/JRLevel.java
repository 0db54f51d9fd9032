/* Stand-in for the maker's log levels (not in this tree): the log4j levels, JRLevel.ALL, JRLevel.ERROR ... being log4j's own. */
package com.jinfonet.util;

import org.apache.log4j.Level;

public class JRLevel extends Level
{
	protected JRLevel(int level, String levelStr, int syslogEquivalent)
	{
		super(level, levelStr, syslogEquivalent);
	}
}
