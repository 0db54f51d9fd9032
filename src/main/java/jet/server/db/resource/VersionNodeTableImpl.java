/*
 * Keeps the version-only columns of version nodes (resource ID, version number, expiration time)
 * in a table whose id column matches a row in the node table, and rebuilds full VersionNodeRecord
 * objects by joining the two tables on that id. addRecord writes in two steps: the node table
 * assigns the id and stores the general node fields, then this table stores the version columns
 * under the same id. The read methods all join through joinCondition, select the same eleven
 * columns from selectFields, and map them by position in readRecord. The constructor creates the
 * table if it is missing, registers it, and moves rows over from an older-format table. Every
 * public method is synchronized on the instance, and most of them log SQL failures and return
 * null, false or -1 instead of throwing.
 */
package jet.server.db.resource;

import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import jet.server.api.db.Database;
import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.UpdateDetailsTable;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;
import jet.util.IntKeyHashtable;

public class VersionNodeTableImpl extends TableImpl implements Table, VersionNodeTable {
  public static final int version = 2;

  public static final int oldversion = 1;

  /**
   * The order of these names must match the order in which the constructor appends fields, because
   * code elsewhere mixes fields(i) with columnNames[i]; for example, queryMinValue uses
   * columnNames[2] for versionNumber.
   */
  private static final String[] columnNames = { "id", "resourceID", "versionNumber", "expirationTime" };

  /**
   * Join partner for every read, and the source of record ids and general node columns such as
   * name, creator and parent.
   */
  private NodeTableImpl nodeTable = null;

  /**
   * Any exception during construction is logged and null is returned, so callers must check the
   * result for null.
   */
  public static VersionNodeTableImpl newInstance(Database database, NodeTableImpl table, UpdateDetailsTable details) {
    try {
      return new VersionNodeTableImpl(database, table, details);
    } catch (Exception ex) {
      ServiceLogger.logError(1640001, "VERSIONNODES_2", 1);
      ServiceLogger.logError(ex, 1);
    }
    return null;
  }

  private VersionNodeTableImpl(Database database, NodeTableImpl table, UpdateDetailsTable details) throws InstantiationException, SQLException {
    super(database, "VERSIONNODES_2");
    nodeTable = table;
    // The order of these appends fixes the indexes used everywhere: fields(0) is id, fields(1) is
    // resourceID, fields(2) is versionNumber and fields(3) is expirationTime.
    append(new FieldImpl(getName(), columnNames[0], JDBCType.INTEGER, 0, 1, 0));
    append(new FieldImpl(getName(), columnNames[1], JDBCType.INTEGER, 0, 1, 0));
    append(new FieldImpl(getName(), columnNames[2], JDBCType.INTEGER, 0, 1, 0));
    append(new FieldImpl(getName(), columnNames[3], JDBCType.BIGINT, 0, 1, 0));
    // The table is created only when the database does not already list it, so restarting against
    // an existing schema keeps its rows.
    if (!database.tables().contains(getName()))
      adapter.createTable(this);
    ((DatabaseImpl) database).append(this);
    String name = "VERSIONNODES_1";
    // The update flag for the old table is read before checking whether that table exists; when
    // the flag is set, the row copy and the clearing of the old table are skipped.
    boolean updating = details.isUpdating(name);
    if (database.tables().contains(name)) {
      // There is an old version of the table. This must be converted to the
      // new format.
      Table table2 = database.tables(name);
      if (!updating) {
        // Rows are copied into this table before the old table is cleared and flagged, so a
        // failure in copyRecords throws before anything is deleted.
        copyRecords(table2);
        table2.delete("");
        details.setUpdateDetails(name, true);
      }
      ((DatabaseImpl) database).remove(table2);
      try {
        adapter.dropTable(table2);
      } catch (SQLException ex) {
        ServiceLogger.logError(3640001, name, 3);
        ServiceLogger.logError(ex, 3);
      }
    }
  }

  /**
   * Delete the specified version record.
   */
  @Override
  public synchronized boolean deleteRecord(int recordID) {
    StringBuffer condition = new StringBuffer();
    // Only this table's row is deleted; the matching node table row is not touched. The method
    // returns true when at least one row was removed.
    condition.append("WHERE ").append(fields(0).getName()).append("=").append(recordID);
    try {
      int result = super.delete(condition.toString());
      return (result > 0);
    } catch (SQLException ex) {
      ServiceLogger.logError(ex);
      return false;
    }
  }

