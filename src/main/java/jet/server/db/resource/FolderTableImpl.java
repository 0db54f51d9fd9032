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

/**
 * FOLDERS_3: the folder columns of the folder nodes, under the id of their row in the node table.
 * addRecord's arguments are, in order: name, creator, creation time, parent id, ACL id,
 * description, real path, owner, version limit, archive and policy flags, shared, dynamic
 * resources, linked catalog flag, linked catalog and inherit flag.
 */
public class FolderTableImpl extends TableImpl implements Table, FolderTable {

  public static final String TABLE_NAME = "FOLDERS_3";

  /**
   * The order is the field order: update(), allFields() and readRecord() reach the columns by
   * these indexes. id holds the node table's id of the same folder.
   */
  private static final String[] COLUMN_NAMES = {"id",
                                                "realPath",
                                                "ownerName",
                                                "maxVersionAmount",
                                                "archiveNewVersion",
                                                "enableArchivePolicy",
                                                "shared",
                                                "enableDynamicResource"};

  /**
   * The node table this table joins on id; new ids and node rows come from it.
   */
  private NodeTableImpl nodeTable;

  /**
   * @param updateDetailsTable the marks of the one-off updates; no older folder table is copied
   *        here, so it is not consulted
   * @return the table, or null when it can not be built (the error is logged)
   */
  public static FolderTableImpl newInstance(Database database, NodeTableImpl nodeTable, UpdateDetailsTable updateDetailsTable) {
    try {
      return new FolderTableImpl(database, nodeTable);
    }
    catch (Exception e) {
      ServiceLogger.logError(1640001, TABLE_NAME, 1);
      ServiceLogger.logError(e, 1);
    }
    return null;
  }

  private FolderTableImpl(Database database, NodeTableImpl nodeTable) throws InstantiationException, SQLException {
    super(database, TABLE_NAME);
    this.nodeTable = nodeTable;
    // The primary key, always the id of the folder's node row.
    append(new FieldImpl(getName(), COLUMN_NAMES[0], JDBCType.INTEGER, 0, FieldImpl.NOT_NULL | FieldImpl.PRIMARY_KEY, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[1], JDBCType.VARCHAR, 256, 0, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[2], JDBCType.VARCHAR, 128, 0, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[3], JDBCType.INTEGER, 0, 1, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[4], JDBCType.BIT, 0, 1, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[5], JDBCType.BIT, 0, 1, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[6], JDBCType.BIT, 0, 1, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[7], JDBCType.BIT, 0, 1, 0));
    // The table is only created when the database lacks it; an existing table is used as it
    // stands.
    if (!database.tables().contains(getName())) {
      adapter.createTable(this);
    }
    ((DatabaseImpl) database).append(this);
  }

  /**
   * Adds the node row, then the folder row under the node's id.
   *
   * @return the folder, or null when a row can not be added (the node row may stay)
   */
  public synchronized FolderRecord addRecord(String name, String creatorName, Date createTime, int parentID, int aclID,
      String description, String realPath, String ownerName, int maxVersionAmount, boolean archiveNewVersion,
      boolean enableArchivePolicy, boolean shared, boolean enableDynamicResource, boolean isEnableLinkedCatalog,
      String linkedCatalog, boolean isUseInherited) {
    FolderRecord record;
    try {
      // The id comes from the node table, so the node row and the folder row share it.
      record = new FolderRecord(nodeTable.nextRecordID(), name, creatorName, createTime, parentID, aclID, description,
          realPath, ownerName, maxVersionAmount, archiveNewVersion, enableArchivePolicy, shared, enableDynamicResource,
          isEnableLinkedCatalog, linkedCatalog, isUseInherited);
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return null;
    }
    // The node row goes first, as the folder row is keyed by its id. When it fails nothing is
    // written to this table.
    if (!nodeTable.addRecord(record)) {
      return null;
    }
    FieldValue[] values = fields().values();
    values[0].setValue(new Integer(record.getID()));
    values[1].setValue(realPath);
    values[2].setValue(ownerName);
    values[3].setValue(new Integer(maxVersionAmount));
    values[4].setValue(Boolean.valueOf(archiveNewVersion));
    values[5].setValue(Boolean.valueOf(enableArchivePolicy));
    values[6].setValue(Boolean.valueOf(shared));
    values[7].setValue(Boolean.valueOf(enableDynamicResource));
    try {
      insert(values);
      return record;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return null;
    }
  }

