package jet.server.monitor.jrmon.task;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.server.log.ServiceLogger;
import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.task.TaskInfo;
import jet.server.monitor.api.task.TaskMonitor;
import jet.server.monitor.jrmon.JRMonitorService;
import jet.server.monitor.jrmon.MonitorEnv;

// @see TaskMonitor, 
// in the Jet Server Monitor, the JRTaskMonitor manages the report execution 
// tasks, and you can get all the task run information through the
// JRTaskMonitor such as the average time on waiting in the queue
// the average time on running report etc.  
public class JRTaskMonitor implements TaskMonitor {
	
	// the property key of the failed information
	public static final String FAILED_INFO = "failedInfo";
	
	// @see MonitorService
	private MonitorService monitorService = null;
	
	// the refresh interval
	private int interval = 2000;
	
	// the max time (ms) to save a finished report, all the tasks done longer
	// ago will be deleted from the monitor
	private int duration = 180000;
	
	// the max number of the save report, all the task done more than
	// the number will be deleted from the monitor
	private int maxSavedReports = 50;
	
	// @see start()
 	private boolean started = false;
 	
 	// the hashtable, key- the user, value- the number 
 	// of report that submited by the user
 	private Hashtable userSubmitCounts = new Hashtable();
	
 	// the waiting Tasks in the monitor's cycle
 	@SuppressWarnings("unchecked")
	private Hashtable waitingTasks = null;
 	
 	// the running Tasks in the monitor's cycle
 	@SuppressWarnings("unchecked")
	private Hashtable runningTasks = null;
 	
 	// the finished Tasks in the monitor's cycle
 	@SuppressWarnings("unchecked")
	private Hashtable finishedTasks = null;
 	
 	// the failed Tasks in the monitor's cycle
 	@SuppressWarnings("unchecked")
	private Hashtable failedTasks = null;
 	
 	// @see: generateUniqueTaskId(String oldTaskId)
 	@SuppressWarnings("unchecked")
	private Hashtable uidCounters = null;
 	
 	/**
 	 * Running totals behind getAvgProcessTimeByRpt and getAvgWaitTimeByRpt; they are int sums of
 	 * millisecond spans, so a long uptime can overflow them.
 	 */
 	private boolean statisticsEnabled = true;
 	private int totalProcessTime = 0;
 	private int totalWaitTime = 0;
 	private int finishedCount = 0;
 	
 	// @see TaskMonitorThread
 	private TaskMonitorThread monitorThread = null;
 	
 	// the server time offset with the monitor client
 	private long serverTimeOffset = 0; 
 	
 	// Constructor
 	public JRTaskMonitor() {
 		
 	}

 	// Constructor
 	public JRTaskMonitor(MonitorService monicorSevice) {
 		// Takes the interval from the service, so monicorSevice must not be null here.
 		this(monicorSevice, monicorSevice.getDefaultInterval());
 	}

 	// Constructor
 	public JRTaskMonitor(MonitorService monicorSevice, int interval) {
 		this.monitorService = monicorSevice;
 		this.interval = interval;
 		
 		// The no-argument constructor skips init(), so every table but userSubmitCounts stays null
 		// until init() is called.
 		init();
 	}
 	
 	// initial the monitor informations
 	@SuppressWarnings("unchecked")
	public void init() {

 		// Each table is keyed by task id and a task is meant to sit in one table at a time; the
 		// add*Task methods move it along waiting, running, finished or failed.
 		waitingTasks = new Hashtable();
 		
 		runningTasks = new Hashtable();
 		
 		finishedTasks = new Hashtable();
 	 	
 	 	failedTasks = new Hashtable();
 	 	
 	 	userSubmitCounts = new Hashtable();
 	 	
 	 	uidCounters = new Hashtable();
 	 	
 	 	statisticsEnabled = true;
 	 	
 	 	totalProcessTime = 0;
 	 	
 	 	totalWaitTime = 0;
 	 	
 	 	finishedCount = 0;
	}

 	// @see implements method of the $TaskMonitor
 	public Vector getAllRunningTasks() {
 		
 		Vector v = new Vector();
 				
 		// The copy is made under the table's lock so callers get a snapshot they can walk while
 		// the monitor thread prunes finishedTasks.
 		synchronized (runningTasks) {
 			 			
 			Enumeration ef = runningTasks.elements();
 		 			
 			while (ef.hasMoreElements())
 				v.addElement(ef.nextElement());
 			
 			return v;
 		}
 	}
 	
