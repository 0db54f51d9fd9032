/*
 * Stores report version rows for each resource in a database table, numbering versions within each
 * resource and storing each report file path relative to the history directory. The constructor
 * defines nine columns, creates the table if it is missing and registers it with the database. If
 * an older table exists, it copies that table's rows once, drops it, and then seeds the id
 * sequence from the highest stored id. addRecord takes its version number from the resource's
 * maximum and its id from the adapter, while the read methods turn query rows into
 * ReportVersionRecord objects. The latest, earliest and delete-earliest helpers find a version
 * number with MAX or MIN and then call getRecord or delRecord.
 */
package jet.server.db.version;

import java.io.File;
import java.sql.SQLException;
import java.util.Vector;

import jet.server.ServerEnv;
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
import jet.server.intf.version.ReportVersionTable;
import jet.server.log.ServiceLogger;

public class ReportVersionTableImpl extends TableImpl implements Table, ReportVersionTable {
  /**
   * The order here matches the order in which the constructor appends fields, so index i is also
   * position i in fields().values(); addRecord and updateRecord set values by that position, and
   * updateRecord relies on id being last.
   */
  private static final String[] COLUMN_NAMES = {"versionNumber","versionName", "resourceID", "creator", "createTime", "modifier", "modifiedTime", "reportFile", "id"};
  private static String CURRENT_TABLE_NAME = "REPORTVERSION_2";
  private static String OLD_TABLE_NAME = "REPORTVERSION_1";

  /**
   * Construction failures are logged with the current table name and turned into a null return
   * instead of an exception, so callers must check for null.
   */
  public static ReportVersionTableImpl newInstance(Database db, UpdateDetailsTable updateTable) {
    try {
      return new ReportVersionTableImpl(db, updateTable);
    } catch (Exception e) {
      ServiceLogger.logError(1640001, CURRENT_TABLE_NAME, 1);
      ServiceLogger.logError(e, 1);
      return null;
    }
  }

  private ReportVersionTableImpl(Database db, UpdateDetailsTable updateTable) throws InstantiationException, SQLException {
    super(db, CURRENT_TABLE_NAME);
    // Append order fixes each column's index: 0 is the version number, 2 the resource ID, 7 the
    // report file and 8 the id, and the methods below address columns through these indexes.
    append(new FieldImpl(getName(),COLUMN_NAMES[0], JDBCType.INTEGER,0,1 , 0));
    append(new FieldImpl(getName(),COLUMN_NAMES[1], JDBCType.VARCHAR,128, 0, 0));
    append(new FieldImpl(getName(),COLUMN_NAMES[2], JDBCType.INTEGER,0,5 , 0));
    append(new FieldImpl(getName(),COLUMN_NAMES[3], JDBCType.VARCHAR,128, 0, 0));
    append(new FieldImpl(getName(),COLUMN_NAMES[4], JDBCType.BIGINT, 0, 1 , 0));
    append(new FieldImpl(getName(),COLUMN_NAMES[5], JDBCType.VARCHAR,128, 0, 0));
    append(new FieldImpl(getName(),COLUMN_NAMES[6], JDBCType.BIGINT, 0, 1 , 0));
    append(new FieldImpl(getName(),COLUMN_NAMES[7], JDBCType.VARCHAR, 128, 1 , 0));
    append(new FieldImpl(getName(),COLUMN_NAMES[8], JDBCType.BIGINT,0, 7 , 0));

    // The physical table is created only when the database does not already list it, but the table
    // is registered with the in-memory database either way.
    if (!db.tables().contains(super.getName()))
      adapter.createTable(this);
    ((DatabaseImpl)db).append(this);

    try { //copy records from the old table, if it exists
      boolean isCopying = db.tables().contains(OLD_TABLE_NAME);
      // This flag records that the old rows were already copied, so a restart where the old table
      // still exists, for example after a failed drop, skips the copy instead of inserting the
      // rows a second time.
      boolean hasUpdated = updateTable.isUpdating(OLD_TABLE_NAME);
      if(isCopying){
        Table oldTable = db.tables(OLD_TABLE_NAME);
        if(!hasUpdated){
          copyRecords(oldTable);
          // The flag is set only after copyRecords has inserted every row; if copying throws, the
          // outer catch logs the error and the flag stays false.
          updateTable.setUpdateDetails(OLD_TABLE_NAME, true);
        }

        // A failed drop is only logged, and the old table is still removed from the in-memory
        // table list below, so it stays in the database but is hidden for this run.
        try{
          adapter.dropTable(oldTable);
        }catch(SQLException sqle){
          ServiceLogger.logError(3640001, oldTable.getName(), 3);
          ServiceLogger.logError(sqle, 3);
        }
        ((DatabaseImpl)db).remove(oldTable);
      }

      // This seeds the id generator at one past the highest stored id, whether or not an old table
      // existed: ids up to 41 give 42, and an empty table gives 0 because maxId returns -1.
      adapter.setID(this, fields(COLUMN_NAMES[8]), (maxId()+1));
    } catch (SQLException e) {
      ServiceLogger.logError(e);
    }
  }

