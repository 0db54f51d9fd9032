package jet.server.jrserver.monitor;

import java.io.Serializable;
import java.util.Vector;

/**
 * Serializable record of one finished task, as the monitor keeps it: who ran what, with which
 * parameters, the result files and pages, the reason it ended and its times in milliseconds.
 */
public class JRFinishedReport implements Serializable {

	private String taskID;
	private String taskClass;
	private int launchType;
	private String userID;
	private String remoteHost;
	private String catalog;
	private String report;
	private String paramFile;
	private String parameters;
	/**
	 * Both Vectors are kept as the caller's own references, not copies, so later changes to them
	 * show here.
	 */
	private Vector inputDirAndName;
	private Vector resultFile;
	private int totalPageNumber;
	private String reason;
	/**
	 * All times are in milliseconds. JRFinishedReportTable compares endTime with
	 * System.currentTimeMillis(), so endTime must be on that scale.
	 */
	private long submitTime;
	private long startRunTime;
	private long endTime;
	private long timeInRun;
	private String runName;
	private String runPort;
	private String publishType;

	/**
	 * Every value is stored as given and nothing is checked, so any object field may be null.
	 */
	public JRFinishedReport(String taskID, String taskClass, int launchType, String userID, String remoteHost,
			String catalog, String report, String paramFile, String parameters, Vector inputDirAndName,
			Vector resultFile, int totalPageNumber, String reason, long submitTime, long startRunTime, long endTime,
			long timeInRun, String runName, String runPort, String publishType) {
		this.taskID = taskID;
		this.taskClass = taskClass;
		this.launchType = launchType;
		this.userID = userID;
		this.remoteHost = remoteHost;
		this.catalog = catalog;
		this.report = report;
		this.paramFile = paramFile;
		this.parameters = parameters;
		this.inputDirAndName = inputDirAndName;
		this.resultFile = resultFile;
		this.totalPageNumber = totalPageNumber;
		this.reason = reason;
		this.submitTime = submitTime;
		this.startRunTime = startRunTime;
		this.endTime = endTime;
		this.timeInRun = timeInRun;
		this.runName = runName;
		this.runPort = runPort;
		this.publishType = publishType;
	}

	public String getTaskID() {
		return taskID;
	}

	public String getTaskClass() {
		return taskClass;
	}

	public int getLaunchType() {
		return launchType;
	}

	public String getUserID() {
		return userID;
	}

	public String getRemoteHost() {
		return remoteHost;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getReport() {
		return report;
	}

	public String getParamFile() {
		return paramFile;
	}

	/**
	 * The parameter values come back as the one string given to the constructor, not split.
	 */
	public String getParamValuesString() {
		return parameters;
	}

	public Vector getInputDirAndName() {
		return inputDirAndName;
	}

	public Vector getResultFile() {
		return resultFile;
	}

	public int getTotalPageNumber() {
		return totalPageNumber;
	}

	public String getReason() {
		return reason;
	}

	public long getSubmitTime() {
		return submitTime;
	}

	public long getStartRunTime() {
		return startRunTime;
	}

	public long getEndTime() {
		return endTime;
	}

	/**
	 * Returns timeInRun.
	 */
	public long getWaitTimeInRun() {
		return timeInRun;
	}

	public String getRunName() {
		return runName;
	}

	public String getRunPort() {
		return runPort;
	}

	public String getPublishType() {
		return publishType;
	}
}
