/* Stand-in for the maker's JDBC driver settings factory (not in this tree): makes the one driver settings object the server shares. */
package com.jinfonet.common.impl;

import com.jinfonet.common.api.JdbcDriversConfig;

public class DriverConfigFactory
{
	private static JdbcDriversConfig config = null;

	private DriverConfigFactory()
	{
	}

	/** The shared driver settings, made on the first call. */
	public static synchronized JdbcDriversConfig getJdbcDriversConfig()
	{
		if (config == null)
			config = new JdbcDriversConfig();
		return config;
	}
}