	public Vector getRunningTasksByUser(String userName) {
		Vector v = new Vector();
		Object[] params = null;
		
 		synchronized (runningTasks) {
 			 			
 			Enumeration ef = runningTasks.elements();
 		 			
 			while (ef.hasMoreElements()) {
 				
 				TaskInfo tinfo = (TaskInfo)ef.nextElement();
 				
 				// Matching ignores case; a task with a null user name throws here.
 				if (tinfo.getUserName().equalsIgnoreCase(userName)) {
 					v.addElement(tinfo);
 				} 				
 			}
 			
 			return v; 			
 		}
	}

	public Vector getAllWaitingTasks() {
		Vector v = new Vector();
 				
 		synchronized (waitingTasks) {
 			 			
 			Enumeration ef = waitingTasks.elements();
 		 			
 			while (ef.hasMoreElements())
 				v.addElement(ef.nextElement());
 			
 			return v;
 		}
	}

  	public Vector getWaitingTasksByUser(String userName) {
 		Vector v = new Vector();
 		Object[] params = null;
 			 		
  		synchronized (waitingTasks) {
  		
  			Enumeration ef = waitingTasks.elements();
  			 			
  			while (ef.hasMoreElements()) {
  				
  				TaskInfo tinfo = (TaskInfo)ef.nextElement();
  				
  				if (tinfo.getUserName().equalsIgnoreCase(userName)) {
  					v.addElement(tinfo);
  				} 				
  			}
  			
  			return v;  			  			
  		}
	}

  	public Vector getAllFinishedTasks() { 		
  		Vector v = new Vector();
  		Object[] params = null;
  			 					
  		synchronized (finishedTasks) {
  			 			
  			Enumeration ef = finishedTasks.elements();
  			 			
  			while (ef.hasMoreElements())
  				v.addElement((TaskInfo)ef.nextElement());
  			
  			return v;  			  			
  		}
	}

	public Vector getFinishedTasksByUser(String userName) {
		Vector v = new Vector();
 		Object[] params = null;
 			 		
 		synchronized (finishedTasks) {
 		
 			Enumeration ef = finishedTasks.elements();
 			 			
 			while (ef.hasMoreElements()) {
 				
 				TaskInfo tinfo = (TaskInfo)ef.nextElement();
 				
 				if (tinfo.getUserName().equalsIgnoreCase(userName)) {
 					v.addElement(tinfo);
 				} 				
 			}
 			
 			return v;
 			
 		}
	}

	// the tasks finished within the past given minutes
  	public Vector getAllFinishedTasks(int minutes) { 
 		Vector v = new Vector();
 		Object[] params = null;
 			 					
 		synchronized (finishedTasks) {
 			 			
 			Enumeration ef = finishedTasks.elements();
 			 			
 			while (ef.hasMoreElements()) {
 				
 				TaskInfo tinfo = (TaskInfo)ef.nextElement();
 				
 				// The clock is read per element, so tasks finishing at the edge of the window can
 				// differ in one call.
 				long currentTime = System.currentTimeMillis();
 				
 				// minutes * 60 * 1000 is int arithmetic: 30 minutes gives 1800000 ms, while values
 				// above about 35791 minutes overflow.
 				if ((currentTime - tinfo.getFinishedTime()) 
 						< (minutes * 60 * 1000)) {
 					
 					v.addElement(tinfo);
 					
 				}
 			}
 			
 			return v;  			  				
 		}
  			
	}
  	
  	public Vector getFinishedTasksByUser(String userName, int minutes) {
  		Vector v = new Vector();
		Object[] params = null;
			 		
		synchronized (finishedTasks) {
		
			Enumeration ef = finishedTasks.elements();
			 			
			while (ef.hasMoreElements()) {
				
				TaskInfo tinfo = (TaskInfo)ef.nextElement();
				
				if (tinfo.getUserName().equalsIgnoreCase(userName)) {
					
					long currentTime = System.currentTimeMillis();
	 				
	 				if ((currentTime - tinfo.getFinishedTime()) 
	 						< (minutes * 60 * 1000)) {
	 					
	 					v.addElement(tinfo);
	 					
	 				}
				}
			}
			
			return v;
			
		}
  	}

