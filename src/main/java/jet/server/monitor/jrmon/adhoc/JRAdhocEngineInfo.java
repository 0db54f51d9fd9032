/*
 * Holds a serializable snapshot of one ad hoc engine: its IDs, report names, running report, times
 * and an integer status that getRunningStatus maps to a label from ENGINE_STATUS_VALUES. The copy
 * constructor and clone build a new instance from another one's getters, sharing its reports
 * array.
 */
package jet.server.monitor.jrmon.adhoc;

import java.io.Serializable;
import java.util.Date;

import jet.server.log.ServiceLogger;
import jet.server.monitor.api.adhoc.AdhocEngineInfo;

public class JRAdhocEngineInfo implements AdhocEngineInfo, AdhocConstants, Serializable, Cloneable {
	private static final long serialVersionUID = 308732196243815093L;
	
	private String engineID;
	private String sessionID;
	private int runningStatus;
	private String[] reports;
	private String runningReport;
	private long createTime;
	private long runTime;

	public JRAdhocEngineInfo() {
		
	}
	
	/**
	 * Leaves both times and the status at 0, so the status reads as the first ENGINE_STATUS_VALUES
	 * label.
	 */
	public JRAdhocEngineInfo(String engineID, String sessionID, String[] reports, String runningReport) {
		this(engineID, sessionID, reports, runningReport, 0, 0, 0);
	}
	
	public JRAdhocEngineInfo(String engineID, String sessionID, String[] reports, String runningReport, long starttime, long runtime, int runningStatus) {
		this.engineID = engineID;
		this.sessionID = sessionID;		
		this.reports = reports;
		this.runningReport = runningReport;
		this.createTime = starttime;
		this.runTime = runtime;
		this.runningStatus = runningStatus;
	}
	
	/**
	 * The argument must be a JRAdhocEngineInfo, since the raw status is read through a cast; any
	 * other AdhocEngineInfo throws ClassCastException.
	 */
	public JRAdhocEngineInfo(AdhocEngineInfo engineInfo) {
		this(engineInfo.getEngineID(), engineInfo.getSessionID(), engineInfo.getReports(), engineInfo.getRunningReport(), engineInfo.getCreatedTime(), engineInfo.getRunningTime(), ((JRAdhocEngineInfo)engineInfo).getStatusIntValue());
	}
	
	@Override
	public String getEngineID() {
		return engineID;
	}

	public void setEngineID(String engineID) {
		this.engineID = engineID;
	}

	@Override
	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * An index outside the table, such as -1 or ENGINE_STATUS_VALUES.length, is logged at debug
	 * level and reported as the first label instead of throwing.
	 */
	@Override
	public String getRunningStatus() {
		if(runningStatus < 0 || runningStatus >= ENGINE_STATUS_VALUES.length){
			ServiceLogger.logDebug(6660009, String.valueOf(this.runningStatus), 3);
			return ENGINE_STATUS_VALUES[0];
		}
		return ENGINE_STATUS_VALUES[runningStatus];
	}

	public void setRunningStatus(int runningStatus) {
		this.runningStatus = runningStatus;
	}
	
	public int getStatusIntValue(){
		return this.runningStatus;
	}

	@Override
	public String[] getReports() {
		return this.reports;
	}

	public void setReports(String[] reports) {
		this.reports = reports;
	}

	@Override
	public String getRunningReport() {
		return runningReport;
	}

	public void setRunningReport(String runningReport) {
		this.runningReport = runningReport;
	}

	@Override
	public long getCreatedTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public long getRunningTime() {
		return runTime;
	}

	public void setRunningTime(long runTime) {
		this.runTime = runTime;
	}
	
	/**
	 * The result has its own fields but refers to the same reports array, so changing an element
	 * shows in both.
	 */
	public Object clone() {
		return new JRAdhocEngineInfo(this);
	}
	
	/**
	 * Expects reports to be non-null, since the loop reads its length; both times are printed as
	 * dates built from epoch milliseconds.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Adhoc Engine Info [engine ID:").append(engineID);
		buffer.append(";service session ID:").append(sessionID);
		buffer.append(";engine status:").append(getRunningStatus());
		
		buffer.append(";reports:<");
		for (int i = 0; i < reports.length; i++) {
			buffer.append(reports[i]);
			if (i < reports.length - 1){
				buffer.append(",");
			}
		}
		buffer.append(">");		
		buffer.append(";running report:").append(runningReport);
		buffer.append(";created time:").append( new Date(createTime));
		buffer.append(";running time:").append( new Date(runTime) );
		buffer.append("]");
		
		return buffer.toString();
	}

}
