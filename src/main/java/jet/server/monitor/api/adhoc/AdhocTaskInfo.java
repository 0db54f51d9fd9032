package jet.server.monitor.api.adhoc;

/**
 * One ad hoc task as the monitor shows it.
 */
public interface AdhocTaskInfo
{
	public String getTaskID();

	public void setTaskID(String taskID);

	public String getReportSet();

	public void setReportSet(String reportSet);

	public String[] getReports();

	public void setReports(String[] reports);

	public String getUserName();

	public void setUserName(String userName);

	public String getTaskStatus();

	/**
	 * Takes a status number; AdhocConstants.TASK_STATUS_VALUES names it, e.g. 3 reads "Failed".
	 */
	public void setTaskStatus(int runStatus);

	public int getTaskStatusIntValue();

	public String getTaskType();

	public void setTaskType(String taskType);

	public String getRunHost();

	public void setRunHost(String runHost);

	public int getRunPort();

	public void setRunPort(int runPort);

	public String[] getDSOs();

	public void setDSOs(String[] dsoSets);

	public String[] getResultFiles();

	public void setResultFiles(String[] rstFiles);

	public int getReportPages();

	public void setReportPages(int reportPages);

	public String getReason();

	public void setReason(String reason);

	public long getSubmittedTime();

	public void setSubmittedTime(long submitTime);

	public long getStartedTime();

	public void setStartedTime(long startTime);

	public long getCompletedTime();

	public void setCompletedTime(long completeTime);

	public boolean isFailedToRun();

	/**
	 * Takes no argument: a one-way mark that the task failed.
	 */
	public void setFailedToRun();

	public String getFailedInfo();

	public void setFailedInfo(String failedInfo);

	/**
	 * The page count for totals, next to the raw getReportPages.
	 */
	public int getTotalPages();
}
