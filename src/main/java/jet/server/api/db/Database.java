package jet.server.api.db;

import java.io.IOException;
import java.sql.SQLException;

/**
 * A database of a workspace, reached over JDBC. Its properties are the connection settings read
 * from the configuration (driver, url, user, password, dbtype, schema, classpath ...) and the
 * settings of a backup or restore (backup-type, restore-type).
 */
public interface Database extends DBObject {

  /**
   * The workspace the database belongs to; a workspace is named after its realm, so a database is
   * reached by realm name first and database name second.
   */
  public Workspace getWorkspace();

  /**
   * The tables of the database: every table found in it when it was opened, replaced by the
   * table objects registered since.
   */
  public DBCollection tables();

  /**
   * @return the table of that name, or null
   */
  public Table tables(String name);

  /**
   * Writes the database's tables (and, depending on the database, its external data) to the
   * archive fileName.
   */
  public boolean backup(String fileName) throws SQLException, IOException;

  /**
   * Refills the database's tables from an archive written by backup.
   */
  public boolean restore(String fileName) throws SQLException, IOException;
}
