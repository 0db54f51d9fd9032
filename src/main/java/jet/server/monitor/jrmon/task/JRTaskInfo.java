package jet.server.monitor.jrmon.task;

import java.io.Serializable;

import jet.server.monitor.api.task.TaskInfo;

/**
 * One task of a report server, built by JRTaskMonitor from the TaskManager events of the server.
 * Unset times and port are -1.
 */
public class JRTaskInfo implements TaskInfo, Serializable, Cloneable {
	/**
	 * Serialized because it implements Serializable; changing the fields changes the form.
	 */
	private static final long serialVersionUID = 1L;

	/** The task type names, by the type number of the TaskManager events (1 on demand, 2 scheduled ...). */
	public static final String[] Task_Type = { "", "OnDemand", "Scheduled", "BurstingMain", "BurstingSub" };

	/** The task status names, by the status number of the TaskManager events (1 to 3 waiting, 4 to 8 running, 9 completed, 10 failed). */
	public static final String[] Task_Status = { "", "Submitted", "Unlaunched", "Queued", "Running", "InitEngine", "LoadReport",
			"Exporting", "ExitEngine", "Completed", "Failed" };

	private String taskID;
	private String reportName;
	private int taskType;
	/**
	 * 0 until the first status event, so getTaskStatus reads "".
	 */
	private int taskStatus = 0;
	private String serverName;
	private String reportSource;
	private String userName;
	private String runHost = null;
	/**
	 * -1 until the task runs on a host.
	 */
	private int runPort = -1;
	private long submitTime;
	/**
	 * Start and finish times are -1 until set.
	 */
	private long startTime = -1;
	private long finishTime = -1;
	private int reportPages = 0;
	private String resultFileName = null;
	private String reason = null;
	private String engineInfo = null;
	private String failedInfo = null;
	/**
	 * Set only by setFailedToRun; toString shows failedInfo only when this is true.
	 */
	private boolean failedToRun = false;

	public JRTaskInfo(String taskID, String reportName, int taskType, String serverName, long submitTime, String reportSource,
			String userName) {
		this.taskID = taskID;
		this.reportName = reportName;
		this.taskType = taskType;
		this.serverName = serverName;
		this.submitTime = submitTime;
		this.reportSource = reportSource;
		this.userName = userName;
	}

	public String getTaskID() {
		return taskID;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}

	public String getTaskType() {
		// A number outside the table is shown as digits, e.g. 7 reads "7", and so is a negative
		// one.
		return taskType >= 0 && taskType < Task_Type.length ? Task_Type[taskType] : String.valueOf(taskType);
	}

	public String getTaskStatus() {
		// Same fallback as getTaskType, e.g. 11 reads "11".
		return taskStatus >= 0 && taskStatus < Task_Status.length ? Task_Status[taskStatus] : String.valueOf(taskStatus);
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getReportName() {
		return reportName;
	}

	public String getReportSource() {
		return reportSource;
	}

	public String getUserName() {
		return userName;
	}

	public String getRunHost() {
		return runHost;
	}

	public void setRunHost(String runHost) {
		this.runHost = runHost;
	}

	public int getRunPort() {
		return runPort;
	}

	public void setRunPort(int runPort) {
		this.runPort = runPort;
	}

	public long getSubmittedTime() {
		return submitTime;
	}

	public void setSubmittedTime(long submitTime) {
		this.submitTime = submitTime;
	}

	public long getStartedTime() {
		return startTime;
	}

	public void setStartedTime(long startTime) {
		this.startTime = startTime;
	}

	public long getFinishedTime() {
		return finishTime;
	}

	public void setFinishedTime(long finishTime) {
		this.finishTime = finishTime;
	}

	public int getReportPages() {
		return reportPages;
	}

	public void setReportPages(int reportPages) {
		this.reportPages = reportPages;
	}

	/** @return the pages of the task's result, 0 for a task that has none (yet) */
	public int getTotalPages() {
		// A negative count reads as 0, e.g. -1 gives 0.
		return reportPages > 0 ? reportPages : 0;
	}

	public String getResultFileName() {
		return resultFileName;
	}

	public void setResultFileName(String resultFileName) {
		this.resultFileName = resultFileName;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setEngineInfo(String engineInfo) {
		this.engineInfo = engineInfo;
	}

	public String getFailedInfo() {
		return failedInfo;
	}

	public void setFailedInfo(String failedInfo) {
		this.failedInfo = failedInfo;
	}

	/** Marks the task failed; nothing clears the mark. */
	public void setFailedToRun() {
		this.failedToRun = true;
	}

	public Object clone() {
		try {
			// A shallow copy; the fields are Strings and primitives, so the copy shares nothing it
			// can change.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since the class implements Cloneable.
			throw new InternalError(e.getMessage());
		}
	}

	public String toString() {
		// The run host part appears only once runHost is set, and the engine part only once
		// engineInfo is set.
		return "Task [" + taskID + "; " + getTaskType() + "; " + getTaskStatus() + "; report " + reportName + " of " + reportSource
				+ "; user " + userName + "; server " + serverName + (runHost != null ? "; run on " + runHost + ":" + runPort : "") + (engineInfo != null ? "; engine " + engineInfo : "")
				+ (failedToRun ? "; failed: " + failedInfo : "") + "]";
	}
}
