/*
 * Stores completed-task records in the server's file-based table engine, either as one table file
 * or as a set of subtable files tied together by a TableIndexManager that maps each record id to
 * the subtable holding it. In segmented mode most calls are routed to a single-table instance of
 * this same class. Writes go to the current append subtable, lookups find their subtable through
 * the index, and full scans visit every subtable name in turn, opening and closing each one not
 * currently held. Single-table instances keep a JDbConnection, flag each change, commit either at
 * once or through a CommitRunner, and roll backup copies of the file on disconnect. Call init once
 * after a segmented constructor so old single-file data is migrated and the subtables compacted
 * before records start notifying the scheduler.
 */
package jet.server.tools.migration;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.JSvrResource;
import jet.connect.DbBigInt;
import jet.connect.DbChar;
import jet.connect.DbInteger;
import jet.connect.DbValue;
import jet.connect.jdbms.JDbConnection;
import jet.connect.jdbms.JDbTableDesc;
import jet.connect.jdbms.JDbTables;
import jet.connect.jdbms.JDbWhere;
import jet.connect.jdbms.JResultSet;
import jet.cs.CSUtil;
import jet.cs.TaskSuccInfo;
import jet.server.ServerEnv;
import jet.server.api.CompletedTaskRecord;
import jet.server.api.TaskSuccessInfo;
import jet.server.db.CompletedRecord;
import jet.server.db.CompletedTable;
import jet.server.db.JRTaskSuccessInfo;
import jet.server.jrserver.JRCompletedTaskRecord;
import jet.server.db.TableIndexManager;
import jet.server.jrc.JRSchedulingService;
import jet.server.log.ServiceLogger;
import jet.server.schedule.CommitRunner;
import jet.server.schedule.Committer;
import jet.server.schedule.SchdTools;
import jet.util.DbValueComparer;
import jet.util.IntKeyHashtable;

/**
 * Implements Committer so an instance can be handed to a CommitRunner for deferred commits.
 */