	public Vector getAllFailedTasks() {
		Vector v = new Vector();
 				
 		synchronized (failedTasks) {
 			 			
 			Enumeration ef = failedTasks.elements();
 		 			
 			while (ef.hasMoreElements())
 				v.addElement(ef.nextElement());
 			
 			return v;
 		}
	}

	public Vector getFailedTasksByUser(String userName) {
		Vector v = new Vector();
 		Object[] params = null;
 			 		
  		synchronized (failedTasks) {
  		
  			Enumeration ef = failedTasks.elements();
  			 			
  			while (ef.hasMoreElements()) {
  				
  				TaskInfo tinfo = (TaskInfo)ef.nextElement();
  				
  				if (tinfo.getUserName().equalsIgnoreCase(userName)) {
  					v.addElement(tinfo);
  				} 				
  			}
  			
  			return v;  			  			
  		}
	}

	public void addWaitingTask(TaskInfo task) {
		waitingTasks.put(task.getTaskID(), task);
	}
	
	public void addRunningTask(TaskInfo task) {
		// Removing first keeps the task from being listed as both waiting and running.
		waitingTasks.remove(task.getTaskID());
		runningTasks.put(task.getTaskID(), task);
	}
	
	public void addFinishedTask(TaskInfo task) {
		runningTasks.remove(task.getTaskID());
		finishedTasks.put(task.getTaskID(), task);
		
		if (statisticsEnabled) {
			// Example: submitted at 1000, started at 1500, finished at 4000 adds 2500 to the
			// process total and 500 to the wait total.
			totalProcessTime += task.getFinishedTime() - task.getStartedTime();
			totalWaitTime += task.getStartedTime() - task.getSubmittedTime();
			
			finishedCount++;
		}
		
		// Counted when a task finishes, not when it is submitted; getRptNumsSubmittedByUser reads
		// this.
		String userName = task.getUserName();
		int n = 0;
		if (userSubmitCounts.get(userName) != null) {
			n = ((Integer)(userSubmitCounts.get(userName))).intValue();			 
		}
		userSubmitCounts.put(userName, new Integer(++n));
	}
	
	public void addFailedTask(TaskInfo task) {
		
		// A task can fail from any state, so it is removed from all three live tables.
		waitingTasks.remove(task.getTaskID());
		runningTasks.remove(task.getTaskID());
		finishedTasks.remove(task.getTaskID());
		
		failedTasks.put(task.getTaskID(), task);
		
	}
	
