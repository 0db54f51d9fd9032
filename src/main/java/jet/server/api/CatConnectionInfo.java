package jet.server.api;

/**
 * An interface to get connection information from catalog.
 * 
 */

public interface CatConnectionInfo {


	/**
	 * Returns the type of the connection.	
	 * @return one of connection types,such as JDBC,XML,Web Service
	 * 
	 */
public String getType();

/**
 * Returns the name of the connection
 */
public String getName();
  
/**
 * Returns the description of the connection.
 */
public String getDesc();

/**
 * Returns the url of the connection.
 */
public String getURL();

/**
 * Returns the JDBC driver of the connection.
 */
public String getJdbcDriver();

/**
 * Returns the user name of the connection.
 */
public String getUser();

/**
 * Returns the password of the connection
 */
public String getPassword();

/**
 * Returns the class name of the connection
 */
public String getClassName();

/**
 * Returns the uri value of the connection.
 */
public String getURIValue();

/**
 * Returns the xsd value.
 */
public String getXSDValue();

/**
 * Returns the root name of the connection.
 */
public String getRootName();

}
