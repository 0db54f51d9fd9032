/*
 * Stores user-to-role assignments as rows of a two-column table (user name, role name) reached
 * through a DataTable, and answers lookups in both directions. newInstance builds the object,
 * which fills the static column descriptions and creates the table when it is absent. The lookup
 * and delete methods build their WHERE clauses from those descriptions and from DBToolkit-encoded
 * arguments, so the constructor must run before any of them. The row-reading lookups open a
 * ResultSet, turn each row into a UserProfileRecord through readRecord, and close the set in a
 * finally block. Errors are logged through ServiceLogger and come back as null, false or zero
 * rather than being thrown.
 */
package jet.server.db.security;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.db.ColumnDescImpl;
import jet.server.db.DBToolkit;
import jet.server.db.DataTable;
import jet.server.log.ServiceLogger;

public class UserProfileTableImpl implements UserProfileTable {
  /**
   * Appended to the table name, so a version of 1 makes every query use USERPROFILES_1; changing
   * it points the code at a differently named table, which the constructor would create.
   */
  public static final int version = 1;

  private final String tableName = "USERPROFILES_" + version;
  /**
   * The DataTable passed to newInstance; every query, insert and delete goes through it, and
   * close() closes it.
   */
  private DataTable table  = null;

  //===========================================================================
  //                          Initialization Methods
  //===========================================================================
  private static ColumnDescImpl  [] columns   = null;

  /**
   * Turns a SQLException from construction into a logged error and a null return, so callers must
   * check the result before use.
   */
  public static UserProfileTableImpl newInstance (DataTable dTable) {
    try {
      return new UserProfileTableImpl (dTable);
    } catch (SQLException ex) {
      ServiceLogger.logError (ex, 1);
      return null;
    }
  }

  /**
   * initColumns must run before the table check because createTable needs the column descriptions;
   * a failed createTable is only logged, so the object is still built and later calls run against
   * the missing table.
   */
  private UserProfileTableImpl (DataTable inTable)
  throws SQLException {
    table = inTable;
    initColumns ();

    // create table, if not exists
    if (!table.hasTable (tableName))
      if (!table.createTable (tableName, columns))
        ServiceLogger.logError (1640001, tableName, 1);
  }

  private void initColumns () {
    // Both columns are VARCHAR of size 32; the four boolean flags are passed to ColumnDescImpl
    // unchanged.
    columns = new ColumnDescImpl[2];
    columns[0] = new ColumnDescImpl ("userName",
                                     Types.VARCHAR,
                                     32, false, false, false, false);
    columns[1] = new ColumnDescImpl ("roleName",
                                     Types.VARCHAR,
                                     32, false, false, false, false);
  }

  //===========================================================================
  //                       USER PROFILE TABLE INTERFACE
  //===========================================================================

  public synchronized UserProfileRecord addRecord (String userName,
                                                   String roleName) {
    // The returned record keeps the raw arguments, while vals holds the encoded forms used for the
    // insert; the record is returned only when table.addRecord reports success, otherwise null.
    UserProfileRecord ret = new UserProfileRecord (userName, roleName);
    String [] cols = new String[2];
    String [] vals = new String[2];

    cols [0] = columns[0].getColName();
    cols [1] = columns[1].getColName();

    vals [0] = DBToolkit.encStringForSQL (userName);
    vals [1] = DBToolkit.encStringForSQL (roleName);
    if (table.addRecord (tableName, cols, vals, true))
      return ret;
    else
      return null;
  }

  /*
   this method delete the records with userName is the parameter.
   The records contain the userName-roleName pairs.
  */
  public synchronized boolean deleteRecord (String userName) {
    // Removes every pair for this user, whatever the role.
    return table.delRecord (tableName,
                            "WHERE " + columns[0].getColName() + "=" +
                             DBToolkit.encStringForSQL(userName),
                            true);
  }

