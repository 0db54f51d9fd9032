package jet.server.api;

import java.util.Date;
import java.util.Properties;

/**
 * The record a task leaves when it completes.
 */
public interface CompletedTaskRecord
{
	/**
	 * The id by which CompletedTaskTable gets or removes this record.
	 */
	public String getCompletedRecordID();

	public Date getCompletedTime();

	public boolean isSuccessful();

	public TaskSuccessInfo getSuccessInfo();

	public String getEngineStatus();

	public String getErrorMessage();

	public String getSubmitter();

	/**
	 * One task can leave many records, which is why getCompletedTaskRecordsByTaskID returns a
	 * Vector.
	 */
	public String getTaskID();

	public String getTaskClass();

	public int getLaunchType();

	public String getCatalogFile();

	public String getReportFile();

	public String getParamFile();

	public String getResults();

	public String getVersionID();

	public String getTaskName();

	/**
	 * Adds the record's values to the given properties and returns them.
	 */
	public Properties toProperties(Properties properties);

	public boolean isMissed();

	public String getTrigger();

	public String getLogicOfConditions();

	public String getReportNames();
}
