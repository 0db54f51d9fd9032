package jet.server.jrserver;

import java.util.Date;
import java.util.Properties;

import jet.connect.DbBigInt;
import jet.connect.DbBit;
import jet.connect.DbInteger;
import jet.connect.DbTimestamp;
import jet.connect.DbValue;
import jet.cs.TaskSuccInfo;
import jet.server.api.CompletedTaskRecord;
import jet.server.api.TaskSuccessInfo;
import jet.server.db.CompletedRecord;
import jet.server.db.JRTaskSuccessInfo;

public class JRCompletedTaskRecord implements CompletedTaskRecord
{
	private DbValue[] values = null;
	
	public JRCompletedTaskRecord(DbValue[] values)
	{
		// Each DbValue is cloned so that later reuse of the caller's array cannot change this
		// record. A null array or a null element throws NullPointerException.
		this.values = new DbValue[values.length];
		for( int i = 0 ; i < values.length ; i++ )
		{
			this.values[i] = (DbValue) values[i].clone();
		}
	}

	/**
	 * Get the CompletedRecord ID.
	 * @return String
	 */
	public String getCompletedRecordID()
	{
		// Getters read fixed positions in the row. For example, index 12 holds the record ID and 6
		// the completed time. The array must have at least 22 columns, and the casts assume each
		// column's Db type.
		return values[12].toString();
	}
	
	/**
	 * Get the CompletedTime.
	 * @return Date
	 */
	public Date getCompletedTime()
	{
		return ((DbTimestamp)values[6]).toUtilDate();
	}
	
	/**
	 * Get the success status.
	 * @return boolean
	 */
	public boolean isSuccessful()
	{
		return ((DbBit)values[8]).get();
	}
	
	/**
	 * Get task success information.
	 * @return TaskSuccessInfo
	 */
	public TaskSuccessInfo getSuccessInfo()
	{
		// Positions 15 and 16 hold the success and fail counts as DbBigInt.
		long success = ((DbBigInt)values[15]).get();
		long fail = ((DbBigInt)values[16]).get();
		
		TaskSuccInfo info  = new TaskSuccInfo(success, fail);
		return new JRTaskSuccessInfo(info);
	}
	
	/**
	 * Get EngineStatus.
	 * @return String
	 */
	public String getEngineStatus()
	{
		return values[14].toString();
	}
	
	/**
	 * Get the ErrorMessage.
	 * @return String
	 */
	public String getErrorMessage()
	{
		return values[9].toString();
	}
	
	/**
	 * Get the Submiter.
	 * @return String
	 */
	public String getSubmitter()
	{
		return values[7].toString();
	}
	
	/**
	 * Get the task id.
	 * @return String
	 */
	public String getTaskID()
	{
		return values[1].toString();
	}
	
	/**
	 * Get the task class type.
	 * @return String
	 */
	public String getTaskClass(){
		return values[10].toString();
	}
	
	/**
	 * Get the LaunchType.
	 * @return int
	 */
	public int getLaunchType()
	{
		return  ((DbInteger) values[13]).intValue();
	}
	
	/**
	 * Get the catalog file.
	 * @return String
	 */
	public String getCatalogFile()
	{
		return values[2].toString();
	}
	
	/**
	 * Get the report file.
	 * @return String
	 */
	public String getReportFile()
	{
		return values[3].toString();
	}

	/**
	 * Get the param file.
	 * @return String
	 */
	public String getParamFile()
	{
		return values[4].toString();
	}
	
	/**
	 * Get the results type.
	 * @return String
	 */
	public String getResults()
	{
		return values[5].toString();
	}
	
	/**
	 * Get the version ID.
	 * @return String
	 */
	public String getVersionID()
	{
		return values[11].toString();
	}
	
	/**
	 * Get the Task Name .
	 * @return String
	 */
	public String getTaskName()
	{
		// Always returns an empty string; the task name is not read from the row.
		return "";
	}

	/**
	 * <p>transfer the records to properties.</p> 
	 * @param properties 
	 * @return Properties
	 */
	public Properties toProperties(Properties properties)
	{
		return CompletedRecord.toProperties(values, properties);
	}
	
	/**
	 * <p>get the missed flag.</p>
	 * @return boolean
	 */
	public boolean isMissed()
	{
		return ((DbBit)values[18]).get();
	}
	
	
	/**
	 * Get the trigger of CompletedTaskRecord.
	 * @return String
	 */
	public String getTrigger()
	{
		return values[19].toString();
	}
	
	
	/**
	 * Get the logic of conditions of CompletedTaskRecord.
	 * @return String
	 */
	public String getLogicOfConditions()
	{
		return values[20].toString();
	}
	

	/**
	 * Get the reportNames of CompletedTaskRecord.
	 * @return String
	 */
	public String getReportNames()
	{
		return values[21].toString();
	}
	
}
