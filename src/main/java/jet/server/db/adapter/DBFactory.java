/*
 * Resolves the database-specific DBAdapter class for a Connector and instantiates it, bound to
 * that Connector. Three static maps built once in the static initializer drive the lookup: product
 * names, JDBC driver class names, and lowercase keywords matched as substrings. create tries the
 * connector's "dbtype" property first, then its "driver" property, then the product name the live
 * connection reports, and finally a keyword scan. Each adapter class is loaded once into its
 * static field and reused across all three maps.
 */
package jet.server.db.adapter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jet.server.db.Connector;
import jet.server.log.ServiceLogger;

/**
 * DBFactory generates a DBAdapter for a Connector.
 */
public final class DBFactory
{
	/**
	 * Keys are exact product names as returned by DatabaseMetaData.getDatabaseProductName, or as
	 * given in the "dbtype" property.
	 */
	private static Map dbTypeMap = new HashMap(16);
	/**
	 * Keys are exact JDBC driver class names. A key may map to null, meaning the driver alone does
	 * not identify the database.
	 */
	private static Map driverMap = new HashMap(16);
	/**
	 * Keys are matched as substrings of a lowercased driver name or product name, so the lowercase
	 * keys act as case-insensitive fragments.
	 */
	private static Map keywordMap;

	static Class db2Class;
	static Class oracleClass;
	static Class informixClass;
	static Class sybaseClass;
	static Class sqlServerClass;
	static Class mysqlClass;
	static Class hsqlClass;
	static Class accessClass;
	static Class interbaseClass;

