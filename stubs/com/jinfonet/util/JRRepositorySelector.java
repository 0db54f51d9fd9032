/* Stand-in for the maker's log4j repository selector (not in this tree): keeps the logger repository of each invoker context; the contexts share log4j's default repository, where the server loggers live. */
package com.jinfonet.util;

import java.util.Hashtable;

import org.apache.log4j.LogManager;
import org.apache.log4j.spi.LoggerRepository;

public class JRRepositorySelector
{
	private static final Hashtable repositories = new Hashtable();

	public static void setInvokerContext(String context)
	{
		repositories.put(context, LogManager.getLoggerRepository());
	}

	public static void removeInvokerContext(String context)
	{
		repositories.remove(context);
	}

	/** The repository of the context; log4j's default one for a context not set. */
	public static LoggerRepository getRepository(String context)
	{
		LoggerRepository r = (LoggerRepository) repositories.get(context);
		return r != null ? r : LogManager.getLoggerRepository();
	}
}
