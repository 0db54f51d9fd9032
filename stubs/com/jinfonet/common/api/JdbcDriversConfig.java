/* Stand-in for the maker's JDBC driver settings (not in this tree): minimal placeholder, completed by its owner part. */
package com.jinfonet.common.api;

public class JdbcDriversConfig implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;
	// BEGIN GEN

	// END GEN
}
