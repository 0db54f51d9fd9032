/*
 * Reads and maintains one realm's completed-task table over JDBC, using the connection, statement
 * and helpers of AbstractDataTable. newInstance hands out a single static instance until close()
 * clears it, so a caller must close one realm's table before asking for the next. The constructor
 * either creates the missing table and marks it as new, or prepares the insert statement and
 * counts the existing rows. Each query method builds its SQL in the inherited sqlbuf and runs it
 * on the inherited stmt, holding this object's lock. readRecord turns result rows into
 * CompletedTaskRecordImpl objects, and lists come newest ID first, capped by the shared maxRows.
 */
package jet.server.tools.migration;

import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.CompletedTaskRecord;
import jet.server.db.AbstractDataTable;
import jet.server.db.CompletedTable;
import jet.server.db.CompletedTaskRecordImpl;
import jet.server.db.JRTaskSuccessInfo;
import jet.server.jrc.JRSchedulingService;
import jet.server.log.ServiceLogger;

/**
 * JR任务池的完成表.
 */

public class CompletedTableImpl2 extends AbstractDataTable implements CompletedTable
{
  /**
   * Both this version number and the prefix go into makeTableName, so each report home gets its
   * own table name.
   */
  static public final int version = 1;
  static public final String TABLE_PREFIX = "COMPLETE";

  private String tableName = null;
  private PreparedStatement insertStatement = null;
  /**
   * When set, both addRecord overloads with a body report the task's success to it before storing
   * the record.
   */
  private JRSchedulingService schedulingService = null;
  private String historyDir = ".";

  /**
   * Taken from the table when an existing table is opened, and reset to 0 when all records are
   * removed. dataHandle compares it with maxRows.
   */
  private int recordCount = 0;
  /**
   * Static, so every instance shares it. It starts at 3000, and opening any existing table raises
   * it to 100000 for the rest of the JVM's life. It is both the row cap for list queries and the
   * trim threshold in dataHandle.
   */
  private static int maxRows = 3000;
  /**
   * Set by newInstance and cleared by close().
   */
  private static CompletedTableImpl2 instance = null;

  /**完成表原先不存在而需新建时，用false表示*/
  private boolean tableExists = true;

