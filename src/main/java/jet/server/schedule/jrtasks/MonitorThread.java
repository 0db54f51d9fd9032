/*
 * Buffers report-run events in time-ordered queues and, on its own thread, moves each into the
 * running or finished report table once it has aged at least one monitor interval. Callers add
 * entries through the notify methods, which lock the queue they touch. Each pass of the run loop
 * sleeps one interval, then promotes due running entries, applies pending deletes against the
 * running table, and promotes due finished entries. Updates for a task not yet in the running
 * table go to its queued entry instead. The thread starts itself from the constructor and loops
 * until destroy sets the flag.
 */
package jet.server.schedule.jrtasks;

import guitools.toolkit.JDebug;

import java.util.Date;
import java.util.Vector;

import jet.cs.TaskIntf;
import jet.cs.util.APIUtil;
import jet.server.ServerEnv;
import jet.server.api.monitor.FinishedReportTable;
import jet.server.api.monitor.RunningReport;
import jet.server.api.monitor.RunningReportTable;
import jet.server.jrserver.monitor.JRFinishedReport;
import jet.server.jrserver.monitor.JRFinishedReportTable;
import jet.server.jrserver.monitor.JRRunningReport;
import jet.server.jrserver.monitor.JRRunningReportTable;
import jet.server.log.ServiceLogger;
import jet.server.schedule.Launchable;
import jet.server.schedule.LaunchableObj;

public
class MonitorThread extends Thread{
  private JRFinishedReportTable finishedReportTable;
  private JRRunningReportTable runningReportTable;
  /**
   * Sleep period of the run loop in milliseconds, and also the minimum age an entry must reach
   * before it leaves a queue or a pending delete is applied.
   */
  private long monitorInterval;
  // flag indicated whether destroyed
  private boolean destroyed = false;
  private long runningCount = 0;
  /**
   * Finished reports waiting to be registered, kept in ascending end-time order; every access
   * synchronizes on the vector itself.
   */
  private Vector finishedQueue;
  /**
   * Running reports waiting to be registered, kept in ascending submit-time order and guarded by
   * their own lock.
   */
  private Vector runningQueue;
  /**
   * Task IDs whose running reports are to be removed from the running table once they are
   * registered there and old enough.
   */
  private Vector pendingDelTaskIds;
  public MonitorThread(){
    finishedReportTable = new JRFinishedReportTable();
    runningReportTable = new JRRunningReportTable();
    // The configured value is multiplied by 100 and capped at ten minutes; for example, a setting
    // of 50 gives 5000 ms.
    monitorInterval = ((long)ServerEnv.getMonitorInterval())*100;
    if( monitorInterval > 600000L )
      monitorInterval = 600000L; // 10 min
    runningQueue = new Vector();
    finishedQueue = new Vector();
    pendingDelTaskIds = new Vector();
    // The thread starts only at the end of construction, so the queues and tables already exist
    // when run first reads them.
    start();
  }

  public void run(){
    if( ServiceLogger.isLoggable(3, 5) ){
      ServiceLogger.logEvent( "MonitorRunner started!\tinterval: "+ monitorInterval, 5 );
    }
    while(destroyed==false) {
      try {
        Thread.sleep(monitorInterval);
        // Running entries are promoted before pending deletes are checked, so a delete for a task
        // that becomes due in this same pass already finds its report in the running table.
        if( runningQueue.size() > 0 )
          moveRunningReports();
        // if there are any pending deletes, deal with them.
        if( pendingDelTaskIds.size() > 0 )
          checkPendingDeletes();
        // now move reports from finished queue
        if( finishedQueue.size() > 0 )
          moveFinishedReports();
      } catch (Throwable ex) {
        // Any failure in a pass, even an Error, is only logged, and the loop continues with the
        // next sleep.
        JDebug.WARNING(ex);
      }
    }
  }
  /**
   * Clears both event queues and lets the loop stop after its current sleep and pass; pending
   * deletes and both report tables are left as they are.
   */
  public void destroy(){
    finishedQueue.removeAllElements();
    runningQueue.removeAllElements();
    destroyed = true;
  }

  public void notifyaddFinishedReport(String taskID,
                      String taskClass,
                      int launchType,
                      String userID,
                      String remoteHost,
                      String catalog,
                      String report,
                      String paramFile,
                      String parameters,
                      Vector inputDirAndName,
                      Vector resultFile,
                      int totalPageNumber,
                      String Reason,
                      long submitTime,
                      long startRunTime,
                      long endTime,
                      long timeInRun,
                      String   runName,
                      String   runPort,
                      String   publishType)
  {
    JRFinishedReport finishedRpt = new JRFinishedReport(taskID, taskClass, launchType,
        userID, remoteHost, catalog, report, paramFile, parameters, inputDirAndName, resultFile,
        totalPageNumber, Reason, submitTime, startRunTime,  endTime, timeInRun, runName,
        runPort, publishType);

    // The new report goes before the first entry that ended strictly later, so equal end times
    // keep arrival order. With end times 10, 20, 30, a report ending at 20 lands at index 2; if
    // none ended later, the loop ends with i equal to size and the report is appended.
    synchronized(finishedQueue) {
      // insert into queue by sort by end time
      int i;
      int size = finishedQueue.size();
      for (i = 0; i < size; i ++) {
        JRFinishedReport queueObj = (JRFinishedReport)finishedQueue.elementAt(i);
        if (queueObj.getEndTime() > finishedRpt.getEndTime()) {
          finishedQueue.insertElementAt(finishedRpt, i);
          break;
        }
      }
      if (i == size) {
        finishedQueue.addElement(finishedRpt);
      }
    }
  }

