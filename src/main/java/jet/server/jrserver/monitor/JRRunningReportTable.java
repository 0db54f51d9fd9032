/*
 * Keeps the reports currently running in a Vector in registration order, with lookups by user, by
 * task ID and by age. Age queries compare each report's start time with the current clock against
 * an overtime threshold stored in the table. The overloads that take milliseconds overwrite that
 * threshold for later calls too. Removal finds a report by task ID and drops that entry.
 */
package jet.server.jrserver.monitor;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import jet.server.api.monitor.RunningReport;
import jet.server.api.monitor.RunningReportTable;

public class JRRunningReportTable implements RunningReportTable, Serializable{
	
	/**
	 * Every entry is a JRRunningReport with a non-null task ID, which the lookup by task ID relies
	 * on.
	 */
	Vector currRecord = new Vector();
	long overTime = 0;
	
	public JRRunningReportTable(){
	}
	public void registerRunningReport(int launchType, String taskClass,
									  Date startedTime, Date submitedTime, String userID,
									  String catalog, String report, String paramFile,
									  String taskID, String runName, String runPort, String publishType)
	{
		// Reports without a task ID are dropped silently and never enter the table.
		if(taskID==null)
			return;
		JRRunningReport reportRecord = new JRRunningReport(launchType, taskClass, startedTime, submitedTime,userID,
				catalog, report, paramFile,taskID,runName,runPort,publishType) ;
		
		// Inserting at the current size appends, so the oldest-registered report stays first.
		currRecord.insertElementAt(reportRecord,currRecord.size());
	}
	public Vector getRunningReports(){
		// Callers get null rather than an empty Vector when nothing is running. Otherwise they get
		// the table's own Vector, not a copy.
		if(currRecord.size()==0) return null;
		return currRecord;
	}
	public Vector getRunningReportByUserID(String userID){
		Vector allRecordByUserID = new Vector();
		RunningReport reportRecord = null;
		Enumeration allRecord = currRecord.elements();
		while(allRecord.hasMoreElements()){
			reportRecord = (RunningReport) allRecord.nextElement();
			if(reportRecord.getUserID().equalsIgnoreCase(userID)){
				allRecordByUserID.addElement(reportRecord);
			}
		}
		return allRecordByUserID;
		
	}
	public void setOverTime(long milliSeconds){
		overTime = milliSeconds;
	}
	public long getOverTime(){
		return overTime;
	}
	public Vector getOverTimeRunningReports(long milliSeconds){
		setOverTime(milliSeconds);
		return getOverTimeRunningReports();
	}
	public Vector getOverTimeRunningReports(){
		Vector allOverTimeRecord = new Vector();
		RunningReport reportRecord = null;
		Enumeration allRecord = currRecord.elements();
		while(allRecord.hasMoreElements()){
			reportRecord = (RunningReport) allRecord.nextElement();
			// Both conditions must hold, so a threshold of zero or less returns nothing. With
			// overTime 60000 and a report started 90 s ago, 90000 >= 60000, so the report is
			// included.
			if((System.currentTimeMillis()-reportRecord.getStartedTime().getTime()>=overTime) && (overTime>0l)){
								
				allOverTimeRecord.addElement(reportRecord);
			}
		}
		return allOverTimeRecord;
	}
	public Vector getOverTimeRunningReports(long milliSeconds, String userID){
		Vector allOverTimeRecord = new Vector();
		// This call also stores milliSeconds as the table's threshold.
		Vector allRunningReports = getOverTimeRunningReports(milliSeconds);
		RunningReport reportRecord = null;
		
		if(allRunningReports.size()>0){
			for(int i=0;i<allRunningReports.size();i++){
				reportRecord= (RunningReport)allRunningReports.elementAt(i);
				if(reportRecord.getUserID().equalsIgnoreCase(userID)){
					allOverTimeRecord.addElement(reportRecord);
				}
			}			
			
			return allOverTimeRecord;
		}
		return allOverTimeRecord;
	}

	public RunningReport getRunningReportByTaskID(String taskID) {
		RunningReport run = (RunningReport)null;
		for(Enumeration e = currRecord.elements(); e.hasMoreElements();) {
		    run = (RunningReport) e.nextElement();
		    // Matching ignores case, and the first match wins when task IDs repeat.
		    if(run.getTaskID().equalsIgnoreCase(taskID)) 
		    	return run;

		  }
			return null;

	}
	public void removeRunningReportByTaskID(String taskID){
		RunningReport report = null ;
		report = getRunningReportByTaskID(taskID);
		// removeElement drops the first element equal to the one found. JRRunningReport keeps
		// Object's equals, so that is the same instance.
		if (report !=null) currRecord.removeElement(report);
	}

}