  // add a new record to the table
  public synchronized  int addRecord(String versionName, int resourceID, String creator, long createTime, String modifier, long modifyTime,String reportFile ){
    // The values are filled by column position and inserted as one row. The method returns the new
    // version number, or -1 if the insert fails; for example, a resource holding versions 1 to 3
    // gets 4, and a resource with no rows gets 1.
    FieldValue[] fields = super.fields().values();
    int versionNumber = nextVersionNumber(resourceID);
    fields[0].setValue(new Integer(versionNumber));
    fields[1].setValue(versionName);
    fields[2].setValue(new Integer(resourceID));
    fields[3].setValue(creator);
    fields[4].setValue(new Long(createTime));
    fields[5].setValue(modifier);
    fields[6].setValue(new Long(modifyTime));
    //set reportFile removing hist path
    fields[7].setValue(toRelativePath(reportFile, getHistDir()));
    // The id comes from the adapter sequence seeded in the constructor; if the adapter call fails,
    // nextId falls back to 1.
    fields[8].setValue(new Integer(nextId()));

    try {
      super.insert(fields);
      return versionNumber;
    } catch (SQLException e) {
      ServiceLogger.logError(e);
      return -1;
    }
  }

  //Get a record from the table
  public synchronized Object getRecord(int versionNumber, int resourceID){
    // When no row matches or the query fails, this returns a blank ReportVersionRecord rather than
    // null. Only the first matching row is read, and the report file comes back in the relative
    // form in which it was stored.
    ReportVersionRecord returnVersion = new ReportVersionRecord();
    Recordset rset = null;
    String condition = "WHERE " + super.fields(0).getName()
                       + " = " + versionNumber + " AND "
                       + super.fields(2).getName()
                       + " = " + resourceID;

    try {
      rset = super.query(fields().toArray(), condition, true);

      if(rset.next()){
        returnVersion.setVersionID(rset.getInt(COLUMN_NAMES[0]));
        returnVersion.setVersionName(rset.getString(COLUMN_NAMES[1]));
        returnVersion.setResourceID(rset.getInt(COLUMN_NAMES[2]));
        returnVersion.setCreator( rset.getString(COLUMN_NAMES[3]));
        returnVersion.setCreatedTime(rset.getLong(COLUMN_NAMES[4]));
        returnVersion.setModifier(rset.getString(COLUMN_NAMES[5]));
        returnVersion.setModifiedTime(rset.getLong(COLUMN_NAMES[6]));
        returnVersion.setReportFile(rset.getString(COLUMN_NAMES[7]));
      }
    } catch (SQLException e) {
      ServiceLogger.logError(e);
    } finally {
      try{
      if(rset != null)
        rset.close();  
      }catch(Exception e){
          ServiceLogger.logError(e);
      }
    }

    return returnVersion;
  }