  /**
   * Removes the folder row; the node row is the node table's to remove.
   */
  public synchronized boolean deleteRecord(int id) {
    // Only the folder row goes; the node table's row of the same id stays.
    try {
      return delete(whereId(id)) > 0;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  public synchronized boolean deleteAll() {
    try {
      // An empty condition removes every row; ">= 0" counts an already empty table as success.
      return delete("") >= 0;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  public synchronized boolean updateRealPath(int id, String realPath) {
    // Index 1 is realPath.
    return update(id, new int[] {1}, new Object[] {realPath});
  }

  public synchronized boolean updateAll(int id, String realPath, int maxVersionAmount, boolean archiveNewVersion,
      boolean enableArchivePolicy, boolean shared, boolean enableDynamicResource) {
    // Indexes 1 and 3-7: every folder column but id and ownerName, so the owner stays as it is.
    return update(id, new int[] {1, 3, 4, 5, 6, 7}, new Object[] {realPath, new Integer(maxVersionAmount),
        Boolean.valueOf(archiveNewVersion), Boolean.valueOf(enableArchivePolicy), Boolean.valueOf(shared),
        Boolean.valueOf(enableDynamicResource)});
  }

  /**
   * @return every folder (FolderRecord), node and folder columns joined
   */
  public synchronized Vector getAllFolders() throws SQLException {
    Vector folders = new Vector();
    // The WHERE join leaves out a node without a folder row and a folder row without a node.
    Recordset rs = adapter.select(allFields(), new Table[] {nodeTable, this}, "WHERE " + joinCondition(), true);
    try {
      while (rs.next()) {
        folders.addElement(readRecord(rs));
      }
    }
    finally {
      rs.close();
    }
    return folders;
  }

  /**
   * @return the folder, or null
   */
  public synchronized FolderRecord getFolderByID(int resourceID) throws SQLException {
    // Qualified names are needed as both tables have an id column.
    String where = "WHERE " + joinCondition() + " AND " + fields(0).getFullyQualifiedName() + "=" + resourceID;
    Recordset rs = adapter.select(allFields(), new Table[] {nodeTable, this}, where, true);
    try {
      return rs.next() ? readRecord(rs) : null;
    }
    finally {
      rs.close();
    }
  }

  private String joinCondition() {
    return nodeTable.fields(0).getFullyQualifiedName() + "=" + fields(0).getFullyQualifiedName();
  }

  /**
   * The node table's fields 0-10, then this table's fields 1-7.
   */
  private Field[] allFields() {
    // 18 = the node table's 11 fields + this table's 7 fields. This table's id is left out, being
    // equal to the node id.
    Field[] all = new Field[18];
    for (int i = 0; i < 11; i++) {
      all[i] = nodeTable.fields(i);
    }
    for (int i = 1; i < 8; i++) {
      // Field 1 (realPath) lands at 11, field 7 (enableDynamicResource) at 17.
      all[10 + i] = fields(i);
    }
    return all;
  }

  private FolderRecord readRecord(Recordset rs) throws SQLException {
    // Indexes 0-4, 6 and 7 are node columns; 5 (node type) is not read. 11-17 are folder columns.
    // 8-10, the linked-catalog columns, come last to match the constructor. A create time stored
    // as 0 reads back as the epoch, not null.
    return new FolderRecord(rs.getInt(0), rs.getString(1), rs.getString(2), new Date(rs.getLong(3)),
        rs.getInt(4), rs.getInt(6), rs.getString(7), rs.getString(11), rs.getString(12), rs.getInt(13),
        rs.getBoolean(14), rs.getBoolean(15), rs.getBoolean(16), rs.getBoolean(17), rs.getBoolean(8), rs.getString(9),
        rs.getBoolean(10));
  }

  private String whereId(int id) {
    return "WHERE " + fields(0).getName() + "=" + id;
  }

  private boolean update(int id, int[] indexes, Object[] newValues) {
    FieldValue[] values = new FieldValue[indexes.length];
    for (int i = 0; i < indexes.length; i++) {
      // indexes and newValues must line up in length and order.
      values[i] = fields(indexes[i]).createFieldValue();
      values[i].setValue(newValues[i]);
    }
    try {
      return update(values, whereId(id)) > 0;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }
}