	// counts the keys starting with the prefix, only if the prefix itself is a key
	@SuppressWarnings("unchecked")
	private int countPrefixed(Hashtable hashtable, String prefix) {
		int count = 0;
		// Without the exact key present the count is 0, even if suffixed ids remain;
		// generateUniqueTaskId then reuses the plain id.
		if (!hashtable.containsKey(prefix)) {
			return count;
		}
		Enumeration keys = hashtable.keys();
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			if (key.startsWith(prefix)) {
				count++;
			}
		}
		return count;
	}
	
	// returns the task id itself if it is not in use yet,
	// otherwise the task id with a "_uid_" counter suffix
	private String generateUniqueTaskId(String oldTaskId) {
		// The largest count across the three tables decides whether the id is taken.
		int tmpCount = countPrefixed(waitingTasks, oldTaskId);
		int reportCount = countPrefixed(runningTasks, oldTaskId);
		if (tmpCount < reportCount) {
			tmpCount = reportCount;
		}
		reportCount = countPrefixed(finishedTasks, oldTaskId);
		
		if (tmpCount < reportCount) {
			tmpCount = reportCount;
		}
		String newTaskId;
		// The id is free again; the old suffix counter is dropped, and numbering restarts at 1,
		// only once no suffixed task of the id remains.
		if (tmpCount == 0) {
			newTaskId = oldTaskId;
			if (uidCounters.get(oldTaskId) != null
					&& findTaskWithUid(waitingTasks, oldTaskId) == null
					&& findTaskWithUid(runningTasks, oldTaskId) == null
					&& findTaskWithUid(finishedTasks, oldTaskId) == null) {
		    	uidCounters.remove(oldTaskId);
		    }
		}else {
		    
		    // The stored counter wins over the count so a suffix is not handed out twice. Example:
		    // "r7" already with "r7_uid_1" stored as 1 yields "r7_uid_2".
		    if (uidCounters.get(oldTaskId) != null) {
		    	tmpCount = ((Integer)uidCounters.get(oldTaskId)).intValue();
		    	tmpCount += 1;
		    }		    
			newTaskId = oldTaskId + "_uid_" + tmpCount;
			uidCounters.put(oldTaskId, new Integer(tmpCount));
		}
		return newTaskId;
	}

	
	/**
	 * Probes "_uid_1" up to the stored counter and returns the lowest suffix found, or null when
	 * no counter exists.
	 */
	private TaskInfo findTaskWithUid(Hashtable hashtable, String oldTaskId) {
		TaskInfo task = null;
		if (!uidCounters.containsKey(oldTaskId)) return task;
	    int n = ((Integer)uidCounters.get(oldTaskId)).intValue();
		for (int i = 1; i <= n; ++i) {
			String tid = oldTaskId + "_uid_" + i;
			task = (TaskInfo)hashtable.get(tid);
			if (task != null) {
				return task;
			}
			
		}
	    return task;
	}
	
	// implements method of the TaskMonitor interface
	@SuppressWarnings("unchecked")
	public void addTask(int eventType, Properties taskProperties) {
		
		Object[] params = null;
		
		switch (eventType) {
		
		case 0:
			// the properties read:
			// 	taskID (string)
			//	taskType (int)
			//	taskStatus (int)
			//	rptName (string)
			//	rptSource (string)
			//	serverName (string)
			//	userName (string)
			//	submitTime (long)
			TaskInfo task = (TaskInfo)waitingTasks.get(taskProperties.getProperty("taskID"));
			int taskstatus = Integer.parseInt(taskProperties.getProperty("taskStatus"));
			// Status 3 for an unknown id is ignored, so no waiting entry is created for it.
			if (task == null && taskstatus == 3) {
				return;
			}
			// Statuses 1 and 2 always build a fresh entry, replacing any waiting task with the
			// same id.
			if (task == null || taskstatus == 1
					|| taskstatus == 2) {
			    task = new JRTaskInfo(
				    		taskProperties.getProperty("taskID"),
				    		taskProperties.getProperty("rptName"), 
				    		Integer.parseInt(taskProperties.getProperty("taskType")),
				    		taskProperties.getProperty("serverName"),
				    		Long.parseLong(taskProperties.getProperty("submitTime")),
				    		taskProperties.getProperty("rptSource"),
				    		taskProperties.getProperty("userName")
					    				);
			    // Only type 2 tasks get a unique id, so repeated runs of one type 2 id are kept
			    // side by side.
			    if (Integer.parseInt(taskProperties.getProperty("taskType")) == 2) {
			    	((JRTaskInfo)task).setTaskID(generateUniqueTaskId(taskProperties.getProperty("taskID")));
			    }
				long submitTime = 0;
				
				// shift the server's time by the offset to the monitor's clock
				submitTime = Long.parseLong(taskProperties.getProperty("submitTime")) + serverTimeOffset;
				
				((JRTaskInfo)task).setSubmittedTime(submitTime);
				
				addWaitingTask(task);
			}
			((JRTaskInfo)task).setTaskStatus(taskstatus);
			break;
			
		case 1:
			// the properties read:
			// 	taskID (string)
			//	taskStatus (int)
			//	runHost (string) the run host
			//	runPort (int)
			//  startTime (long)
			
			String taskID = taskProperties.getProperty("taskID");
			// The event's id has no suffix, so lookups fall back to findTaskWithUid.
			taskstatus = Integer.parseInt(taskProperties.getProperty("taskStatus"));
 
			// status 5 or 4 moves the waiting task to the running tasks
			if (taskstatus == 5 
					|| taskstatus == 4) {
				
				task = (TaskInfo)waitingTasks.get(taskID);
				
				if (task == null)
					task = findTaskWithUid(waitingTasks, taskID);
				
				if (task != null) {
					((JRTaskInfo)task).setRunHost(taskProperties.getProperty("runHost"));
					// A missing or malformed port is recorded as -1 instead of failing the event.
					try{
						((JRTaskInfo)task).setRunPort(Integer.parseInt(taskProperties.getProperty("runPort")));
					}catch (NumberFormatException e) {
						((JRTaskInfo)task).setRunPort(-1);
					}
					long startTime=0;
					
					// shift the server's time by the offset to the monitor's clock
					startTime = Long.parseLong(taskProperties.getProperty("startTime")) + serverTimeOffset;
					((JRTaskInfo)task).setStartedTime(startTime);				   
					((JRTaskInfo)task).setTaskStatus(taskstatus);
					addRunningTask(task);
				}	
				
			} else {
				
				task = (TaskInfo)runningTasks.get(taskID);
				
				if (task == null)
					task = findTaskWithUid(runningTasks, taskID);
				
				if (task != null)
					((JRTaskInfo)task).setTaskStatus(taskstatus);
					
			}
			
			break;

		case 2:
			taskID = taskProperties.getProperty("taskID");
			
			task = (TaskInfo)runningTasks.get(taskID);
			
			if (task == null)
				task = findTaskWithUid(runningTasks, taskID);
			
			if (task != null) {
				((JRTaskInfo)task).setRunHost(taskProperties.getProperty("runHost"));
				try{
					((JRTaskInfo)task).setRunPort(Integer.parseInt(taskProperties.getProperty("runPort")));
				}catch (NumberFormatException e) {
					((JRTaskInfo)task).setRunPort(-1);
				}
				
				// finishTime is parsed without a guard; a missing value throws
				// NumberFormatException out of addTask.
				long finishedTime = 0;

			    // shift the server's time by the offset to the monitor's clock
				finishedTime = Long.parseLong(taskProperties.getProperty("finishTime")) + serverTimeOffset;
				((JRTaskInfo)task).setFinishedTime(finishedTime);
				
				int reportPage=0;
				try{
					reportPage = Integer.parseInt(taskProperties.getProperty("rptPages"));
				}catch (NumberFormatException e) {
					reportPage = -1;
				}
				// Negative or unparsable page counts are logged and stored as 0 so page totals
				// never go down.
				if (reportPage < 0) {
					ServiceLogger.logEvent(6660023, String.valueOf(reportPage), 6);
					reportPage = 0;
				}
				((JRTaskInfo)task).setReportPages(reportPage);
				((JRTaskInfo)task).setResultFileName(taskProperties.getProperty("rstFileName"));
				((JRTaskInfo)task).setReason(taskProperties.getProperty("reason"));
				((JRTaskInfo)task).setEngineInfo(taskProperties.getProperty("engineInfo"));
				
				
				((JRTaskInfo)task).setTaskStatus(Integer.parseInt(taskProperties.getProperty("taskStatus")));
				
				addFinishedTask(task);			
			}
			
			break;
		
		case 3:
			taskID = taskProperties.getProperty("taskID");
			
			// Exact ids are tried in every table before suffixed ones.
			task = (TaskInfo)finishedTasks.get(taskID);
		
			if (task == null) {
				task = (TaskInfo)runningTasks.get(taskID);
				if (task == null) {
					task = (TaskInfo)waitingTasks.get(taskID);
					if (task == null) {
						task = findTaskWithUid(waitingTasks, taskID);
						if (task == null) {
							task = findTaskWithUid(runningTasks, taskID);
							if (task == null) {
								task = findTaskWithUid(finishedTasks, taskID);
							}
						}
					}
				}
			}

			if (task != null) {
				((JRTaskInfo)task).setFailedInfo(taskProperties.getProperty(FAILED_INFO));
				((JRTaskInfo)task).setTaskStatus(Integer.parseInt(taskProperties.getProperty("taskStatus")));			
				
				// set the failed status
				((JRTaskInfo)task).setFailedToRun();
				
				// remove the failed task from the task queues
				addFailedTask(task);
			}
			
			break;
			
		default:
			// unknown event type
			ServiceLogger.logEvent(6660024, String.valueOf(eventType), 6);
			break;
		}
	
	}

	public TaskInfo getTask(String taskID) {
		TaskInfo tinfo = null;
		
		Object[] params = null;
		
		// Failed tasks are never returned here.
		if (waitingTasks.get(taskID) != null) {
			tinfo = (TaskInfo)waitingTasks.get(taskID);
			
		}else if (runningTasks.get(taskID) != null) {
			tinfo = (TaskInfo)runningTasks.get(taskID);
			
		}else {
			tinfo = (TaskInfo)finishedTasks.get(taskID);
		}
		
		return tinfo;
	}

	// removes the task from the monitor and calls stopTask of the remote monitor service
	public void stopTask(TaskInfo task) {
		if (task != null) {		  
			String tId = task.getTaskID();
			if (waitingTasks.containsKey(tId)) {
				waitingTasks.remove(tId);
			}else if (runningTasks.containsKey(tId)) {
				runningTasks.remove(tId);
			}else if (finishedTasks.containsKey(tId)) {
				finishedTasks.remove(tId);
			}
			// The remote service knows only the id without the suffix, so "_uid_" and what follows
			// are cut off. Example: "r7_uid_2" becomes "r7".
			int index = tId.indexOf("_uid_");
			if ( index != -1) {
				tId = tId.substring(0, index);
			}
			// Remote errors are only logged; the local entry is already removed either way.
			try {
			   ((JRMonitorService)monitorService).getRemoteMonitorService()
		          .stopTask(tId, task.getTaskType().equals(JRTaskInfo.Task_Type[1]) ? 1 : 2); 
			}catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}else {
			ServiceLogger.logEvent(6660025, 6);
		}
	}

	// removes the task from the monitor and calls killTask of the remote monitor service
	public void killTask(TaskInfo task) {
		if (task != null) {		  
			String tId = task.getTaskID();
			if (waitingTasks.containsKey(tId)) {
				waitingTasks.remove(tId);
			}else if (runningTasks.containsKey(tId)) {
				runningTasks.remove(tId);
			}else if (finishedTasks.containsKey(tId)) {
				finishedTasks.remove(tId);
			}
			int index = tId.indexOf("_uid_");
			if ( index != -1) {
				tId = tId.substring(0, index);
			}
			ServiceLogger.logDebug(4660223,tId, 4);
			try {
			   ((JRMonitorService)monitorService).getRemoteMonitorService()
		          .killTask(tId, task.getTaskType().equals(JRTaskInfo.Task_Type[1]) ? 1 : 2); 
			}catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}else {
			ServiceLogger.logEvent(6660025, 6);
		}
	}
	
	public int getWaitingRptNums() {
		return waitingTasks.size();
	}

	public int getRunningRptNums() {
		return runningTasks.size();
	}

	public int getFinishedRptNums() {
		return getAllFinishedTasks().size();
	}
	
	public int getFinishedRptPages() {
		int n = 0;
		Object[] params = null;
		
		synchronized(finishedTasks) {
		   // getAllFinishedTasks takes the same lock again, which Java monitors allow because they
		   // are reentrant.
		   Vector vTmp = getAllFinishedTasks();
		   int vs = vTmp.size();
			
		   for (int i = 0; i < vs; i++) 
			   n += ((JRTaskInfo)(TaskInfo)vTmp.elementAt(i)).getTotalPages();
		   	
		}
		return n;
	}
	
	public int getFinishedRptNums(int minutes) {
		int n = 0;
		Object[] params = null;
		
		synchronized(finishedTasks) {
			
			Enumeration ef = finishedTasks.elements(); 			
			while (ef.hasMoreElements()) {				
				TaskInfo tinfo = (TaskInfo)ef.nextElement();				
				long currentTime = System.currentTimeMillis();				
				if ((currentTime - tinfo.getFinishedTime()) < (minutes * 60 * 1000)) {
					n++;					
				}
			}
		}
		return n;
	}

	public int getFinishedRptPages(int minutes) {
		int n = 0;
		Object[] params = null;
				
		synchronized(finishedTasks) {
			
			Enumeration ef = finishedTasks.elements(); 			
			while (ef.hasMoreElements()) {				
				TaskInfo tinfo = (TaskInfo)ef.nextElement();				
				long currentTime = System.currentTimeMillis();				
				if ((currentTime - tinfo.getFinishedTime()) < (minutes * 60 * 1000)) {
					n += ((JRTaskInfo)tinfo).getTotalPages();
				}
			}
		}
		return n;
	}

	public int getAvgProcessTimeByRpt() {
		int time = 0;
		if (finishedCount != 0) {
			// Integer division, so 2500 ms over 2 tasks gives 1250 and fractions are dropped.
			time = totalProcessTime / finishedCount;			 
		}
		return time;
	}

	public int getAvgWaitTimeByRpt() {
		int time = 0;
		if (finishedCount != 0) {
			time = totalWaitTime / finishedCount;			 
		}
		return time;
	}

	public int getAvgSubmitRptNumsByUser() {
		
		int n = 0;
		int num = 0;
		synchronized(userSubmitCounts) {
			Enumeration ef = userSubmitCounts.keys();
			while (ef.hasMoreElements()) {
				Object key = ef.nextElement();
				n += ((Integer)(userSubmitCounts.get(key))).intValue();
				num++;							 
			}
		}
		if (num != 0) {
			// Example: users with 3 and 4 finished reports give 7 / 2 = 3.
			n = n / num;			
		}
		return n;
			
	}

	public int getRptNumsSubmittedByUser(String userName) {
		// Returns 0 for a user with no finished reports.
		Integer n = (Integer)(userSubmitCounts.get(userName));
		return n == null ? 0 : n.intValue();	
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getInterval() {
		return interval;
	}

	// setup the max time to save finished reports
	public void setDuration(int duration) {
		this.duration = duration;
	}

	// return the max time to save finished reports
	public int getDuration() {
		return duration;
	}
	
	// starts the task monitor
	public void start() {
		int count = 0;		
		
		serverTimeOffset = 0;
		
		// Up to five tries; a reply of exactly 0 also counts as no reply.
		while (serverTimeOffset == 0 && count++ < 5) {
		
		    try {
		    	serverTimeOffset = ((JRMonitorService)monitorService)
			            .getRemoteMonitorService().getServerCurrentTime();
		    }catch (RemoteException e) {
		    	serverTimeOffset = 0;
		    }
		}
		// The offset is local minus server time and is added to every server timestamp; when no
		// time arrives the offset stays 0.
		serverTimeOffset = (serverTimeOffset == 0 ? 0 : System.currentTimeMillis() - serverTimeOffset);
		
	    monitorThread = new TaskMonitorThread(this);
	    monitorThread.start();
	    started = true;
	}
	
	// restarts the task monitor
	public void restart() {
		
	    // Throws if start() was never called, since monitorThread is still null.
	    monitorThread.stopRun();
	    init();
	    start();
	
	}
	
	// stops the task monitor
	public void stop() {
	    monitorThread.stopRun();
	    started = false;
	}
	
	// gets the task monitor's state
	public boolean isStarted() {
		return started;
	}
	
	// update the report tasks, delete the finished report's information
	// older than the duration, and the oldest ones beyond the max
	// number of saved reports
	public void update() {  
		// The saved-report time setting is in minutes; 3 becomes 180000 ms, and this overwrites
		// any value given to setDuration.
		duration = MonitorEnv.getMaxTimeSaveReport() * 60 * 1000;
		maxSavedReports = MonitorEnv.getMaxNumberSaveReport();
		
		// A zero for both settings turns pruning off entirely.
		if (duration == 0 && maxSavedReports == 0) return;
		
		if (duration > 0) {
			String tId = "";
			
		    // delete the unused task information	
	  		synchronized(finishedTasks) { 
	  			// Removing the current key while enumerating a Hashtable's keys is allowed; the
	  			// enumeration is not fail-fast.
	  			Enumeration ef = finishedTasks.keys();
	  			while (ef.hasMoreElements()) {
	  				tId = (String)ef.nextElement();
	  				TaskInfo task = (TaskInfo)finishedTasks.get(tId);
	  				if ((System.currentTimeMillis() - task.getFinishedTime()) 
	  						> duration) {
	  				    finishedTasks.remove(tId);	
	  				}
	  			}
	  		}
		}
		
		if (maxSavedReports > 0) {
	  		synchronized(finishedTasks) { 
	  		
	  			// loop, as long as the monitorserver's saved report enough 
	  			// @see maxSavedReports
	  			while (finishedTasks.size() > maxSavedReports) {
	  			    // Each pass scans the whole table, so trimming n entries costs about n times
	  			    // the table size.
	  			    String tId = findOldestFinishedTaskId();
	  				finishedTasks.remove(tId);		  			
	  			}
	  			
	  		}
		}
	}
	
  	private String findOldestFinishedTaskId() {
  		String tId = "";
  		
  		Object[] params = null;
  		long currentTime = System.currentTimeMillis();
  		
		Enumeration ef = finishedTasks.keys();
		while (ef.hasMoreElements()) {
			String tid = (String)ef.nextElement();
			TaskInfo task = (TaskInfo)finishedTasks.get(tid);

			// The first task is always taken as a start, so a key is chosen whenever the table
			// is not empty, even for tasks stamped in the future.
			if (tId.length() == 0 || task.getFinishedTime() < currentTime) {
				currentTime = task.getFinishedTime();
				tId = tid;				
  			}
		}
		
	    return tId;
  	}

  	public MonitorService getMonitorService() {
  		return this.monitorService;
  	}

}