  public void notifyAddRunningReport(int launchType, String taskClass, Date startedTime, Date submitedTime,
                               String userID, String catalog, String report, String paramFile, String taskID, 
							   String runName, String runPort,String publishType)
  {
    JRRunningReport desc =
        new JRRunningReport(launchType, taskClass, startedTime, submitedTime, userID,
                            catalog, report, paramFile, taskID, runName, runPort, publishType);

    // Same ordered insert as for finished reports, comparing submit times as longs parsed from
    // their string forms.
    synchronized(runningQueue) {
      // insert into queue by sort by submit time
      int i;
      int size = runningQueue.size();
      for (i = 0; i < size; i ++) {
        JRRunningReport queueObj = (JRRunningReport)runningQueue.elementAt(i);
        if (APIUtil.parseLong(queueObj.getSubmitedTime().toString()) > APIUtil.parseLong(desc.getSubmitedTime().toString()) ) {
          runningQueue.insertElementAt(desc, i);
          break;
        }
      }
      if (i == size) {
        runningQueue.addElement(desc);
      }
    }
  }

  /**
   * Builds the running entry from a scheduled launch; catalog, report, run name, run port and
   * publish type are filled only when the task is a RunRptTaskRoot and stay null otherwise, and
   * paramFile is always null here.
   */
  public void notifyAddRunningReport(Launchable launchObj) {
    LaunchableObj launchObj0 = (LaunchableObj)launchObj;
    TaskIntf intf = launchObj0.getTask();
    String catalog = null, report = null, paramFile = null;
    String runName = null;
    String runPort = null;
    String publishType = null;
    if (intf instanceof RunRptTaskRoot) {
      RunRptTaskRoot rrtr = (RunRptTaskRoot)intf;
      catalog = rrtr.getCatalog();
      report = rrtr.getReport();
      runName = rrtr.getRunName();
      runPort = rrtr.getRunPort();
      publishType = rrtr.getPublishType();
    }
    JRRunningReport desc =
      new JRRunningReport(launchObj0.getLaunchType(),
              intf.getClass().getName(),
              new Date(launchObj0.getStartTime()),
              new Date(launchObj0.getSubmitTime()),
              launchObj0.getUid(),
              catalog, report,
              paramFile,
              intf.getId(),
              runName,
              runPort,
              publishType
              );

    synchronized(runningQueue) {
      // insert into queue by sort by submit time
      int i;
      int size = runningQueue.size();
      for (i = 0; i < size; i ++) {
        JRRunningReport queueObj = (JRRunningReport)runningQueue.elementAt(i);
        if (APIUtil.parseLong(queueObj.getSubmitedTime().toString()) > APIUtil.parseLong(desc.getSubmitedTime().toString()) ) {
          runningQueue.insertElementAt(desc, i);
          break;
        }
      }
      if (i == size) {
        runningQueue.addElement(desc);
      }
    }
  }

  /**
   * Only records the ID; the removal itself happens later in the run loop, after the report has
   * had time to be registered.
   */
  public void notifyDelRunningReport(String taskID) {
    synchronized (pendingDelTaskIds) {
      int size = pendingDelTaskIds.size();
      pendingDelTaskIds.addElement(taskID);
    }
  }

  /**
   * Sets the run time on the registered report if the table has it, otherwise on the first queued
   * entry whose task ID matches ignoring case; if neither exists the call has no effect.
   */
  public void notifyAddQueueReport(String taskID, long time)
  {
    RunningReport runningRpt = runningReportTable.getRunningReportByTaskID(taskID);
    if (runningRpt == null) {
      synchronized(runningQueue) {
        // not registered yet, look it up in the queue
        int i;
        int size = runningQueue.size();
        for (i = 0; i < size; i ++) {
          JRRunningReport queueObj = (JRRunningReport)runningQueue.elementAt(i);
          if (queueObj.getTaskID().equalsIgnoreCase(taskID)) {
            queueObj.setTimeInRun(time);
            break;
          }
        }
      }
    } else {
      ((JRRunningReport)runningRpt).setTimeInRun(time);
    }
  }

