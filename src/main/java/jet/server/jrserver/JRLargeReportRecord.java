/*
 * Describes one long-running report job: who asked for it, the catalog, report name, result key,
 * parameters and query, plus the task and thread running it. The start time is taken when the
 * object is built. Completion is held in completedTime, which stays -1 until notifyCompleted or
 * setErrorMessage runs. isCompleted and getTimeElapse both read that -1 sentinel.
 */
package jet.server.jrserver;

import java.util.Properties;

import jet.cs.TaskIntf;
import jet.server.api.LargeReportRecord;

public class JRLargeReportRecord implements LargeReportRecord {
	/**
	 * Milliseconds since the epoch, captured at construction.
	 */
	long startedTime = System.currentTimeMillis();

	String userId = null;

	String result = null;

	String reportName = null;

	String catalog = null;

	Properties parameters = null;

	String query = null;

	/**
	 * -1 means not finished; any other value is the time of the last completion call.
	 */
	long completedTime = -1;

	String errorMessage = null;

	/**
	 * transient marks the task and thread as skipped by Java serialization.
	 */
	private transient TaskIntf task = null;

	private transient Thread rptThread = null;
	
	/**
	 * @param userId
	 * @param catalog
	 * @param reportName
	 * @param result
	 * @param parameters
	 * @param query
	 */
	public JRLargeReportRecord(String userId, String catalog,
			String reportName, String result, Properties parameters,
			String query, Thread rptThread, TaskIntf task) {
		this.userId = userId;
		this.catalog = catalog;
		this.reportName = reportName;
		// The managers pass their table key here, so the result equals the lookup key.
		this.result = result;
		this.parameters = parameters;
		this.query = query;
		this.task = task;
		this.rptThread = rptThread;
	}

	public void setErrorMessage(String errMsg) {
		this.errorMessage = errMsg;
		// Recording an error counts as completion, and calling it again moves completedTime
		// forward.
		notifyCompleted();
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public TaskIntf getTask() {
		return task;
	}

	public Thread getRptThread() {
		return rptThread;
	}

	public void notifyCompleted() {
		// Each call overwrites the time, so the last call wins.
		completedTime = System.currentTimeMillis();
	}

	public long getStartedTime() {
		return startedTime;
	}

	public String toString() {
		// Yields e.g. "<identity>[u1:cat:rpt:key:{a=1}:q:1000:-1]", where -1 shows the record is
		// not yet completed.
		return new StringBuffer().append(super.toString()).append("[").append(
				userId).append(":").append(catalog).append(":").append(
				reportName).append(":").append(result).append(":").append(
				parameters).append(":").append(query).append(":").append(
				startedTime).append(":").append(completedTime).append("]")
				.toString();
	}

	/* (non-Javadoc)
	 * @see jet.server.api.LargeReportRecord#getUserID()
	 */
	public String getUserID() {		
		return userId;
	}
	
	/* (non-Javadoc)
	 * @see jet.server.api.LargeReportRecord#getResult()
	 */
	public String getResult() {		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see jet.server.api.LargeReportRecord#getCatalog()
	 */
	public String getCatalog() {
		return catalog;
	}
	
	/* (non-Javadoc)
	 * @see jet.server.api.LargeReportRecord#getReportName()
	 */
	public String getReportName() {		
		return reportName;
	}
	
	/* (non-Javadoc)
	 * @see jet.server.api.LargeReportRecord#getParameters()
	 */
	public Properties getParameters() {		
		return parameters;
	}
	
	/* (non-Javadoc)
	 * @see jet.server.api.LargeReportRecord#getQuery()
	 */
	public String getQuery() {		
		return query;
	}
	
	/* (non-Javadoc)
	 * @see jet.server.api.LargeReportRecord#isCompleted()
	 */
	public boolean isCompleted() {		
		return completedTime != -1;
	}	
	
	/* (non-Javadoc)
	 * @see jet.server.api.LargeReportRecord#getCompletedTime()
	 */
	public long getCompletedTime() {
		return completedTime;
	}
	
	/* (non-Javadoc)
	 * @see jet.server.api.LargeReportRecord#getTimeElapse()
	 */
	public long getTimeElapse() {		
		// Started at 1000 and completed at 4500 gives 3500; while uncompleted, the result is the
		// current time minus 1000.
		return  ((completedTime == -1 ? System.currentTimeMillis() : completedTime) - startedTime);
	}
}
