/*
 * Holds one completed-task row as an array of DbValue objects addressed by the *_COL indexes.
 * Those indexes start at 1, so index 0 is never read or written here. setRecord writes the task
 * fields through casts to DbChar, DbInteger, DbTimestamp, DbBit and DbBigInt, so the array passed
 * to the constructor must hold those types at those positions. The getters read the same slots
 * back. The two static methods turn any such array into string entries under "jrs." keys for
 * display or reporting, without needing an instance.
 */
package jet.server.db;

import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import jet.connect.DbBigInt;
import jet.connect.DbBit;
import jet.connect.DbChar;
import jet.connect.DbDateTime;
import jet.connect.DbInteger;
import jet.connect.DbTimestamp;
import jet.connect.DbValue;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.server.log.ServiceLogger;

/**
 * 保存已完成记录的各字段值
 */
public class CompletedRecord {
	/**
	 * Positions in dbValues and not SQL column numbers alone: every getter, setRecord and the
	 * static converters index the array directly, so an array shorter than 22 elements throws
	 * ArrayIndexOutOfBoundsException once index 21 is read.
	 */
	public static final int TASK_ID_COL = 1;
	public static final int CATFILE_COL = 2;
	public static final int RPTFILE_COL = 3; 
	public static final int PARAMFILE_COL = 4; 
	public static final int RESULTFILE_COL = 5; 
	public static final int COMPLETED_TIME_COL = 6;
	public static final int SUBMITUSER_COL = 7;
	public static final int SUCCESSFUL_COL = 8;
	public static final int ERROR_COL = 9; 
	public static final int TASK_CLASS_COL = 10;
	public static final int VERSION_ID_COL = 11;
	public static final int RECORD_ID_COL = 12;
	public static final int LAUNCH_TYPE_COL = 13;
	public static final int ENG_MSG_COL = 14;
	public static final int FORMAT_EXISTS_COL = 15;
	public static final int FORMAT_SUCCESSFUL_COL = 16;
	public static final int TASK_NAME_COL = 17;
	public static final int IS_MISSED_COL = 18;
	public static final int TRIGGER_COL = 19;
	public static final int LOGIC_COL = 20;
	public static final int RPTNAMES_COL = 21;
	
	/**
	 * Filled only by the constructor. setRecord mutates the contained values in place and never
	 * replaces the array.
	 */
	DbValue[] dbValues = null;
	
	/**
	 * 构造函数
	 * @param values the values of the record
	 */
	public CompletedRecord(DbValue[] values) {
		// Each element is replaced by its own clone, so setRecord writes into these copies and not
		// into the caller's objects. A null array or a null element throws NullPointerException.
		dbValues = new DbValue[values.length];
		for (int i=0;i<values.length;i++) {
			dbValues[i] = (DbValue) values[i].clone();
		}
	}
	/**
	 * 设置CompletedRecord的各字段值
	 * @throws SQLException 
	 */
	public synchronized void setRecord(String taskID, String catFile, String rptFile, String paramFile, 
			String resultFile, Date completedTime, String submitUser, boolean isSuccessful, long[] formatFlags, String error, 
			String taskClass, int versionID, String recordID, int launchType, String engMsg) throws SQLException {
		((DbChar)dbValues[TASK_ID_COL]).set(taskID);
		((DbChar)dbValues[CATFILE_COL]).set(catFile);
		((DbChar)dbValues[RPTFILE_COL]).set(rptFile);
		((DbChar)dbValues[PARAMFILE_COL]).set(paramFile);
		((DbChar)dbValues[RESULTFILE_COL]).set(resultFile);
		((DbChar)dbValues[SUBMITUSER_COL]).set(submitUser);
		((DbChar)dbValues[ERROR_COL]).set(error);
		((DbChar)dbValues[TASK_CLASS_COL]).set(taskClass);
		((DbInteger)dbValues[VERSION_ID_COL]).set(versionID);

		((DbTimestamp)dbValues[COMPLETED_TIME_COL]).set(completedTime.getTime());
		((DbBit)dbValues[SUCCESSFUL_COL]).set(isSuccessful);
		
		// formatFlags needs at least two elements. For example, {5, 4} stores 5 as format-exists
		// and 4 as format-successful, while null stores 0 in both.
		if(formatFlags!=null)
		{
			((DbBigInt)dbValues[FORMAT_EXISTS_COL]).set(formatFlags[0]);
			((DbBigInt)dbValues[FORMAT_SUCCESSFUL_COL]).set(formatFlags[1]);
		}
		else
		{
			((DbBigInt)dbValues[FORMAT_EXISTS_COL]).set((long)0);
			((DbBigInt)dbValues[FORMAT_SUCCESSFUL_COL]).set((long)0);
		}
		
		((DbChar)dbValues[RECORD_ID_COL]).set(recordID);
		((DbInteger)dbValues[LAUNCH_TYPE_COL]).set(launchType);
		((DbChar)dbValues[ENG_MSG_COL]).set(engMsg);
	}
	