	static
	{
		// Each ternary loads the adapter class on first use and caches it in its static field, so
		// later maps reuse the same Class object. If a class is missing, classForName throws an
		// error and class initialization fails.
		dbTypeMap.put("IBM DB2",                 db2Class         == null ? (db2Class         = classForName("jet.server.db.adapter.DBDB2db"        )) : db2Class        );
		dbTypeMap.put("Oracle",                  oracleClass      == null ? (oracleClass      = classForName("jet.server.db.adapter.DBOracledb"     )) : oracleClass     );
		dbTypeMap.put("Informix",                informixClass    == null ? (informixClass    = classForName("jet.server.db.adapter.DBInformixdb"   )) : informixClass   );
		dbTypeMap.put("Sybase",                  sybaseClass      == null ? (sybaseClass      = classForName("jet.server.db.adapter.DBSybasedb"     )) : sybaseClass     );
		dbTypeMap.put("Microsoft SQL Server",    sqlServerClass   == null ? (sqlServerClass   = classForName("jet.server.db.adapter.DBSQLServerdb"  )) : sqlServerClass  );
		dbTypeMap.put("MySQL",                   mysqlClass       == null ? (mysqlClass       = classForName("jet.server.db.adapter.DBMysqldb"      )) : mysqlClass      );
		dbTypeMap.put("HSQL Database Engine",    hsqlClass        == null ? (hsqlClass        = classForName("jet.server.db.adapter.DBHsqldb"       )) : hsqlClass       );
		dbTypeMap.put("ACCESS",                  accessClass      == null ? (accessClass      = classForName("jet.server.db.adapter.DBAccessdb"     )) : accessClass     );
		dbTypeMap.put("InterBase",               interbaseClass   == null ? (interbaseClass   = classForName("jet.server.db.adapter.DBInterbasedb"  )) : interbaseClass  );

		keywordMap = new HashMap(16);
		keywordMap.put("hsql",                   hsqlClass        == null ? (hsqlClass        = classForName("jet.server.db.adapter.DBHsqldb"       )) : hsqlClass       );
		keywordMap.put("microsoft",              sqlServerClass   == null ? (sqlServerClass   = classForName("jet.server.db.adapter.DBSQLServerdb"  )) : sqlServerClass  );
		keywordMap.put("access",                 accessClass      == null ? (accessClass      = classForName("jet.server.db.adapter.DBAccessdb"     )) : accessClass     );
		keywordMap.put("db2",                    db2Class         == null ? (db2Class         = classForName("jet.server.db.adapter.DBDB2db"        )) : db2Class        );
		keywordMap.put("oracle",                 oracleClass      == null ? (oracleClass      = classForName("jet.server.db.adapter.DBOracledb"     )) : oracleClass     );
		keywordMap.put("informix",               informixClass    == null ? (informixClass    = classForName("jet.server.db.adapter.DBInformixdb"   )) : informixClass   );
		keywordMap.put("sybase",                 sybaseClass      == null ? (sybaseClass      = classForName("jet.server.db.adapter.DBSybasedb"     )) : sybaseClass     );
		keywordMap.put("mysql",                  mysqlClass       == null ? (mysqlClass       = classForName("jet.server.db.adapter.DBMysqldb"      )) : mysqlClass      );
		keywordMap.put("InterBase",              interbaseClass   == null ? (interbaseClass   = classForName("jet.server.db.adapter.DBInterbasedb"  )) : interbaseClass  );
		
		driverMap.put("org.hsqldb.jdbcDriver",                   hsqlClass        == null ? (hsqlClass        = classForName("jet.server.db.adapter.DBHsqldb"       )) : hsqlClass       );
		driverMap.put("com.microsoft.jdbc.sqlserver.SQLServerDriver", 
                                                                 sqlServerClass   == null ? (sqlServerClass   = classForName("jet.server.db.adapter.DBSQLServerdb"  )) : sqlServerClass  );
		driverMap.put("COM.ibm.db2.jdbc.net.DB2Driver",          db2Class         == null ? (db2Class         = classForName("jet.server.db.adapter.DBDB2db"        )) : db2Class        );
		driverMap.put("COM.ibm.db2.jdbc.app.DB2Driver",          db2Class         == null ? (db2Class         = classForName("jet.server.db.adapter.DBDB2db"        )) : db2Class        );
		driverMap.put("com.ibm.db2.jcc.DB2Driver",               db2Class         == null ? (db2Class         = classForName("jet.server.db.adapter.DBDB2db"        )) : db2Class        );
		driverMap.put("oracle.jdbc.driver.OracleDriver",         oracleClass      == null ? (oracleClass      = classForName("jet.server.db.adapter.DBOracledb"     )) : oracleClass     );
		driverMap.put("com.mysql.jdbc.Driver",                   mysqlClass       == null ? (mysqlClass       = classForName("jet.server.db.adapter.DBMysqldb"      )) : mysqlClass      );
		driverMap.put("org.gjt.mm.mysql.Driver",                 mysqlClass       == null ? (mysqlClass       = classForName("jet.server.db.adapter.DBMysqldb"      )) : mysqlClass      );
		driverMap.put("com.sybase.jdbc2.jdbc.SybDriver",         sybaseClass      == null ? (sybaseClass      = classForName("jet.server.db.adapter.DBSybasedb"     )) : sybaseClass     );
		driverMap.put("com.informix.jdbc.IfxDriver",             informixClass    == null ? (informixClass    = classForName("jet.server.db.adapter.DBInformixdb"   )) : informixClass   );	
		driverMap.put("jet.server.db.adapter.AccessDriver",      accessClass      == null ? (accessClass      = classForName("jet.server.db.adapter.DBAccessdb"     )) : accessClass     );
		// The JDBC-ODBC bridge can reach any database, so it maps to null. Its lowercased name
		// contains none of the keywords, so create falls through to asking the connection for its
		// product name.
		driverMap.put("sun.jdbc.odbc.JdbcOdbcDriver",            null                                                  );
		driverMap.put("interbase.interclient.Driver",            interbaseClass   == null ? (interbaseClass   = classForName("jet.server.db.adapter.DBInterbasedb"  )) : interbaseClass  );
	}

