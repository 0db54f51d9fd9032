/*
 * Maps the DYNAMICRESULT_1 table, where each row records one stored result version of a report.
 * The constructor declares 18 columns in colNames order, creates the table when the database lacks
 * it, registers it, and then builds a companion detail table. addRecord gives each report
 * increasing version numbers (cached per report name after one MAX query) and gives each row a
 * negative resource ID counting down from the table minimum. Queries build WHERE clauses on report
 * name, version, catalog resource, ID or expiration time and turn rows into ResultVersionRecord
 * objects through readRecord. Deletes clear detail rows before main rows, and most methods
 * synchronize on the instance to guard the cached counters.
 */
package jet.server.db.version;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.server.ServerEnv;
import jet.server.api.db.Database;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.intf.version.DynamicResultVersionTable;
import jet.server.log.ServiceLogger;

public class DynamicResultVersionTableImpl extends TableImpl
    implements Table, DynamicResultVersionTable  {
  
  // Table name
  public static final String tableName="DYNAMICRESULT_1";    
  
  /**
   * Report name to last version number handed out; filled lazily by nextVersionNumber and not
   * touched by deletes, so numbers keep rising after rows are removed.
   */
  private Hashtable versionCounters= new Hashtable();
  /**
   * Last resource ID handed out; -1 means not yet read from the table, so -1 itself is never
   * assigned as an ID.
   */
  private int minResourceId=-1;   

  // Field names
  public static final String colNames[] = {
    "ID",
    "REPORTNAME",
    "VERSIONNUMBER",
    "CREATOR",
    "CREATEDTIME",
    "CATALOGVERNUM",
    "CATALOGRESNUM",
    "REPORTVERNUM",
    "REPORTRESNUM",
    "PARAMFILE",
    "RESULTFILE",
    "RESULTFMTS",
    "LAUNCHTYPE",
    "TASKID",
    "EXPIRATIONTIME",
    "EXPIRE",
    "EXPIRATIONMETHOD",
    "REPORTAMOUNT"
  };

  /**
   * Positions in colNames and in the field list, which match because fields are appended in
   * colNames order.
   */
  public static final int VERSION_NUMBER_COL = 2;
  public static final int PARAMETER_FILE_COL = 9;
  /**
   * Created at the end of the constructor, after this table is registered with the database.
   */
  private DynamicResultDetailTable detailTable = null;


  /**
   * Any failure in the constructor is logged and turned into a null return, so callers must check
   * for null.
   */
  public static DynamicResultVersionTableImpl newInstance(Database db){
    DynamicResultVersionTableImpl table =  null;
    try{
      table = new DynamicResultVersionTableImpl(db);
    }catch(Exception e){
      ServiceLogger.logError(1640001,
                              tableName,
                              1);
      ServiceLogger.logError(e, 1);
      
      return null;
    }
    return table;
  }
  
  private DynamicResultVersionTableImpl(Database db)
    throws InstantiationException, SQLException{
    
    super(db,tableName);
    
    // Append order fixes each column's index; addRecord and updateRecord fill fv[] by these
    // positions, so reordering here breaks both.
    super.append(
      new FieldImpl(
        getName(),
        colNames[0],
        JDBCType.INTEGER,0,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[1],
        JDBCType.VARCHAR,128,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[2],
        JDBCType.INTEGER,0,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[3],
        JDBCType.VARCHAR,128,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[4],
        JDBCType.BIGINT,0,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[5],
        JDBCType.INTEGER,0,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[6],
        JDBCType.INTEGER,0,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[7],
        JDBCType.INTEGER,0,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[8],
        JDBCType.INTEGER,0,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[9],
        JDBCType.VARCHAR,128,0,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[10],
        JDBCType.VARCHAR,128,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[11],
        JDBCType.BIGINT ,0,1,0));

    super.append(
      new FieldImpl(
        getName(),
        colNames[12],
        JDBCType.INTEGER,0,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[13],
        JDBCType.VARCHAR,128,0,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[14],
        JDBCType.BIGINT,0,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[15],
        JDBCType.BIT,0,1,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[16],
        JDBCType.INTEGER,0,0,0));
    super.append(
      new FieldImpl(
        getName(),
        colNames[17],
        JDBCType.INTEGER,0,0,0));

    // Create table in database if it doesn't already exist
    if (!db.tables().contains(super.getName())){
      // adapter is inherited from TableImpl; the existence check keeps an existing table and its
      // rows.
      adapter.createTable(this); 
    }
 
    ((DatabaseImpl)db).append(this);
    // Built after this table is appended so both tables are registered with the same database.
    detailTable=new DynamicResultDetailTable(db);
  }

  public DynamicResultDetailTable getResultDetailTable() {
      return detailTable;
  }

  public synchronized int addRecord(
    String reportname, 
    String creator, 
    long createdtime,
    int catalogversion,
    int catalogresource,
    int reportversion, 
    int reportresource,
    String paramFile,
    String resultFile,
    long resultFmts,
    int launchType,
    String taskID,
    long expirationTime,
    boolean expire,
    int expireationMethod,
    int reportAmount) {

    // One FieldValue per column in append order, filled by index below.
    FieldValue[] fv = fields().values();
    // resultFile may be a semicolon list such as "out/a.pdf;fmt=1"; only the first token without
    // '=' ("out/a.pdf") is stored.
    String result=extractFileName(resultFile);
    Properties params=parseParams(resultFile);
    // The counter advances before the insert, so a failed insert still uses up this version
    // number.
    int versionNumber = nextVersionNumber(reportname); 
    // Resource IDs are negative and count down, e.g. -8, then -9.
    int resourceID = nextResourceId();
    fv[0].setValue(new Integer(resourceID));
    fv[1].setValue(reportname);
    fv[2].setValue(new Integer(versionNumber));
    fv[3].setValue(creator);
    fv[4].setValue(new Long(createdtime));
    fv[5].setValue(new Integer(catalogversion));
    fv[6].setValue(new Integer(catalogresource));
    fv[7].setValue(new Integer(reportversion));
    fv[8].setValue(new Integer(reportresource));
    fv[9].setValue(paramFile);
    fv[11].setValue(new Long(resultFmts));
    fv[12].setValue(new Integer(launchType));
    fv[13].setValue(taskID);
    fv[14].setValue(new Long(expirationTime));
    fv[15].setValue(new Boolean(expire));
    fv[16].setValue(new Integer(expireationMethod));
    fv[17].setValue(new Integer(reportAmount));
    try{
    // Stores the path relative to the history directory: with history dir "/h", "/h/r/x.pdf"
    // becomes "r/x.pdf".
    fv[10].setValue(stripHistDir(result, getHistDir()));
    super.insert(fv);
    }catch(SQLException e){
      versionNumber=-1;
      ServiceLogger.logError(e);
    }   
    // The new version number, or -1 when the insert failed.
    return versionNumber;
  }

  /**
   * Returns an empty ResultVersionRecord, not null, when no row matches or the query fails; the
   * report name is quoted by adapter.formatValue while the version is written as a bare number.
   */
  public synchronized ResultVersionRecord getRecord(String repname, int versionId) {
    ResultVersionRecord record = new ResultVersionRecord();
    String where = new StringBuffer()
      .append("WHERE ")
      .append(super.fields(VERSION_NUMBER_COL).getName())
      .append(" = ")
      .append(versionId)
      .append(" AND ")
      .append(super.fields(1).getName())
      .append(" = ")
      .append(adapter.formatValue(repname))
      .toString();

    Recordset rs = null;
    try {
      rs = super.query(fields().toArray(), where, true);
      if (rs.next()) {
        record = readRecord(rs);
      }
    }catch (SQLException e) {
      ServiceLogger.logError(e);
    }finally{
      try{
        if (rs != null){
          rs.close();
          rs = null;
        }
      }  catch (Exception e){
        ServiceLogger.logError(e);
      }
    }
    return record;
  } 

  /**
   * A negative verNum drops the version condition and deletes every version of the report; verNum
   * is passed unchanged to the detail table, whose rows go first. True only when at least one main
   * row was deleted.
   */
  public synchronized boolean deleteRecord(String reportname, int verNum) {
    String where = new StringBuffer()
      .append("WHERE ")
      .append(super.fields(1).getName())
      .append(" = ")
      .append(adapter.formatValue(reportname))
      .toString();
    if (verNum >= 0) {
      where = new StringBuffer()
        .append(where)
        .append(" AND ")
        .append(super.fields(VERSION_NUMBER_COL).getName())
        .append(" = ")
        .append(verNum)
        .toString();
    }
    try {
        detailTable.delRecord(reportname,verNum);
        return super.delete(where) > 0;
    } catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }
  
  public synchronized boolean deleteRecords(String reportname) {
    // -1 selects the all-versions branch of deleteRecord.
    return deleteRecord(reportname,-1);
  }
  
  /**
   * Returns an empty Vector when nothing matches or the query fails; rows come in the order the
   * query returns them.
   */
  public synchronized Vector getAllRecords(String reportname) {
    Vector vrs = new Vector();
    String where = new StringBuffer()
      .append("WHERE ")
      .append(super.fields(1).getName())
      .append(" = ")
      .append(adapter.formatValue(reportname))
      .toString();

    Recordset rs = null;     
    try {
      rs = super.query(fields().toArray(), where, true);
      while (rs.next()) {
        ResultVersionRecord vr = new ResultVersionRecord();
        vr = readRecord(rs);
        vrs.addElement(vr);
      }
    }catch (SQLException e) {
      ServiceLogger.logError(e);
    }finally{
      try{
        if (rs != null){
          rs.close();
          rs = null;
        }
      }  catch (Exception e){
        ServiceLogger.logError(e);
      }
    }
    return vrs;
  }
  
  /**
   * The first call for a report reads MAX(VERSIONNUMBER): a max of 4 gives 5, which is cached, and
   * the next call gives 6 with no query. If the query fails, returns null or returns 0 or less,
   * numbering starts at 1.
   */
  private synchronized int nextVersionNumber(String reportname) {
    int versionNumber = 1;

    Integer number = (Integer) versionCounters.get(reportname);
    
    if (number != null){
      versionNumber = number.intValue() + 1;
      versionCounters.remove(reportname);
      versionCounters.put(reportname, new Integer(versionNumber));
    }else{
      Number ver = null;
      String where = new StringBuffer()
        .append("WHERE ")
        .append(super.fields(1).getName())
        .append(" = ")
        .append(adapter.formatValue(reportname))
        .toString();

      try {
        ver = super.queryMaxValue(colNames[VERSION_NUMBER_COL],
                                  where, true);
      } catch (SQLException e) {
        ServiceLogger.logError(e);
      }
      
      if (ver != null && ver.intValue() > 0) {
        versionNumber = ver.intValue() + 1;
      }else{
        versionNumber = 1;
      }
      versionCounters.put(reportname,new Integer(versionNumber));
    }
    return versionNumber;

  }

  /**
   * The row is found by its stored version and report name (getVersionName) and every column is
   * overwritten, ID included. resultFile is written as given, without the history-directory
   * stripping that addRecord applies. True when at least one row changed.
   */
  public synchronized boolean updateRecord(Object recordObj){
    ResultVersionRecord record = (ResultVersionRecord)recordObj;
    String where = new StringBuffer()
      .append("WHERE ")
      .append(super.fields(VERSION_NUMBER_COL).getName())
      .append(" = ")
      .append(record.getVersionID())
      .append(" AND ")
      .append(super.fields(1).getName())
      .append(" = ")
      .append(adapter.formatValue(record.getVersionName()))
      .toString();

    FieldValue[] fv=fields().values();
    fv[0].setValue(new Integer(record.getResourceID()));
    fv[1].setValue(record.getVersionName());
    fv[2].setValue(new Integer(record.getVersionID()));
    fv[3].setValue(record.getCreator());
    fv[4].setValue(new Long(record.getCreatedTime()));
    fv[5].setValue(new Integer(record.getCatalogVerNum()));
    fv[6].setValue(new Integer(record.getCatalogResNum()));
    fv[7].setValue(new Integer(record.getReportVerNum()));
    fv[8].setValue(new Integer(record.getReportResNum()));
    fv[9].setValue(record.getParamFile());
    fv[10].setValue(record.getResultFile());
    fv[11].setValue(new Long(record.getResultFmts()));
    fv[12].setValue(new Integer(record.getLaunchType()));
    fv[13].setValue(record.getTaskID());
    fv[14].setValue(new Long(record.getExpirationTime()));
    fv[15].setValue(new Boolean(record.getExpire()));
    fv[16].setValue(new Integer(record.getExpireationMethod()));
    fv[17].setValue(new Integer(record.getReportAmount()));
    try {
      return super.update(fv, where) > 0;
    } catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }
  
  /**
   * With 7 versions and a limit of 5, two oldest versions are deleted; the loop also stops if a
   * delete fails. The return value is false whatever was deleted.
   */
  public synchronized boolean adjustRecordsAmount(String report,int reportAmount) {
      int number=getVersionAmount(report);
      // Drop the oldest versions until the limit is met
      while (number>reportAmount && delEarliestVersion(report))
            number=getVersionAmount(report);
      return false;
  }

  /**
   * Counts non-null VERSIONNUMBER values for the report; 0 when the query fails.
   */
  public synchronized int getVersionAmount(String reportName) {
    int reportAmount = 0;
    String where = new StringBuffer()
      .append("WHERE ")
      .append(super.fields(1).getName())
      .append(" =")
      .append(adapter.formatValue(reportName))
      .toString();
    try {
      reportAmount = super.queryCountValue(colNames[VERSION_NUMBER_COL],where , true);
    } catch (SQLException e) {
        ServiceLogger.logError(e);
    }
    return reportAmount;
  }
  
  /**
   * Finds MIN(VERSIONNUMBER) and loads that row through getRecord; null when the minimum query
   * fails or yields null.
   */
  public synchronized ResultVersionRecord getEarliestVerRec(String reportName) {
     Number earliVersion=null;
     String where = new StringBuffer()
          .append("WHERE ")
          .append(super.fields(1).getName())
          .append(" = ")
          .append(adapter.formatValue(reportName))
          .toString();
     try {
          earliVersion=super.queryMinValue(colNames[VERSION_NUMBER_COL],where ,true);
     } catch (SQLException e) {
          ServiceLogger.logError(e);
     }
     if (earliVersion != null) {
         return getRecord(reportName,earliVersion.intValue());
     }
     else
         return null;
 }
  
  /**
   * The detail rows for the oldest version are deleted here, and deleteRecord then calls
   * detailTable.delRecord again for the same version before removing the main row.
   */
  public synchronized boolean delEarliestVersion(String reportName) {
      Number earliVersion=null;
      String where = new StringBuffer()
           .append("WHERE ")
           .append(super.fields(1).getName())
           .append(" = ")
           .append(adapter.formatValue(reportName))
           .toString();
      try {
           earliVersion=super.queryMinValue(colNames[VERSION_NUMBER_COL],where ,true);
      } catch (SQLException e) {
           ServiceLogger.logError(e);
      }
      if (earliVersion != null) {
          detailTable.delRecord(reportName,earliVersion.intValue());
          return deleteRecord(reportName, earliVersion.intValue());
      }
      else
          return false;
  }

  /**
   * Filters on CATALOGRESNUM (column 6), the catalog resource number, using the caller's
   * catalogid.
   */
  public synchronized Vector getRecordsByCatalog(int catalogid){
    Vector vrs = new Vector();
    String where = new StringBuffer()
      .append("WHERE ")
      .append(super.fields(6).getName())
      .append(" = ")
      .append(catalogid)
      .toString();

    Recordset rs = null;
    try {
      rs = super.query(fields().toArray(), where, true);

      while (rs.next()) {
        ResultVersionRecord record = new ResultVersionRecord();
        record = readRecord(rs);
        vrs.addElement(record);
      }
    }catch (SQLException e) {
      ServiceLogger.logError(e);
    }finally{
      try{
        if (rs != null){
          rs.close();
          rs = null;
        }
      }  catch (Exception e){
        ServiceLogger.logError(e);
      }
    }
    return vrs;  
  }

  /**
   * Unlike getRecord, returns null when no row has this ID or the query fails.
   */
  public synchronized ResultVersionRecord getRecordByID(int resourceID){
    ResultVersionRecord record=null;
    String where = new StringBuffer()
      .append("WHERE ")
      .append(super.fields(0).getName())
      .append(" = ")
      .append(resourceID)
      .toString();

    Recordset rs = null;
    try {
      rs = super.query(fields().toArray(), where, true);

      if (rs.next()) {
        record = readRecord(rs);
      }
    }catch (SQLException e) {
      ServiceLogger.logError(e);
    }finally{
      try{
        if (rs != null){
          rs.close();
          rs = null;
        }
      }  catch (Exception e){
        ServiceLogger.logError(e);
      }
    }
    return record;
  }

  /**
   * Returns the ID column of the matching row, or -1 when none matches or the query fails; this
   * method is not synchronized.
   */
  public int getVersionRecordId(String reportName, int verNo) {
    int verId = -1;
    String where = new StringBuffer()
      .append("WHERE ")
      .append(super.fields(VERSION_NUMBER_COL).getName())
      .append(" = ")
      .append(verNo)
      .append(" AND ")
      .append(super.fields(1).getName())
      .append(" = ")
      .append(adapter.formatValue(reportName))
      .toString();

    Recordset rs = null;
    try {
      rs = super.query(fields().toArray(), where, true);
      if (rs.next()) {
        verId = rs.getInt(colNames[0]);
      }
    }catch (SQLException e) {
      ServiceLogger.logError(e);
    }finally {
      try{
        if (rs != null){
          rs.close();
          rs = null;
        }
      }  catch (Exception e){
        ServiceLogger.logError(e);
      }
    }
    return verId;
  }

  /**
   * The first call reads MIN(ID) over the whole table (empty WHERE): a minimum of -7 yields -8,
   * and later calls yield -9, -10 without querying. A null result, a minimum of -1 or
   * Integer.MIN_VALUE all start at -2; excluding MIN_VALUE keeps the subtraction from overflowing.
   */
  private synchronized int nextResourceId(){
    Number resourceId= null;
     if (minResourceId != -1) {   
         minResourceId = minResourceId-1;
     } else {
         try {
           resourceId = super.queryMinValue(colNames[0], "" , true);
         } catch (SQLException e) {
           ServiceLogger.logError(e);
         }
         if ((resourceId != null) && 
             (resourceId.intValue() != -1) &&
             (resourceId.intValue() > Integer.MIN_VALUE)) {

            minResourceId = resourceId.intValue() - 1;

        }else {
          minResourceId = -2;
        }
     }
    return minResourceId;
  }
        
  /**
   * Columns are read by name, not position; the report name fills both reportName and versionName.
   */
  private synchronized ResultVersionRecord readRecord(Recordset rs)
    throws SQLException {

    ResultVersionRecord record = new ResultVersionRecord();

    String reportName = rs.getString(colNames[1]);
    int versionNumber = rs.getInt(colNames[VERSION_NUMBER_COL]);

    record.setResourceID(rs.getInt(colNames[0]));
    record.setReportName(reportName);
    record.setVersionName(rs.getString(colNames[1]));
    record.setVersionID(versionNumber);
    record.setCreator(rs.getString(colNames[3]));
    record.setCreatedTime(rs.getLong(colNames[4]));
    record.setCatalogVerNum(rs.getInt(colNames[5]));
    record.setCatalogResNum(rs.getInt(colNames[6]));
    record.setReprotVerNum(rs.getInt(colNames[7]));
    record.setReportResNum(rs.getInt(colNames[8]));
    record.setParamFile(rs.getString(colNames[9]));
    record.setResultFiles(rs.getString(colNames[10]));
    record.setResultFmts(rs.getLong(colNames[11]));
    record.setLaunchType(rs.getInt(colNames[12]));
    record.setTaskID(rs.getString(colNames[13]));
    record.setExpirationTime(rs.getLong(colNames[14]));
    record.setExpire(rs.getBoolean(colNames[15]));
    record.setExpireationMethod(rs.getInt(colNames[16]));
    record.setReportAmount(rs.getInt(colNames[17]));

    return record;
     
    }
  
  /**
   * Selects rows whose EXPIRATIONTIME is earlier than the current time in milliseconds, without
   * looking at the EXPIRE flag.
   */
  public synchronized Vector getExpiredVersions() {
    Vector vrs = new Vector();
    StringBuffer where = new StringBuffer();
    where.append("WHERE ")
      .append(super.fields(14).getName())
      .append("<")
      .append(System.currentTimeMillis());

    Recordset rs = null;
    try {
      rs = super.query(fields().toArray(), where.toString(), true);
      while (rs.next()) {
        ResultVersionRecord record = new ResultVersionRecord();
        record = readRecord(rs);
        vrs.addElement(record);
      }
    }catch (SQLException e) {
      ServiceLogger.logError(e);
    }finally{
      try{
        if (rs != null){
          rs.close();
          rs = null;
        }
      }  catch (Exception e){
        ServiceLogger.logError(e);
      }
    }
    return vrs;
  }
  
  /**
   * Rows point at result files stored outside the database.
   */
  public boolean hasExternalData(){
    return true;
  }
  
  /**
   * Takes the directory part of the stored relative result path and puts it under the history
   * directory: "r/x.pdf" with "/h" gives "/h/r". A path with no separator, or with one only at
   * index 0, is kept whole.
   */
  public String getExternalDataPath(FieldValue[] values){
    String result=(String) values[10].getValue();
    if (result != null && result.length() != 0) {
        int idx = result.lastIndexOf(java.io.File.separator);
        if (idx > 0)
            result=result.substring(0, idx);
    }
    String histDir=getHistDir();
    if (!histDir.endsWith(java.io.File.separator))
        histDir=histDir+java.io.File.separator;
    return histDir+result;
  }

  /**
   * A shared history directory takes precedence, then the history_dir system property, then
   * "history" under ServerEnv.homePath.
   */
  private String getHistDir() {
      java.lang.String tmSafeDirs=ServerEnv.homePath+"history";
      if (System.getProperty("history_dir") != null)
          tmSafeDirs=System.getProperty("history_dir");
      if (ServerEnv.isSharedHistDir())
          tmSafeDirs=ServerEnv.getSharedHistDir();
      return tmSafeDirs;
  }

  /**
   * The trailing separator is added before the prefix test so "/h" does not strip "/h2/x.pdf";
   * values outside the directory are returned as they are.
   */
  private String stripHistDir(String value, String histDir){
    if (!histDir.endsWith(java.io.File.separator))
      histDir=histDir+java.io.File.separator;
    if (value.startsWith(histDir))
      return value.substring(histDir.length());
    else
      return value;
  }
  /**
   * Returns the first semicolon-separated token containing no '=', or "" when each token has one;
   * list must not be null, since StringTokenizer rejects null.
   */
  private String extractFileName(String list){
      StringTokenizer paramList= new StringTokenizer(list,";");
      String token;
      while (paramList.hasMoreElements()) {
          token= (String) paramList.nextElement();
          if (token.indexOf("=") < 0) {
              return token;
          }
      }
      return "";
  }
  /**
   * Splits each "key=value" token at its first '='; tokens without '=' or starting with it are
   * skipped, and a repeated key keeps its last value.
   */
  private Properties parseParams(String paramStr) {
      Properties p= new Properties();
      StringTokenizer paramList= new StringTokenizer(paramStr,";");
      String keyStr;
      String valueStr;
      int pos;
      while (paramList.hasMoreElements()) {
          keyStr= (String) paramList.nextElement();
          pos=keyStr.indexOf("=");
          if (pos > 0) {
               valueStr=keyStr.substring(pos+1);
               keyStr=keyStr.substring(0,pos);
               p.put(keyStr, valueStr);
             
          }
      }
      return p;
  }

}