	/**
	 * @return the values of the record
	 */
	public DbValue[] getValues() {
		// Returns the internal array itself, so changes made through it alter this record.
		return dbValues;
	}
	
	public String getEngineMsg() throws SQLException{
		return ((DbChar)dbValues[ENG_MSG_COL]).get();
	}
	
	public String getRecordId() throws SQLException{
		return ((DbChar)dbValues[RECORD_ID_COL]).get();
	}
	
	public int getVersionId() throws SQLException{
		return ((DbInteger)dbValues[VERSION_ID_COL]).get();
	}
	

	public String getCatFile() throws SQLException{
		return ((DbChar)dbValues[CATFILE_COL]).get();
	}

	public String getReportFile() throws SQLException{
		return ((DbChar)dbValues[RPTFILE_COL]).get();
	}
	
	public String getReportNames() throws SQLException {
		return ((DbChar)dbValues[RPTNAMES_COL]).get();
	}

	public String getParamFile() throws SQLException{
		return ((DbChar)dbValues[PARAMFILE_COL]).get();
	}
	
	public String getResultFile() throws SQLException{
		return ((DbChar)dbValues[RESULTFILE_COL]).get();
	}

	public String getTaskId() throws SQLException {
		return ((DbChar)dbValues[TASK_ID_COL]).get();
	}
	public String getSubmitUser() throws SQLException {
		return ((DbChar)dbValues[SUBMITUSER_COL]).get();
	}
	public Date getCompletedTime() throws SQLException {
		return ((DbTimestamp)dbValues[COMPLETED_TIME_COL]).toUtilDate();
	}
	/**
	 * Fills the given Properties, or a new one when null, and returns it. Existing entries with
	 * the same keys are overwritten. Every value is a String taken from the DbValue's toString(),
	 * apart from the date, launch type and format flags, which are converted as shown below.
	 */
	public static Properties toProperties(DbValue[] dbValues, Properties props) {
		Properties props1 = props;
		
		if (props1==null) {
			props1 = new Properties();
		}
		
		// Read through DbDateTime and formatted with Date.toString().
		String exeDate = ((DbDateTime)dbValues[CompletedRecord.COMPLETED_TIME_COL]).toUtilDate().toString();
		if (exeDate!=null) {
			props1.put("jrs.exe_date",exeDate);
		}
		
		String isSuccessful = dbValues[CompletedRecord.SUCCESSFUL_COL].toString();
		if (isSuccessful!=null) {
			props1.put("jrs.is_successful",isSuccessful);
		}
		
		String catFile = dbValues[CompletedRecord.CATFILE_COL].toString();
		if (catFile!=null) {
			props1.put("jrs.catalog", catFile);			
		}

		String rptFile = dbValues[CompletedRecord.RPTFILE_COL].toString();
		if (rptFile!=null) {
			props1.put("jrs.report", rptFile);			
		}
		
		String rptNames = dbValues[CompletedRecord.RPTNAMES_COL].toString();
		if (rptNames!=null) {
			props1.put("jrs.report_names", rptNames);			
		}
		
		String paramFile = dbValues[CompletedRecord.PARAMFILE_COL].toString();
		if (paramFile!=null) {
			props1.put("jrs.param_file",paramFile);			
		}
		
		String resultFile = dbValues[CompletedRecord.RESULTFILE_COL].toString();
		if (resultFile!=null) {
			props1.put("jrs.result",resultFile);
		}
		// The stored integer is turned into text by CSUtil, and the entry is added only when that
		// text is non-null.
		String launchType = CSUtil.getLaunchTypeString(((DbInteger) dbValues[CompletedRecord.LAUNCH_TYPE_COL]).intValue());
		if (launchType!=null) {
			props1.put("jrs.launch_type",launchType);
		}
		
		String taskID = dbValues[CompletedRecord.TASK_ID_COL].toString();
		if (taskID!=null) {
			props1.put("jrs.task_id",taskID);
		}
		
		// Will try to display the name of the task, instead of it's fully-qualified
		// classname
		String taskClassName = dbValues[CompletedRecord.TASK_CLASS_COL].toString();
		// Looks up a display name for the stored class name. A null result or an exception keeps
		// the raw class name, and the exception is logged rather than passed on.
		try {
			String taskDisplayName = CustomTaskManager.getDisplayName(taskClassName);
			if (taskDisplayName != null) {
				taskClassName = taskDisplayName;
			}
		}
		catch (Exception e) {
			// Revert back on className
			ServiceLogger.logError(e,3);
		}
		
		if (taskClassName!=null) {
			props1.put("jrs.task_class",taskClassName);			
		}
		
		String submitUid = dbValues[CompletedRecord.SUBMITUSER_COL].toString();
		if (submitUid!=null) {
			props1.put("jrs.uid", submitUid);			
		}
		
		String error = dbValues[CompletedRecord.ERROR_COL].toString();
		if (error!=null) {
			props1.put("jrs.error", error);
		}
		
		String recordID = dbValues[CompletedRecord.RECORD_ID_COL].toString();
		if (recordID!=null) {
			props1.put("jrs.id",recordID);
		}
		
		String engMsg = dbValues[CompletedRecord.ENG_MSG_COL].toString();
		if (engMsg!=null) {
			props1.put("jrs.engine_message", engMsg);
		}
		
		// Both format flags are written as decimal text; for example, 5 becomes "5".
		String formatExists=String.valueOf(((DbBigInt)dbValues[CompletedRecord.FORMAT_EXISTS_COL]).get());
		if (formatExists!=null) {
			props1.put("jrs.format_exists_col",formatExists);
		}
		
		String formatSuccessful=String.valueOf(((DbBigInt)dbValues[CompletedRecord.FORMAT_SUCCESSFUL_COL]).get());
		if (formatSuccessful!=null) {
			props1.put("jrs.format_successful_col",formatSuccessful);
		}
		
		return props1;
		
	}

