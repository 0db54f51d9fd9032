package jet.server.db.resource;

import java.sql.SQLException;
import java.util.Vector;

import jet.server.api.admin.ResourceAlias;
import jet.server.api.db.Database;
import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.jrc.resource.ResourceAliasImpl;
import jet.server.log.ServiceLogger;

/**
 * ALIASES_1: the aliases of resource folders of users, roles and groups.
 */
public class AliasTableImpl extends TableImpl implements Table, AliasTable {

  public static final String TABLE_NAME = "ALIASES_1";

  /**
   * The order is the field order. fields(n), where(), read() and the updates reach the columns by
   * these indexes, so a new column goes at the end.
   */
  private static final String[] COLUMN_NAMES = {"principalName",
                                                "principalType",
                                                "aliasPath",
                                                "parentPath",
                                                "resourcePath",
                                                "hidden"};

  /**
   * @return the table, or null when it can not be built (the error is logged)
   */
  public static AliasTableImpl newInstance(Database database) {
    try {
      return new AliasTableImpl(database);
    }
    catch (Exception e) {
      ServiceLogger.logError(1640001, TABLE_NAME, 1);
      ServiceLogger.logError(e, 1);
    }
    return null;
  }

  private AliasTableImpl(Database database) throws InstantiationException, SQLException {
    super(database, TABLE_NAME);
    // The first three columns make up the key of an alias: where() matches on principal name, type
    // and alias path.
    append(new FieldImpl(getName(), COLUMN_NAMES[0], JDBCType.VARCHAR, 128, FieldImpl.NOT_NULL | FieldImpl.UNIQUE, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[1], JDBCType.TINYINT, 0, FieldImpl.NOT_NULL | FieldImpl.UNIQUE, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[2], JDBCType.VARCHAR, 256, FieldImpl.NOT_NULL | FieldImpl.UNIQUE, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[3], JDBCType.VARCHAR, 256, 0, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[4], JDBCType.VARCHAR, 256, 0, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[5], JDBCType.BIT, 0, 1, 0));
    // The table is only created when the database lacks it; an existing table is used as it
    // stands.
    if (!database.tables().contains(getName())) {
      adapter.createTable(this);
    }
    ((DatabaseImpl) database).append(this);
  }

