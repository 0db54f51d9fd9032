package jet.server.db;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.server.ServerEnv;
import jet.server.api.CompletedTaskRecord;
import jet.server.api.db.Database;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.jrc.JRSchedulingService;
import jet.server.jrc.param.ParameterFileManager;
import jet.server.log.ServiceLogger;

/**
 * Persists completed task records in one table, capped at maxRecordCount rows by deleting the
 * lowest ids first. Each record may own a parameter file and a set of publish records in
 * publishTable, and both are removed along with it. Every method that touches queryBuffer is
 * synchronized because that one buffer is shared by all queries.
 */
public class CompletedTableImpl extends TableImpl implements Table, CompletedTable {
	/**
	 * The current table. The constructor copies rows from the three older tables below into it and
	 * then drops them.
	 */
	public static String COMPLETEDTABLE = "COMPLETEDTABLE_4";	
		
	//重命名之前的completed表
	private static String OLD_BIGINT_TABLE = "COMPLETEDTABLE_1"; 
	private static String OLD_BIT_TABLE = "COMPLETEDTABLE_2"; 
	private static String OLD_INTEGER_TABLE = "COMPLETEDTABLE_3";
	
	/**
	 * Positions in colNames, which follows the order in which the constructor appends the fields.
	 */
	public final static int RECORD_ID_COL = 1;
	/**
	 * Index 1 is RecordId and index 6 is ParamFile.
	 */
	public final static int PARAM_FILE_COL = 6;
	
	//CompletedRecords底层持久化，字段名称的定义
	public static final String[] colNames = new String[] {
		"id",
		"RecordId",
		"TaskId",
		"TaskClass",
		"CatFile",
		"RptFile",
		"ParamFile",
		"ResultFile",
		"Error",
		"EngMsg",
		"Submitter",
		"CompletedTime",
		"formatExists",
		"formatSuccessful",
		"VersionId",
		"LaunchType",
		"isSuccessful",
		"TaskName",
		"IsMissed",
		"scheduleTrigger",
		"conditionsLogic",
		"reportnames"
	};
	
	//completed records数量的总阀值
	private int maxRecordCount = 3000;
	
	//completed records的实际总数量
	private int recordCount = 0;
	
	private JRSchedulingService schedulingService = null;
	
	private String historyDir = ".";
	
	//用于拼接查询条件
	private StringBuffer queryBuffer = new StringBuffer();

	private CompletedPublishTableImpl publishTable = null;
	
	//创建实例,失败时返回null
	public static CompletedTableImpl newInstance(Database db, UpdateDetailsTable updateDetailsTable) throws RemoteException {
		// Any failure during construction gives null, including one after the table was created or
		// the migration began. Callers must check for null.
		try {
			return new CompletedTableImpl(db, updateDetailsTable);
		} catch (Exception e) {
			ServiceLogger.logError(1640001, COMPLETEDTABLE, 1);
			ServiceLogger.logError(e, 1);
			return null;
		}
	}

