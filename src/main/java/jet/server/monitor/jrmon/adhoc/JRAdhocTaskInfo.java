/*
 * Holds a serializable record of one ad hoc task: its IDs, reports, data source names, user, host
 * and port, times, page count, result files and failure details, plus an integer status mapped to
 * a label from TASK_STATUS_VALUES. Every constructor except the no-argument one funnels into the
 * sixteen-argument form, which replaces null report, DSO and result-file arrays with empty ones,
 * while -1 marks unset times, port and pages. isFailedToRun and getTotalPages derive values from
 * these fields, and toString prints only the parts that are set.
 */
package jet.server.monitor.jrmon.adhoc;

import java.io.Serializable;
import java.util.Date;

import jet.server.log.ServiceLogger;
import jet.server.monitor.api.adhoc.AdhocTaskInfo;

public class JRAdhocTaskInfo implements AdhocTaskInfo, AdhocConstants, Serializable, Cloneable {
	private static final long serialVersionUID = 1494807308203970410L;

	/**
	 * The no-argument constructor keeps these initial values, so its arrays stay null until a
	 * setter runs, and the -1 values mark times, port and page count as unset.
	 */
	private String taskID = null;
	private String rptSet = null;
	private String[] rptNames = null;
	private String userName = null;
	private int taskStatus = 0;
	private String taskType = null;
	private String runHost = null;
	private int runPort = -1;
	private String[] dsoSets = null;
	private String[] rstFiles = null;
	private int rptPages = -1;
	private String reason = null;
	private long submitTime = -1;
	private long startTime = -1;
	private long completeTime = -1;
	private String failedInfo = null;
	/**
	 * Set only through setFailedToRun or the copy constructor; nothing here clears it back to
	 * false.
	 */
	private boolean failedToRun = false;

	public JRAdhocTaskInfo() {
	}

	public JRAdhocTaskInfo(String taskID, String reportSet, String[] reports, String taskType, long submitTime, String[] dsoNames, String userName) {
		this(taskID, reportSet, reports, taskType, submitTime, dsoNames, userName, 0);
	}

	public JRAdhocTaskInfo(String taskID, String reportSet, String[] reports, String taskType, long submitTime, String[] dsoNames, String userName, int taskStatus) {
		this(taskID, reportSet, reports, taskType, submitTime, dsoNames, userName, taskStatus, null, -1, -1);
	}

	/**
	 * Passes through the eleven-argument form with no reports, DSOs or result files and startTime
	 * -1; the report set is left null.
	 */
	public JRAdhocTaskInfo(String taskID, String userName, String taskType, String runHost, int runPort, long submitTime, int taskStatus) {
		this(taskID, userName, taskType, runHost, runPort, submitTime, taskStatus, null, null, -1, null);
	}
	
	public JRAdhocTaskInfo(String taskID, String reportSet, String[] reports, String taskType, long submitTime, String[] dsoNames, String userName, int taskStatus,
			String runHost, int runPort, long startTime) {
		this(taskID, reportSet, reports, taskType, submitTime, dsoNames, userName, taskStatus, runHost, runPort, startTime, -1, -1, null, null, null);
	}

	/**
	 * Fills the report set with null and completion time, pages, reason and failure info with
	 * their unset values.
	 */
	public JRAdhocTaskInfo(String taskID, String userName, String taskType, String runHost, int runPort,	long submitTime, int taskStatus, String[] reports, String[] dsoNames, long startTime, String[] resultFiles) {
		this(taskID, null, reports, taskType, submitTime, dsoNames, userName, taskStatus, runHost, runPort, startTime, -1, -1, resultFiles, null, null);
	}
	
	public JRAdhocTaskInfo(String taskID, String reportSet, String[] reports, String taskType, long submitTime, String[] dsoNames, String userName, int taskStatus,
			String runHost, int runPort, long startTime, long completeTime, int rptTotalPages, String[] resultFiles, String reason, String failedInfo) {
		this.taskID = taskID;
		this.rptSet = reportSet;
		this.rptNames = reports == null ? new String[0] : reports;
		this.taskType = taskType;
		this.submitTime = submitTime;
		this.dsoSets = dsoNames == null ? new String[0] : dsoNames;
		this.userName = userName;
		this.taskStatus = taskStatus;
		this.runHost = runHost;
		this.runPort = runPort;
		this.startTime = startTime;
		this.completeTime = completeTime;
		this.rptPages = rptTotalPages;
		this.rstFiles = resultFiles == null ? new String[0] : resultFiles;
		this.reason = reason;
		this.failedInfo = failedInfo;
	}

	/**
	 * Needs a JRAdhocTaskInfo, as the raw status and failedToRun flag are read through casts. The
	 * copy's taskType comes from getTaskType, and its arrays are the source's, not copies.
	 */
	public JRAdhocTaskInfo(AdhocTaskInfo taskInfo) {
		this(taskInfo.getTaskID(), taskInfo.getReportSet(), taskInfo.getReports(), taskInfo.getTaskType(), taskInfo.getSubmittedTime(), taskInfo.getDSOs(), taskInfo
				.getUserName(), ((JRAdhocTaskInfo) taskInfo).getTaskStatusIntValue(), taskInfo.getRunHost(), taskInfo.getRunPort(), 
				taskInfo.getStartedTime(), taskInfo.getCompletedTime(), taskInfo.getReportPages(), taskInfo.getResultFiles(), taskInfo.getReason(), taskInfo.getFailedInfo());
		this.failedToRun = ((JRAdhocTaskInfo) taskInfo).failedToRun;
	}

