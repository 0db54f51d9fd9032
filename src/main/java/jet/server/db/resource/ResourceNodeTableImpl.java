/*
 * Stores the resource-only columns of each resource node in table RESOURCENODES_3, keyed by the
 * same id as the node's row in the shared node table. Full records are read by joining the two
 * tables. The constructor defines seven columns, creates the table if the database lacks it and
 * registers it. It then moves rows out of the older RESOURCENODES_1 and RESOURCENODES_2 tables.
 * Adding writes the node row first and this table's row second. Reads select 17 columns in a fixed
 * order, and readRecord maps them back by position. Public operations are synchronized on the
 * instance. Write failures are logged and returned as null or false, while read methods throw
 * SQLException.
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

public class ResourceNodeTableImpl extends TableImpl implements Table, ResourceNodeTable {
  
  /**
   * Matches the _3 suffix of the table name created by the constructor.
   */
  public static final int VERSION = 3;
  
  /**
   * The array order fixes each column's index. fields(n), the FieldValue arrays in the add methods
   * and allFields all rely on these positions, so reordering or inserting columns shifts every
   * index.
   */
  private static final String[] columnNames = {"id",
                                               "resourceType",
                                               "realPath",
                                               "maxVersionAmount",
                                               "archiveNewVersion",
                                               "enableArchivePolicy",
                                               "profileName"};
  /**
   * The shared node table. It supplies new record IDs, receives the node part of each record and
   * is the left side of every join.
   */
  private NodeTableImpl nodeTable = null;
  
  /**
   * Factory that swallows construction failures: any exception is logged with the table name and
   * null is returned, so callers must check the result.
   */
  public static ResourceNodeTableImpl newInstance(Database database, NodeTableImpl nodeTable, UpdateDetailsTable updateTable) {
    
    try {
      return new ResourceNodeTableImpl(database, nodeTable, updateTable);
    }
    catch(Exception e) {
      ServiceLogger.logError(1640001, "RESOURCENODES_3", 1);
      ServiceLogger.logError(e, 1);
    }
    return null;
  }
  
  private ResourceNodeTableImpl(Database database, NodeTableImpl nodeTable, UpdateDetailsTable updateTable) throws InstantiationException, SQLException {
    super(database, "RESOURCENODES_3");
    this.nodeTable = nodeTable;
    
    append(new FieldImpl(getName(), columnNames[0], JDBCType.INTEGER, 0, 1, 0));      // id
    append(new FieldImpl(getName(), columnNames[1], JDBCType.TINYINT, 0, 1, 0));      // resourceType
    append(new FieldImpl(getName(), columnNames[2], JDBCType.VARCHAR, 256, 0, 0));    // realPath
    append(new FieldImpl(getName(), columnNames[3], JDBCType.INTEGER, 0, 1, 0));      // maxVersionAmount
    append(new FieldImpl(getName(), columnNames[4], JDBCType.BIT, 0, 1, 0));         // archiveNewVersion
    append(new FieldImpl(getName(), columnNames[5], JDBCType.BIT, 0, 1, 0));         // enableArchivePolicy
    append(new FieldImpl(getName(), columnNames[6], JDBCType.VARCHAR, 256, 0, 0));         // profileName
    
    // The table is created only when the database does not already list it, so existing rows
    // survive a restart.
    if (!database.tables().contains(super.getName())) {
      adapter.createTable(this);
    }
    ((DatabaseImpl)database).append(this);
    
    // Version 1 is migrated before version 2, and both migrations run after this table is
    // registered so copied rows have a place to go.
    migrateOldTable(database, updateTable, "RESOURCENODES_1");
    migrateOldTable(database, updateTable, "RESOURCENODES_2");
  }

  /**
   * If the named table exists and updateTable has not yet flagged it, every row is copied here,
   * the old rows are deleted and the flag is set. Whether flagged or not, an existing old table is
   * then unregistered and dropped. A failed drop is only logged. When the table is absent, nothing
   * happens.
   */
  private void migrateOldTable(Database database, UpdateDetailsTable updateTable, String name) throws SQLException {
    // The flag is read before checking existence. Once it is true, a later run skips the copy and
    // only removes and drops the old table.
    boolean isUpdating = updateTable.isUpdating(name);
    if (database.tables().contains(name)) {
      Table table = database.tables(name);
      if (!isUpdating) {
        copyRecords(table);
        table.delete("");
        updateTable.setUpdateDetails(name, true);
      }
      ((DatabaseImpl)database).remove(table);
      try {
        adapter.dropTable(table);
      }
      catch(SQLException e) {
        ServiceLogger.logError(3640001, name, 3);
        ServiceLogger.logError(e, 3);
      }
    }
  }
  
  public synchronized ResourceNodeRecord addRecord(String name,
                                                   String creatorName,
                                                   Date createDate,
                                                   int parentID,
                                                   int aclID,
                                                   String description,
                                                   byte resourceType,
                                                   String realPath,
                                                   int maxVersionAmount,
                                                   boolean archiveNewVersion,
                                                   boolean enableArchivePolicy,
                                                   boolean isEnableLinkedCatalog,
                                                   String linkedCatalog,
                                                   boolean isUseInherited) {

    ResourceNodeRecord nodeRecord = null;

    try {
      // The ID comes from the node table, so this table's id and the node table's id refer to the
      // same node. A SQLException while getting it is logged and makes the method return null
      // before anything is written.
      nodeRecord = new ResourceNodeRecord(nodeTable.nextRecordID(),
                                          name,
                                          creatorName,
                                          createDate,
                                          parentID,
                                          aclID,
                                          description,
                                          resourceType,
                                          realPath,
                                          maxVersionAmount,
                                          archiveNewVersion,
                                          enableArchivePolicy,
                                          isEnableLinkedCatalog,
                                          linkedCatalog,
                                          isUseInherited);
    }
    catch(SQLException se) {
      ServiceLogger.logError(se);
      return null;
    }
                                          
    // add a node record into a node table    
    if (nodeTable.addRecord(nodeRecord)) {

      // Positions follow columnNames: 0 id, 1 resourceType, 2 realPath, 3 maxVersionAmount, 4
      // archiveNewVersion, 5 enableArchivePolicy.
      FieldValue[] fieldValues = super.fields().values();
      
      // set value
      fieldValues[0].setValue(new Integer(nodeRecord.getID()));       //id
      fieldValues[1].setValue(new Byte(resourceType));                //resourceType
      // The raw argument is stored here, so a null path goes to the column as null even though the
      // returned record holds "".
      fieldValues[2].setValue(realPath);                              //realPath
      fieldValues[3].setValue(new Integer(maxVersionAmount));         //maxVersionAmount
      fieldValues[4].setValue(new Boolean(archiveNewVersion));        //archiveNewVersion
      fieldValues[5].setValue(new Boolean(enableArchivePolicy));      //enableArchivePolicy
          try {
        // On a SQLException here the error is logged and null is returned; the node row written
        // above remains in the node table.
        super.insert(fieldValues);
        return nodeRecord;
      }
      catch(SQLException se) {
             
        ServiceLogger.logError(se);
      }
 
    }
              
    return null;
  }
  
  /**
   * Same steps as the overload above, with profileName also written to column 6.
   */
  public synchronized ResourceNodeRecord addRecord(String name,
                                                   String creatorName,
                                                   Date createDate,
                                                   int parentID,
                                                   int aclID,
                                                   String description,
                                                   byte resourceType,
                                                   String realPath,
                                                   int maxVersionAmount,
                                                   boolean archiveNewVersion,
                                                   boolean enableArchivePolicy,
                                                   boolean isEnableLinkedCatalog,
                                                   String linkedCatalog,
                                                   boolean isUseInherited,
                                                   String profileName) {

    ResourceNodeRecord nodeRecord = null;

    try {
      nodeRecord = new ResourceNodeRecord(nodeTable.nextRecordID(),
                                          name,
                                          creatorName,
                                          createDate,
                                          parentID,
                                          aclID,
                                          description,
                                          resourceType,
                                          realPath,
                                          maxVersionAmount,
                                          archiveNewVersion,
                                          enableArchivePolicy,
                                          isEnableLinkedCatalog,
                                          linkedCatalog,
                                          isUseInherited,
                                          profileName);
    }
    catch(SQLException se) {
      ServiceLogger.logError(se);
      return null;
    }
                                          
    // add a node record into a node table    
    if (nodeTable.addRecord(nodeRecord)) {

      FieldValue[] fieldValues = super.fields().values();
      
      // set value
      fieldValues[0].setValue(new Integer(nodeRecord.getID()));       //id
      fieldValues[1].setValue(new Byte(resourceType));                //resourceType
      fieldValues[2].setValue(realPath);                              //realPath
      fieldValues[3].setValue(new Integer(maxVersionAmount));         //maxVersionAmount
      fieldValues[4].setValue(new Boolean(archiveNewVersion));        //archiveNewVersion
      fieldValues[5].setValue(new Boolean(enableArchivePolicy));      //enableArchivePolicy
      // profileName is stored as given; the returned record holds the same value.
      fieldValues[6].setValue(profileName);                                //profileName
      
          try {
        super.insert(fieldValues);
        return nodeRecord;
      }
      catch(SQLException se) {
             
        ServiceLogger.logError(se);
      }
 
    }
              
    return null;
  }
  /**
   * Updates only maxVersionAmount for the row whose id equals recordID. For recordID 42 the clause
   * is "WHERE id=42". True means no SQLException occurred, not that a row matched.
   */
  public synchronized boolean updateMaxVersionAmount(int recordID, int amount) {
    
    FieldValue[] updateValues = new FieldValue[1];
    updateValues[0] = super.fields(3).createFieldValue();//maxVersionAmount
    updateValues[0].setValue(new Integer(amount));
    
    StringBuffer whereBuf = new StringBuffer();
    whereBuf.append("WHERE ").append(super.fields(0).getName())
            .append("=")
            .append(recordID);
    
    try {
      super.update(updateValues, whereBuf.toString());
      return true;
    }
    catch(SQLException se) {
      ServiceLogger.logError(se);
      return false;
    }
  }
  
  /**
   * Writes columns 2 to 5 in one update, keyed by id as in updateMaxVersionAmount. Column 6
   * (profileName) keeps its stored value. It returns true whenever the update does not throw, even
   * if no row has that id.
   */
  public synchronized boolean updateAll(int recordID,
                                        String realPath,
                                        int amount,
                                        boolean archiveNewVersion,
                                        boolean enableArchivePolicy) {
                             
    FieldValue[] updateValues = new FieldValue[4];
    updateValues[0] = super.fields(2).createFieldValue();//realPath
    updateValues[1] = super.fields(3).createFieldValue();//maxVersionAmount
    updateValues[2] = super.fields(4).createFieldValue();//archiveNewVersion
    updateValues[3] = super.fields(5).createFieldValue();//enableArchivePolicy

    updateValues[0].setValue(realPath);
    updateValues[1].setValue(new Integer(amount));
    updateValues[2].setValue(new Boolean(archiveNewVersion));
    updateValues[3].setValue(new Boolean(enableArchivePolicy));
                   
    StringBuffer whereBuf = new StringBuffer();
    whereBuf.append("WHERE ").append(super.fields(0).getName())
            .append("=")
            .append(recordID);  
            
    try {
      super.update(updateValues, whereBuf.toString());
      return true;
    }
    catch(SQLException se) {
      ServiceLogger.logError(se);
      return false;
    }
  }
  
  /**
   * Same as the five-argument updateAll, plus column 6. Passing a null profileName writes null
   * over any stored profile.
   */
  public synchronized boolean updateAll(int recordID,
                                        String realPath,
                                        int amount,
                                        boolean archiveNewVersion,
                                        boolean enableArchivePolicy,
                                        String profileName) {
                             
    FieldValue[] updateValues = new FieldValue[5];
    updateValues[0] = super.fields(2).createFieldValue();//realPath
    updateValues[1] = super.fields(3).createFieldValue();//maxVersionAmount
    updateValues[2] = super.fields(4).createFieldValue();//archiveNewVersion
    updateValues[3] = super.fields(5).createFieldValue();//enableArchivePolicy
    updateValues[4] = super.fields(6).createFieldValue();// profileName
    
    updateValues[0].setValue(realPath);
    updateValues[1].setValue(new Integer(amount));
    updateValues[2].setValue(new Boolean(archiveNewVersion));
    updateValues[3].setValue(new Boolean(enableArchivePolicy));
    updateValues[4].setValue(profileName);
    
    StringBuffer whereBuf = new StringBuffer();
    whereBuf.append("WHERE ").append(super.fields(0).getName())
            .append("=")
            .append(recordID);  
            
    try {
      super.update(updateValues, whereBuf.toString());
      return true;
    }
    catch(SQLException se) {
      ServiceLogger.logError(se);
      return false;
    }
  }
  
  /**
   * Removes only this table's row for recordID; the node-table row is not touched here. A count of
   * 0 (no matching row) gives false, as does a logged SQLException.
   */
  public synchronized boolean deleteRecord(int recordID) {
    
    StringBuffer buf = new StringBuffer();
    buf.append("WHERE ").append(super.fields(0).getName())   // resourceID
       .append("=")
       .append(recordID);
       
    int deleteCount = -1;
    
    try {
      deleteCount = super.delete(buf.toString());
    }
    catch(SQLException se) {
      ServiceLogger.logError(se);
      return false;
    }

    return (deleteCount > 0) ? true : false;
  }
  
  /**
   * Replaces realPath as given, without the null-to-empty rule the record constructors apply. The
   * result is true whenever no SQLException occurs.
   */
  public synchronized boolean updateRealPath(int recordID, String newPath) {   
    
    FieldValue[] updateValues = new FieldValue[1];
    updateValues[0] = super.fields(2).createFieldValue();//realPath
    updateValues[0].setValue(newPath);
                    
    StringBuffer whereBuf = new StringBuffer();
    whereBuf.append("WHERE ").append(super.fields(0).getName())
            .append("=")
            .append(recordID);  
            
    try {
      super.update(updateValues, whereBuf.toString());
      return true;
    }
    catch(SQLException se) {
      ServiceLogger.logError(se);
      return false;
    }
  } 
  
  /**
   * An empty condition deletes every row. The result is false both for an error and for a table
   * that was already empty (count 0).
   */
  public synchronized boolean deleteAll() {
    
    int deleteCount = -1;
    
    try {
      deleteCount = super.delete("");
      return deleteCount > 0;
    }
    catch(SQLException se) {
      ServiceLogger.logError(se);
    }
    return false;
  }
  
  /**
   * Selects all resource nodes through the join, so a row present in only one of the two tables is
   * not returned. Each row becomes a ResourceNodeRecord in result order.
   */
  public synchronized Vector getAllResources() throws SQLException {

    Table[] tables = {nodeTable, this};
    Recordset rs = adapter.select(allFields(),
                                  tables, 
                                  new StringBuffer().append("WHERE ")
                                                    .append(joinCondition()).toString(),
                                  true);
    Vector resourceList = new Vector();
      
    while(rs.next()) {
      resourceList.addElement(readRecord(rs));
    }
    rs.close();
    return resourceList;
  }

  /**
   * Builds "<node id>=<resource id>" from fully qualified names. Both tables are in the FROM list,
   * so bare column names could be ambiguous.
   */
  private String joinCondition() {

    return new StringBuffer().append(nodeTable.fields(0).getFullyQualifiedName())  // nodeTableID
                             .append("=")
                             .append(super.fields(0).getFullyQualifiedName())      // resourceNodeTableID
                             .toString();
  }
  
  /**
   * Column order is a contract with readRecord. Positions 0 to 10 are node-table fields 0 to 10,
   * and positions 11 to 16 are this table's fields 1 to 6. This table's id is skipped because the
   * join makes it equal to position 0. Changing either list means changing the other.
   */
  private Field[] allFields() {
    Field[] fields = new Field[17];
    fields[0] = nodeTable.fields(0);    // id
    fields[1] = nodeTable.fields(1);    // name
    fields[2] = nodeTable.fields(2);    // creatorName
    fields[3] = nodeTable.fields(3);    // createTime
    fields[4] = nodeTable.fields(4);    // parentID
    fields[5] = nodeTable.fields(5);    // nodeType
    fields[6] = nodeTable.fields(6);    // aclID
    fields[7] = nodeTable.fields(7);    // description
    fields[8] = nodeTable.fields(8);    // isEnableLinkedCatalog
    fields[9] = nodeTable.fields(9);    // linkedCatalog
    fields[10] = nodeTable.fields(10);    // isUseInherited
    fields[11] = super.fields(1);       // resourceType
    fields[12] = super.fields(2);       // realPath
    fields[13] = super.fields(3);       // maxVersionAmount
    fields[14] = super.fields(4);       // archiveNewVersion
    fields[15] = super.fields(5);       // enableArchivePolicy
    fields[16] = super.fields(6);       // profileName
    return fields;
  }

  /**
   * Reads by position in allFields order. The no-argument constructor's node type is then replaced
   * by the stored nodeType in column 5.
   */
  private ResourceNodeRecord readRecord(Recordset rs) throws SQLException {
    
    ResourceNodeRecord nodeRecord = new ResourceNodeRecord();    

    nodeRecord.recordID = rs.getInt(0);           // record ID
    nodeRecord.name= rs.getString(1);             // name
    nodeRecord.creatorName = rs.getString(2);    // creatorName
    // createTime is read as a long of milliseconds and wrapped in a Date.
    nodeRecord.createTime = new Date(rs.getLong(3));          // createTime
    nodeRecord.parentID = rs.getInt(4);           // parentID
    nodeRecord.nodeType = rs.getByte(5);                                    // nodeType
    nodeRecord.aclID = rs.getInt(6);              // aclID
    nodeRecord.description = rs.getString(7);            // description
    nodeRecord.isEnableLinkedCatalog = rs.getBoolean(8);            // isEnableLinkedCatalog
    nodeRecord.linkedCatalog = rs.getString(9);           // linkedCatalog
    nodeRecord.isUseInherited = rs.getBoolean(10);                  // isUseInherited
    nodeRecord.resourceType = rs.getByte(11);
    // realPath is taken as stored, so a null column gives a null path here, unlike the record
    // constructors.
    nodeRecord.realPath = rs.getString(12);
    nodeRecord.maxVersionAmount = rs.getInt(13);
    nodeRecord.archiveNewVersion = rs.getBoolean(14);
    nodeRecord.enableArchivePolicy = rs.getBoolean(15);
    nodeRecord.profileName = rs.getString(16);
    
    return nodeRecord;
  }
   
  /**
   * Adds "AND <resource id>=searchID" to the join condition. For searchID 7 this gives "WHERE
   * <join> AND <resource id>=7". Only the first row is read, and the result is null when nothing
   * matches.
   */
  public synchronized ResourceNodeRecord getResourceByID(int searchID) throws SQLException {
    
    Table[] tables = {nodeTable, this};
    
    StringBuffer whereBuf = new StringBuffer();
    whereBuf.append("WHERE ").append(joinCondition())
            .append(" AND ").append(super.fields(0).getFullyQualifiedName())
            .append("=")
            .append(searchID);
    Recordset rs = adapter.select(allFields(),
                                  tables,
                                  whereBuf.toString(),
                                  true);  
    ResourceNodeRecord nodeRecord = null;
             
    if (rs.next()) {
      nodeRecord = readRecord(rs);
    }
    
    rs.close();     
    return nodeRecord;
  }
  
  /**
   * Reads every column of the old table and passes each row's fields straight to insert, with no
   * column mapping. The old table's columns are therefore taken positionally as this table's
   * layout.
   */
  private void copyRecords(Table lastTable) throws SQLException {
    Recordset rs = lastTable.query(lastTable.fields().toArray(), null, false);
    while (rs.next()) { 
      super.insert(rs.fields());
    }
    rs.close();
  }
}
