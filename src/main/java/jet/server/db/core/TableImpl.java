package jet.server.db.core;

import java.sql.SQLException;

import jet.server.api.db.Database;
import jet.server.api.db.Table;

/**
 * A table of a database. DatabaseImpl.open() builds one with this constructor for every table it
 * finds in the database, so the constructor is to read the columns of a table that already exists.
 */
public class TableImpl extends AbstractDBObject implements Table {

  public TableImpl(Database db, String name) throws SQLException, InstantiationException {
    super(name);
  }
}
