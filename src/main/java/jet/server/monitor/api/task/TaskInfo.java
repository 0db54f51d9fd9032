package jet.server.monitor.api.task;

/**
 * One task of a report server as the monitor shows it: what it runs, for whom, where and when.
 * Times are on the monitor's clock, in milliseconds; an unset time is -1.
 */
public interface TaskInfo {
	public String getTaskID();

	/** @return the task type's name, one of JRTaskInfo.Task_Type */
	public String getTaskType();

	/** @return the task status's name */
	public String getTaskStatus();

	public String getReportName();

	/** @return the catalog the report runs on */
	public String getReportSource();

	public String getUserName();

	public String getRunHost();

	/**
	 * -1 while the task has no run port.
	 */
	public int getRunPort();

	public long getSubmittedTime();

	public long getStartedTime();

	public long getFinishedTime();

	/**
	 * JRTaskInfo may hold a value below 0 here; its getTotalPages gives 0 then.
	 */
	public int getReportPages();

	public String getResultFileName();

	public String getReason();

	public String getFailedInfo();
}