  /**
   * Updates run port and host the same way: registered report first, else the first
   * case-insensitive match in the running queue, else nothing.
   */
  public void notifyAddRunPort(String taskID, String runPort, String runHost)
  {
    RunningReport runningRpt = runningReportTable.getRunningReportByTaskID(taskID);
    if (runningRpt == null) {
      synchronized(runningQueue) {
        // not registered yet, look it up in the queue
        int i;
        int size = runningQueue.size();
        for (i = 0; i < size; i ++) {
          JRRunningReport queueObj = (JRRunningReport)runningQueue.elementAt(i);
          if (queueObj.getTaskID().equalsIgnoreCase(taskID)) {
            queueObj.setRunPort(runPort);
            queueObj.setRunHost(runHost);
            break;
          }
        }
      }
    } else {
      ((JRRunningReport)runningRpt).setRunPort(runPort);
      ((JRRunningReport)runningRpt).setRunHost(runHost);
    }
  }

  /**
   * An ID is removed only when its report is in the running table and was submitted at least one
   * interval ago; otherwise it stays pending and is checked again on later passes.
   */
  private void checkPendingDeletes() throws Exception {
    long currentTime =  System.currentTimeMillis();
    synchronized(pendingDelTaskIds){
      int size = pendingDelTaskIds.size();
      JRRunningReport queueObj = null;
      String currentId;

      for (int i = 0; i < size; i ++) {
        currentId = (String)pendingDelTaskIds.elementAt(i);
        queueObj = (JRRunningReport)runningReportTable.getRunningReportByTaskID(currentId);
        if( queueObj != null ){
          if( ( currentTime - APIUtil.parseLong( queueObj.getSubmitedTime().toString() ) )
               >= monitorInterval ){
            pendingDelTaskIds.removeElementAt( i );
            size--;
            delRunningReportTo(currentId);
          }
        }
      }
    }
  }

  /**
   * Registers each queued finished report whose end time is at least one interval in the past,
   * removing it from the queue while holding the queue lock.
   */
  private void moveFinishedReports() throws Exception {
    long currentTime =  System.currentTimeMillis();
    JRFinishedReport queueObj = null;

    synchronized(finishedQueue)
    {
      // move reports that ended at least one interval ago
      int size = finishedQueue.size();
      for (int i = 0; i < size; i ++) {
        queueObj = (JRFinishedReport)finishedQueue.elementAt(i);
        if ( (currentTime-queueObj.getEndTime()) >= monitorInterval ) {
          finishedQueue.removeElementAt( i );
          size--;
          addToFinishedReport(queueObj);
        }
      }
    }
  }

  /**
   * Registers each queued running report submitted at least one interval ago; the queue lock is
   * held throughout, so notify calls on this queue wait until the pass finishes.
   */
  private void moveRunningReports() throws Exception {
    long currentTime =  System.currentTimeMillis();
    JRRunningReport queueObj = null;
    synchronized(runningQueue)
    {
      // move reports submitted at least one interval ago
      int size = runningQueue.size();
      for (int i = 0; i < size; i ++) {
        queueObj = (JRRunningReport)runningQueue.elementAt(i);
        if ( ( currentTime- APIUtil.parseLong(queueObj.getSubmitedTime().toString()) ) >= monitorInterval ) {
          runningQueue.removeElementAt( i );
          size--;
          addToRunningReport(queueObj);
        }
      }
    }
  }

  /**
   * Copies every field of the queued report into the finished table, with getParamValuesString and
   * getWaitTimeInRun supplying the parameters and time-in-run arguments.
   */
  public void addToFinishedReport(JRFinishedReport desc)
  {
    finishedReportTable.registerFinishedReport(desc.getTaskID(),
        desc.getTaskClass(),
        desc.getLaunchType(),
        desc.getUserID(),
        desc.getRemoteHost(),
        desc.getCatalog(),
        desc.getReport(),
        desc.getParamFile(),
        desc.getParamValuesString(),
        desc.getInputDirAndName(),
        desc.getResultFile(),
        desc.getTotalPageNumber(),
        desc.getReason(),
        desc.getSubmitTime(),
        desc.getStartRunTime(),
        desc.getEndTime(),
        desc.getWaitTimeInRun(),
        desc.getRunName(),
        desc.getRunPort(),
        desc.getPublishType()
        );
  }

  /**
   * Calls the table's overflow removal before returning it, so every read goes through that
   * trimming step first.
   */
  public FinishedReportTable getFinishedReportTable()
  {
    finishedReportTable.removeFinishedReportIfOverFlow();
    return finishedReportTable;
  }

  public void addToRunningReport(JRRunningReport desc) {
    runningReportTable.registerRunningReport(
            desc.getLaunchType(),
            desc.getTaskClass(),
            desc.getStartedTime(),
            desc.getSubmitedTime(),
            desc.getUserID(),
            desc.getCatalog(),
            desc.getReport(),
            desc.getParamFile(),
            desc.getTaskID(),
            desc.getRunName(),
            desc.getRunPort(),
            desc.getPublishType()
           );
  }


  /**
   * Null IDs are ignored rather than passed to the table.
   */
  public void delRunningReportTo(String taskID) {
    if( taskID != null )
      runningReportTable.removeRunningReportByTaskID( taskID );
  }

  public RunningReportTable getRunningReportTable() {
    return runningReportTable;
  }
}