  /**
   * The id comes from nodeTable.nextRecordID, and the node row is stored first under that id, so
   * the joins in the read methods can later find the version row by the same id. Null is returned
   * when getting the id fails, when the node insert reports false, or when this table's insert
   * throws.
   */
  @Override
  public synchronized VersionNodeRecord addRecord(String name, String creator, java.util.Date createDate, int parentID, int nodeType, String description, int resourceID, int versionNumber, long expiration) {
    VersionNodeRecord newRec = null;
    int newID = -1;
    try {
      newID = nodeTable.nextRecordID();
      newRec = new VersionNodeRecord(newID, name, creator, createDate, parentID, nodeType, description, resourceID, versionNumber, expiration);
    } catch (SQLException ex) {
      ServiceLogger.logError(ex);
      return null;
    }
    if (!nodeTable.addRecord(newRec))
      return null;
    
    // The values come back in column order, so index 0 to 3 here line up with id, resourceID,
    // versionNumber and expirationTime.
    FieldValue[] values = super.fields().values();
    values[0].setValue(new Integer(newRec.getID()));
    values[1].setValue(new Integer(resourceID));
    values[2].setValue(new Integer(versionNumber));
    values[3].setValue(new Long(expiration));
    try {
      super.insert(values);
    } catch (SQLException ex) {
      ServiceLogger.logError(ex);
      return null;
    }
    return newRec;
  }

  /**
   * Delete all version records.
   */
  @Override
  public synchronized boolean deleteAll() {
    try {
      // Returns false both when the table was already empty and when the delete fails.
      int result = super.delete("");
      return (result > 0);
    } catch (SQLException ex) {
      ServiceLogger.logError(ex);
      return false;
    }
  }

  /**
   * Get a VersionNodeRecord using the specified version ID.
   * 
   * @throws SQLException
   */
  @Override
  public synchronized VersionNodeRecord getVersionByID(int versionID) throws SQLException {
    Table[] tables = new Table[2];
    tables[0] = this;
    tables[1] = nodeTable;

    StringBuffer buffer = new StringBuffer();
    buffer.append("WHERE ");
    buffer.append(joinCondition());
    buffer.append(" AND ");
    // The version id is the shared row id, so this selects at most the one joined row with that
    // id.
    buffer.append(fields(0).getFullyQualifiedName()).append("=").append(versionID);

    Recordset rs = adapter.select(selectFields(), tables, buffer.toString(), true);
    VersionNodeRecord record = null;
    if (rs.next()) {
      record = readRecord(rs);
    }
    rs.close();
    return record;
  }