  	/**
  	 * Creates a DBAdapter for a Connector.
  	 *
  	 * @throws InstantiationException if type of data source isn't supported.
  	 */
  	public static DBAdapter create( Connector conn ) throws InstantiationException
  	{
		// Resolution order is the "dbtype" property, then the driver (an exact match, then
		// keywords), then the connection's metadata, then keywords on whatever name is held last.
		// Each stage runs only while c is still null.
		Class  c = null;
		String dbType = conn.getProperty("dbtype");
		String driver = conn.getProperty("driver");

		if(dbType != null) {
			// This is an exact, case-sensitive lookup: a dbtype of "mysql" misses here, and the
			// lookup falls through to the metadata stage.
			c = (Class)dbTypeMap.get(dbType);
		} else if(driver != null) {
			// dbType now holds the driver name, so the error messages below and the final keyword
			// scan see the driver if nothing else replaces it.
			dbType = driver;
			c = (Class)driverMap.get(driver);
			if(c == null) {
				driver = dbType.toLowerCase();
				// The first matching keyword that the HashMap iterator yields wins. For example,
				// "com.mysql.cj.jdbc.Driver" is not in driverMap, but lowercased it contains
				// "mysql", so DBMysqldb is chosen.
				for(Iterator i=keywordMap.keySet().iterator(); i.hasNext();) {
					String keyword = (String)i.next();
					if(driver.indexOf(keyword) != -1) {
						c = (Class)keywordMap.get(keyword);
						break;
					}
				}
			}
		}			

		if(c == null) {
			// This opens a real connection only to read the product name. If it throws
			// SQLException, dbType keeps the property or driver value for the keyword scan below.
			Connection metaConn = null;
			try {
				metaConn = conn.getConnection();
				DatabaseMetaData meta = metaConn.getMetaData();
				dbType = meta.getDatabaseProductName();
				c = (Class)dbTypeMap.get(dbType);
			} catch(SQLException e) {
	            e.printStackTrace();
			} finally {
				// The connection is closed whether or not the metadata read succeeded. A failure
				// to close is logged rather than thrown.
				if ( metaConn != null ) try { metaConn.close(); } catch ( SQLException e ) { ServiceLogger.logError( e, 3 ); }
			}
		} 

		// This is the last resort: keyword search on the lowercased name from the last stage that
		// set dbType. That name is the metadata product name, or the property or driver value if
		// metadata failed.
		if(c == null) {
			driver = dbType.toLowerCase();
			for(Iterator i=keywordMap.keySet().iterator(); i.hasNext();) {
				String keyword = (String)i.next();
				if(driver.indexOf(keyword) != -1) {
					c = (Class)keywordMap.get(keyword);
					break;
				}
			}
		}
	    try {
			if ( c != null)
			{
				// This requires the adapter class to have an accessible no-arg constructor and to
				// implement DBAdapter. An InstantiationException raised by newInstance propagates
				// unchanged.
				DBAdapter adp = (DBAdapter)c.newInstance();
				adp.setConnector (conn);
				return adp;
			}
		} catch (IllegalAccessException e) {
			// An inaccessible constructor is reported as InstantiationException, so callers handle
			// one exception type for every creation failure.
			throw new InstantiationException ("Could not instance adapter for " + dbType);
		}
		throw new InstantiationException("Unsupported: " + dbType);
  	}

  	/**
  	 * Returns all supported database drivers
  	 */
	public static String[] getAllSupportDrivers()
	{
		// The result includes every driverMap key, even those mapped to null, such as the ODBC
		// bridge. The order follows HashMap iteration.
		String[] drivers = new String[driverMap.size()];
		driverMap.keySet().toArray(drivers);
		return drivers;
	}

  	/**
  	 * Returns all supported database types
  	 */
	public static String[] getAllSupportDBTypes()
	{
		// Returns the exact product-name keys that create accepts for the "dbtype" property, in
		// HashMap iteration order.
		String[] dbTypes = new String[dbTypeMap.size()];
		dbTypeMap.keySet().toArray(dbTypes);
		return dbTypes;
	}

	static Class classForName(String className)
	{
		try{
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			// A missing adapter class is rethrown as an unchecked error, because it is called from
			// the static initializer, which cannot throw checked exceptions.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