  /**
   * Returns role names as Strings, not records; a user with no rows gives an empty Vector, while a
   * SQLException during the read gives null.
   */
  public synchronized Vector  getParentRolesName (String userName) {
    String           selectString     = "*";
    StringBuffer     whereString      = new StringBuffer();
    ResultSet        rs               = null;
    UserProfileRecord record           = null;
    Vector            recordVect       = new Vector ();

    whereString.append ("WHERE ");
    whereString.append (columns[0].getColName());
    whereString.append (" = ");
    whereString.append (DBToolkit.encStringForSQL (userName));

    rs = table.getResultSet (tableName,
                             selectString,
                             whereString.toString(),
                             false);
    try {
      while (rs.next( )) {
        record = readRecord (rs);
        // A row readRecord cannot read is skipped with a console message, so the Vector can hold
        // fewer names than there were matching rows.
        if (record != null)
          recordVect.add (record.getRoleName());
        else
          System.out.println ("Null UserProfileRecord with userName="+userName);
      }
    } catch (SQLException ex) {
      recordVect = null;
      ServiceLogger.logError (ex);
    } finally {
      // Runs after both the normal and the error path; a failure to close is logged but does not
      // change the value returned.
      try {
        if (rs != null)
          rs.close ();
      } catch (Exception ex) {
        ServiceLogger.logError (ex);
      }
    }
    return recordVect;
  }

  /**
     Read a UserProfileRecord from the current row
     @param rs the record set of a query to the user profile table
     @return the UserProfileRecord, or null if reading the row fails
  */
  private synchronized UserProfileRecord readRecord (ResultSet rs) {
    // Reads by column name, so the column order of the select does not matter; if either getString
    // fails, the whole record is dropped and null is returned.
    UserProfileRecord ret = new UserProfileRecord();
    ColumnDescImpl []  cols = UserProfileTableImpl.columns;

    try {
      ret.setRoleName (rs.getString (cols[1].getColName()));
      ret.setUserName (rs.getString (cols[0].getColName()));
      return ret;
    } catch (SQLException ex1) {
      ServiceLogger.logError (ex1);
      return null;
    }
  }

  /**
   * Unlike getParentRolesName, this collects whole UserProfileRecord objects, each carrying both
   * the user and the role name.
   */
  public synchronized Vector  getSubUsers(String roleName) {
    String           selectString = "*";
    StringBuffer     whereString  = new StringBuffer();
    ResultSet             rs         = null;
    UserProfileRecord record     = null;
    Vector            recordVect = new Vector ();

    whereString.append ("WHERE ");
    whereString.append (columns[1].getColName());
    whereString.append (" = ");
    whereString.append (DBToolkit.encStringForSQL (roleName));

    rs = table.getResultSet (tableName,
                             selectString,
                             whereString.toString(),
                             false);
    try {
      while (rs.next( )) {
        record = readRecord (rs);
        if (record != null)
          recordVect.add (record);
        else
          System.out.println ("Null UserProfileRecord with RoleName="+roleName);
      }
    } catch (SQLException ex) {
      recordVect = null;
      ServiceLogger.logError (ex);
    } finally {
      try {
        if (rs != null)
          rs.close ();
      } catch (Exception ex) {
        ServiceLogger.logError (ex);
      }
    }
    return recordVect;
  }

  /**
   * Closes the DataTable given to newInstance; this object never reopens it.
   */
  public synchronized void close () {
    table.close();
  }

  public synchronized int  getParentRolesCount (String userName) {
    // COUNT(*) yields one row whose first column is read; 0 is returned both when no row comes
    // back and after a SQLException, so callers cannot tell the two apart.
    String selectString = "COUNT(*)";
    StringBuffer  whereString = new StringBuffer ();
    ResultSet      rs           = null;
    int count = 0;

    whereString.append("WHERE ");
    whereString.append(columns [0].getColName());
    whereString.append(" = ");
    whereString.append(DBToolkit.encStringForSQL (userName));

    rs = table.getResultSet (tableName,
                             selectString,
                             whereString.toString(),
                             false);
    try {
      if (rs.next())
        count = rs.getInt(1);
    } catch (SQLException ex) {
      ServiceLogger.logError (ex);
    } finally {
      try {
        if (rs != null)
          rs.close();
      } catch (Exception ex1) {
        ServiceLogger.logError (ex1);
      }
    }
    return count;
  }

  /**
   * Removes only the exact user-role pair; the user's other roles and the role's other users stay.
   */
  public synchronized boolean deleteRecord(String userName, String roleName) {
    StringBuffer whereString = new StringBuffer();

    whereString.append("WHERE ");
    whereString.append(columns[0].getColName());
    whereString.append("=");
    whereString.append(DBToolkit.encStringForSQL(userName));
    whereString.append(" AND ");
    whereString.append(columns[1].getColName());
    whereString.append("=");
    whereString.append(DBToolkit.encStringForSQL(roleName));

    return table.delRecord (tableName, whereString.toString (), true);
  }

