package jet.server.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Hands out JDBC connections to one database. Closing a connection that came from here gives it
 * back for reuse. Obtain connectors from jet.server.db.core.ConnectorManager.
 */
public interface Connector {

  /**
   * Waits without limit when all connections are in use.
   */
  public Connection getConnection() throws SQLException;

  /**
   * Waits at most timeout milliseconds when all connections are in use (0: without limit).
   */
  public Connection getConnection(long timeout) throws SQLException;

  /**
   * A connection setting: driver, url, user, password, dbtype, classpath ...
   */
  public String getProperty(String key);

  /**
   * Closes the connections and removes the connector from its manager; the next request for the
   * same database makes a new one.
   */
  public void destroy();
}
