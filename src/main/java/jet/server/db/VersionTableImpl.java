/*
 * Keeps a database table of published report result versions and the files on disk behind each
 * one. newInstance creates one shared instance. Its constructor creates the table if it is
 * missing, prepares the insert statement and starts a background thread whose run loop calls
 * expireDelete periodically. publishResultToVersion copies result files into a folder chosen by
 * the ResultFolderManager, writes an optional parameter file and records the version through
 * addRecord, which also enforces the per-report limit from VersionLimitTable. The query methods
 * share the base class's statement and SQL buffer, so they are synchronized, and setVersionDir and
 * setVersionLimitTable must be called before results are published or added.
 */
package jet.server.db;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.PrefixFilenameFilter;
import jet.server.ServerEnv;
import jet.server.api.ResultVersionRecord;
import jet.server.api.RptServerException;
import jet.server.jrc.JRSchedulingService;
import jet.server.jrc.param.ParameterFileManager;
import jet.server.log.ServiceLogger;
import jet.server.schedule.JRResultFiles;
import jet.server.schedule.ResultFolderManager;
import jet.server.schedule.SchdTools;

public class VersionTableImpl extends AbstractDataTable implements VersionTable, Runnable
{
    /**
     * Table layout version; it is used when building the table name and is passed into every new
     * record.
     */
    public static final int version = 1;
    public static final String TABLE_PREFIX = "VERSIONR";
    private String	tableName	= null;
    /**
     * Prepared once in the constructor and reused by insertRow for every insert; it is closed in
     * close.
     */
    private PreparedStatement insertStatement = null;
    
    /**
     * Root directory that is prepended to the relative result paths stored in the table when
     * result directories and parameter files are written or deleted.
     */
    private String versionDir	= null;
    private JRSchedulingService schedulingService = null;
    /**
     * Picks the next result subfolder and tracks how many results each folder holds. It stays null
     * until setVersionDir, and while it is null expireDelete does nothing.
     */
    private ResultFolderManager folderManager	= null;

    /**
     * Supplies the maximum number of versions kept per catalog, report and submitter. It must be
     * set before addRecord or getRecords is called, because both dereference it.
     */
    private VersionLimitTable limitTable = null;

    /**
     * 工作线程状态，运行为true，停止为false
     */
    private boolean checkDoCommit = true;
    
    /**
     * True while the run thread is inside expireDelete; close polls this flag so that it does not
     * close the statement in the middle of a pass.
     */
    private boolean expiring = false; 

    /**
     * The single shared instance. close resets it to null so that a later newInstance call can
     * build a fresh one.
     */
    private static VersionTableImpl instance = null;
    
    /**
     * 构造VersionTableImpl的实例
     * @param	dbUrl		远程数据库的jdbc地址
     * @param	dbUser		远程数据库的用户名
     * @param	dbPassword	远程数据库的口令
     * @exception	RemoteException
     * 			RMI远程调用异常
     */
    public static VersionTableImpl newInstance(String dbUrl, String dbUser,	String dbPassword, String tableSuffix) throws RemoteException
    {
        // Only the first call uses its arguments; later calls return the existing instance and
        // ignore the connection details and the suffix.
        if (instance == null)
        {
            instance = new VersionTableImpl(dbUrl, dbUser, dbPassword, tableSuffix);
        }
        return instance;
    }
    
    public static VersionTable getVersionTable()
    {
        // Returns null until newInstance has run, and again after close.
        return instance;
    }