  /**
   * Private, so newInstance is the only way to build one.
   */
  private CompletedTableImpl2(String jdbcURL, String jdbcLoginName, String jdbcPassword, String sReportHomeDir) throws RemoteException
  {
    super(jdbcURL, jdbcLoginName, jdbcPassword);

    // The realm's directory is part of the name, so different report homes read and write
    // different tables.
    tableName = super.makeTableName(this.TABLE_PREFIX, sReportHomeDir, this.version);
    // A missing table is created and left without an insert statement, with recordCount 0 and
    // maxRows unchanged.
    if(!super.isValidTable(tableName))
    {
        // 此表需新建
        this.tableExists = false;
        System.out.println("the CompletedTableImpl2 is not exist!");
      // 建立表格。
      super.createTable(tableName, " id"
                  + "\t\t\t\tINTEGER NOT NULL IDENTITY,"
            + " RecordId"
                  + "\t\t\tVARCHAR(128) NOT NULL,"
                  + " TaskId            VARCHAR(128) NOT NULL,"
                  + " TaskClass" 
                  + "\t\t\tVARCHAR(256) NOT NULL,"
                  + " CatFile           VARCHAR(256),"
                  + " RptFile           VARCHAR(256),"
                  + " ParamFile         VARCHAR(256),"
                  + " ResultFile        VARCHAR(256),"
                  + " Error" 
                  + "\t\t\t\tVARCHAR(256),"
                  + " EngMsg"
                  + "\t\t\tVARCHAR(512),"
                  + " Submitter" 
                  + "\t\t\tVARCHAR(128),"
                  + " CompletedTime     BIGINT,"
                  + " formatExists      BIGINT,"
                  + " formatSuccessful  BIGINT,"
                  + " VersionId         INTEGER,"
                  + " LaunchType        INTEGER,"
                  + " Successful        BIT,"
                  + " UNIQUE(id, RecordId)");
    }
    else
    {
      try
      {
        // 生成插增的SQL语句
        insertStatement =  conn.prepareStatement( "INSERT INTO " + tableName +
                                                  " (RecordId,TaskId,TaskClass,CatFile,RptFile,ParamFile,ResultFile, Error,EngMsg,Submitter,CompletedTime,formatExists,formatSuccessful, VersionId,LaunchType,Successful)" +
                                                  " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
      }
      catch( Exception e)
      {
        // Because the constructor throws, newInstance never assigns instance, so a later call
        // tries again from scratch.
        throw new RemoteException( "FailedConstructor",e );
      }

      // Writes the static field, so the raised limit also applies to any instance built later.
      this.maxRows = 100000;
      recordCount = super.getRecordsAmount(this.tableName, null);
    }
  }

  /**
   * The arguments matter only when no instance exists. Later calls get the existing table even for
   * a different URL or report home.
   */
  static public CompletedTableImpl2 newInstance(String jdbcURL, String jdbcLoginName, String jdbcPassword, String sReportHomeDir) throws RemoteException
  {
    if(instance == null)
      instance = new CompletedTableImpl2(jdbcURL, jdbcLoginName, jdbcPassword, sReportHomeDir);

    return instance;
  }

  /**
   * Returns null before the first newInstance call and after close().
   */
  static public CompletedTable getCompletedTable()
  {
    return instance;
  }

    public String getTableName()
  {
    return tableName;
  }

  public void setHistoryDir(String sHistoryDir)
  {
    this.historyDir = sHistoryDir;
  }

  public void setSchedulingService(JRSchedulingService schedulingService)
  {
    this.schedulingService = schedulingService;
  }

  /**
   * The static reference is cleared first, so even if closing the statement or connection throws,
   * the next newInstance builds a fresh table.
   */
  public void close()
  {
    try
    {
      CompletedTableImpl2.instance = null;
      if (this.insertStatement != null)
        this.insertStatement.close();
      super.close();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  /**
   * success must be null or hold at least two elements. [0] and [1] become formatExists and
   * formatSuccessful, and a null array gives 0 for both. The task name is left null. The record
   * goes through insertImpl and then the superclass's checkDoCommit(false), and an SQLException
   * comes back as a RemoteException.
   */
  public synchronized void addRecord( String taskID, String catFile, String reportFile,
                                      String paramFile, String results, Date completedTime,
                                      String submitter, boolean isSuccessful, long[] success,
                                      String errorMsg, String task, int version,
                                      String sRecordId, int launchType, String sErrorMsg)throws RemoteException
  {
    if (this.schedulingService != null)
    {
      this.schedulingService.setLastSuccess( taskID, isSuccessful );
    }

    CompletedTaskRecordImpl oRec = new CompletedTaskRecordImpl( taskID,
                                                                catFile,
                                                                reportFile,
                                                                paramFile,
                                                                results,
                                                                completedTime,
                                                                submitter,
                                                                isSuccessful,
                                                                errorMsg,
                                                                task,
                                                                version,
                                                                sRecordId,
                                                                launchType,
                                                                sErrorMsg,
                                                                (success==null)?0:success[0],
                                                                (success==null)?0:success[1],
                                                                null);
    try
    {
      insertImpl(oRec);

      super.checkDoCommit(false);
    }
    catch (SQLException e)
    {
      throw new RemoteException( "FailedInsertRecord", e );
    }
  }

  /**
   * Same steps as the overload above, except that sTaskName is carried into the record.
   */
  public synchronized  void addRecord( String taskID, String catFile, String reportFile,
                                       String paramFile, String results, Date completedTime,
                                       String submitter, boolean isSuccessful, long[] success,
                                       String errorMsg, String task, int version,
                                       String sRecordId, int launchType, String sErrorMsg, String sTaskName)throws RemoteException
  {
    if (this.schedulingService != null)
    {
      this.schedulingService.setLastSuccess( taskID, isSuccessful );
    }

    CompletedTaskRecordImpl oRec = new CompletedTaskRecordImpl( taskID, catFile, reportFile,
                                               paramFile, results, completedTime,
                                               submitter, isSuccessful, errorMsg,
                                               task, version, sRecordId, launchType,
                                               sErrorMsg,(success==null)?0:success[0],
                                               (success==null)?0:success[1], sTaskName);
    try
    {
      insertImpl(oRec);

      super.checkDoCommit(false);
    }
    catch (SQLException e)
    {
      throw new RemoteException( "FailedInsertRecord", e );
    }
  }

  /**
   * Unlike the addRecord overloads, this method is not synchronized and does not notify the
   * scheduling service. The version ID goes through Integer.parseInt, so a non-numeric value
   * throws NumberFormatException rather than RemoteException.
   */
  public void insertRecord( CompletedTaskRecord oRec ) throws RemoteException
  {
    long[] oSuccessInfo = ((JRTaskSuccessInfo)oRec.getSuccessInfo()).getSuccessInfo().getSuccInfo();
    CompletedTaskRecordImpl oRecord = new CompletedTaskRecordImpl( oRec.getTaskID(), oRec.getCatalogFile(), oRec.getReportFile(),
                                               oRec.getParamFile(), oRec.getResults(), oRec.getCompletedTime(),
                                               oRec.getSubmitter(), oRec.isSuccessful(), oRec.getErrorMessage(),
                                               oRec.getTaskClass(), Integer.parseInt(oRec.getVersionID()), oRec.getCompletedRecordID(),
                                               oRec.getLaunchType(), oRec.getEngineStatus(),(oSuccessInfo==null)?0:oSuccessInfo[0],
                                               (oSuccessInfo==null)?0:oSuccessInfo[1],oRec.getTaskName());
    try
    {
      insertImpl(oRecord);

      super.checkDoCommit(false);
    }
    catch( SQLException e )
    {
      throw new RemoteException( "FailedInsertRecord", e );
    }
  }

  /**
   * The record is looked up by RecordId, and the result is passed to onRecordRemoved and
   * deleteRecord. It may be null when nothing matches. true is returned whenever no exception is
   * thrown.
   */
  public  synchronized boolean removeRecord( String recordID )throws RemoteException
  {
    CompletedTaskRecordImpl oRec = (CompletedTaskRecordImpl) this.getCompletedTaskRecord(recordID);
    onRecordRemoved( oRec);
    deleteRecord(oRec);
    return true;
  }

  public Vector getCompletedTaskRecordsByUser( String user ) throws RemoteException
  {
    return null;
  }

  public synchronized Vector getCompletedTaskRecordsByTaskID( String taskID ) throws RemoteException
  {
    // sqlbuf is shared by every query method, so it is cleared before each use and only touched
    // while holding this object's lock.
    sqlbuf.delete(0, sqlbuf.length());
    sqlbuf.append("SELECT * FROM ").append(this.tableName).append(" WHERE TaskId=");
    // escapeSql doubles single quotes, so a task ID such as a'b appears as 'a''b' in the
    // statement.
    sqlbuf.append("'").append(escapeSql(taskID)).append("'");
    sqlbuf.append(" ORDER BY ID DESC" );

    try
    {
      // Returns at most maxRows rows, newest first. For example, with maxRows at 100000 a task
      // with 120000 runs yields only its latest 100000.
      return queryRecords( sqlbuf.substring(0), maxRows );
    }
    catch( Exception e )
    {
      throw new RemoteException( "FailedSelectRecord", e );
    }
  }

  public synchronized Vector getCompletedTaskRecordsByReport(String catalogFile, String reportFile) throws RemoteException
  {
    sqlbuf.delete(0, sqlbuf.length());
    sqlbuf.append("SELECT * FROM ").append(this.tableName);
    sqlbuf.append(" WHERE CatFile=");
    sqlbuf.append("'").append(escapeSql(catalogFile)).append("'");
    sqlbuf.append(" AND RptFile=");
    // Both the catalog file and the report file must match exactly for a row to be returned.
    sqlbuf.append("'").append(escapeSql(reportFile)).append("'");
    sqlbuf.append(" ORDER BY ID DESC");

    try
    {
      return queryRecords( sqlbuf.substring(0), maxRows );
    }
    catch( Exception e )
    {
      throw new RemoteException( "FailedSelectRecord", e );
    }
  }

public synchronized Vector getAllCompletedTaskRecordsVector() throws RemoteException {
	sqlbuf.delete(0, sqlbuf.length());
    
	sqlbuf.append("SELECT * FROM ").append(this.tableName).append(" ORDER BY ID DESC");
    try
    {
      // Same cap and order as the filtered queries, just without a WHERE clause.
      return queryRecords( sqlbuf.substring(0), this.maxRows );
    }
    catch( Exception e )
    {
        throw new RemoteException( "FailedSelectRecord", e );
    }
}

  /**
   * 删除所有历史记录.
   */
  public synchronized boolean removeAllCompletedTaskRecord() throws RemoteException
  {
    CompletedTaskRecordImpl oRec = null;
    Vector oVector = null;

    sqlbuf.delete(0, sqlbuf.length());

    // 获取所有的纪录然后清空表
    //如果记录过多会耗尽内存
    sqlbuf.append("SELECT * FROM ").append(this.tableName).append(" ORDER BY ID DESC");

    try
    {
      // Under JDBC a row limit of 0 means no limit, so every row is loaded into the list before
      // the table is cleared.
      oVector = queryRecords( sqlbuf.substring(0), 0 );
    }
    catch(Exception e)
    {
      throw new RemoteException( "FailedSelectRecord", e );
    }

    // The table is emptied in one call before the per-record pass runs. recordCount drops to 0, so
    // dataHandle stops trimming.
    super.delRecords( this.tableName, null, true );// 清空表
    recordCount = 0;

    int nRecords = oVector.size();

    // 记录较少时直接删除，否则在后台线程中删除
    boolean bInsert = false;
    // With fewer than 15 records, say 14, the pass runs here in the caller's thread. With 15 or
    // more it runs in a new thread, and this method returns true without waiting.
    if( 15 > nRecords)
    {
      bInsert = true;
    }

    if( !bInsert )
    {
          // Holds the table, the shared list and a half-open index range [start, end). The caller
          // always passes the whole list.
          class DeleteThread implements Runnable {
          private final CompletedTableImpl2 table;
          private Vector records = null;
          private int start = 0;
          private int end = 0;

          public DeleteThread ( CompletedTableImpl2 table, Vector records, int start, int end) {
            this.table = table;
            this.records= records;
            this.start = start;
            this.end = end;
          }

          /**
           * Stops at the first exception and logs it through ServiceLogger. The list is cleared
           * whatever happens, so the caller must not use oVector once the thread has started.
           */
          public void run() {
            CompletedTaskRecordImpl oRec = null;
            try {
              for(int i=start; i<end; i++)
              {
              oRec = (CompletedTaskRecordImpl) records.get(i);

              // 删除记录
              table.deleteRecord(oRec);
              }
            }
            catch(Exception e)
            {
              ServiceLogger.logError(e);
            }
            finally
            {
                records.clear();
            }
          }
       }

       // The thread is started and never joined.
       Thread m1 = new Thread(new DeleteThread(this, oVector, 0, oVector.size()));
       m1.start();
    }
    else
    {
      try
      {
        for(int i=0;i<oVector.size();i++)
        {
          oRec = (CompletedTaskRecordImpl) oVector.get(i);

          // 删除记录
          deleteRecord(oRec);
        }
        return true;
      }
      catch(Exception e)
      {
        // A failure in the inline pass is logged through the superclass, and the method still
        // returns true. The finally clears the list in both outcomes.
        super.logException(e);
      }
      finally
      {
          oVector.clear();
      }
    }
    return true;
  }

  public boolean removeCompletedTaskRecord( String taskID ) throws RemoteException
  {
    // The argument is matched against the RecordId column, not TaskId.
    return removeRecord(taskID);
  }

  /**
   * Returns null when no row matches. If executeQuery throws, stmtResult stays null and the close
   * in finally fails too. That second failure is only printed, and the RemoteException from the
   * catch is what reaches the caller.
   */
  public synchronized CompletedTaskRecord getCompletedTaskRecord( String completedRecordID )throws RemoteException
  {
    CompletedTaskRecordImpl oRec = null;
    ResultSet stmtResult = null;

    sqlbuf.delete(0, sqlbuf.length());
    sqlbuf.append("SELECT * FROM ").append(this.tableName);
    sqlbuf.append(" WHERE RecordId=");
    sqlbuf.append("'").append(escapeSql(completedRecordID)).append("'");

    try
    {
      stmtResult = stmt.executeQuery( sqlbuf.substring(0) );
      if( stmtResult.next() )
      {
        oRec = readRecord( stmtResult );
      }
    }
    catch( Exception e )
    {
      throw new RemoteException("FailedSelectRecord", e);
    }
    finally
    {
      try
      {
        stmtResult.close();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }

    return oRec;
  }

  /**
   * 记录数超过上限时删除最早的一条记录.
   */
  public void dataHandle(Object data) throws Exception
  {
    // data is not used. At most one record is trimmed per call: with maxRows 100000, a count of
    // 100001 triggers one trim and 100000 triggers none.
    if(this.recordCount > this.maxRows)
      trimOldestRecord();
  }

  /**
   * Runs close() when the object is garbage collected.
   */
  protected void finalize()
  {
    close();
  }

  private void deleteRecord(CompletedTaskRecordImpl oRec)
  {
    return;
  }

  private CompletedTaskRecordImpl insertImpl(CompletedTaskRecordImpl oRec) throws SQLException
  {
    return null;
  }

  private void onRecordRemoved(CompletedTaskRecordImpl oRec) throws RemoteException
  {
    return;
  }

  // SQL字符串常量中的单引号需成对转义
  private static String escapeSql( String value )
  {
    // A null value stays null. For example, it's becomes it''s, which the SQL string literal reads
    // back as it's.
    return (value == null) ? null : value.replace("'", "''");
  }

  private CompletedTaskRecordImpl readRecord( ResultSet stmtResult ) throws SQLException
  {
    // JDBC matches column labels without regard to case, so "RecordID" reads the RecordId column.
    // A null CompletedTime reads as 0 and becomes the epoch. The task name is always null here.
    return new CompletedTaskRecordImpl( stmtResult.getString("TaskId"),
                                               stmtResult.getString("CatFile"),
                                               stmtResult.getString("RptFile"),
                                               stmtResult.getString("ParamFile"),
                                               stmtResult.getString("ResultFile"),
                                               new Date(stmtResult.getLong("CompletedTime")),
                                               stmtResult.getString("Submitter"),
                                               stmtResult.getBoolean("Successful"),
                                               stmtResult.getString("Error"),
                                               stmtResult.getString("TaskClass"),
                                               stmtResult.getInt("VersionId"),
                                               stmtResult.getString("RecordID"),
                                               stmtResult.getInt("LaunchType"),
                                               stmtResult.getString("EngMsg"),
                                      stmtResult.getLong("formatExists"),
                                      stmtResult.getLong("formatSuccessful"),
                                      null);
  }

  private Vector queryRecords( String sql, int max ) throws SQLException
  {
    CompletedTaskRecordImpl oRec;
    ResultSet stmtResult;

    Vector oVector = new Vector();
    // setMaxRows changes the shared statement, so the limit stays in force for later queries on
    // stmt until this method is called again. A value of 0 means no limit.
    this.stmt.setMaxRows(max);

    stmtResult = this.stmt.executeQuery( sql );
    while( stmtResult.next() )
    {
      oRec = readRecord( stmtResult );
      oVector.add( oRec );
    }
    try
    {
      stmtResult.close();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }

    return oVector;
  }

  /**
   * Selects the row with the smallest id, the oldest by the table's ordering, and hands it to
   * onRecordRemoved and deleteRecord. An empty table yields no row, and then nothing is done.
   */
  private void trimOldestRecord() throws RemoteException, SQLException, Exception
  {
    CompletedTaskRecordImpl oRec = null;
    ResultSet stmtResult = null;

    // dataHandle itself is not synchronized, so this block is what keeps sqlbuf and stmt from
    // being used by a synchronized query method at the same time.
    synchronized( this )
    {
      sqlbuf.delete(0, sqlbuf.length());
      sqlbuf.append("SELECT * FROM ").append(this.tableName).append(" WHERE ID IN(");
      sqlbuf.append("SELECT MIN(ID) FROM ").append(this.tableName).append(")");
      stmtResult = stmt.executeQuery( sqlbuf.substring(0) );
      if( stmtResult.next() )
      {
        oRec = this.readRecord( stmtResult );
        onRecordRemoved( oRec );
        deleteRecord(oRec );
      }
      stmtResult.close();
    }
  }

  public void addRecord( String taskID, String catFile, String reportFile,
                        String paramFile, String results, Date completedTime,
                        String submitter, boolean isSuccessful, long[] success,
                        String errorMsg, String task, int version,
                        String sRecordId, int launchType, String sErrorMsg, String sTaskName, boolean isHistory, Vector v)throws RemoteException
  {

  }

  public void addRecord( String taskID, String catFile, String reportFile,
                          String paramFile, String results, Date completedTime,
                          String submitter, boolean isSuccessful, long[] success,
                          String errorMsg, String task, int version,
                          String sRecordId, int launchType, String sErrorMsg, String sTaskName, boolean isHistory, String sJTASksWhere, String sWhere, Hashtable hshParams, String sRE)throws RemoteException
  {

  }

  /**
   * false only when the constructor had to create the table because it did not exist yet.
   */
  public boolean isExist()
  {
    return this.tableExists;
  }
}