  // Delete a versionObject from the Database
  public synchronized boolean delRecord(int versionNumber, int resourceID) {
    String whereClause = "WHERE " + super.fields(0).getName()
                         + " = " + versionNumber + " AND "
                         + super.fields(2).getName()
                         + " = " + resourceID;

    try {
      // delete returns the number of affected rows, so the result is true only when at least one
      // row was removed.
      return super.delete(whereClause) > 0;
    } catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  // delete all records of a resource
  public synchronized boolean delRecords(int resourceID){
    // The method returns false both for a resource with no rows and for an SQL error.
    String whereClause = "WHERE " + super.fields(2).getName()
                         + " = " + resourceID;
    try{
      return super.delete(whereClause) > 0;
    } catch (SQLException e) {
      ServiceLogger.logError(e);

      return false;
    }
  }

  //return a vector of all the ReportVersionRecords with the same resource ID.
  public synchronized Vector getAllRecords(int resourceID) {
    // The vector is empty when there are no rows or the query fails, and the rows keep whatever
    // order the query returns, since the condition has no ORDER BY.
    Vector returnList = new Vector();

    Recordset rset = null;
    String condition = "WHERE " + super.fields(2).getName()
                       + " = " + resourceID;

    try {
      rset = super.query(fields().toArray(), condition, true);

      ReportVersionRecord version = null;

      while (rset.next()) {
      	version = new ReportVersionRecord();
        version.setVersionID(rset.getInt(COLUMN_NAMES[0]));
        version.setVersionName(rset.getString(COLUMN_NAMES[1]));
        version.setResourceID(rset.getInt(COLUMN_NAMES[2]));
        version.setCreator(rset.getString(COLUMN_NAMES[3]));
        version.setCreatedTime(rset.getLong(COLUMN_NAMES[4]));
        version.setModifier(rset.getString(COLUMN_NAMES[5]));
        version.setModifiedTime(rset.getLong(COLUMN_NAMES[6]));
        version.setReportFile(rset.getString(COLUMN_NAMES[7]));

        returnList.addElement(version);
      }
    } catch (SQLException e) {
      ServiceLogger.logError(e);
    }finally{
      try{
        if(rset != null)
          rset.close();
      }catch(Exception e){
          ServiceLogger.logError(e);
      }
    }
    return returnList;
  }

  //copy records from the old table into this table.
  private void copyRecords(Table oldTable) throws SQLException{
    // A null condition reads every row of the old table. Each row's field values are inserted as
    // read, except the report file column, which is rewritten relative to the history directory.
    Recordset rset = oldTable.query(oldTable.fields().toArray(), null, false);

    while(rset.next()){
        //set reportFile removing hist path
        String rptFile = rset.fields(COLUMN_NAMES[7]).getString();
        rset.fields(COLUMN_NAMES[7]).setValue(toRelativePath(rptFile, getHistDir()));
        super.insert(rset.fields());
    }
    rset.close();
  }

  //update a current record
  public synchronized boolean updateRecord(Object record) {
    // A record that is not a ReportVersionRecord throws ClassCastException here.
    ReportVersionRecord version = (ReportVersionRecord) record;
    String condition = " WHERE " + super.fields(0).getName()
                       + " = " + version.getVersionID()
                       + " AND " + super.fields(2).getName()
                       + " = " + version.getResourceID();
    FieldValue[] fields = super.fields().values();
    // The last field, the id, is left out, so the update writes columns 0 to 7 and never changes a
    // row's id. The row is located by version number and resource ID, and both are written back
    // unchanged.
    FieldValue[] newFields = new FieldValue[fields.length-1];
    for(int i=0; i<fields.length-1; i++){
      newFields[i] = fields[i];
    }

    newFields[0].setValue(new Integer(version.getVersionID()));
    newFields[1].setValue(version.getVersionName());
    newFields[2].setValue(new Integer(version.getResourceID()));
    newFields[3].setValue(version.getCreator());
    newFields[4].setValue(new Long(version.getCreatedTime()));
    newFields[5].setValue(version.getModifier());
    newFields[6].setValue(new Long(version.getModifiedTime()));
    //set reportFile removing hist path
    newFields[7].setValue(toRelativePath(version.getReportFile(), getHistDir()));

    try {
      return super.update(newFields, condition) > 0;
    } catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  //return the latest version record
  public synchronized Object getLatestVerRec(int resourceID) {
    // The method returns null when the resource has no rows (MAX gives null) or when the query
    // fails; otherwise the row is loaded through getRecord.
    Number latestVerNumber= null;
    String condition= "WHERE "+super.fields(2).getName()+" = "+resourceID;
    try{
      latestVerNumber= super.queryMaxValue(COLUMN_NAMES[0], condition, true);
    } catch (SQLException e) {
      ServiceLogger.logError(e);
    }

    if(latestVerNumber!= null){
      return getRecord(latestVerNumber.intValue(), resourceID);
    }

    return null;
  }

  //return the earliest version record
  public synchronized Object getEarliestVerRec(int resourceID) {
    // This mirrors getLatestVerRec but uses MIN, so it returns null for a resource with no rows or
    // on failure.
    Number earliestverNumber= null;
    String condition= "WHERE "+super.fields(2).getName()+" = "+resourceID;
    try{
      earliestverNumber= super.queryMinValue(COLUMN_NAMES[0], condition, true);
    } catch (SQLException e) {
      ServiceLogger.logError(e);
    }

    if(earliestverNumber!= null){
      return getRecord(earliestverNumber.intValue(), resourceID);
    }

    return null;
  }

  //return a vector of the version numbers for one resource
  public synchronized Vector getVersionNumbers (int resourceId){
    Vector numberList= new Vector();

    Recordset rset = null;
    String condition = "WHERE " + super.fields(2).getName()
                       + " = " + resourceId;

    try{
    	Field[] fields= new Field[1];
      fields[0]= fields(COLUMN_NAMES[0]);
      // Only the version number column is queried.
      rset = super.query(fields, condition, true);

      while(rset.next()){
        Integer number = new Integer(rset.getInt(COLUMN_NAMES[0]));
        numberList.addElement(number);
      }
    }catch (SQLException e) {
      ServiceLogger.logError(e);
    }finally{
      try{
        // If the query threw, rset is still null here, and the resulting NullPointerException is
        // caught and logged by the handler below.
        rset.close();
      }catch(Exception e){
          ServiceLogger.logError(e);
      }
    }

    return numberList;
  }

  //return the summed version numbers of a resource
  public synchronized int getVersionAmount(int resourceId) {
    // The result is a SUM of version numbers, not a row count: versions 1, 2 and 3 give 6. A null
    // sum for a resource with no rows becomes 0 on the return.
    Number amount = 0;
    String condition = "WHERE " + super.fields(2).getName()
                       + " =" + resourceId;

    try {
      amount = super.querySumValue(COLUMN_NAMES[0], condition, true);
    } catch (SQLException e) {
      ServiceLogger.logError(e);
    }

    return amount == null ? 0 : amount.intValue();
  }

  //delete the record with earliest version number.
  public synchronized boolean delEarliestVersion(int resourceId) {
    Number earliestVersion = null;
    String condition = "WHERE " + super.fields(2).getName()
                       + " = " + resourceId;
    try {
      earliestVersion = super.queryMinValue(COLUMN_NAMES[0], condition, true);
    } catch (SQLException e) {
      ServiceLogger.logError(e);
    }

    // The method returns false when the resource has no rows or the MIN query failed; otherwise it
    // returns delRecord's result.
    if(earliestVersion != null){
      return delRecord(earliestVersion.intValue(), resourceId);
    }

    return false;
  }

  //return the next version number.
  private synchronized int nextVersionNumber(int resourceId) {
    Number lastVersion = null;
    String condition = "WHERE " + super.fields(2).getName()
                       + " = " + resourceId;

    try {
      lastVersion = super.queryMaxValue(COLUMN_NAMES[0], condition, true);
    } catch (SQLException e) {
      ServiceLogger.logError(e);
    }

    // A failed MAX query also leaves lastVersion null and therefore gives 1; when the maximum
    // stored version is 7, the result is 8.
    if(lastVersion == null || lastVersion.intValue() <= 0){ //confirm the first version number is 1.
      return 1;
    }
    return lastVersion.intValue()+1;
  }

  private synchronized int maxId(){
    Number max = null;
    try{
      max = super.queryMaxValue(COLUMN_NAMES[8], null, true);
    }catch(SQLException se){
      ServiceLogger.logError(se);
    }

    // The method returns -1 for an empty table or a failed query, which makes the constructor seed
    // the id sequence at 0.
    return max == null ? -1 : max.intValue();
  }

  //return the id of next new record
  private synchronized int nextId() {
    int nextId = 1;
    try{
      nextId = adapter.getID(this, this.fields(COLUMN_NAMES[8]));
    }catch(SQLException e){
      ServiceLogger.logError(e);
    }

    return nextId;
  }

  public boolean hasExternalData() {
    // Paired with getExternalDataPath below, which maps a row to a directory under the history
    // directory.
    return true;
  }

  public String getExternalDataPath(FieldValue[] values) {
    // The last path segment of the stored report file (column 7) is cut off and the history
    // directory is put in front: with separator "/", "a/b.cls" becomes histDir + "/a". Values with
    // no separator after index 0 stay whole, an empty value yields the history directory itself,
    // and null is concatenated as the text "null".
    String rptFile = (String)values[7].getValue();
    if(rptFile != null && rptFile.length() != 0){
      int fDot = rptFile.lastIndexOf(File.separator);
      if(fDot>0){
        rptFile = rptFile.substring(0, fDot);
      }
    }

    String histDir = getHistDir();
    if(!histDir.endsWith(File.separator)){
      histDir += File.separator;
    }

    return histDir + rptFile;
  }

  private String getHistDir(){
    // The history_dir system property overrides homePath plus "history", and an enabled shared
    // history directory overrides both.
    String usrHome = System.getProperty("history_dir") != null ? System.getProperty("history_dir") : ServerEnv.homePath+"history";
    usrHome = ServerEnv.isSharedHistDir() ? ServerEnv.getSharedHistDir() : usrHome;

    return usrHome;
  }

  private String toRelativePath(String fullPath, String histPath){
    if(!histPath.endsWith(File.separator)){
      histPath += File.separator;
    }

    // The prefix is stripped only when fullPath starts with the history path plus a separator; for
    // example, with "/h", the value "/h/7/r.cls" becomes "7/r.cls" and other paths are returned
    // unchanged. fullPath must not be null, because startsWith is called on it.
    return fullPath.startsWith(histPath) ? fullPath.substring(histPath.length()) : fullPath;
  }
}
