/*
 * Holds the state of one on-demand report run. The constructor fixes what was asked for: user,
 * catalog and report with their version numbers, sheet, parameters, query, output format and
 * result target. Setters later record progress and outcome, such as completion, error message,
 * engine errors, result version, cluster server, duration, cancellation and status. Timing starts
 * when the object is built and stops at setCompleted, so getTimeElapse and getCompletedTime depend
 * on whether that call has happened. The tempResult flag decides whether a result path and result
 * version are reported at all.
 */
package jet.server.jrserver;

import java.util.List;
import java.util.Properties;

import jet.server.api.OndemandReportRecord;
import jet.server.api.ReportSheetInfo;

public class JROndemandReportRecord implements OndemandReportRecord {
	private String ondemandId = null;
	private String userId = null;
	private String catalog = null;
	private int catalogVersionNumber;
	private String reportName = null;
	private ReportSheetInfo reportSheet = null;
	private int reportVersionNumber;
	private Properties parameters = null;
	private String query = null;
	/**
	 * Taken at construction, not passed in, so elapsed times count from when this record was
	 * created.
	 */
	private long startedTime = System.currentTimeMillis();
	private boolean completed = false;
	/**
	 * Left at the long default 0 until setCompleted stamps it.
	 */
	private long completedTime;
	/**
	 * Starts as an empty string rather than null, so getErrorMessage returns "" until
	 * setErrorMessage is called.
	 */
	private String errorMessage = "";
	private List engineErrors = null;
	private boolean tempResult = true;
	
	private String result;
	/**
	 * Stays null for temporary results, because only the constructor sets it and it does so only
	 * when tempResult is false.
	 */
	private String resultPath = null;
	private int resultVersionNumber;
	
	private String clusterHost = null;
	private String clusterPort = null;
	/**
	 * Set only through setDuration and independent of startedTime and completedTime; getTimeElapse
	 * never reads it.
	 */
	private long duration = 0;
	private boolean cancelled = false;
	
	/**
	 * Null until setStatus is called.
	 */
	private String status;
	
	private int format; // output format
	/**
	 * constructor
	 */
	public JROndemandReportRecord(String ondemandId,String userID, String catalog, int catalogVersionNumber, String reportName, ReportSheetInfo sheet, int reportVesionNumber, Properties params, String query, boolean tempResult, String result ,
			String resultPath, int format){
		this.ondemandId = ondemandId;
		this.userId = userID;
		this.catalog = catalog;
		this.catalogVersionNumber = catalogVersionNumber;
		this.reportName = reportName;
		this.reportSheet = sheet;
		this.reportVersionNumber = reportVesionNumber;
		this.parameters = params;
		this.query =  query;
		this.tempResult = tempResult;
		this.result = result;
		
		// A path passed with tempResult true is dropped, so a temporary result never exposes a
		// path, not even through toString.
		if(!tempResult){
			this.resultPath = resultPath;
		}
		this.format = format;
	}
	
	/**
	 * get the user ID
	 */
	public String getUserID(){
		return this.userId;
	}
	
	/**
	 * get the ID of the result of the ondemand task
	 */
	public String getResult(){
		return this.result;
	}
	
	/**
	 * get the catalog path if any, otherwise null
	 */
	public String getCatalog(){
		return this.catalog;
	}
	
	/**
	 * get the report name
	 */
	public String getReportName(){
		return this.reportName;
	}
	
	/**
	 * get the report Sheet Info
	 */
	public ReportSheetInfo getReportSheet(){
		return this.reportSheet;
	}
	
	/**
	 * get the parameters
	 */
	public Properties getParameters(){
		return this.parameters;
	}
	/**
	 * get the variables as a serial string.
	 */
	public String getQuery(){
		return this.query;
	}
	/**
	 * get the time when the report generation started
	 */
	public long getStartedTime(){
		return this.startedTime;
	}
	
	public boolean isCompleted(){
		return this.completed;
	}
	/**
	 * 	mark the record object completed
	 */
	public void setCompleted(){
		this.completed = true;
		// Calling again overwrites the completion time with the later clock value.
		completedTime = System.currentTimeMillis();
	}
	