	private CompletedTableImpl(Database db, UpdateDetailsTable updateDetailsTable) throws InstantiationException, RemoteException, SQLException {
		super((DatabaseImpl)db, COMPLETEDTABLE);
		// Each append takes the next name from colNames, so the order of these appends must match
		// colNames exactly. addRecord and getRecords depend on that same order.
		int collNameIndex = 0;
		
		//往table里加入field
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.INTEGER, 0, 3, 0)); // id
					
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 128, 0, 0)); // CompletedRecordID
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 128, 1, 0)); // TaskID
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 256, 1, 0)); // TaskClass
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 256, 0, 0)); // CatalogFile
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 256, 0, 0)); // ReportFile
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 256, 0, 0)); // ParamFile
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 512, 0, 0)); // Results
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 256, 0, 0)); // ErrorMessage
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 512, 0, 0)); // StatusMessage		
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 128, 0, 0)); // Submitter
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.BIGINT, 0, 0, 0)); // CompletedTime
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.INTEGER, 0, 0, 0)); // formatExists
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.INTEGER, 0, 0, 0)); // formatSuccessful
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.INTEGER, 0, 0, 0)); // VersionID
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.INTEGER, 0, 0, 0)); // LaunchType
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.BIT, 0, 1, 0)); // Successful
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 128, 0, 0)); // TaskName
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.BIT, 0, 1, 0)); // IsMissed
		
		//表达式触发、公共属性中的条件过滤字段
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 80, 0, 0)); // scheduleTrigger
		
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 16, 0, 0)); // conditionsLogic
		
		// report名称字段
		super.append(new FieldImpl(getName(), colNames[collNameIndex++], JDBCType.VARCHAR, 512, 0, 0)); // rptNames
		
		
		//判断是否有表,没有就创建表
		if(!db.tables().contains(super.getName())) {
			// The table is created only when absent, and an existing table is reused as it is.
			adapter.createTable(this);
		}
		//添加表信息
		((DatabaseImpl)db).append(this);
		
		//创建并添加completed publish records表
		publishTable = new CompletedPublishTableImpl(db, updateDetailsTable);
		
		//update old database
		try {
			// Each old table is handled the same way. Its rows are copied only if
			// updateDetailsTable does not yet mark it as updated, and the mark is set after the
			// copy. The old table is then dropped even when it was already marked. This keeps a
			// rerun from importing the same rows twice.
			boolean hasBigintTableBefore = db.tables().contains(OLD_BIGINT_TABLE);
			// The mark is read before anything is copied, so a table marked on an earlier run is
			// only dropped.
			boolean isBigintTableUpdating = updateDetailsTable.isUpdating(OLD_BIGINT_TABLE);
			
			//有旧数据库
			if (hasBigintTableBefore) {
				//旧的数据库没有被更新 
				if (!isBigintTableUpdating) {
					//取出旧数据库的所有数据记录
					Vector vector = getAllRecordsFromOldTable(OLD_BIGINT_TABLE, db);
					
					// The copy goes through insertRecord and addRecord. recordCount still counts
					// from 0 here, and maxRecordCount still holds the default, so any trimming
					// during the copy uses those values. Both are set again below.
					if (vector != null && vector.size() > 0) {
						for (int i = 0; i < vector.size(); i++) {
							CompletedTaskRecord record = (CompletedTaskRecord) vector.elementAt(i);
							//将数据记录存入数据库
							insertRecord(record);
						}
					}
					// If an insert throws, the RemoteException leaves the constructor before this
					// mark is set and before the drop, so the old table stays unmarked and in
					// place.
					updateDetailsTable.setUpdateDetails(OLD_BIGINT_TABLE, true);
				}
				//移除旧的已完成任务数据库
				Table table = db.tables(OLD_BIGINT_TABLE);
				try {
					// A failed drop is only logged, and the table is still removed from the
					// in-memory table list.
					adapter.dropTable(table);
				} catch (SQLException e) {
					ServiceLogger.logError(3640001, table.getName(), 3);
					ServiceLogger.logError(e, 3);
				}
				((DatabaseImpl)db).remove(table);
			}//if (hasBigintTableBefore)
			
			boolean hasBitTableBefore = db.tables().contains(OLD_BIT_TABLE);
			boolean isBitTableUpdating = updateDetailsTable.isUpdating(OLD_BIT_TABLE);
			if (hasBitTableBefore) {
				if (!isBitTableUpdating) {
					Vector vector = getAllRecordsFromOldTable(OLD_BIT_TABLE, db);

					if (vector != null && vector.size() > 0) {
						for (int i = 0; i < vector.size(); i++) {
							CompletedTaskRecord record = (CompletedTaskRecord) vector.elementAt(i);

							insertRecord(record);
						}
					}
					updateDetailsTable.setUpdateDetails(OLD_BIT_TABLE, true);
				}//if bit table is not updating		
				
				Table table = db.tables(OLD_BIT_TABLE);
				try {
					adapter.dropTable(table);
				} catch (SQLException e) {
					ServiceLogger.logError(3640001, table.getName(), 3);
					ServiceLogger.logError(e, 3);
				}
				((DatabaseImpl)db).remove(table);
			}//if bit table exists
			
			boolean hasIntegerTableBefore = db.tables().contains(OLD_INTEGER_TABLE);
			boolean isIntegerTableUpdating = updateDetailsTable.isUpdating(OLD_INTEGER_TABLE);
			if (hasIntegerTableBefore) {
				if (!isIntegerTableUpdating) {	
					Vector vector = getAllRecordsFromOldTable(OLD_INTEGER_TABLE, db);
					if (vector != null && vector.size() > 0) {						
						for (int i = 0; i < vector.size(); i++) {
							CompletedTaskRecord record = (CompletedTaskRecord) vector.elementAt(i);
		
							insertRecord(record);
						}
					}
					updateDetailsTable.setUpdateDetails(OLD_INTEGER_TABLE, true);
				}//if int table is not updating				
				Table table = db.tables(OLD_INTEGER_TABLE);
				try {
					adapter.dropTable(table);
				} catch (SQLException e) {
					ServiceLogger.logError(3640001, table.getName(), 3);
					ServiceLogger.logError(e, 3);
				}
				((DatabaseImpl)db).remove(table);
			}//if integer table exists
			
			// The id counter is set after migration, so new rows get ids above every migrated row.
			// If the table is empty or the query fails, getMaxId gives -1 and numbering starts at
			// 0.
			int maxId = getMaxId();
			
			if (maxId == Integer.MIN_VALUE) {
				maxId = -1;
			}
			
			//adjust the auto-increment starting value
			adapter.setID(this, fields(colNames[0]), maxId + 1);
		} 
		catch(SQLException e)  {
			// Only SQLException is caught here. A RemoteException from a copy still ends
			// construction.
			ServiceLogger.logError(e);
		}
		
		// A non-positive configured limit keeps the default of 3000.
		if (ServerEnv.getMaxCompletedRecordCount() > 0)
			this.maxRecordCount = ServerEnv.getMaxCompletedRecordCount();
		// recordCount is loaded from the database once here and then kept up to date in memory by
		// the add and delete paths. Trimming runs right away if existing data is already above the
		// limit.
		this.recordCount = this.getRecordAmount();
		
		if (recordCount > maxRecordCount)
			this.adjustCompletedRecordAmount();
	}

	//添加completed record
	@Override
	public synchronized void addRecord(String taskID, String catalogFile, String rptFile, String paramFile, 
		String results, Date completedTime, String submitter, boolean successful, long[] postInfo, 
		String errorMessage, String taskClass, int versionID, String completedRecordID, int launchType, 
		String engineStatus) throws RemoteException {
		
		// Passes a null task name. The overload below then fills isMissed as false and leaves
		// trigger, logic, publish records and report names empty.
		this.addRecord(taskID, catalogFile, rptFile, paramFile, results, completedTime, submitter,
				successful, postInfo, errorMessage, taskClass, versionID, completedRecordID,
				launchType, engineStatus, null);
	}
	
	@Override
	public synchronized void addRecord(String taskID, String catalogFile, String rptFile, String paramFile, 
		String results, Date completedTime, String submitter, boolean successful, long[] postInfo, 
		String errorMessage, String taskClass, int versionID, String completedRecordID, int launchType, 
		String engineStatus, String taskName) throws RemoteException {
		
		this.addRecord(taskID, catalogFile, rptFile, paramFile, results, completedTime, submitter,
				successful, postInfo, errorMessage, taskClass, versionID, completedRecordID,
				launchType, engineStatus, taskName, false, null, null, null, null);
	}
	
	@Override
	public synchronized void addRecord(String taskID, String catalogFile, String rptFile, String paramFile, 
		String results, Date completedTime, String submitter, boolean successful, long[] postInfo, 
		String errorMessage, String taskClass, int versionID, String completedRecordID, int launchType, 
		String engineStatus, String taskName, boolean isMissed, String scheduleTrigger, String conditionsLogic, 
		Hashtable publishTaskRecords, String rptNames) throws RemoteException {
		//往记录里添加字段信息
		int index = 1;
		// Slot 0 is the id column, which the database assigns, so filling starts at index 1. The
		// order below must follow colNames from RecordId onward.
		FieldValue[] fieldValues = super.fields().values();
		fieldValues[index++].setValue(completedRecordID); 
		fieldValues[index++].setValue(taskID);
		fieldValues[index++].setValue(taskClass);
		fieldValues[index++].setValue(catalogFile);
		fieldValues[index++].setValue(rptFile);
		fieldValues[index++].setValue(paramFile);
		fieldValues[index++].setValue(results);
		fieldValues[index++].setValue(errorMessage);
		fieldValues[index++].setValue(engineStatus);
		fieldValues[index++].setValue(submitter);
		// completedTime must not be null. It is stored as epoch milliseconds in the BIGINT column
		// and read back with new Date(long).
		fieldValues[index++].setValue(new Long(completedTime.getTime()));
		// postInfo[0] fills formatExists and postInfo[1] fills formatSuccessful. A null array
		// stores 0 in both, while a non-null array must have at least two elements.
		fieldValues[index++].setValue(new Long((postInfo == null) ? 0 : postInfo[0]));
		fieldValues[index++].setValue(new Long((postInfo == null) ? 0 : postInfo[1]));
		fieldValues[index++].setValue(new Integer(versionID));
		fieldValues[index++].setValue(new Integer(launchType));
		fieldValues[index++].setValue(new Boolean(successful));
		fieldValues[index++].setValue(taskName);
		fieldValues[index++].setValue(new Boolean(isMissed));
		// A null trigger or logic is stored as an empty string, but a null rptNames is passed
		// through unchanged.
		fieldValues[index++].setValue(scheduleTrigger!=null?scheduleTrigger:"");
		fieldValues[index++].setValue(conditionsLogic!=null?conditionsLogic:"");
		fieldValues[index++].setValue(rptNames);
		
		try {
			super.insert(fieldValues);
			
			// Publish records are written only after the main row is inserted, so a failed insert
			// leaves no orphans. If the publish write fails after the insert, the main row stays.
			if(publishTaskRecords != null) {
				// Publish records are keyed by completedRecordID, which is how the delete paths
				// find them again.
				publishTable.addRecords(completedRecordID, publishTaskRecords);
			}
		} catch(SQLException e) {
			throw new RemoteException("", e);
		}
		// The count is raised only after a successful insert, since an SQLException leaves through
		// the throw above. Every add can therefore trim the oldest rows.
		recordCount++;
		// With the default limit of 3000, the 3001st add deletes the row with the lowest id and
		// leaves 3000.
		this.adjustCompletedRecordAmount();
	}
	
	public synchronized void adjustCompletedRecordAmount() {
		//删除最早的记录直到不超过阀值
		while (recordCount > this.maxRecordCount) {
			// The loop stops when a delete fails, so it cannot spin forever. recordCount may then
			// stay above the limit.
			if (!delEarliestVersion())
				break;
		}
	}
	
	public synchronized int getRecordAmount() {
		//获得数据库数量
		int amount = 0;
		
		try {
			// Counts the RecordId column. On an SQL error the count is 0.
			amount = super.queryCountValue(this.colNames[1], "", true);
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}
		
		return amount;
	}
	
	public synchronized boolean delEarliestVersion() {
		boolean isDeleted = false;
		
		queryBuffer.delete(0, queryBuffer.length());
		// The oldest row is taken to be the one with the smallest id. It is then deleted by its
		// RecordId.
		queryBuffer.append(" WHERE ").append("ID IN(").append("SELECT MIN(ID) FROM ").append(this.getName()).append(")");
		
		try {
			// false skips loading publish records for a row that is about to be deleted.
			List records = this.getRecords(queryBuffer.toString(), false);
			
			if(records.size() > 0){
				CompletedTaskRecordImpl record = (CompletedTaskRecordImpl)(records.remove(0));
				queryBuffer.delete(0, queryBuffer.length());
				// The buffer is rebuilt for the delete. Every row with this RecordId is removed.
				queryBuffer.append(" WHERE ").append(this.fields(this.colNames[1]).getName())
					.append("=").append(adapter.formatValue(record.completedRecordID));
			
				isDeleted = super.delete(queryBuffer.toString()) > 0;
				
				if(isDeleted) {
					//delete the related publish task records
					publishTable.deleteRecordsByRecordID(record.getCompletedRecordID());
				}
				
				// The parameter file is deleted even if the row delete reported no rows.
				this.deleteParamFile(record);
			}
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		} catch (RemoteException e) {
			// A RemoteException from the publish table is logged. isDeleted still tells whether
			// the row was deleted.
			ServiceLogger.logError(e);
		}
		
		if(isDeleted){
			// recordCount is lowered only when a row was actually deleted.
			recordCount--;
		}
		
		return isDeleted;
	}
	
	public synchronized void insertRecord(CompletedTaskRecord rec) throws RemoteException {
		// The success info must be a JRTaskSuccessInfo. Integer.parseInt throws
		// NumberFormatException for a non-numeric version id. Fields this overload does not take,
		// such as isMissed or trigger, get the defaults of the shorter addRecord.
		long[]  info = ((JRTaskSuccessInfo)rec.getSuccessInfo()).getSuccessInfo().getSuccInfo();
		
		this.addRecord(rec.getTaskID(), rec.getCatalogFile(), rec.getReportFile(), rec.getParamFile(), 
				rec.getResults(), rec.getCompletedTime(),	rec.getSubmitter(),	rec.isSuccessful(), info, 
				rec.getErrorMessage(), rec.getTaskClass(), Integer.parseInt(rec.getVersionID()), 
				rec.getCompletedRecordID(), rec.getLaunchType(), rec.getEngineStatus(), rec.getTaskName());
		
	}
	
	@Override
	public synchronized boolean removeRecord(String completedRecordID) throws RemoteException {	
		// The same WHERE text serves both the read and the delete below, so the buffer must not
		// change between them.
		queryBuffer.delete(0, queryBuffer.length());
		queryBuffer.append(" WHERE ").append(this.fields(this.colNames[1]).getName())
			.append("=").append(adapter.formatValue(completedRecordID));
		 
		boolean isRemoved = false;
		
		java.util.List records = null;
		
		try {
			// The rows are read before the delete so that the parameter file path is still known
			// afterward.
			records = this.getRecords(queryBuffer.toString(), false);
			
			isRemoved = super.delete(queryBuffer.toString()) > 0;
			
			if(isRemoved){
				//delete the related publish task records
				publishTable.deleteRecordsByRecordID(completedRecordID);
			}
			
			// Only the first matching row's parameter file is deleted.
			if(records.size() > 0)
				this.deleteParamFile((CompletedTaskRecordImpl)(records.remove(0)));
		} catch (SQLException e) {
			throw new RemoteException("", e);
		}
		
		if(isRemoved){
			recordCount--;
		}	
		return isRemoved;
	}
	
	@Override
	//return Vector<CompletedTaskRecordImpl>
	public synchronized Vector getCompletedTaskRecordsByTaskID(String taskID) throws RemoteException {
		Vector vector = null;
		queryBuffer.delete(0, queryBuffer.length());
		queryBuffer.append(" WHERE ").append(this.fields(this.colNames[2]).getName()).append("=")
			.append(adapter.formatValue(taskID));
		// Newest first, by descending id.
		queryBuffer.append(" ORDER BY ").append(this.fields(this.colNames[0]).getName()).append(" DESC");
		
		try {
			vector = new Vector(this.getRecords(queryBuffer.toString(), true));
		} catch(SQLException e) {
			throw new RemoteException("", e);
		}
		
		return vector;
	}
		
	@Override
	//return Vector<CompletedTaskRecordImpl>
	public synchronized Vector getCompletedTaskRecordsByReport(String catalogFile, String rptFile) throws RemoteException {
		// A relative report path is resolved against the catalog's directory. For example, catalog
		// "/a/b.cat" and report "r.cls" give "/a/r.cls". If the catalog path has no "/", the
		// prefix is empty and the report path stays as it is.
		if(rptFile != null && !rptFile.startsWith("/") && catalogFile != null)
		{
			rptFile = catalogFile.substring(0, catalogFile.lastIndexOf("/")+1) +  rptFile;
		}
		queryBuffer.delete(0, queryBuffer.length());
		queryBuffer.append(" WHERE ")
		.append(this.fields(this.colNames[4]).getName())
		.append("=")
		.append(adapter.formatValue(catalogFile));

		queryBuffer.append(" AND ").append(this.fields(this.colNames[5]).getName())
			.append("=").append(adapter.formatValue(rptFile));
		
		queryBuffer.append(" ORDER BY ").append(this.fields(this.colNames[0]).getName()).append(" DESC");
		
		Vector vector = null;
		
		try{
		vector = new Vector(this.getRecords(queryBuffer.toString(), true));
		
		
		} catch(SQLException e){
			throw new RemoteException("", e);
		}
		return vector;
	}

	@Override
	//return Vector<CompletedTaskRecordImpl>
	public synchronized Vector getCompletedTaskRecordsByUser(String submitter) throws RemoteException {
		queryBuffer.delete(0, queryBuffer.length());
		queryBuffer.append(" WHERE ").append(this.fields(this.colNames[10]).getName())
			.append("=").append(adapter.formatValue(submitter));
		// Unlike the other lookups, this one sorts by CompletedTime instead of id.
		queryBuffer.append(" ORDER BY ").append(this.fields(this.colNames[11]).getName()).append(" DESC");
		
		Vector vector = null;
		
		try {
			vector = new Vector(this.getRecords(queryBuffer.toString(), true));
		} catch(SQLException e) {
			throw new RemoteException("", e);
		}
		
		return vector;
	}
	
	@Override
	//return Vector<CompletedTaskRecordImpl>
	public synchronized Vector getAllCompletedTaskRecordsVector() throws RemoteException {
		Vector vector = null;
		
		try {
			// Same newest-first order as the lookups, by descending id. No WHERE, so every row is
			// returned.
			vector = new Vector(this.getRecords(" ORDER BY ID DESC", true));
		} catch(SQLException e) {
			throw new RemoteException("", e);
		}
		
		return vector;
	}
	
	//return Vector<CompletedTaskRecordImpl>
	public synchronized Vector getAllRecordsFromOldTable(String oldTableName, Database db) throws RemoteException {
		Vector vector = new Vector();

		// Called only after db.tables() reported this table as present.
		Table table = db.tables(oldTableName);
		
		Recordset recordset = null;
		try {
			// Old rows are read by name using the current colNames, so only columns common to the
			// old layouts are copied. TaskName is read only from the bit table, and isMissed,
			// trigger, logic and report names are not read at all. Errors are logged and then
			// rethrown as a RemoteException.
			recordset = table.query(table.fields().toArray(), "", true);
			
			// Only the bit layout is treated as having a TaskName column.
			boolean bitTableOld = oldTableName.equalsIgnoreCase(OLD_BIT_TABLE);

			while (recordset.next()) {
				CompletedTaskRecordImpl record = new CompletedTaskRecordImpl();
				record.id = recordset.getInt(this.colNames[0]);
				record.completedRecordID = recordset.getString(this.colNames[1]);
				record.taskID = recordset.getString(this.colNames[2]);
				record.taskClass = recordset.getString(this.colNames[3]);
				record.catalogFile = recordset.getString(this.colNames[4]);
				record.reportFile = recordset.getString(this.colNames[5]);
				record.paramFile = recordset.getString(this.colNames[6]);
				record.results = recordset.getString(this.colNames[7]);
				record.errorMessage = recordset.getString(this.colNames[8]);
				record.engineStatus = recordset.getString(this.colNames[9]);
				record.submitter = recordset.getString(this.colNames[10]);
				record.completedTime = new Date(recordset.getLong(this.colNames[11]));
				record.formatExists = recordset.getLong(this.colNames[12]);
				record.formatSuccessful = recordset.getLong(this.colNames[13]);
				record.versionID = recordset.getInt(this.colNames[14]);
				record.launchType = recordset.getInt(this.colNames[15]);
				record.successful = recordset.getBoolean(this.colNames[16]);
				
				if(bitTableOld) {
					record.taskName = recordset.getString(this.colNames[17]);
				}
				
				vector.addElement(record);
			}
		} catch (SQLException e) {
			ServiceLogger.logError(e);
			throw new RemoteException("", e);
		} finally {
			try {
				if (recordset != null)
					recordset.close();
				recordset = null;
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}

		return vector;
	}		
	
	@Override
	public synchronized CompletedTaskRecord getCompletedTaskRecord(String completedRecordID) throws RemoteException {
		List records = null;
		
		queryBuffer.delete(0, queryBuffer.length());
		// When more than one row matches, the first row the query returns is used.
		queryBuffer.append(" WHERE ").append(this.fields(this.colNames[1]).getName()).append("=").append(adapter.formatValue(completedRecordID));
		
		try {
			records = this.getRecords(queryBuffer.toString(), true);
			
			if(records.size() > 0)
				return (CompletedTaskRecord)(records.remove(0));
			else return null;
		} catch(SQLException e) {
			throw new RemoteException("", e);
		}
	}
	
	public synchronized CompletedTaskRecord getCompletedTaskRecordById(int id) throws RemoteException {
		List records = null;		
		queryBuffer.delete(0, queryBuffer.length());
		// The id is a number, so it is appended without formatValue.
		queryBuffer.append(" WHERE ").append(this.fields(this.colNames[0]).getName()).append("=").append(id);
		
		try {
			records = this.getRecords(queryBuffer.toString(), true);			
			if(records.size() > 0)
				return (CompletedTaskRecord)(records.remove(0));
			else return null;
		} catch(SQLException e) {
			throw new RemoteException("", e);
		}
	}	
	
	@Override
	public synchronized boolean removeCompletedTaskRecord(String completedRecordID) throws RemoteException {
		// The monitor is reentrant, so calling the synchronized removeRecord from here does not
		// block.
		return this.removeRecord(completedRecordID);
	}
	
	@Override
	public synchronized boolean removeAllCompletedTaskRecord() throws RemoteException {	
		// The records are read before the delete so their parameter files can be removed
		// afterward. Publish records are cleared first.
		Vector vector = this.getAllCompletedTaskRecordsVector(); 

		boolean isRemoved = false;
				
		try {
			publishTable.deleteAllRecords();

			// An empty condition deletes every row. The result is true when any row was removed.
			isRemoved = super.delete("") > 0;
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}
		
		while(vector.size() > 0) {
			this.deleteParamFile((CompletedTaskRecordImpl)(vector.remove(0)));
		}
		
		// The count is reset to 0 even if the delete failed.
		this.recordCount = 0;
		return isRemoved;				
	}
	
	public String getTableName() {
		return COMPLETEDTABLE;
	}	

	/**
	 * Maps every column into a CompletedTaskRecordImpl. When query is true, the publish records
	 * for each row are loaded as well. The delete paths pass false so they only read rows.
	 */
	private List getRecords(String wherePart, boolean query) throws SQLException, RemoteException {
		List arrayList = new ArrayList();
		Recordset rs = null;
		
		try{
			// wherePart is appended to the SELECT as is, so it may begin with WHERE or ORDER BY,
			// or be empty.
			rs = super.query(fields().toArray(), wherePart, false);

			while (rs.next()) {					
				CompletedTaskRecordImpl record = new CompletedTaskRecordImpl();
				record.id = rs.getInt(this.colNames[0]);
				record.completedRecordID = rs.getString(this.colNames[1]);
				record.taskID = rs.getString(this.colNames[2]);
				record.taskClass = rs.getString(this.colNames[3]);
				record.catalogFile = rs.getString(this.colNames[4]);
				record.reportFile = rs.getString(this.colNames[5]);
				record.paramFile = rs.getString(this.colNames[6]);
				record.results = rs.getString(this.colNames[7]);
				record.errorMessage = rs.getString(this.colNames[8]);
				record.engineStatus = rs.getString(this.colNames[9]);
				record.submitter = rs.getString(this.colNames[10]);
				record.completedTime = new Date(rs.getLong(this.colNames[11]));
				record.formatExists = rs.getLong(this.colNames[12]);
				record.formatSuccessful = rs.getLong(this.colNames[13]);
				record.versionID = rs.getInt(this.colNames[14]);
				record.launchType = rs.getInt(this.colNames[15]);
				record.successful = rs.getBoolean(this.colNames[16]);
				record.taskName = rs.getString(this.colNames[17]);
				record.missed = rs.getBoolean(this.colNames[18]);
				//表达式触发、公共属性中的条件过滤字段
				record.trigger = rs.getString(this.colNames[19]);
				record.logic = rs.getString(this.colNames[20]);
				record.rptNames = rs.getString(this.colNames[21]);
				
				// Each row costs one more query to the publish table when query is true.
				if(query)
					record.publishRecords = publishTable.getRecordsByRecordID(record.completedRecordID);
				
				arrayList.add(record);
			}//while
		} catch(SQLException e){
			ServiceLogger.logError(e);
			// The error is logged here and then rethrown to the caller.
			throw e;
		}
		finally {
			// If close throws, that exception replaces any exception already leaving the try.
			if(rs != null)
				rs.close();
		}
		
		return arrayList;
	}
	
	/**
	 * Not synchronized itself. Every caller holds this object's monitor.
	 */
	private void deleteParamFile(CompletedTaskRecordImpl record){
		try{
			if(record != null){
				// Records with a null or empty parameter file path are skipped. Failures are only
				// logged, so they never stop the database operation that called this method.
				if(record.getParamFile() != null && record.getParamFile().length()>0)
				{
					ParameterFileManager.getInstance().delete(record.getParamFile());
				}
			}
		}
		catch(Exception e)
		{
			ServiceLogger.logError(e);
		}
	}
	
	public void clearMem() {
		schedulingService = null;
	}
	
	private synchronized int getMaxId() {
		Number n = null;
		
		try {
			// Null when the table has no rows. An SQLException is logged and also leaves n null.
			n = super.queryMaxValue(colNames[0], null, true);
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}			
		// A null result, from an empty table or a failed query, maps to -1.
		return n==null?-1:n.intValue();
	}

	@Override
	public void commit() throws RemoteException {

	}

	public void setHistoryDir(String historyDir) {
		this.historyDir=historyDir;
	}

	public void setSchedulingService(JRSchedulingService schedulingService) {
		this.schedulingService = schedulingService;
	}	

	public void close() {
		// The publish table is closed before this table.
		if (publishTable != null) {
			publishTable.close();
			// Clearing the field keeps a second close from closing the publish table again.
			publishTable = null;
		}
		super.close();
	}
}
