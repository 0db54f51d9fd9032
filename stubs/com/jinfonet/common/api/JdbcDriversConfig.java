/* Stand-in for the maker's JDBC driver settings (not in this tree): the type the code names, with only the members it calls. */
package com.jinfonet.common.api;

public class JdbcDriversConfig implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;
	// BEGIN GEN

	// END GEN
}