  public synchronized int  getSubUsersCount (String roleName) {
    String       selectString = "COUNT(*)";
    StringBuffer  whereString  = new StringBuffer();
    ResultSet      rs            = null;
    int            count         = 0;

    whereString.append("WHERE ");
    whereString.append(columns[1].getColName());
    whereString.append(" = ");
    whereString.append(DBToolkit.encStringForSQL(roleName));

    rs = table.getResultSet (tableName,
                             selectString,
                             whereString.toString(),
                             false);
    try {
      if (rs.next())
       count = rs.getInt(1);
    } catch (SQLException ex) {
      ServiceLogger.logError (ex);
    } finally {
      try {
        if (rs != null)
          rs.close();
      } catch (Exception ex1) {
        ServiceLogger.logError (ex1);
      }
    }
    return count;
  }

  /**
   * Removes every assignment to this role, across all users.
   */
  public synchronized boolean deleteRecordByRoleName (String roleName) {
    return table.delRecord (tableName,
                            "WHERE "+columns[1].getColName()+ "="+
                             DBToolkit.encStringForSQL(roleName),
                            true);
  }

  /**
   * The loop keeps the last row read, so if the pair appears twice the last copy is returned; no
   * match or a SQLException gives null.
   */
  public synchronized
  UserProfileRecord getRecord (String userName, String roleName) {
    String           stringTmp    = "*";
    StringBuffer     whereString  = new StringBuffer();
    ResultSet             rs           = null;
    UserProfileRecord ret          = null;

    whereString.append("WHERE ");
    whereString.append(columns[1].getColName());
    whereString.append(" = ");
    whereString.append(DBToolkit.encStringForSQL(roleName));
    whereString.append(" AND ");
    whereString.append(columns[0].getColName());
    whereString.append(" = ");
    whereString.append(DBToolkit.encStringForSQL(userName));

    rs = table.getResultSet (tableName,
                             stringTmp,
                             whereString.toString(),
                             true);
    try {
      while (rs.next( )) {
        ret = readRecord (rs);
      }
    } catch (SQLException ex) {
      ret = null;
      ServiceLogger.logError (ex);
    } finally {
      try {
        if (rs != null)
          rs.close ();
      } catch (Exception ex) {
        ServiceLogger.logError(ex);
      }
    }
    return ret;
  }

  /**
   * Builds two indexes in one pass: ht[0] maps user to its role names, ht[1] maps role to its user
   * names. Rows (alice, admin), (alice, dev), (bob, dev) give ht[0] = {alice: [admin, dev], bob:
   * [dev]} and ht[1] = {admin: [alice], dev: [alice, bob]}. The empty where string selects all
   * rows; a SQLException makes the whole result null.
   */
  public Hashtable [] getAllRecords () {
    String selectString = "*";
    Hashtable ht[] = new Hashtable[2];
    ht[0] = new Hashtable();
    ht[1] = new Hashtable();
    String recUserName = null;
    String recRoleName = null;
    ResultSet rs = null;

    rs = table.getResultSet (tableName,
                             selectString,
                             "",
                             false);
    try {
      while (rs.next( )) {
        // Reads by position, relying on the table's columns following the order of the columns
        // array: user name first, role name second.
        recUserName = rs.getString (1);
        recRoleName = rs.getString (2);

        Vector v1 = (Vector)ht[0].get(recUserName);
        Vector v2 = (Vector)ht[1].get(recRoleName);
        // The first row for a key creates its Vector and stores it; later rows append to that same
        // Vector.
        if (v1 != null)
          v1.add(recRoleName);
        else {
          v1 = new Vector();
          v1.add(recRoleName);
          ht[0].put(recUserName, v1);
        }
        if (v2 != null)
          v2.add(recUserName);
        else {
          v2 = new Vector();
          v2.add(recUserName);
          ht[1].put(recRoleName, v2);
        }
      }
    } catch (SQLException ex) {
      ht = null;
      ServiceLogger.logError (ex);
    } finally {
      try {
        if (rs != null)
          rs.close ();
      } catch (Exception ex) {
        ServiceLogger.logError(ex);
      }
    }
    return ht;
  }
}