	public String getTaskID() {
		return taskID;
	}

	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}
	
	public String getReportSet() {
		return rptSet;
	}

	public void setReportSet(String reportSet) {
		this.rptSet = reportSet;
	}

	/**
	 * Never returns null, even after the no-argument constructor left the field null.
	 */
	public String[] getReports() {
		return this.rptNames == null ? new String[0] : this.rptNames;
	}

	public void setReports(String[] reports) {
		this.rptNames = reports == null ? new String[0] : reports;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTaskStatus() {
		// An out-of-range status, such as -1, is logged as an event and reported as the first
		// label.
		if(taskStatus < 0 || taskStatus >= TASK_STATUS_VALUES.length){
			ServiceLogger.logEvent(6660026, String.valueOf(this.taskStatus), 6);
			return TASK_STATUS_VALUES[0];
		}
		return TASK_STATUS_VALUES[taskStatus];
	}

	public void setTaskStatus(int runStatus) {
		this.taskStatus = runStatus;
	}
	
	public int getTaskStatusIntValue() {
		return this.taskStatus;
	}

	/**
	 * Returns a fixed label whatever taskType holds; the stored value is printed only by toString.
	 */
	public String getTaskType() {
		return "Schedule";
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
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
	
	/**
	 * Unlike getReports this has no null guard, so it returns null on an instance from the
	 * no-argument constructor until setDSOs runs.
	 */
	public String[] getDSOs() {
		return this.dsoSets;
	}
	
	public void setDSOs(String[] dsoSets) {
		this.dsoSets = dsoSets == null ? new String[0] : dsoSets;
	}
	
	/**
	 * Likewise null after the no-argument constructor until setResultFiles runs.
	 */
	public String[] getResultFiles() {
		return rstFiles;
	}
	
	public void setResultFiles( String[] rstFiles) {
		this.rstFiles = rstFiles;
		this.rstFiles = rstFiles == null ? new String[0] : rstFiles;
	}
	
	public int getReportPages() {
		return rptPages;
	}
	
	public void setReportPages( int reportPages) {
		this.rptPages = reportPages;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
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

	public long getCompletedTime() {
		return completeTime;
	}
	
	public void setCompletedTime(long completeTime) {
		this.completeTime = completeTime;
	}

	/**
	 * True if the flag is set or reason or failedInfo holds non-whitespace text; a reason of only
	 * spaces does not count. The | operators evaluate all three terms, and each null check guards
	 * its own trim.
	 */
	public boolean isFailedToRun() {
		return failedToRun | (reason != null && reason.trim().length() != 0 ) | (failedInfo != null && failedInfo.trim().length() != 0);
	}
	
	public void setFailedToRun() {
		this.failedToRun = true;
	}

	public String getFailedInfo() {
		return this.failedInfo;
	}
	
	public void setFailedInfo(String failedInfo) {
		this.failedInfo = failedInfo;
	}
	
	/**
	 * Multiplies the result-file count by pages per report, e.g. 3 files with rptPages 10 gives
	 * 30; an unset or zero page count, or null rstFiles, gives 0.
	 */
	public int getTotalPages() {
		int result	= 0;
		if( rptPages > 0 && rstFiles != null) {
			result += rstFiles.length	* rptPages;
		}
		return result;
	}

	
	public Object clone() {
		return new JRAdhocTaskInfo(this);
	}

	/**
	 * Omits each part that is unset: a null report set, empty arrays, times equal to -1, a null
	 * host or port not above 0, a page count not above 0, and a null reason.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Adhoc Task Info [task ID:").append(taskID);
		
		if( this.rptSet != null ) {
			buffer.append(";report set:").append(this.rptSet);
		}
		
		if( this.rptNames != null && this.rptNames.length > 0 ) {
			buffer.append( ";reports:<");
			for(int idx = 0; idx < this.rptNames.length ; idx++ ) {
				buffer.append(this.rptNames[idx]);
				if( idx < this.rptNames.length - 1 ) {
					buffer.append(",");
				}
			}
			buffer.append(">");
		}
		
		if( this.dsoSets != null && this.dsoSets.length > 0 ) {
			buffer.append( ";dsos:<");
			for(int idx = 0; idx < this.dsoSets.length ; idx++ ) {
				buffer.append(this.dsoSets[idx]);
				if( idx < this.dsoSets.length - 1 ) {
					buffer.append(",");
				}
			}
			buffer.append(">");
		}
		
		buffer.append( ";user name:").append(userName);
		buffer.append( ";task status:").append( this.getTaskStatus() );
		buffer.append( ";task type:").append( taskType);
		
		if( submitTime != -1 ) {
			buffer.append( ";submit time:").append( new Date( submitTime) );
		}

		if( startTime != -1 ) {
			buffer.append( ";start time:").append( new Date( startTime) );
		}
		
		if( runHost != null && runPort > 0 ) {
			buffer.append( ";run host:").append(  runHost);
			buffer.append( ";run port:").append(  runPort);
		}

		if( completeTime != -1 ) {
			buffer.append( ";completed time:").append( new Date( completeTime) );
		}

		if( this.rstFiles !=null && this.rstFiles.length > 0 ) {
			buffer.append( ";result files:<");
			for(int idx = 0; idx < this.rstFiles.length ; idx++ ) {
				buffer.append(this.rstFiles[idx]);
				if( idx < this.rstFiles.length - 1 ) {
					buffer.append(",");
				}
			}
			buffer.append(">");
		}
		
		if(rptPages > 0 ) {
			buffer.append( ">;report pages:").append(rptPages);
		}
		
		if( this.reason != null ) {
			buffer.append( ";reason:").append(this.reason);
		}
		
		// failedInfo is printed whenever any failure condition holds, so a blank failedInfo can
		// still appear when reason alone marks the failure.
		if( this.isFailedToRun() && this.failedInfo != null ) {
			buffer.append( ";failed info:").append(this.failedInfo);
		}
		
		buffer.append( "]");
		return buffer.toString();
	}

}