  public synchronized boolean addRecord(String principalName, byte principalType, String aliasPath, String parentPath,
      String resourcePath, boolean hidden) {
    // One value per column, in COLUMN_NAMES order.
    FieldValue[] values = fields().values();
    values[0].setValue(principalName);
    // 0 user, 1 role, 2 group.
    values[1].setValue(new Byte(principalType));
    values[2].setValue(aliasPath);
    values[3].setValue(parentPath);
    values[4].setValue(resourcePath);
    values[5].setValue(Boolean.valueOf(hidden));
    try {
      return insert(values) > 0;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  public synchronized boolean updateRecord(String principalName, byte principalType, String aliasPath, String parentPath,
      String resourcePath, boolean hidden) {
    // Only the three non-key columns are set; the key columns go in the condition.
    FieldValue[] values = new FieldValue[] {fields(3).createFieldValue(), fields(4).createFieldValue(),
        fields(5).createFieldValue()};
    values[0].setValue(parentPath);
    values[1].setValue(resourcePath);
    values[2].setValue(Boolean.valueOf(hidden));
    try {
      // False both when no alias matched and when the update failed (logged).
      return update(values, where(principalName, principalType, aliasPath)) > 0;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  public synchronized boolean deleteRecord(String principalName, byte principalType, String aliasPath) {
    try {
      // A null aliasPath widens the condition to every alias of the principal.
      return delete(where(principalName, principalType, aliasPath)) > 0;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  public synchronized ResourceAlias getRecord(String principalName, byte principalType, String aliasPath) {
    Vector aliases = read(where(principalName, principalType, aliasPath));
    // Only the first matching row is returned.
    return aliases.isEmpty() ? null : (ResourceAlias) aliases.elementAt(0);
  }

  public synchronized Vector getAliasesByPrincipal(String principalName, byte principalType) {
    return read(where(principalName, principalType, null));
  }

  public synchronized Vector getAliasOfPrincipalByParent(String principalName, byte principalType, String parentPath) {
    // formatValue renders the parent path as an SQL value, appended to the principal's condition.
    return read(where(principalName, principalType, null) + " AND " + fields(3).getName() + "="
        + adapter.formatValue(parentPath));
  }

  public synchronized int getAliasCount(String principalName, byte principalType) {
    try {
      // 0 is returned on failure, which reads the same as a principal with no aliases.
      return queryCountValue(COLUMN_NAMES[2], where(principalName, principalType, null), false);
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return 0;
    }
  }

  public synchronized Vector getAssignedAliasUsers() {
    return principals((byte) 0);
  }

  public synchronized Vector getAssignedAliasRoles() {
    return principals((byte) 1);
  }

  public synchronized Vector getAssignedAliasGroups() {
    return principals((byte) 2);
  }

  public synchronized boolean hiddenSubalias(String principalName, byte principalType, String aliasPath) {
    FieldValue[] values = new FieldValue[] {fields(5).createFieldValue()};
    values[0].setValue(Boolean.TRUE);
    try {
      // Hides the aliases whose parent is aliasPath: the alias at aliasPath itself and the aliases
      // further down are left as they are.
      return update(values, where(principalName, principalType, null) + " AND " + fields(3).getName() + "="
          + adapter.formatValue(aliasPath)) > 0;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  /**
   * Every row is read and matched here rather than in SQL. With old "/a/b" and new "/c": "/a/b"
   * becomes "/c", "/a/b/x" becomes "/c/x", and "/a/bc" is left as it is.
   */
  public synchronized void updateResource(String oldAbsPath, String newAbsPath) {
    Vector all = read(null);
    for (int i = 0; i < all.size(); i++) {
      ResourceAlias alias = (ResourceAlias) all.elementAt(i);
      String path = alias.resourcePath();
      // Aliases without a resource path are skipped.
      if (path == null) {
        continue;
      }
      String moved = null;
      if (path.equals(oldAbsPath)) {
        moved = newAbsPath;
      }
      else if (path.startsWith(oldAbsPath + "/")) {
        moved = newAbsPath + path.substring(oldAbsPath.length());
      }
      if (moved != null) {
        FieldValue[] values = new FieldValue[] {fields(4).createFieldValue()};
        values[0].setValue(moved);
        try {
          // A failed update is logged and the loop goes on, so some aliases may point at the new
          // path and others at the old.
          update(values, where(alias.principalName(), (byte) alias.principalType(), alias.aliasPath()));
        }
        catch (SQLException e) {
          ServiceLogger.logError(e);
        }
      }
    }
  }

  /**
   * The condition of the principal's aliases, of one alias when aliasPath is not null.
   */
  private String where(String principalName, byte principalType, String aliasPath) {
    StringBuffer sb = new StringBuffer();
    sb.append("WHERE ").append(fields(0).getName()).append("=").append(adapter.formatValue(principalName));
    // The type is a number and is appended without formatValue.
    sb.append(" AND ").append(fields(1).getName()).append("=").append(principalType);
    if (aliasPath != null) {
      sb.append(" AND ").append(fields(2).getName()).append("=").append(adapter.formatValue(aliasPath));
    }
    return sb.toString();
  }

  /**
   * @return the aliases the condition selects; none when the query fails (logged)
   */
  private Vector read(String condition) {
    Vector aliases = new Vector();
    try {
      // Every field is queried, so the record set's indexes 0-5 follow COLUMN_NAMES.
      Recordset rs = query(fields().toArray(), condition, false);
      try {
        while (rs.next()) {
          aliases.addElement(new ResourceAliasImpl(rs.getString(0), rs.getByte(1), rs.getString(2), rs.getString(3),
              rs.getString(4), rs.getBoolean(5)));
        }
      }
      finally {
        rs.close();
      }
    }
    catch (SQLException e) {
      // When reading fails partway, the aliases read so far are returned.
      ServiceLogger.logError(e);
    }
    return aliases;
  }

  private Vector principals(byte principalType) {
    Vector names = new Vector();
    try {
      // The condition is on the principal type alone.
      Recordset rs = query(new Field[] {fields(0)}, "WHERE " + fields(1).getName() + "=" + principalType, true);
      try {
        while (rs.next()) {
          names.addElement(rs.getString(0));
        }
      }
      finally {
        rs.close();
      }
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
    }
    return names;
  }
}
