package jet.server.api;

import java.io.Serializable;
import java.util.Date;

/**
 * One scheduled task that is running now, as the active task list shows it.
 */
public interface ActiveTaskRecord extends Serializable
{
	public Date getStartedTime();

	public String getEngineStatus();

	public String getSubmitter();

	public String getTaskID();

	public String getTaskName();

	public String getTaskClass();

	/**
	 * How the task was started, as a number. CompletedTaskRecord keeps the same field.
	 */
	public int getLaunchType();

	public String getCatalog();

	public String getReport();

	public String getParamFile();

	public String getPublishType();

	public String getTrigger();

	public String getLogicOfConditions();

	public String getReportNames();
}