	/**
	 * Uses the same keys and conversions as toProperties, except that the two format-flag entries
	 * are not added.
	 */
	public static Hashtable toHashtable(DbValue[] dbValues, Hashtable hashtable) {
		Hashtable hashtable1 = hashtable;
		
		if (hashtable1==null) {
			hashtable1 = new Hashtable();
		}
		
		String exeDate = ((DbDateTime)dbValues[CompletedRecord.COMPLETED_TIME_COL]).toUtilDate().toString();
		if (exeDate!=null) {
			hashtable1.put("jrs.exe_date",exeDate);
		}
		
		String isSuccessful = dbValues[CompletedRecord.SUCCESSFUL_COL].toString();
		if (isSuccessful!=null) {
			hashtable1.put("jrs.is_successful",isSuccessful);
		}
		
		String catFile = dbValues[CompletedRecord.CATFILE_COL].toString();
		if (catFile!=null) {
			hashtable1.put("jrs.catalog", catFile);			
		}

		String rptFile = dbValues[CompletedRecord.RPTFILE_COL].toString();
		if (rptFile!=null) {
			hashtable1.put("jrs.report", rptFile);			
		}
		
		String rptNames = dbValues[CompletedRecord.RPTNAMES_COL].toString();
		if (rptNames!=null) {
			hashtable1.put("jrs.report_names", rptNames);			
		}
		
		String paramFile = dbValues[CompletedRecord.PARAMFILE_COL].toString();
		if (paramFile!=null) {
			hashtable1.put("jrs.param_file",paramFile);			
		}
		
		String resultFile = dbValues[CompletedRecord.RESULTFILE_COL].toString();
		if (resultFile!=null) {
			hashtable1.put("jrs.result",resultFile);
		}
		String launchType = CSUtil.getLaunchTypeString(((DbInteger) dbValues[CompletedRecord.LAUNCH_TYPE_COL]).intValue());
		if (launchType!=null) {
			hashtable1.put("jrs.launch_type",launchType);
		}
		
		String taskID = dbValues[CompletedRecord.TASK_ID_COL].toString();
		if (taskID!=null) {
			hashtable1.put("jrs.task_id",taskID);
		}
		
		// Will try to display the name of the task, instead of it's fully-qualified
		// classname
		String taskClassName = dbValues[CompletedRecord.TASK_CLASS_COL].toString();
		try {
			String taskDisplayName = CustomTaskManager.getDisplayName(taskClassName);
			if (taskDisplayName != null) {
				taskClassName = taskDisplayName;
			}
		}
		catch (Exception e) {
			// Revert back on className
			ServiceLogger.logError(e,3);
		}
		
		if (taskClassName!=null) {
			hashtable1.put("jrs.task_class",taskClassName);			
		}
		
		String submitUid = dbValues[CompletedRecord.SUBMITUSER_COL].toString();
		if (submitUid!=null) {
			hashtable1.put("jrs.uid", submitUid);			
		}
		
		String error = dbValues[CompletedRecord.ERROR_COL].toString();
		if (error!=null) {
			hashtable1.put("jrs.error", error);
		}
		
		String recordID = dbValues[CompletedRecord.RECORD_ID_COL].toString();
		if (recordID!=null) {
			hashtable1.put("jrs.id",recordID);
		}
		
		String engMsg = dbValues[CompletedRecord.ENG_MSG_COL].toString();
		if (engMsg!=null) {
			hashtable1.put("jrs.engine_message", engMsg);
		}
		
		return hashtable1;
		
	}
}