  /**
   * Produces a condition of the form node.id = version.id, using fully qualified names so the two
   * id columns can be told apart in the join.
   */
  private String joinCondition() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(nodeTable.fields(0).getFullyQualifiedName());
    buffer.append("=");
    buffer.append(fields(0).getFullyQualifiedName());
    return buffer.toString();
  }

  private Field[] selectFields() {
    // Positions 0 to 7 are the first eight node table columns, and 8 to 10 are resourceID,
    // versionNumber and expirationTime. This table's own id column is left out because the join
    // makes it equal to node column 0. readRecord relies on this exact order.
    Field[] fields = new Field[11];
    fields[0] = nodeTable.fields(0);
    fields[1] = nodeTable.fields(1);
    fields[2] = nodeTable.fields(2);
    fields[3] = nodeTable.fields(3);
    fields[4] = nodeTable.fields(4);
    fields[5] = nodeTable.fields(5);
    fields[6] = nodeTable.fields(6);
    fields[7] = nodeTable.fields(7);
    fields[8] = super.fields(1);
    fields[9] = super.fields(2);
    fields[10] = super.fields(3);
    return fields;
  }

  private synchronized VersionNodeRecord readRecord(Recordset rs) throws SQLException {
    VersionNodeRecord record = new VersionNodeRecord();
    record.recordID = rs.getInt(0);
    record.name = rs.getString(1);
    record.creatorName = rs.getString(2);
    // The creation time is stored as a long count of milliseconds and turned into a Date here; the
    // node type is read as a byte in the next lines.
    record.createTime = new Date(rs.getLong(3));
    record.parentID = rs.getInt(4);
    record.nodeType = rs.getByte(5);
    record.aclID = rs.getInt(6);
    record.description = rs.getString(7);
    record.resourceID = rs.getInt(8);
    record.versionNumber = rs.getInt(9);
    record.expirationTime = rs.getLong(10);
    return record;
  }

  /**
   * Get all the version records in a hashtable, keyed by resource ID, with
   * vectors containing the version records of that resource as the element.
   * 
   * @throws SQLException
   */
  @Override
  public synchronized IntKeyHashtable getAllVersions() throws SQLException {
    Table[] tables = new Table[2];
    tables[0] = this;
    tables[1] = nodeTable;

    StringBuffer buffer = new StringBuffer();
    buffer.append("WHERE ");
    buffer.append(joinCondition());
    // Sorting by resourceID puts each resource's rows next to each other, which the single-pass
    // grouping below depends on.
    buffer.append(" ORDER BY ").append(fields(1).getFullyQualifiedName());

    Recordset rs = adapter.select(selectFields(), tables, buffer.toString(), true);
    IntKeyHashtable table = new IntKeyHashtable();
    Vector vector = null;
    VersionNodeRecord rec = null;
    // -1 marks that no group has been started yet. For rows with resource 5, 5, 7, the vector for
    // 5 is stored when 7 is first seen, and the vector for 7 is stored after the loop.
    int currentResourceID = -1;
    while (rs.next()) {
      rec = readRecord(rs);
      // When the resource ID changes, add the vector to the hashtable and
      // create a new vector.
      if (currentResourceID != rec.getResourceID()) {
        if (currentResourceID != -1)
          table.put(currentResourceID, vector);
        currentResourceID = rec.getResourceID();
        vector = new Vector();
      }
      vector.addElement(rec);
    }
    // Stores the last group, which the loop never stores itself; vector stays null only when no
    // rows were returned.
    if (vector != null)
      table.put(currentResourceID, vector);
    rs.close();
    return table;
  }

  /**
   * Get all the version records that have expired.
   * 
   * @throws SQLException
   */
  @Override
  public synchronized Vector getExpiredVersions() throws SQLException {
    Table[] tables = new Table[2];
    tables[0] = this;
    tables[1] = nodeTable;

    StringBuffer buffer = new StringBuffer();
    buffer.append("WHERE ");
    buffer.append(joinCondition());
    buffer.append(" AND ");
    // A version counts as expired when its expirationTime is strictly less than the current time
    // in milliseconds. For example, 1000 is expired at time 2000, but 2000 is not.
    buffer.append(fields(3).getName()).append("<").append(System.currentTimeMillis());

    Recordset rs = adapter.select(selectFields(), tables, buffer.toString(), true);
    Vector vector = new Vector();
    if (rs != null)
      while (rs.next())
        vector.addElement(readRecord(rs));
    rs.close();
    return vector;
  }

  /**
   * Delete all expired versions.
   * 
   * @throws SQLException
   */
  @Override
  public synchronized boolean deleteExpiredVersions() throws SQLException {
    StringBuffer buffer = new StringBuffer();
    buffer.append("WHERE ");
    // This deletes only from this table, using the same strict less-than test as
    // getExpiredVersions, so node table rows for those versions stay. The method returns false
    // when nothing had expired.
    buffer.append(fields(3).getName()).append("<").append(System.currentTimeMillis());
    try {
      int result = super.delete(buffer.toString());
      return (result > 0);
    } catch (SQLException ex) {
      ServiceLogger.logError(ex);
      return false;
    }
  }

  /**
   * Delete all versions of the specified resource
   */
  @Override
  public synchronized boolean deleteRecordsByResource(int resourceID) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("WHERE ");
    // Deletes every version row of the resource from this table only. The method returns false
    // when the resource had no versions.
    buffer.append(fields(1).getName()).append("=").append(resourceID);
    try {
      int result = super.delete(buffer.toString());
      return (result > 0);
    } catch (SQLException ex) {
      ServiceLogger.logError(ex);
      return false;
    }
  }

  /**
   * Get all the version records of the specified resource as a vector.
   * 
   * @throws SQLException
   */
  @Override
  public synchronized Vector getRecordsByResource(int resourceID) throws SQLException {
    Table[] tables = new Table[2];
    tables[0] = this;
    tables[1] = nodeTable;

    StringBuffer buffer = new StringBuffer();
    buffer.append("WHERE ");
    buffer.append(joinCondition());
    buffer.append(" AND ");
    // The rows are returned in whatever order the database gives, because no ORDER BY is added.
    buffer.append(fields(1).getFullyQualifiedName()).append("=").append(resourceID);
    Recordset rs = adapter.select(selectFields(), tables, buffer.toString(), true);
    Vector vector = new Vector();
    while (rs.next()) {
      vector.addElement(readRecord(rs));
    }
    rs.close();
    return vector;
  }

  /**
   * Get a specific version number of the specified resource.
   * 
   * @throws SQLException
   */
  @Override
  public synchronized VersionNodeRecord getRecord(int resourceID, int versionNumber) throws SQLException {
    Table[] tables = new Table[2];
    tables[0] = this;
    tables[1] = nodeTable;

    StringBuffer buffer = new StringBuffer();
    buffer.append("WHERE ");
    buffer.append(joinCondition());
    buffer.append(" AND ");
    buffer.append(fields(1).getFullyQualifiedName()).append("=").append(resourceID);
    buffer.append(" AND ");
    // If several rows share this resource and version number, only the first one returned is read.
    buffer.append(fields(2).getFullyQualifiedName()).append("=").append(versionNumber);

    Recordset rs = adapter.select(selectFields(), tables, buffer.toString(), true);
    VersionNodeRecord record = null;
    if (rs.next()) {
      record = readRecord(rs);
    }
    rs.close();
    return record;
  }

  @Override
  public synchronized VersionNodeRecord getEarliestVersion(int resourceID) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("WHERE ");
    buffer.append(fields(1).getFullyQualifiedName()).append("=").append(resourceID);
    int lowestVersion = -1;
    try {
      // This takes two queries: first the lowest versionNumber for the resource, then a join that
      // fetches the row with that number. For example, with versions 3, 4 and 6 the method returns
      // the record for version 3.
      lowestVersion = super.queryMinValue(columnNames[2], buffer.toString(), true).intValue();
      Table[] tables = new Table[2];
      tables[0] = this;
      tables[1] = nodeTable;

      buffer.delete(0, buffer.length());
      buffer.append("WHERE ");
      buffer.append(joinCondition());
      buffer.append(" AND ");
      buffer.append(fields(1).getFullyQualifiedName()).append("=").append(resourceID);
      buffer.append(" AND ");
      buffer.append(fields(2).getFullyQualifiedName()).append("=").append(lowestVersion);
      Recordset rs = adapter.select(selectFields(), tables, buffer.toString(), true);
      VersionNodeRecord record = null;
      if (rs.next()) {
        record = readRecord(rs);
      }
      rs.close();
      return record;
    } catch (SQLException ex) {
      ServiceLogger.logError(ex);
      return null;
    }
  }

  @Override
  public synchronized int getVersionNodeAmount(int resourceID) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("WHERE ");
    buffer.append(fields(1).getFullyQualifiedName()).append("=").append(resourceID);
    try {
      // Counts the resource's rows by their versionNumber column. -1 stands for a failed query,
      // which keeps it apart from a real count of 0.
      return super.queryCountValue(columnNames[2], buffer.toString(), true);
    } catch (SQLException ex) {
      ServiceLogger.logError(ex);
      return -1;
    }
  }

  @Override
  public synchronized int getLatestVersionID(int resourceID) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("WHERE ");
    buffer.append(fields(1).getFullyQualifiedName()).append("=").append(resourceID);
    try {
      // This returns the highest id among the resource's versions, not the highest versionNumber,
      // and -1 when the resource has no versions yet.
      Number max = super.queryMaxValue(columnNames[0], buffer.toString(), true);
      return max == null ? -1 : max.intValue();
    } catch (SQLException ex) {
      ServiceLogger.logError(ex);
      return -1;
    }
  }

  @Override
  public synchronized boolean updateExpirationTime(int versionID, long time) {
    FieldValue[] value = new FieldValue[1];
    // Builds a single value for the expirationTime column only, so update changes just that column
    // on rows matching the id.
    value[0] = super.fields(3).createFieldValue();
    value[0].setValue(new Long(time));
    StringBuffer condition = new StringBuffer();
    condition.append("WHERE ");
    condition.append(fields(0).getName()).append("=").append(versionID);
    try {
      super.update(value, condition.toString());
    } catch (SQLException ex) {
      ServiceLogger.logError(ex);
      return false;
    }
    // Returns true whenever the update runs without an SQLException, even if no row had the given
    // id.
    return true;
  }

  @Override
  public synchronized VersionNodeRecord getRecord(int nodeID) throws SQLException {
    Table[] tables = new Table[2];
    tables[0] = this;
    tables[1] = nodeTable;

    StringBuffer buffer = new StringBuffer();
    buffer.append("WHERE ");
    buffer.append(joinCondition());
    buffer.append(" AND ");
    buffer.append(fields(0).getFullyQualifiedName()).append("=").append(nodeID);

    Recordset rs = adapter.select(selectFields(), tables, buffer.toString(), true);
    VersionNodeRecord node = null;
    if (rs.next()) {
      node = readRecord(rs);
    }
    rs.close();
    return node;
  }

  private void copyRecords(Table table) throws SQLException {
    // Reads every column of every row from the old table and inserts the values in their own
    // order, so the old table's columns must line up with id, resourceID, versionNumber and
    // expirationTime.
    Recordset rs = table.query(table.fields().toArray(), null, false);
    while (rs.next()) {
      super.insert(rs.fields());
    }
    rs.close();
  }
}