public class CompletedTableImpl extends
        UnicastRemoteObject implements CompletedTable, Committer
{

    /**
     * Name of the table file: "complete.jtb" for the segmented front end, or the subtable file
     * name for single-table instances.
     */
    private String m_name = "";
    private JDbTableDesc m_tableDesc = null;
    /**
     * Open only in single-table mode; segmented instances never connect and delegate to
     * currentTable instead.
     */
    private JDbConnection m_connection = null;
    private IntKeyHashtable m_keyTable = new IntKeyHashtable();

    /**
     * Set from the test argument and passed on to every subtable opened by createTable.
     */
    private boolean indexFlag = false;

    private int volt = 0;

    /**
     * Time of the last successful commit in milliseconds, or -1 until one has happened.
     */
    private long m_lastModified = -1;
    /**
     * False between a change and the next commit; markChanged clears it and commit sets it again.
     */
    private boolean m_committed = true;
    /**
     * Set by any add or remove; once true, disconnect rolls the backup files.
     */
    private boolean m_changed = false;
    /**
     * Chooses the mode: true for an instance holding one table file through m_connection, false
     * for the segmented front end using indexManager and currentTable.
     */
    private boolean m_singleTable = false;

    /**
     * Backup copy made by prepareFiles when the table file already exists; disconnect renames it
     * to oldFile and oldFile to oldFile2, so the two previous copies survive as .old and .old2.
     */
    private File backupFile = null;
    private File oldFile = null;
    private File oldFile2 = null;

    /**
     * Told of each task's success only in segmented mode and only after init has finished.
     */
    private JRSchedulingService jScheduler = null;

    /**
     * Maps record ids to subtable names and picks the append and oldest subtables; created only by
     * the segmented constructors and null in single-table instances.
     */
    private TableIndexManager indexManager = null;

    /**
     * Background committer, present only when ServerEnv enables threaded commits; stopped and
     * cleared by every single-table commit.
     */
    private CommitRunner committer = null;

    /**
     * Name of the append subtable as last returned by the index manager; it can differ from
     * currentTable's name after removeRecord switches to another subtable, which rotateDeleteTable
     * detects.
     */
    private String currentTableName = null;
    private CompletedTableImpl currentTable = null;

    /**
     * True until init has run, so records re-added during migration and compaction do not notify
     * the scheduler.
     */
    private boolean init = true;
    /**
     * Number of indexed records to keep in segmented mode; 0 or less turns trimming of the oldest
     * records off.
     */
    private int MaxIndexSize = 3000;

    /**
     * Directory of result files removed along with their records; set through setHistoryDir and
     * shared by all instances.
     */
    private static String completed_dir = null;
    /**
     * Realm base path and realm name are static, so each constructor that takes them, or reads
     * them from ServerEnv, changes them for every instance, and the two-argument single-table
     * constructor uses whatever was set last.
     */
    private static String temppath = "";
    private static String selectedRealm = "";

    /**
     * Segmented front end over an explicit path and realm; createDatabase and connect read the
     * static path set here, and the index manager must exist before the append subtable is opened.
     */
    public CompletedTableImpl(boolean test, String path, String realmname) throws RemoteException
    {
        super();
        m_name = "complete.jtb";

        indexFlag = indexFlag;
        // Overrides the default limit of 3000 indexed records.
        MaxIndexSize = 100000;

        temppath = path;
        selectedRealm = realmname;
        try
        {
            // Subtables are named from "complete" and ".jtb" under the realm directory; a failure
            // here is only logged and leaves indexManager null.
            indexManager = new TableIndexManager(path + realmname, "complete", ".jtb", 1350);
        }
        catch (IOException ioe){
			ServiceLogger.logError(ioe);
		}
        // Describes and, if needed, creates or upgrades complete.jtb; connect then only prepares
        // its files, since a segmented instance opens no connection.
        createDatabase();

        connect();

        // Opens the subtable that new records are appended to.
        currentTableName = indexManager.getAppendTableName();
        currentTable = createTable(currentTableName);
    }

    /**
     * Single-table instance over the named file under the static path and realm already set by an
     * earlier constructor.
     */
    public CompletedTableImpl(boolean test, String tableName) throws RemoteException
    {
        super();
        indexFlag = test;
        m_singleTable = true;
        m_name = tableName;
        createDatabase();
        connect();
    }

    /**
     * Single-table instance used for subtables; it also overwrites the shared static path and
     * realm.
     */
    public CompletedTableImpl(boolean test, String tableName, String path, String realmname) throws RemoteException
    {
        super();
        indexFlag = test;
        m_singleTable = true;
        m_name = tableName;
        temppath = path;
        selectedRealm = realmname;
        createDatabase();
        connect();
    }

    /**
     * Segmented front end for the active realm under ServerEnv, keeping as many records as
     * ServerEnv.getMaxCompletedRecordCount allows.
     */
    public CompletedTableImpl(boolean test) throws RemoteException
    {
        super();
        m_name = "complete.jtb";

        indexFlag = test;
        MaxIndexSize = ServerEnv.getMaxCompletedRecordCount();

        temppath = ServerEnv.realmsPath;
        selectedRealm = ServerEnv.getActiveRealm();
        try
        {
            indexManager = new TableIndexManager(ServerEnv.realmsPath + ServerEnv.getActiveRealm(), "complete", ".jtb", 1350);
        }
        catch (IOException ioe){
			ServiceLogger.logError(ioe);
		}
        createDatabase();

        connect();

        currentTableName = indexManager.getAppendTableName();
        currentTable = createTable(currentTableName);
    }

    /**
     * Shared by all instances; until it is called, completed_dir is null and the File constructor
     * resolves result names on their own.
     */
    public static void setHistoryDir(String dir){
        completed_dir = dir;
    }

    /**
     * Must be called once after a segmented constructor: migrates any single-file records,
     * compacts if needed, and only then clears init so later additions notify the scheduler.
     */
    public void init(JRSchedulingService scheduler)
    {
        jScheduler = scheduler;
        migrateOldFormat();
        compactIfNeeded();
        init = false;
    }

    /**
     * Moves records from a plain complete.jtb table into the subtables, keeping a copy as
     * complete.jtb.OldVersion.
     */
    private void migrateOldFormat()
    {
        try
        {
            // Opens complete.jtb as a single table; an empty result ends the migration with
            // nothing changed.
            CompletedTableImpl table = new CompletedTableImpl(false, "complete.jtb");
            Vector vec = table.getAllCompletedTaskRecordsVector();
            // Closed before the file is copied and deleted, so no open connection holds it.
            table.close();
            if (vec.size() == 0)
                return;

            // The file is copied before it is deleted, so the old data survives if re-adding fails
            // part way.
            File f = new File(temppath + selectedRealm, "complete.jtb");
            SchdTools.copyFile(f, new File(temppath + selectedRealm, "complete.jtb.OldVersion"));
            f.delete();

            TaskSuccInfo succInfo = null;
            int cout = 0;
            int rCount = vec.size();
            for (int i = 0; i < vec.size(); i++)
            {
                JRCompletedTaskRecord r = (JRCompletedTaskRecord) vec.elementAt(i);
                succInfo = ((JRTaskSuccessInfo) r.getSuccessInfo()).getSuccessInfo();
                // Parameter and result paths are cut to bare file names; the segmented addRecord
                // routes each record to the append subtable and indexes it, but skips the
                // scheduler because init is still true.
                addRecord(r.getTaskID(), r.getCatalogFile(), r.getReportFile(),
                        CSUtil.getFileNameOnly(r.getParamFile()),
                        CSUtil.getFileNameOnly(r.getResults()),
                        r.getCompletedTime(), r.getSubmitter(),r.isSuccessful(), succInfo.getSuccInfo(), r.getErrorMessage(),
                        r.getTaskClass(), Integer.valueOf(r.getVersionID()).intValue(), r.getCompletedRecordID(), r.getLaunchType(),
                        r.getEngineStatus());
                cout++;
                
				// Progress percent, e.g. record 50 of 200 gives 50*100/200 = 25; values above 98
				// are held back so that 99 prints only after the loop.
				int p = cout * 100 / rCount;
				if(p <= 98)
					System.out.print(JSvrResource.getMessage("SVR_81", (Object) String.valueOf(p)));
            }
            System.out.print(JSvrResource.getMessage("SVR_81", (Object) "99"));
            // Commits the current subtable and the index file once, after all records are added.
            commit();

            System.out.println(JSvrResource.getMessage("SVR_82", (Object) "complete"));
        }
        catch (Exception ex)
        {
			ServiceLogger.logError(ex);
        }
    }

    /**
     * Rewrites all records when the index manager's real record count exceeds its available count
     * by 450 or more, e.g. 1000 real and 500 available gives 500, which triggers it.
     */
    private void compactIfNeeded()
    {
        int appendCount = indexManager.getRealRecordCount() - indexManager.getAvailableRecordCount();
        if (appendCount >= 450)
        {
            try
            {
                // All records are read into memory first, because removeAllRecords deletes every
                // subtable file and index entry before they are added back.
                Vector vec = getAllCompletedTaskRecordsVector();
                removeAllRecords(false);
                for (int i = 0; i < vec.size(); i++)
                {
                    JRCompletedTaskRecord r = (JRCompletedTaskRecord) vec.elementAt(i);
                    TaskSuccInfo sccInfo = ((JRTaskSuccessInfo) r.getSuccessInfo()).getSuccessInfo();
                    // Unlike migration, paths are re-added exactly as stored.
                    addRecord(r.getTaskID(), r.getCatalogFile(), r.getReportFile(),
                            r.getParamFile(), r.getResults(),
                            r.getCompletedTime(), r.getSubmitter(), r.isSuccessful(), sccInfo.getSuccInfo(),
                            r.getErrorMessage(), r.getTaskClass(), Integer.valueOf(r.getVersionID()).intValue(),
                            r.getCompletedRecordID(), r.getLaunchType(), r.getEngineStatus());
                }
                commit();
            }
            catch (Exception ex)
            {
				ServiceLogger.logError(ex);
            }
        }
    }

    /**
     * Builds the table description for m_name and creates the table file through JDbTables; the
     * 15-column list describes the older layout, and the new column list adds formatExists and
     * formatSuccessful, with upgrade run only when the file is not yet upgraded.
     */
    private void createDatabase()
    {
        try
        {
            // The fixed-section size and the last argument must match the values connect passes to
            // JDbConnection.connect, 150 and 3.
            JDbTableDesc tableDesc = new JDbTableDesc(
                    temppath + selectedRealm,
                    m_name,
                    15, // number of columns
                    150, // size of the fixed record section
                    3);
            // set the column description
            tableDesc.setColumnDesc(1, "TaskId", Types.CHAR, 50, 0, 0, false);
            tableDesc.setColumnDesc(2, "CatFile", Types.CHAR, 255, 0, 1, false);
            tableDesc.setColumnDesc(3, "RptFile", Types.CHAR, 255, 0, 1, false);
            tableDesc.setColumnDesc(4, "ParamFile", Types.CHAR, 255, 0, 1, false);
            tableDesc.setColumnDesc(5, "ResultFile", Types.CHAR, 255, 0, 1, false);
            tableDesc.setColumnDesc(6, "CompletedTime", Types.TIMESTAMP, 23, 0, 0, false);
            tableDesc.setColumnDesc(7, "Submitter", Types.CHAR, 50, 0, 0, false);
            tableDesc.setColumnDesc(8, "Successful", Types.BIT, 1, 0, 0, false);
            tableDesc.setColumnDesc(9, "Error", Types.CHAR, 255, 0, 1, false);
            tableDesc.setColumnDesc(10, "TaskClass", Types.CHAR, 255, 0, 0, false);
            tableDesc.setColumnDesc(11, "VersionId", Types.INTEGER, 0, 10, 1, false);
            tableDesc.setColumnDesc(12, "RecordId", Types.CHAR, 70, 0, 0, false);
            tableDesc.setColumnDesc(13, "LaunchType", Types.INTEGER, 0, 10, 1, false);
            tableDesc.setColumnDesc(14, "EngMsg", Types.CHAR, 510, 0, 1, false);
			// upgrade Table

            tableDesc.setNewColDescs(17);
            tableDesc.setNewColumnDesc(1, "TaskId", Types.CHAR, 50, 0, 0, false);
            tableDesc.setNewColumnDesc(2, "CatFile", Types.CHAR, 255, 0, 1, false);
            tableDesc.setNewColumnDesc(3, "RptFile", Types.CHAR, 255, 0, 1, false);
            tableDesc.setNewColumnDesc(4, "ParamFile", Types.CHAR, 255, 0, 1, false);
            tableDesc.setNewColumnDesc(5, "ResultFile", Types.CHAR, 255, 0, 1, false);
            tableDesc.setNewColumnDesc(6, "CompletedTime", Types.TIMESTAMP, 23, 0, 0, false);
            tableDesc.setNewColumnDesc(7, "Submitter", Types.CHAR, 50, 0, 0, false);
            tableDesc.setNewColumnDesc(8, "Successful", Types.BIT, 1, 0, 0, false);
            tableDesc.setNewColumnDesc(9, "Error", Types.CHAR, 255, 0, 1, false);
            tableDesc.setNewColumnDesc(10, "TaskClass", Types.CHAR, 255, 0, 0, false);
            tableDesc.setNewColumnDesc(11, "VersionId", Types.INTEGER, 0, 10, 1, false);
            tableDesc.setNewColumnDesc(12, "RecordId", Types.CHAR, 70, 0, 0, false);
            tableDesc.setNewColumnDesc(13, "LaunchType", Types.INTEGER, 0, 10, 1, false);
            tableDesc.setNewColumnDesc(14, "EngMsg", Types.CHAR, 510, 0, 1, false);

            // These two BIGINT columns are read as value[15] and value[16] and combined into a
            // TaskSuccInfo when records are removed.
            tableDesc.setNewColumnDesc(15, "formatExists", Types.BIGINT, 0, 10, 1, false);
            tableDesc.setNewColumnDesc(16, "formatSuccessful", Types.BIGINT, 0, 10, 1, false);
            if (!tableDesc.isUpgraded())
            {
                tableDesc.upgrade();
            }

            // Errors are logged, not thrown, so a constructor goes on even if the table could not
            // be created.
            JDbTables.createTable(tableDesc);
        }
        catch (Throwable t)
        {
			ServiceLogger.logError(t);
        }
    }

    // get the table name
    public String getName()
    {
        return m_name;
    }

    /**
     * Every instance prepares its files, but only a single-table instance connects; the segmented
     * front end works through its subtables.
     */
    protected synchronized void connect()
    {
        try
        {
            String path = temppath;
            // Adds a separator so the realm name is appended as a child directory.
            if (!path.endsWith(File.separator))
                path = path + File.separator;
            File realmsPathDir = new File(path + selectedRealm);

            prepareFiles(realmsPathDir, m_name);

            if (m_singleTable)
                m_connection = JDbConnection.connect(realmsPathDir, m_name, 150, 3);
        }
        catch (SQLException e)
        {
			ServiceLogger.logError(e);
        }
    }

    /**
     * Creates the realm directory if needed, records the backup file names for disconnect, and
     * either writes a new table file or makes a .bak copy of an existing one; returns false only
     * when the directory is still missing or the new file could not be written.
     */
    private synchronized boolean prepareFiles(File realmsPathDir, String tablename)
    {
        if (!realmsPathDir.exists())
            realmsPathDir.mkdirs();
        if (realmsPathDir.exists())
        {
            File f = new File(realmsPathDir.getPath(), tablename);
            backupFile = new File(realmsPathDir.getPath(), tablename + ".bak");
            oldFile = new File(realmsPathDir.getPath(), tablename + ".old");
            oldFile2 = new File(realmsPathDir.getPath(), tablename + ".old2");
            if (!f.exists())
            {
                try
                {
                    // A new table file starts with the two integers 8 and 0 before the table
                    // engine opens it.
                    RandomAccessFile raf = new RandomAccessFile(f, "rw");
                    raf.writeInt(8);
                    raf.writeInt(0);
                    raf.close();
                }
                catch (IOException ex)
                {
					ServiceLogger.logError(ex);
                    return false;
                }
            }
            else
            {
                try
                {
                    // The .bak copy is made only once and kept until disconnect renames it.
                    if (!backupFile.exists())
                        SchdTools.copyFile(f, backupFile);
                }
                catch (Throwable t)
                {
					ServiceLogger.logError(t);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Segmented: closes the held subtable and the index manager. Single-table: disconnects and
     * rolls the backups.
     */
    public synchronized void close()
    {
        if (!m_singleTable)
        {
            currentTable.close();
            indexManager.close();
        }
        else
            disconnect();
    }

	// disconnect from the database
    protected synchronized void disconnect()
    {
        try
        {
            // Stops the background committer first so no deferred commit runs after the connection
            // closes.
            if (committer != null)
                committer.stop();
            m_connection.disconnect();

        }
        catch (SQLException e)
        {
			ServiceLogger.logError(e);
        }

		// Roll the files
        if (m_changed && backupFile != null && oldFile != null)
        {
            // Without a .bak nothing is renamed, so an existing .old is kept.
            if (!backupFile.exists())
                return;
            try
            {
                if (oldFile.exists())
                {
                    if (oldFile2.exists())
                        oldFile2.delete();
                    oldFile.renameTo(oldFile2);
                }
                backupFile.renameTo(oldFile);
            }
            catch (Throwable t)
            {
				ServiceLogger.logError(t);
            }
        }
    }

    /**
     * Replaces currentTable with the append subtable when it holds another subtable (after
     * removeRecord switched to one) or when the index manager reports the append subtable full;
     * the old one is committed first so its pending rows are written before close.
     */
    private void rotateDeleteTable()
    {
        String name = currentTable.getName();
        if (currentTableName.equals(name) == false || (currentTableName.equals(name) && indexManager.appendTableFull()))
        {
            try
            {
                currentTable.commit();
            }
            catch (Exception ex)
            {
				ex.printStackTrace();
            }
            currentTable.close();
            currentTableName = indexManager.getAppendTableName();
            currentTable = createTable(currentTableName);
        }
    }

    /**
     * Segmented: appends to the current subtable, indexes the id, trims old records and informs
     * the scheduler. Single-table: inserts one row and marks the table changed.
     */
    public synchronized void addRecord(String taskId, String catFile, String rptFile, String paramFile, String result,
            Date completedTime, String submitter,
            boolean isSuccessful, long[] successInfo, String errMsg,
            String taskClass, int versionId, String completedRecordId, int launchType, String enginStatus)
            throws RemoteException
    {
        if (!m_singleTable)
        {
            // Must run before the insert so the record and its index entry name the same subtable.
            rotateDeleteTable();
            currentTable.addRecord(taskId, catFile, rptFile, paramFile, result, completedTime, submitter, isSuccessful, successInfo, errMsg, taskClass, versionId, completedRecordId, launchType, enginStatus);
            try
            {
                indexManager.addIndex(completedRecordId, currentTableName);
                if (MaxIndexSize > 0)
                {
                    // Trimming runs in batches: with MaxIndexSize 3000, 3300 available records
                    // give removeCount 300, which meets 3000/10 and removes 300; 3299 gives 299
                    // and nothing is removed yet.
                    int removeCount = indexManager.getAvailableRecordCount() - MaxIndexSize;
                    if (removeCount >= MaxIndexSize / 10)
                        removeOldestRecords(removeCount);
                }
            }
            catch (Exception ex){
				ServiceLogger.logError(ex);
			}

            // Skipped during init so migrated and compacted records do not change the scheduler's
            // last-success state.
            if (!init && jScheduler != null)
                jScheduler.setLastSuccess(taskId, isSuccessful);
            return;
        }

        try
        {

            // select(null) opens all rows, and insert positions a new row whose value array is
            // filled below.
            JResultSet records = m_connection.select(null);
            records.insert();

            // CompletedRecord builds its values from the arguments; they are copied element by
            // element into the result set's row buffer, which update then writes.
            CompletedRecord record = new CompletedRecord(records.getValueArray());
            record.setRecord(taskId, catFile, rptFile, paramFile, result,
                    completedTime, submitter, isSuccessful, successInfo, errMsg,
                    taskClass, versionId, completedRecordId, launchType, enginStatus);
            DbValue[] recValues = record.getValues();
            DbValue[] v = records.getValueArray();
            for (int i = 0; i < v.length; i++)
                v[i] = recValues[i];
            records.update();
            m_changed = true;
            // Clears the committed flag and commits now or through the commit runner.
            markChanged();
        }
        catch (Exception ex){
			ServiceLogger.logError(ex);
		}
    }

    /**
     * Same as the 15-argument addRecord; extrafield is not stored.
     */
    public synchronized void addRecord(String taskId, String catFile, String rptFile, String paramFile, String result,
            Date completedTime, String submitter,
            boolean isSuccessful, long[] successInfo, String errMsg,
            String taskClass, int versionId, String completedRecordId, int launchType, String enginStatus,
            String extrafield)
            throws RemoteException
    {
        if (!m_singleTable)
        {
            rotateDeleteTable();
            currentTable.addRecord(taskId, catFile, rptFile, paramFile, result, completedTime, submitter, isSuccessful, successInfo, errMsg, taskClass, versionId, completedRecordId, launchType, enginStatus);
            try
            {
                indexManager.addIndex(completedRecordId, currentTableName);
                if (MaxIndexSize > 0)
                {
                    int removeCount = indexManager.getAvailableRecordCount() - MaxIndexSize;
                    if (removeCount >= MaxIndexSize / 10)
                        removeOldestRecords(removeCount);
                }
            }
            catch (Exception ex){
				ServiceLogger.logError(ex);
			}

            if (!init && jScheduler != null)
                jScheduler.setLastSuccess(taskId, isSuccessful);
            return;
        }
        try
        {

            JResultSet records = m_connection.select(null);
            records.insert();

            CompletedRecord record = new CompletedRecord(records.getValueArray());
            record.setRecord(taskId, catFile, rptFile, paramFile, result,
                    completedTime, submitter, isSuccessful, successInfo, errMsg,
                    taskClass, versionId, completedRecordId, launchType, enginStatus);
            DbValue[] recValues = record.getValues();
            DbValue[] v = records.getValueArray();
            for (int i = 0; i < v.length; i++)
                v[i] = recValues[i];
            records.update();
            m_changed = true;
            markChanged();
        }
        catch (Exception ex){
			ServiceLogger.logError(ex);
		}
    }

    /**
     * Runs a selection on this instance's connection; used only by single-table instances,
     * including subtables reached from the front end.
     */
    private synchronized JResultSet selectRecords(JDbWhere where) throws Exception
    {
        return m_connection.select(where);
    }

    /**
     * Segmented: commits the held subtable and then the index file, turning an IOException into a
     * ServerException. Single-table: commits only when changes are pending, stamps the time, and
     * stops the commit runner in every case.
     */
    public synchronized void commit() throws RemoteException
    {
        if (!m_singleTable)
        {
            currentTable.commit();
            try
            {
                indexManager.commitIndexFile();
            }
            catch (IOException ex)
            {
                ServiceLogger.logError(ex, 3);
                throw new ServerException("", ex);
            }
            return;
        }
        if (!isCommitted())
        {
            try
            {
                m_connection.commit();
            }
            catch (SQLException e)
            {
                ServiceLogger.logError(e, 3);
                throw new ServerException("", e);
            }
            m_committed = true;
            touch();
        }
        // Each commit ends the runner; the next markChanged starts a new one if threaded commits
        // are on.
        stopCommitRunner();
    }

    private synchronized void touch()
    {
        m_lastModified = System.currentTimeMillis();
    }

    public synchronized boolean isCommitted()
    {
        return m_committed;
    }

    /**
     * Not synchronized; returns -1 until the first commit.
     */
    public long getLastModify()
    {
        return m_lastModified;
    }

    // remove the selected database record
    public synchronized boolean removeRecord(String id) throws RemoteException
    {
        try
        {
            if (!m_singleTable)
            {
                String tableName = indexManager.getTableNameById(id);
                if (tableName == null)
                    return false;

                CompletedTableImpl ctable = null;
                // Switching commits and closes the held subtable first; currentTableName is left
                // as it was, so the next addRecord's rotateDeleteTable goes back to the append
                // subtable.
                if (!tableName.equals(currentTable.getName()))
                {
                    currentTable.commit();
                    currentTable.close();
                    currentTable = createTable(tableName);
                }
                boolean ok = currentTable.removeRecord(id);
                // The index entry is deleted whatever the subtable returned.
                indexManager.deleteIndex(id);
                return ok;
            }
            // get the selection condition
            DbValueComparer c = new DbValueComparer();
            // Matches RecordId against id with operator 0, the same comparison getRecordValues and
            // the task-id finder use.
            c.columnName = "RecordId";
            c.value = new DbChar(id);
            c.operator = 0;

            // connect to the where clause
            JDbWhere where = new JDbWhere();
            // add the condition to the expression
            where.addExpr(c, 0, null);
            JResultSet records = selectRecords(where);
            DbValue[] value = records.getValueArray();
            // Reads the first match; value[13] and value[10] are the LaunchType and TaskClass
            // columns, and value[15] and value[16] the two BIGINT columns described in
            // createDatabase.
            if (records.nextRecord() != -1 && value != null && value[4] != null)
            {
                String resultName = value[4].toString();
                File delFile = new File(completed_dir, resultName);
                long succinfo = ((DbBigInt) (Object) value[15]).get();
                long succinfo2 = ((DbBigInt) (Object) value[16]).get();
                TaskSuccInfo oldTaskSuccInfo = new TaskSuccInfo(succinfo, succinfo2);
                TaskSuccessInfo succInfo = new JRTaskSuccessInfo(oldTaskSuccInfo);
                // The file named by value[4] under completed_dir is deleted only when the launch
                // type is not 8, the success info has no to-version, and the task class is not
                // UpdateRptTask.
                if (((DbInteger) (Object) value[13]).intValue() != 8 && !succInfo.hasToVersion() && !"jet.server.schedule.jrtasks.UpdateRptTask".equals(value[10].toString()))
                {
                    delFile.delete();
                }
            }

            // deleteAll runs on a fresh selection rather than on the cursor already advanced by
            // nextRecord above.
            DbValueComparer c1 = new DbValueComparer();
            c1.columnName = "RecordId";
            c1.value = new DbChar(id);
            c1.operator = 0;

            // connect to the where clause
            JDbWhere where1 = new JDbWhere();
            // add the condition to the expression
            where1.addExpr(c1, 0, null);
            records = selectRecords(where1);
            records.deleteAll();
            m_changed = true;
            markChanged();
            return true;
        }
        catch (Exception ex)
        {
            ServiceLogger.logError(ex, 3);
            throw new ServerException("", ex);
        }
    }

    /**
     * Clears every record and asks for the matching result files to be deleted.
     */
    public synchronized boolean removeAllRecord() throws Exception
    {
        return removeAllRecords(true);
    }

    /**
     * Segmented: empties each subtable named by the index manager, logs each that fails, then
     * clears the index and opens a new append subtable, returning false if any subtable failed.
     * Single-table: optionally deletes result files, then commits, closes and deletes this table
     * file, leaving the instance disconnected.
     */
    public synchronized boolean removeAllRecords(boolean deleteFiles) throws Exception
    {
        if (!m_singleTable)
        {
            boolean ok = true;
            boolean tmp = false;
            CompletedTableImpl ctable = null;
            Enumeration e = indexManager.getAllTableNames();
            while (e.hasMoreElements())
            {
                String tableName = (String) e.nextElement();
                // The held subtable and temporary ones alike close and delete themselves inside
                // removeAllRecord, so none is closed here.
                if (tableName.equals(currentTable.getName()))
                    tmp = currentTable.removeAllRecord();
                else
                {
                    ctable = createTable(tableName);
                    tmp = ctable.removeAllRecord();
                }
                if (!tmp)
                {
                    ok = false;
                    ServiceLogger.logError 
                    		(2670123, tableName, 2);
                }
            }
            // The index is cleared only after all subtables, and a new append subtable replaces
            // the closed currentTable.
            indexManager.deleteAllIndexRecord();
            currentTableName = indexManager.getAppendTableName();
            currentTable = createTable(currentTableName);
            return ok;
        }

        if (deleteFiles)
        {
            // get the selection condition
            DbValueComparer c = new DbValueComparer();
            c.columnName = "RecordId";
            c.value = new DbChar("0");
            c.operator = 1;

            // connect to the where clause
            JDbWhere where = new JDbWhere();
            // add the condition to the expression
            where.addExpr(c, 0, null);

            JResultSet records = selectRecords(where);
            // The body runs once before the first nextRecord call, reading the row buffer as the
            // selection left it; the null checks skip it when no values are present.
            do
            {
                DbValue[] value = records.getValueArray();
                if (value != null && value[4] != null)
                {
                    String resultName = value[4].toString();
                    File delFile = new File(completed_dir, resultName);
                    long succinfo = ((DbBigInt) (Object) value[15]).get();
                    long succinfo2 = ((DbBigInt) (Object) value[16]).get();
                    TaskSuccInfo oldTaskSuccInfo = new TaskSuccInfo(succinfo, succinfo2);
                    TaskSuccessInfo succInfo = new JRTaskSuccessInfo(oldTaskSuccInfo);
                    // Same deletion rule as in removeRecord.
                    if (((DbInteger) (Object) value[13]).intValue() != 8 && !succInfo.hasToVersion() && !"jet.server.schedule.jrtasks.UpdateRptTask".equals(value[10].toString()))
                    {
                        delFile.delete();
                    }
                }
            }
            while (records.nextRecord() != -1);
        }
        // Rows are not deleted one by one; the whole table file is removed after commit and close.
        commit();
        close();
        new File(temppath + selectedRealm, m_name).delete();
        return true;
    }

    /**
     * Returns a cloned row for id, or null when no row matches; in segmented mode a subtable other
     * than the held one is opened just for the lookup and closed afterwards.
     */
    public synchronized DbValue[] getRecordValues(String id) throws Exception
    {
        if (!m_singleTable)
        {
            String tableName = indexManager.getTableNameById(id);
            CompletedTableImpl ctable = null;
            if (currentTable.getName().equals(tableName))
                ctable = currentTable;
            else
                ctable = createTable(tableName);
            DbValue[] values = ctable.getRecordValues(id);
            if (ctable != currentTable)
                ctable.close();
            return values;
        }
        DbValue[] dv = null;

        // get the selection condition
        DbValueComparer c = new DbValueComparer();
        c.columnName = "recordId";
        c.value = new DbChar(id);
        c.operator = 0;

        // connect to the where clause
        JDbWhere where = new JDbWhere();
        // add the condition to the expression
        where.addExpr(c, 0, null);
        JResultSet records = selectRecords(where);
        if (records.nextRecord() != -1)
        {
            dv = records.getValueArray();
            if (dv != null)
                dv = cloneValues(dv);
        }
        return dv;
    }

    /**
     * Deep-copies a row buffer element by element with clone and returns null for null input; rows
     * are copied because getValueArray hands out the result set's own buffer, the same one
     * addRecord writes into before update.
     */
    private DbValue[] cloneValues(DbValue[] v)
    {
        DbValue newV[] = null;
        if (v != null)
        {
            newV = new DbValue[v.length];
            for (int i = 0; i < v.length; i++)
            {
                newV[i] = (DbValue) v[i].clone();
            }
            return newV;
        }
        return newV;
    }

    /**
     * Segmented results are gathered subtable by subtable in index-manager order, with each
     * subtable's matches appended in reverse of the order that subtable returned them.
     */
    public synchronized Vector getCompletedTaskRecordsByTaskID(String taskId) throws RemoteException
    {
        try
        {
            if (!m_singleTable)
            {
                Vector vec = new Vector();
                Enumeration e = indexManager.getAllTableNames();
                CompletedTableImpl table;
                while (e.hasMoreElements())
                {
                    String tableName = (String) e.nextElement();
                    table = null;
                    if (tableName.equals(currentTable.getName()))
                        table = currentTable;
                    else
                        table = createTable(tableName);
                    Vector tmpVec = table.getCompletedTaskRecordsByTaskID(taskId);
                    for (int i = tmpVec.size() - 1; i > -1; i--)
                    {
                        vec.addElement(tmpVec.elementAt(i));
                    }
                    // Subtables opened here are closed; the held one stays open.
                    if (table != currentTable)
                        table.close();
                }
                return vec;
            }

            Vector vec = new Vector();
            // get the selection condition
            DbValueComparer c = new DbValueComparer();
            c.columnName = "TaskId";
            c.value = new DbChar(taskId);
            c.operator = 0;

            // connect to the where clause
            JDbWhere where = new JDbWhere();
            // add the condition to the expression
            where.addExpr(c, 0, null);
            JResultSet records = selectRecords(where);
            collectRecords(records, vec);

            return vec;
        }
        catch (Exception e)
        {
            ServiceLogger.logError(e, 3);
            throw new ServerException("", e);
        }
    }

    public Vector getCompletedTaskRecordsByUser(String user) throws RemoteException
    {
        return null;
    }

    /**
     * Gathers segmented results the same way as getCompletedTaskRecordsByTaskID.
     */
    public synchronized Vector getCompletedTaskRecordsByReport(String catPath, String rptFile) throws RemoteException
    {
        try
        {
            if (!m_singleTable)
            {
                Vector vec = new Vector();
                Enumeration e = indexManager.getAllTableNames();
                CompletedTableImpl table;
                while (e.hasMoreElements())
                {
                    String tableName = (String) e.nextElement();
                    table = null;
                    if (tableName.equals(currentTable.getName()))
                        table = currentTable;
                    else
                        table = createTable(tableName);
                    Vector tmpVec = table.getCompletedTaskRecordsByReport(catPath, rptFile);
                    for (int i = tmpVec.size() - 1; i > -1; i--)
                    {
                        vec.addElement(tmpVec.elementAt(i));
                    }
                    if (table != currentTable)
                        table.close();
                }
                return vec;
            }
            Vector vec = new Vector();
            // get the selection condition
            DbValueComparer c = new DbValueComparer();
            c.columnName = "RptFile";
            c.value = new DbChar(rptFile);
            c.operator = 0;
            // get the selection condition
            DbValueComparer catComp = new DbValueComparer();
            catComp.columnName = "CatFile";
            catComp.value = new DbChar(catPath);
            catComp.operator = 0;

            // connect to the where clause
            JDbWhere where = new JDbWhere();
            // add the condition to the expression
            where.addExpr(c, 1, catComp);
            JResultSet records = selectRecords(where);
            collectRecords(records, vec);

            return vec;
        }
        catch (Exception e)
        {
            ServiceLogger.logError(e, 3);
            throw new ServerException("", e);
        }
    }

    /**
     * Returns cloned raw rows rather than record objects, gathered per subtable in the same
     * reversed order as the finders.
     */
    public synchronized Vector getAllDbValuesVector() throws Exception
    {
        if (!m_singleTable)
        {
            Vector vec = new Vector();
            Enumeration e = indexManager.getAllTableNames();
            CompletedTableImpl table;
            while (e.hasMoreElements())
            {
                String tableName = (String) e.nextElement();
                table = null;
                if (tableName.equals(currentTable.getName()))
                    table = currentTable;
                else
                    table = createTable(tableName);
                Vector tmpVec = table.getAllDbValuesVector();
                for (int i = tmpVec.size() - 1; i > -1; i--)
                {
                    vec.addElement(tmpVec.elementAt(i));
                }
                if (table != currentTable)
                    table.close();
            }
            return vec;
        }

        Vector vec = new Vector();
        DbValue[] values;
        // A null condition selects every row.
        JResultSet records = selectRecords(null);
        if (records != null)
        {
            while ((records.nextRecord()) != -1)
            {
                values = records.getValueArray();
                if (values != null)
                    vec.addElement((cloneValues(values)));
            }
            return vec;
        }
        return vec;
    }

    /**
     * Returns every record wrapped as JRCompletedTaskRecord, gathered per subtable in the same
     * reversed order as the finders.
     */
    public synchronized Vector getAllCompletedTaskRecordsVector() throws RemoteException
    {
        try
        {
            if (!m_singleTable)
            {
                Vector vec = new Vector();
                Enumeration e = indexManager.getAllTableNames();
                CompletedTableImpl table;
                while (e.hasMoreElements())
                {
                    String tableName = (String) e.nextElement();
                    table = null;
                    if (tableName.equals(currentTable.getName()))
                        table = currentTable;
                    else
                        table = createTable(tableName);
                    table.temppath = temppath;
                    table.selectedRealm = selectedRealm;
                    Vector tmpVec = table.getAllCompletedTaskRecordsVector();
                    for (int i = tmpVec.size() - 1; i > -1; i--)
                    {
                        vec.addElement(tmpVec.elementAt(i));
                    }
                    if (table != currentTable)
                        table.close();
                }
                return vec;
            }

            Vector vec = new Vector();
            DbValue[] values;
            // get the selection condition
            JResultSet records = selectRecords(null);
            if (records != null)
            {
                while ((records.nextRecord()) != -1)
                {
                    values = records.getValueArray();
                    if (values != null)
                        vec.addElement(new JRCompletedTaskRecord(cloneValues(values)));
                }
                return vec;
            }
            return vec;
        }
        catch (Exception ex)
        {
            ServiceLogger.logError(ex, 3);
            throw new ServerException("", ex);
        }
    }

    /**
     * Builds the full vector first and then enumerates it.
     */
    public synchronized Enumeration getAllCompletedTaskRecords() throws Exception
    {
        return getAllCompletedTaskRecordsVector().elements();
    }

    /**
     * Returns null when the id is not indexed (segmented) or when no row matches (single-table).
     */
    public synchronized CompletedTaskRecord getCompletedTaskRecord(String id) throws RemoteException
    {
        try
        {
            if (!m_singleTable)
            {
                String tableName = indexManager.getTableNameById(id);
                if (tableName != null)
                {
                    CompletedTableImpl table;
                    table = null;
                    if (tableName.equals(currentTable.getName()))
                        table = currentTable;
                    else
                        table = createTable(tableName);
                    CompletedTaskRecord rec = table.getCompletedTaskRecord(id);
                    if (table != currentTable)
                        table.close();
                    return rec;
                }
                return null;
            }
            DbValue[] values = getRecordValues(id);
            if (values != null)
            {
                return new JRCompletedTaskRecord(values);
            }
            return null;
        }
        catch (Exception ex)
        {
            ServiceLogger.logError(ex, 3);
            throw new ServerException("", ex);
        }
    }

    public synchronized boolean removeCompletedTaskRecord(String id) throws RemoteException
    {
        return removeRecord(id);
    }

    /**
     * Logs any failure of removeAllRecord and wraps it in a ServerException.
     */
    public synchronized boolean removeAllCompletedTaskRecord() throws RemoteException
    {
        try
        {
            return removeAllRecord();
        }
        catch (Exception ex)
        {
            ServiceLogger.logError(ex, 3);
            throw new ServerException("", ex);
        }
    }

    /**
     * Wraps each remaining row in a JRCompletedTaskRecord built on cloned values.
     */
    private synchronized void collectRecords(JResultSet records, Vector vec)
    {
        DbValue[] values;
        while ((records.nextRecord()) != -1)
        {
            values = records.getValueArray();
            if (values != null)
                vec.addElement(new JRCompletedTaskRecord(cloneValues(values)));
        }
    }

    /**
     * Marks pending changes, then either lets the commit runner commit later or, with no runner,
     * commits at once; because commit stops the runner, a new runner is created for the next
     * change.
     */
    private void markChanged() throws Exception
    {
        m_committed = false;
        startCommitRunner();
        if (committer != null)
            committer.notifyCommit();
        else
        {
            touch();
            commit();
        }
    }

    private void startCommitRunner()
    {
        // Creates a runner only when ServerEnv enables commits in a thread; otherwise markChanged
        // commits synchronously.
        if (committer == null)
        {
            if (ServerEnv.isCommitInThread())
                committer = new CommitRunner(this);
        }
    }

    private void stopCommitRunner()
    {
        if (committer != null)
        {
            committer.stop();
            committer = null;
        }
    }

    /**
     * Opens a single-table subtable under the shared path and realm, passing indexFlag on; returns
     * null if the remote object cannot be created.
     */
    private CompletedTableImpl createTable(String filename)
    {
        try
        {
            return new CompletedTableImpl(indexFlag, filename, temppath, selectedRealm);
        }
        catch (RemoteException ex){
			return null;
		}
    }

    /**
     * Deletes count records starting from the oldest subtable and asks the index manager again
     * after each one, e.g. count 300 with 200 rows in the oldest subtable removes those 200 and
     * then 100 from the one named next; it stops early when no oldest subtable is named.
     */
    private synchronized void removeOldestRecords(int count) throws Exception
    {
        String tableName;
        CompletedTableImpl table;
        int deleteCount = 0;
        while (deleteCount < count)
        {
            tableName = indexManager.getOldestSubtableName();
            table = null;
            if (tableName == null)
                break;

            if (tableName.equals(currentTable.getName()))
                table = currentTable;
            else
                table = createTable(tableName);

            JResultSet newrecords = table.selectRecords(null);
            // Starts from the first row of the subtable.
            newrecords.setCursor(0);
            int i = deleteCount;
            int j = 0;
            while ((j = newrecords.nextRecord()) != -1)
            {
                DbValue[] value = newrecords.getValueArray();
                // value[12] holds RecordId, used to remove the index entry.
                String id = ((DbChar) value[12]).get();
                if (value[4] != null)
                {
                    String resultName = value[4].toString();
                    File delFile = new File(completed_dir, resultName);
                    long succinfo = ((DbBigInt) (Object) value[15]).get();
                    long succinfo2 = ((DbBigInt) (Object) value[16]).get();
                    TaskSuccInfo oldTaskSuccInfo = new TaskSuccInfo(succinfo, succinfo2);
                    TaskSuccessInfo succInfo = new JRTaskSuccessInfo(oldTaskSuccInfo);
                    // Same file rule as in removeRecord, except that the UpdateRptTask class is
                    // not checked.
                    if (((DbInteger) (Object) value[13]).intValue() != 8 && !succInfo.hasToVersion())
                    {
                        delFile.delete();
                    }
                }
                // Row and index entry are removed together so the index never names a deleted row.
                newrecords.delete();
                indexManager.deleteIndex(id);
                if (++deleteCount >= count)
                    break;
            }
            // Commits only if this pass deleted rows, comparing the count with its value on entry.
            if (deleteCount > i)
                newrecords.commit();
            if (table != currentTable)
                table.close();
        }
    }

    public void addRecord(String taskId, String catFile, String rptFile, String paramFile, String result,
            Date completedTime, String submitter,
            boolean isSuccessful, long[] successInfo, String errMsg,
            String taskClass, int versionId, String completedRecordId, int launchType, String enginStatus,
            String extrafield, boolean extraflag, String extrafield1, String extrafield2
            , Hashtable extrafield3, String extrafield4)
            throws RemoteException
    {
        // stub implementation
    }
}