	/**
	 * get the time when the report generation completed (or failed), 0 if not completed
	 */
	public long getCompletedTime(){
		return this.completedTime; 
	}
	
	/**
	 * get the time elapse (miliseconds) to generate the report
	 */
	public long getTimeElapse(){
		// While running, the elapse is measured against the current clock, so repeated calls grow;
		// after completion it is fixed. Example: started at 1000 and completed at 4500 gives 3500.
		long endTime = this.completed? this.completedTime : System.currentTimeMillis();
		return endTime - startedTime;
	}
	
	/**
	 * get the Error Message if any, blank if no error occured.
	 */
	public String getErrorMessage(){
		return errorMessage;
	}
	
	/**
	 * get the engine errors if any, null if none have been set.
	 */
	public List getEngineErrors(){
		return this.engineErrors;
	}

	public int getCatalogVersionNumber(){
		return this.catalogVersionNumber;
	}
	
	public int getReportVersionNumber(){
		return this.reportVersionNumber;
	}

	public String getOndemandID(){
		return this.ondemandId;
	}
	
	public boolean isTempResult(){
		return this.tempResult;
	}
	
	public String getResultPath(){
		if(!this.tempResult){
			return this.resultPath;
		}else{
			return null;
		}
	}

	public int getResultVersionNumber() {
		// Temporary results report 0 whatever setResultVersionNumber stored.
		if (!tempResult) {
			return resultVersionNumber;
		}
		return 0;
	}
	
	/**
	 * The value is kept even for temporary results; the getter hides it then, but toString prints
	 * the raw field.
	 */
	public void setResultVersionNumber(int versionNum) {
		resultVersionNumber = versionNum;
	}
	
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.toString()).append("[");
		buffer.append("id=").append(this.ondemandId);
		buffer.append(", userID=").append(this.userId);
		buffer.append(", catalog=").append(this.catalog);
		buffer.append(", catVerNumber=").append(this.catalogVersionNumber);
		buffer.append(", report=").append(this.reportName);
		buffer.append(", rptVerNumber=").append(this.reportVersionNumber);
		// toString requires a non-null report sheet, since it reads both its name and its display
		// name.
		buffer.append(", rptSheet=").append(this.reportSheet.getName());
		buffer.append(", rptSheetDisplayName=").append(this.reportSheet.getDisplayName());
		buffer.append(", params=").append(this.parameters);
		buffer.append(", query=").append(this.query);
		buffer.append(", startedTime=").append(this.startedTime);
		buffer.append(", completedTime=").append(this.completedTime);
		buffer.append(", errorMessage=").append(this.errorMessage);
		buffer.append(", result=").append(this.result);
		buffer.append(", resultPath=").append(this.resultPath);
		buffer.append(", resultVersionNumber=").append(this.resultVersionNumber);
		buffer.append("]");
		return buffer.toString();
	}

	public void setErrorMessage(String msg) {
		this.errorMessage = msg;
		
	}

	public void setEngineErrors(List list) {
		this.engineErrors = list;
	}

	public void setClusteredServer(String remoteServerId, String remoteServerPort) {
		this.clusterHost = remoteServerId;
		this.clusterPort = remoteServerPort;
	}
	
	public boolean isLocal() {
		// A record counts as local only while both cluster host and port are unset; setting either
		// one, even through setClusteredServer with the other null, makes it remote.
		return clusterHost == null && clusterPort == null;
	}

	public String getRemoteAddress() {
		// Missing parts become empty strings, so a local record yields ":" and host "node1" with
		// no port yields "node1:".
		return new StringBuffer().append(clusterHost == null ? "" : clusterHost).
		append(":").append(clusterPort == null ? "" : clusterPort).toString();
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getDuration() {
		return this.duration;
	}

	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
	
	public boolean isCancelled(){
		return this.cancelled;
	}
	
	public String getStatus(){
		return status;
	}

	public int getFormat() {
		return this.format;
	}

	public void setStatus(String status) {
		this.status = status;
		
	}
	
}
