package jet.server.db.resource;

import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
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
 * NODES_3: the nodes of the resource tree. The folder, resource and version tables keep their own
 * columns under the same id and join this table; their code reads its fields by index, in the
 * order of COLUMN_NAMES.
 */
public class NodeTableImpl extends TableImpl implements Table, NodeTable {

  public static final String TABLE_NAME = "NODES_3";

  /**
   * The order is the field order. The folder table reads fields 0-10 of this table and the columns
   * of the join by these indexes, so a new column goes at the end.
   */
  private static final String[] COLUMN_NAMES = {"id",
                                                "name",
                                                "creatorName",
                                                "createTime",
                                                "parentID",
                                                "nodeType",
                                                "aclID",
                                                "description",
                                                "isEnableLinkedCatalog",
                                                "linkedCatalog",
                                                "isUseInherited"};

  /**
   * @param updateDetailsTable the marks of the one-off updates; no older node table is copied
   *        here, so it is not consulted
   * @return the table, or null when it can not be built (the error is logged)
   */
  public static NodeTableImpl newInstance(Database database, UpdateDetailsTable updateDetailsTable) {
    try {
      return new NodeTableImpl(database);
    }
    catch (Exception e) {
      ServiceLogger.logError(1640001, TABLE_NAME, 1);
      ServiceLogger.logError(e, 1);
    }
    return null;
  }

  private NodeTableImpl(Database database) throws InstantiationException, SQLException {
    super(database, TABLE_NAME);
    // The primary key; the folder, resource and version rows of a node share it.
    append(new FieldImpl(getName(), COLUMN_NAMES[0], JDBCType.INTEGER, 0, FieldImpl.NOT_NULL | FieldImpl.PRIMARY_KEY, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[1], JDBCType.VARCHAR, 256, 1, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[2], JDBCType.VARCHAR, 128, 0, 0));
    // Milliseconds, as Date.getTime gives them.
    append(new FieldImpl(getName(), COLUMN_NAMES[3], JDBCType.BIGINT, 0, 0, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[4], JDBCType.INTEGER, 0, 1, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[5], JDBCType.TINYINT, 0, 1, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[6], JDBCType.INTEGER, 0, 0, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[7], JDBCType.VARCHAR, 256, 0, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[8], JDBCType.BIT, 0, 0, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[9], JDBCType.VARCHAR, 256, 0, 0));
    append(new FieldImpl(getName(), COLUMN_NAMES[10], JDBCType.BIT, 0, 0, 0));
    if (!database.tables().contains(getName())) {
      adapter.createTable(this);
    }
    ((DatabaseImpl) database).append(this);
  }

  /**
   * Synchronized on this table; the id is read before the row is inserted.
   */
  public synchronized int nextRecordID() throws SQLException {
    return adapter.getID(this, fields(0));
  }

  public synchronized boolean addRecord(NodeRecord record) {
    FieldValue[] values = fields().values();
    values[0].setValue(new Integer(record.getID()));
    values[1].setValue(record.getName());
    values[2].setValue(record.getCreatorName());
    // A null create time is stored as 0, which reads back as the epoch rather than null.
    values[3].setValue(new Long(record.getCreateTime() == null ? 0 : record.getCreateTime().getTime()));
    values[4].setValue(new Integer(record.getParentID()));
    values[5].setValue(new Byte(record.getNodeType()));
    values[6].setValue(new Integer(record.getAclID()));
    values[7].setValue(record.getDescription());
    values[8].setValue(Boolean.valueOf(record.isEnableLinkedCatalog()));
    values[9].setValue(record.getLinkedCatalog());
    values[10].setValue(Boolean.valueOf(record.isUseInherited()));
    try {
      // True whenever the insert throws nothing; the row count is not checked.
      insert(values);
      return true;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  public synchronized boolean deleteRecord(int recordID) {
    try {
      // Only this table's row of the id goes.
      return delete(whereId(recordID)) > 0;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  public synchronized boolean updateAcl(int recordID, int aclID) {
    // Index 6 is aclID.
    return update(recordID, new int[] {6}, new Object[] {new Integer(aclID)});
  }

  public synchronized boolean updateDescription(int recordID, String description) {
    return update(recordID, new int[] {7}, new Object[] {description});
  }

  public synchronized boolean updateNameAndDesc(int recordID, String name, String description) {
    // Indexes 1 and 7: name and description.
    return update(recordID, new int[] {1, 7}, new Object[] {name, description});
  }

  public synchronized boolean updateForReplace(int recordID, String name, String creatorName, Date createTime, int aclID) {
    // Parent and node type are kept, so the replacing node keeps its place in the tree.
    return update(recordID, new int[] {1, 2, 3, 6}, new Object[] {name, creatorName,
        new Long(createTime == null ? 0 : createTime.getTime()), new Integer(aclID)});
  }

  public synchronized boolean updateLinkedCatalogProps(int recordID, boolean isEnableLinkedCatalog, String linkedCatalog,
      boolean isUseInherited) {
    return update(recordID, new int[] {8, 9, 10}, new Object[] {Boolean.valueOf(isEnableLinkedCatalog), linkedCatalog,
        Boolean.valueOf(isUseInherited)});
  }

  public synchronized Vector getAllNodeIDsByLinkCatalog(String catalog) throws SQLException {
    Vector ids = new Vector();
    // Both must hold: a node naming the catalog with the flag off is not returned.
    // formatValue(true) renders the boolean as the database stores it.
    String where = "WHERE " + fields(8).getName() + "=" + adapter.formatValue(true) + " AND " + fields(9).getName() + "="
        + adapter.formatValue(catalog);
    Recordset rs = query(new Field[] {fields(0)}, where, false);
    try {
      while (rs.next()) {
        ids.addElement(new Integer(rs.getInt(0)));
      }
    }
    finally {
      rs.close();
    }
    return ids;
  }

  public synchronized Hashtable getAllNodeIDWithAclID() throws SQLException {
    Hashtable ids = new Hashtable();
    // -1 is the no-ACL value NodeRecord starts with.
    Recordset rs = query(new Field[] {fields(0), fields(6)}, "WHERE " + fields(6).getName() + " <> -1", false);
    try {
      while (rs.next()) {
        // The key is the ACL id (column 1 of this query) and the value the node id. When nodes
        // share an ACL id, the later row replaces the earlier: nodes 5 and 9 with ACL 3 leave 3 ->
        // 9.
        ids.put(new Integer(rs.getInt(1)), new Integer(rs.getInt(0)));
      }
    }
    finally {
      rs.close();
    }
    return ids;
  }

  private String whereId(int recordID) {
    return "WHERE " + fields(0).getName() + "=" + recordID;
  }

  /**
   * Sets the fields of the given indexes of one node.
   */
  private boolean update(int recordID, int[] indexes, Object[] newValues) {
    // indexes and newValues must line up in length and order.
    FieldValue[] values = new FieldValue[indexes.length];
    for (int i = 0; i < indexes.length; i++) {
      values[i] = fields(indexes[i]).createFieldValue();
      values[i].setValue(newValues[i]);
    }
    try {
      // False both when no node has the id and when the update failed (logged).
      return update(values, whereId(recordID)) > 0;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }
}