    private VersionTableImpl(String dbUrl, String dbUser, String dbPassword, String tableSuffix) throws RemoteException
    {
        super(dbUrl, dbUser, dbPassword);
            
        // The table name is built from the fixed prefix, the caller's suffix and the layout
        // version, so a different suffix gives a separate table.
        tableName = super.makeTableName(TABLE_PREFIX, tableSuffix, version);
        // id is an identity column that grows with each insert, so ordering by id descending lists
        // the newest versions first, which the trim and query methods depend on.
        if (!super.isValidTable(tableName))
        {
            //创建表格
            String createTableSQL = 
            " id\t\t\t\tINTEGER NOT NULL IDENTITY, " +
            "VersionId\t\t\tINTEGER NOT NULL, " +
            "VersionName\t\tVARCHAR(256), " +
            "CatFile           VARCHAR(256), " +
            "RptFile           VARCHAR(256), " + 
            "ParamFile         VARCHAR(256), " +
            "ResultFile        VARCHAR(256), " +
            "TaskId\t\t\tVARCHAR(128), " +
            "Submitter\t\t\tVARCHAR(128), " +
            "ResultFormats     BIGINT, " +
            "CreatedTime  \t\tBIGINT, " +
            "ExpirationTime    BIGINT, " +
            "LaunchType        INTEGER, " +
            "Expire        \tBIT, " +
            "UNIQUE(id, VersionId)";
            super.createTable(tableName, createTableSQL);
        }
        
        try
        {
            // 用于向表中插入单行记录的SQL语句
            String insertSQL = 
            "INSERT INTO " + tableName + 
            " (VersionId,VersionName,CatFile,RptFile,ParamFile,ResultFile," +
            " TaskId,Submitter,ResultFormats,CreatedTime,ExpirationTime, LaunchType,Expire)" +
            " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?);";
            // Any failure while preparing the statement is wrapped as a RemoteException, so no
            // instance is returned without a usable insert statement.
            insertStatement	= conn.prepareStatement(insertSQL);
        }
        catch (Exception e)
        {
        	throw new RemoteException("FailedConstructor", e);
        }
        // The expiry thread starts at once; expireDelete skips its pass until setVersionDir
        // supplies the folder manager and the version directory.
        Thread version_thread = new Thread(this);
        version_thread.start();
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setSchedulingService(JRSchedulingService scheduler)
    {
        this.schedulingService = scheduler;
    }
    
    public void setVersionDir(String dir)
    {
    	versionDir = dir;
    	// Rebuilding the folder manager here also enables the expiry pass in expireDelete, which
    	// returns early while folderManager is null.
    	folderManager = new ResultFolderManager(dir, ServerEnv.getMaxVersionAmountPerSubfolder());
    }
    
    public ResultFolderManager getResultFolderManager()
    {
        return folderManager;
    }

    public void setVersionLimitTable(VersionLimitTable versionLimitTable)
    {
        this.limitTable = versionLimitTable;
    }
    
	/**
	 * 关闭连接
	 */
	public void close()
	{
        // Clearing this flag ends the run loop after its current sleep. close then waits, polling
        // once a second, for any expiry pass or background trim to finish before it releases the
        // statements.
        checkDoCommit = false;

        try
        {
            if (instance == this)
            {
                instance = null;
            }
            while (expiring)
            {
                Thread.sleep(1000*1);
            }
            while (trimming)
            {
                Thread.sleep(1000*1);
            }
            insertStatement.close();
            super.close();
        }
        catch (Exception e)
        {
            ServiceLogger.logError(e, 3);
        }
	}

    /**
     * The versionDir parameter shadows the field of the same name, so files are copied under the
     * directory the caller passes in. The path recorded in the table is still relative.
     */
    public void publishResultToVersion(String catFile, String rptFile, String rptResultFile, String tempResultDir, String versionDir, Properties properties, String userName) throws RemoteException
    {
    	String rptName = CSUtil.getNameWithoutExt(rptFile);
    	// A null result means no result folder could be allocated, and the method fails before any
    	// file is copied.
    	String resultDir = folderManager.getNextResultName(rptName);
    	if (resultDir == null)
    	{
    		throw new ServerException(JCliResource.getMessage("CS_ERR_47"));
    	}
    	String slash = File.separator;
    	// Takes the last path segment together with its leading separator and appends it to
    	// resultDir. If resultDir is a/b/r1, resultFile becomes a/b/r1/r1, so each result's files
    	// share the folder's name as their base name.
    	String subResultDir = resultDir.substring(resultDir.lastIndexOf(slash));
    	String resultFile = resultDir + subResultDir;    			
        		
        String srcRptName = CSUtil.getNameWithoutExt(rptResultFile);
        String srcRptExt = CSUtil.getExtName(rptResultFile);

        JRResultFiles dstRstFiles = new JRResultFiles(resultFile, srcRptExt);
		// The report base name is cut at its first underscore, so a result named sales_2 matches
		// every temp file starting with sales, including split output pages.
		int index = srcRptName.indexOf('_');
		if (index != -1)
		{
            srcRptName = srcRptName.substring(0, index);
		}
		
		String destRstResFile = versionDir + resultFile;
		
		int len = srcRptName.length();
		PrefixFilenameFilter filenameFilter = new PrefixFilenameFilter(srcRptName);
		// tempResultDir is concatenated directly with the file names below, so it must end with a
		// separator.
		String[] fileList = new File(tempResultDir).list(filenameFilter);
		int fileNum = fileList.length;
		if ( fileNum > 0)
		{
			for ( int i = 0; i < fileNum; i++ )
			{
				// Each copy keeps the part of the source name after the matched prefix. With
				// prefix sales and a new base path ending in r1/r1, the file sales_2.html is
				// copied to ...r1/r1_2.html.
				String destName = destRstResFile + fileList[i].substring(len);
				SchdTools.copyFile(new File(tempResultDir + fileList[i]), new File(destName));
				if ( CSUtil.getExtName(fileList[i]).equals(".html") )
				{
                    // HTML pages reference their sibling files by the old base name, so that name
                    // is rewritten to the new last segment inside each copied page.
                    SchdTools.replaceStringInFile(destName, srcRptName, resultFile.substring(resultFile.lastIndexOf(slash)+1, resultFile.length()));
				}
			}
		}
		
		String paramFileName = null;
        File prop_file = null;
		FileOutputStream ofs = null;
    	try
    	{
    		if ( properties != null)
            {
                // The parameter file sits next to the result files as <resultFile>.param under
                // versionDir; with no properties the record is stored with a null ParamFile.
                paramFileName = resultFile + ".param";
                prop_file = new File(versionDir, paramFileName);
                ofs = new FileOutputStream(prop_file);
                
				Enumeration keys = null;
				
				//将Properties对象保存为属性文件，
				//每行一个属性，"属性名称=属性值"							
				keys = properties.keys();
				while (keys.hasMoreElements())
				{   
					String key = (String)keys.nextElement();
					// Writes one key=value line per property, using the platform's default
					// encoding and no escaping.
					ofs.write(new StringBuffer(key).append("=")
                            .append(properties.get(key))
                            .append("\n").toString().getBytes());
				}
				ofs.close();   		
            }
    	}
    	catch ( IOException ioe )
    	{
            // On a write failure the stream is closed before the exception is logged and rethrown
            // as a ServerException, so no record is added for this result.
            if ( ofs != null )
			{
                try
                {
                    ofs.close();
                }
                catch (IOException e)
                {
                    ServiceLogger.logError(e, 3);
                }
			}
    		//记录日志
            ServiceLogger.logError(ioe, 2);
    		throw new ServerException("", ioe);
    	}
		
		String orgRstRstFile = resultFile + srcRptExt;
    	String orgRstRpstRstFile = tempResultDir + CSUtil.getNameWithoutExt(rptResultFile) + ".rst";  	
    	File file = new File(orgRstRpstRstFile);
    	if ( file.exists() )
    	{
    		orgRstRpstRstFile = resultFile + ".rst";
    	}
    	else
    	{
    	    orgRstRpstRstFile = null;
    	}

    	// 在版本表中，加一条记录
		addRecord(null, catFile, rptFile, paramFileName, dstRstFiles.getSharedPrefix(), null, userName, 
            dstRstFiles.getResultFormats(), new Date(), null, 0, false);
    }

    /**
     * Inserts the row, then counts the rows for the same catalog, report and submitter (the
     * submitter is left out when empty). If a positive limit is exceeded, the row with the
     * smallest id is deleted together with its files. Only one old row is removed per call: with a
     * limit of 5 and 6 rows, the oldest goes and 5 remain.
     */
    public synchronized ResultVersionRecord addRecord(String versionName, String catFile, String rptFile,
		String paramFile, String resultFile, String taskID, String submitter, long resultFormats, Date createdTime,
		Date expirationTime, int launchType, boolean isExpired) throws RemoteException
    {
        ResultVersionRecordImpl record = new ResultVersionRecordImpl(
            versionName, catFile, rptFile, paramFile, resultFile, taskID, submitter, 
            resultFormats, createdTime, expirationTime, launchType, 
            isExpired, version, -1);

        try
        {
            insertRow(record);
            // The insert is passed to the base class's commit check before the limit query runs,
            // so the new row is already included in the count.
            super.checkDoCommit(false);
        }
        catch (Exception e)
        {
            throw new RemoteException("FailedInsertRecord", e);
        }

        int maxAmount = limitTable.getMaxAmount(record.catalogFile, 
            record.reportFile, record.submitter);

        long count = 0; // the amount of specified report
        
        // sqlbuf is shared by every query method in this class; each use clears it first, and the
        // synchronized methods keep two callers from building SQL in it at the same time.
        sqlbuf.delete(0, sqlbuf.length());
        sqlbuf.append(" CatFile='").append(escapeSql(record.catalogFile)).append("'");
        sqlbuf.append(" AND RptFile='").append(escapeSql(record.reportFile)).append("'");
        if (record.submitter != null && record.submitter.length() != 0)
        {
            sqlbuf.append(" AND Submitter='").append(escapeSql(record.submitter)).append("'");
        }
        String conditionSt = sqlbuf.substring(0);
        count = super.getRecordsAmount(tableName, conditionSt);

        // A limit of zero or less means unlimited, so nothing is removed.
        if (maxAmount > 0 && maxAmount < count)
        {
            sqlbuf.delete(0, sqlbuf.length());
            sqlbuf.append("SELECT * FROM ").append(tableName).append(" WHERE ID IN(");
            sqlbuf.append("SELECT MIN(ID) FROM ").append(tableName).append(" WHERE ");
            sqlbuf.append(conditionSt).append(")");
            
            ResultSet rs = null;
            ResultVersionRecordImpl oldRecord = null;
            try
            {
                rs = stmt.executeQuery(sqlbuf.substring(0));
                if (rs.next())
                {
                    oldRecord = toRecord(rs);
                    // The row is deleted before its files, and deleteByVersion removes every row
                    // carrying the same VersionId.
                    deleteByVersion(oldRecord);
                    deleteFiles(oldRecord);
                }
            }
            catch(SQLException ex)
            {
                throw new RemoteException("FailedInsertRecord", ex);
            }     
            finally
            {
                try
                {
                    // If executeQuery threw, rs is still null; the resulting exception is caught
                    // here and only logged, so the original failure is what gets reported.
                    rs.close();
                }
                catch (Exception fex)
                {
                    ServiceLogger.logError(fex, 3);
                }
            }
        }

        return record;
    }

    /**
     * 函数delRecord
     * 从表格里面删除指定的记录
     */
    public synchronized void delRecord(int versionId) throws RemoteException
    {
    	// An unknown versionId is ignored without error.
    	ResultVersionRecordImpl record = (ResultVersionRecordImpl)getRecord(versionId);
    	if (record == null)
        {
            return;
        }
        
        try
        {
        	deleteByVersion(record);
            deleteFiles(record);
        }
        catch (Exception e)
        {
            throw new RemoteException("FailedDeleteRecord", e);
        }
    }

    /**
     * 函数getRecord
     * 从表格里面获取指定的记录
     */
    public synchronized ResultVersionRecord getRecord(int versionId) throws RemoteException
    {
    	ResultVersionRecordImpl record = null;
        ResultSet rs = null;

        sqlbuf.delete(0, sqlbuf.length());
        sqlbuf.append("SELECT * FROM ").append(tableName);
        // Only the first matching row is read; rows that share a VersionId beyond the first are
        // not returned here.
        sqlbuf.append(" WHERE VersionId='").append(versionId).append("'"); 
        
        try
        {
            rs = stmt.executeQuery(sqlbuf.substring(0));
            if (rs.next())
            {
            	record = toRecord(rs);
            }
        }
        catch (Exception e)
        {
            throw new RemoteException("FailedSelectRecord", e);
        }
        finally
        {
        	try
        	{
        		rs.close();
        	}
        	catch (Exception fex)
        	{
                ServiceLogger.logError(fex, 3);
        	}
        }

        return record;
    }

	/**
	 * Returns all version records in the table with the specified parameters
	 */
    public synchronized Vector getRecords(String catFile, String rptFile,
		String taskID, String submitter, Date createdTime, int launchType) throws RemoteException
    { 
        sqlbuf.delete(0, sqlbuf.length());
        
        sqlbuf.append("SELECT * FROM ").append(tableName).append(" WHERE ");
        // A launchType of -1 means any launch type, and that filter leaves out rows whose own
        // LaunchType is -1.
        if (launchType != -1)
        {
            sqlbuf.append(" LaunchType=").append(launchType);
        }
        else
        {
            sqlbuf.append(" LaunchType!=-1");
        }
        if (catFile != null)
        {
            sqlbuf.append(" AND CatFile='").append(escapeSql(catFile)).append("'");
        }
        if (rptFile != null)
        {
            sqlbuf.append(" AND RptFile='").append(escapeSql(rptFile)).append("'");    
        }
        if (taskID != null)
        {
            sqlbuf.append(" AND TaskId='").append(escapeSql(taskID)).append("'");    
        }
        // A null or empty submitter drops the submitter filter, so versions from all submitters
        // are returned.
        if (submitter != null && submitter.length() != 0)
        {
            sqlbuf.append(" AND Submitter='").append(escapeSql(submitter)).append("'");    
        }
        if (createdTime != null)
        {
            sqlbuf.append(" AND CreatedTime=");
            // Created times are stored as epoch milliseconds, so the match is exact to the
            // millisecond.
            sqlbuf.append(String.valueOf(createdTime.getTime()));    
        }

        // order the records according their 'id'
        sqlbuf.append(" ORDER BY ID DESC");
        try
        {
            // The per-report limit becomes the statement's row cap. Because the rows are ordered
            // newest first, only the newest maxAmount versions are returned, and a limit of 0
            // returns all of them.
            int maxAmount = limitTable.getMaxAmount(catFile, rptFile, submitter);
            return queryRecords(sqlbuf.substring(0), maxAmount);
        }
        catch (Exception e)
        {
            throw new RemoteException("FailedSelectRecord", e);
        }
    }

    public synchronized Vector getAllRecords() throws RemoteException
    {
    	sqlbuf.delete(0, sqlbuf.length());
    	sqlbuf.append("SELECT * FROM ").append(tableName);

    	// order the records according their 'id'
        sqlbuf.append(" ORDER BY ID DESC");
    	try
    	{
    		// A row cap of 0 lets JDBC return every row.
    		return queryRecords(sqlbuf.substring(0), 0);
    	}
    	catch(Exception e)
    	{
    		throw new RemoteException("FailedSelectRecord", e);
    	}
    }

    /**
     * 调整数据库的记录数目及相应的数据文件, 若maxAmount <= 0, 则不具备清除功能
     */
    public synchronized void adjustAmount(String catalogFile, String reportFile,
        String submitter, int maxAmount) throws RemoteException
    {
        try
        {
            // Trims the rows for the catalog and report down to maxAmount, deleting the oldest
            // first.
            trimRecords(catalogFile, reportFile, null, maxAmount);
        }
        catch (Exception e)
        {
            throw new RemoteException("FailedAdjustAmount", e);
        }
    }

    public synchronized void expireDelete() throws RemoteException
    {
        if (folderManager == null)
        {
            return;
        }
        Date now = new Date(); 

        sqlbuf.delete(0, sqlbuf.length());
        sqlbuf.append("SELECT * FROM ").append(tableName);
        // Only rows flagged to expire are candidates, and ExpirationTime is compared as epoch
        // milliseconds against the current time.
        sqlbuf.append(" WHERE Expire=").append(true);
        sqlbuf.append(" AND ExpirationTime<=").append(now.getTime());	

        try
        {
	       	Vector expRecord = queryRecords(sqlbuf.substring(0), 0);
            // Each expired record has its row deleted before its result directory, folder count
            // and parameter file are removed.
            while (!expRecord.isEmpty())
            {
            	ResultVersionRecordImpl record = (ResultVersionRecordImpl)expRecord.remove(0);
            	deleteByVersion(record);
                deleteFiles(record);
            }
        }
        catch(Exception e)
        {
            throw new RemoteException("FailedSelectRecord", e);
        }
    }

    /**
     * Inserts a record built by the caller, without the limit check that addRecord applies.
     */
    public synchronized void insertRecord(ResultVersionRecordImpl rec) throws RemoteException
    {
        try
        {
            insertRow(rec);
            super.checkDoCommit(false);
        }
        catch (Exception ex)
        {
            throw new RemoteException("FailedInsertRecord", ex);
        }
    }
    
    /**
     * 函数run以后台线程的方式运行
     * 需要实现的逻辑：每次检查数据表中超期的数据项，并进行删除
     */   
    public void run()
    {
        // 1000 * 60 * 24 ms is 1,440,000 ms, so an expiry pass runs about every 24 minutes.
        long sleepInterval = 1000 * 60 * 24;
        while (checkDoCommit)
        {
            try
            {
            	// The flag is set before each pass and cleared in finally, even on failure, so
            	// close never waits forever on a failed pass.
            	expiring = true;
                expireDelete();
            }
            catch (Exception ex)
            {
                // Failures are logged and the loop goes on, so a single bad pass does not stop
                // later expiry checks.
                super.logException(ex);
            }
            finally
            {
                expiring = false;
            }

            Thread.yield();

            try
            {
                Thread.sleep(sleepInterval);
            }
            catch (Exception ex)
            {
                super.logException(ex);
            }
        }
    }

    protected void finalize()
    {
        // Closing from finalize also clears the shared instance if it is this one.
        close();
    }
    
    private void insertRow(ResultVersionRecordImpl newRec) throws SQLException
    {
        // The parameter positions follow the column order of the INSERT statement built in the
        // constructor. Both dates are stored as epoch milliseconds.
        insertStatement.setInt(1, newRec.versionID);
        insertStatement.setString(2, newRec.versionName);
        insertStatement.setString(3, newRec.catalogFile);
        insertStatement.setString(4, newRec.reportFile);
        insertStatement.setString(5, newRec.paramFile);
        insertStatement.setString(6, newRec.resultFile);
        insertStatement.setString(7, newRec.taskID);
        insertStatement.setString(8, newRec.submitter);
        insertStatement.setLong(9, newRec.resultFormats);
        insertStatement.setLong(10, newRec.createdTime.getTime());
        insertStatement.setLong(11, newRec.expirationTime.getTime());
        insertStatement.setInt(12, newRec.launchType);
        insertStatement.setBoolean(13, newRec.expire);
        
        insertStatement.executeUpdate();
    }
     
    /**
     * 函数toRecord
     * 根据记录集ResultSet的当前行记录，生成一条表的记录
     */
    private ResultVersionRecordImpl toRecord(ResultSet rs) throws SQLException
    {
        ResultVersionRecordImpl record = new ResultVersionRecordImpl();
        // JDBC matches column labels without regard to case, so VersionID reads the VersionId
        // column.
        record.id = rs.getInt("id");
        record.versionID = rs.getInt("VersionID");
		record.versionName  = rs.getString("VersionName");
        record.catalogFile = rs.getString("CatFile");
        record.reportFile = rs.getString("RptFile");
        record.paramFile = rs.getString("ParamFile");
        record.resultFile = rs.getString("ResultFile");
        record.taskID = rs.getString("TaskId");
        record.submitter = rs.getString("Submitter");
        record.resultFormats = rs.getLong("ResultFormats");
        // Converts the stored milliseconds back to Date objects, which is the reverse of
        // insertRow.
        record.createdTime = new Date(rs.getLong("CreatedTime"));
        record.expirationTime =  new Date(rs.getLong("ExpirationTime"));
        record.launchType = rs.getInt("LaunchType");
        record.expire = rs.getBoolean("Expire");

        return record;
    }

    private void deleteByVersion(ResultVersionRecordImpl record) throws RemoteException
    {
    	String criteria = "VersionId=" + record.versionID;
    	// Removes every row whose VersionId equals this record's, not just the row with this
    	// record's id.
    	super.delRecord(tableName, criteria, false);	
    }
    
    private void deleteFiles(ResultVersionRecordImpl record)
    {
        if (record == null)
        {
            return;
        }

        // The stored path is relative, so this File resolves against the process's working
        // directory. The directory delete below prefixes versionDir instead.
        File resultFile = new File(record.resultFile);
        resultFile.delete();
        
        String resultDir = null;
    	String upDir = null;
    	// Splits the stored path into its result folder and that folder's parent. For a/b/r1/r1,
    	// resultDir is a/b/r1 and upDir is a/b. A path with no separator is used whole as
    	// resultDir, and upDir stays null.
    	int index = record.resultFile.lastIndexOf(File.separator);
    	if (index != -1)
    	{
    		resultDir = record.resultFile.substring(0, index);
    		index = resultDir.lastIndexOf(File.separator);
    		if (index != -1)
    		{
    			upDir = resultDir.substring(0, index);
    		}
    	}
    	else
    	{
    		resultDir = record.resultFile;
    	}
    	
    	// An empty resultDir, as produced by a path like /r1 with a single leading separator,
    	// skips all directory, count and parameter-file cleanup.
    	if (resultDir != null && resultDir.length() > 0)
		{
    		if (versionDir != null)
    		{
    			SchdTools.deleteDir(versionDir + resultDir);
    		}
    		
        	if (upDir != null)
        	{
        		// Lowers the parent folder's result count so that the folder manager can reuse the
        		// space for later results.
        		folderManager.decreaseResultAmount(upDir);
        	}

            try
            {
                // A failure to delete the parameter file is only logged; the rest of the cleanup
                // has already been done.
                ParameterFileManager.getInstance().delete(record.paramFile);
            }
            catch (RptServerException rsex)
            {
                ServiceLogger.logError(rsex);
            }
		}
    }
    
    /**
     * Keeps the newest amount rows for the catalog and report and removes the rest, with their
     * files. A non-positive amount or a count at or below it leaves everything unchanged.
     */
    private void trimRecords(String catalogFile, String reportFile,
        String submitter, int amount) throws RemoteException, SQLException, Exception
    {
        long count = 0; // the amount of specified report

        ResultVersionRecordImpl tmpRecord = null;
        Vector records = null;

        sqlbuf.delete(0, sqlbuf.length());
        sqlbuf.append(" CatFile='").append(escapeSql(catalogFile)).append("'");
        sqlbuf.append(" AND RptFile='").append(escapeSql(reportFile)).append("'");
        if (submitter != null && submitter.length() != 0)
        {
            sqlbuf.append(" AND Submitter='").append(escapeSql(submitter)).append("'");
        }
        String conditionSt = sqlbuf.substring(0);
        count = super.getRecordsAmount(tableName, conditionSt);

        if (amount > 0 && count > amount)
        {
            sqlbuf.delete(0, sqlbuf.length());
            sqlbuf.append("SELECT * FROM ").append(tableName).append(" WHERE ");
            sqlbuf.append(conditionSt).append(" ORDER BY ID DESC");
            records = queryRecords(sqlbuf.substring(0), 0);
            // Because the list is ordered newest first, index amount holds the newest row that
            // must go. With amount 10, rows 0 to 9 stay, and every row with an id up to that of
            // row 10 is deleted.
            tmpRecord = (ResultVersionRecordImpl)records.get(amount);

            sqlbuf.delete(0, sqlbuf.length());
            sqlbuf.append(" CatFile='").append(escapeSql(catalogFile)).append("'");
            sqlbuf.append(" AND RptFile='").append(escapeSql(reportFile)).append("'");
            sqlbuf.append(" AND id<=").append(tmpRecord.id);
                
            // All surplus rows are removed in a single delete before any of their files are
            // touched.
            super.delRecord(tableName, sqlbuf.substring(0), false);

            // fewer than 15 records to trim: delete their files right here
            if (15 > (count - amount))
            {
                // Example: count 12 and amount 10 gives 2 surplus records, which are cleaned up
                // inline. Count 30 gives 20 records, which are handed to a background thread
                // below.
                for (int i=amount; i<count; i++)
                {
                    tmpRecord = (ResultVersionRecordImpl)records.get(i);
                    deleteFiles(tmpRecord);
                }

                records.clear();
                
                return;    
            }

            class DeleteThread implements Runnable 
            {
                private Vector records		= null;
                private int start			= 0;
                private int end				= 0;

                public DeleteThread(Vector records, int start, int end)
                {
                    this.records	= records;
                    this.start		= start;
                    this.end		= end;
                }

                public void run()
                {
                    // The trimming flag lets close wait until the background file deletion has
                    // finished.
                    trimming = true;
                    ResultVersionRecordImpl record = null;

                    if (records != null)
                    {
                        for (int k=start; k<end; k++)
                        {
                            record = (ResultVersionRecordImpl)records.get(k);

                            try
                            {
                                // Each record's failure is logged and skipped, so one bad path
                                // does not stop cleanup of the rest.
                                deleteFiles(record);
                            } 
                            catch (Exception dex)
                            {
                                ServiceLogger.logError(dex, 3);
                            }
                        }

                        records.clear();
                        records = null;
                    }
                    trimming = false;
                }
            }

            Runnable deleteThread = new DeleteThread(records, amount, (int)count);
            (new Thread(deleteThread)).start();
        }
    }

    /**
     * True while a background DeleteThread is removing files; close polls it before releasing the
     * statements.
     */
    private boolean trimming = false;
    
    private Vector queryRecords(String queryString, int maxAmount) throws SQLException
    {
        Vector rcdVec = new Vector();
        // The row cap is set on the shared statement on every call, so each query here first
        // overwrites whatever limit was left by the previous one.
        stmt.setMaxRows(maxAmount);
        ResultSet rs = stmt.executeQuery(queryString);

        while (rs.next())
        {
            rcdVec.add(toRecord(rs));
        }

        try
        {
            rs.close();
        }
        catch (Exception fex)
        {
            ServiceLogger.logError(fex, 3);
        }

        return rcdVec;
    }

    /**
     * 转义SQL字符串常量中的单引号
     */
    private static String escapeSql(String value)
    {
        // Doubling each single quote keeps the value inside the quoted SQL literal. A null is
        // returned as null, which StringBuffer.append writes as the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
