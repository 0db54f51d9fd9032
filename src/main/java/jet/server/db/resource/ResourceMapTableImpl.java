package jet.server.db.resource;

import java.sql.SQLException;
import java.util.Vector;

import jet.server.api.db.Database;
import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;

/**
 * RESOURCEMAP_1: the numbers of the resources under dynamic folders. New numbers count down from
 * -2: one less than the smallest so far.
 */
public class ResourceMapTableImpl extends TableImpl implements Table, ResourceMapTable {

  public static final String TABLE_NAME = "RESOURCEMAP_1";

  private static final String[] COLUMN_NAMES = {"resNumber", "resourcePath", "resourceType"};

  /**
   * @return the table, or null when it can not be built (the error is logged)
   */
  public static ResourceMapTableImpl newInstance(Database database) {
    try {
      return new ResourceMapTableImpl(database);
    }
    catch (Exception e) {
      ServiceLogger.logError(1640001, TABLE_NAME, 1);
      ServiceLogger.logError(e, 1);
    }
    return null;
  }

  private ResourceMapTableImpl(Database database) throws InstantiationException, SQLException {
    super(database, TABLE_NAME);
    // resNumber is the key and the path is UNIQUE, so a lookup by path or by number finds at most
    // one row.
    append(new FieldImpl(getName(), COLUMN_NAMES[0], JDBCType.INTEGER, 0, FieldImpl.NOT_NULL | FieldImpl.PRIMARY_KEY, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[1], JDBCType.VARCHAR, 256, FieldImpl.NOT_NULL | FieldImpl.UNIQUE, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[2], JDBCType.TINYINT, 0, 1, 0));
    // Created only when missing, so an existing table keeps its rows and the numbers already
    // handed out.
    if (!database.tables().contains(getName())) {
      adapter.createTable(this);
    }
    ((DatabaseImpl) database).append(this);
  }

  /**
   * Synchronized so two adds on this table never read the same minimum and take the same number.
   */
  public synchronized int addRecord(String resourcePath, byte resourceType) {
    try {
      Number min = queryMinValue(COLUMN_NAMES[0], null, true);
      // No rows, or a smallest number above -2, gives -2; a smallest of -7 gives -8. This keeps -1
      // free for "none".
      int number = (min == null || min.intValue() > -2) ? -2 : min.intValue() - 1;
      FieldValue[] values = fields().values();
      values[0].setValue(new Integer(number));
      values[1].setValue(resourcePath);
      values[2].setValue(new Byte(resourceType));
      // A path already present breaks the UNIQUE column; when that comes back as SQLException, -1
      // is returned and nothing is added.
      insert(values);
      return number;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return -1;
    }
  }

  public synchronized int getResNumber(String resourcePath) {
    ResourceMapRecord record = (ResourceMapRecord) getRecord(resourcePath);
    return record == null ? -1 : record.getResNumber();
  }

  public synchronized String getResource(int resNumber) {
    ResourceMapRecord record = read("WHERE " + fields(0).getName() + "=" + resNumber);
    return record == null ? null : record.getResourcePath();
  }

  public synchronized Object getRecord(String resourcePath) {
    return read("WHERE " + fields(1).getName() + "=" + adapter.formatValue(resourcePath));
  }

  /**
   * When the query fails, the paths read so far are returned, possibly none, and the error is only
   * logged.
   */
  public synchronized Vector getAllResources() {
    Vector paths = new Vector();
    try {
      Recordset rs = query(new Field[] {fields(1)}, null, false);
      try {
        while (rs.next()) {
          paths.addElement(rs.getString(0));
        }
      }
      finally {
        rs.close();
      }
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
    }
    return paths;
  }

  public synchronized boolean deleteRecord(int resNumber) {
    try {
      return delete("WHERE " + fields(0).getName() + "=" + resNumber) > 0;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  /**
   * @return the first record the condition selects, or null (also when the query fails, logged)
   */
  private ResourceMapRecord read(String condition) {
    try {
      Recordset rs = query(fields().toArray(), condition, false);
      try {
        // Only the first row is read; the indexes are 0-based in the order the fields were
        // appended.
        return rs.next() ? new ResourceMapRecord(rs.getInt(0), rs.getString(1), rs.getByte(2)) : null;
      }
      finally {
        rs.close();
      }
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return null;
    }
  }
}
