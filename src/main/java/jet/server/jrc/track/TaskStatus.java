/*
 * Tracks how many report tasks are waiting, queued and running, split into on-demand and schedule
 * groups, and logs each state change at dump level. The public add and dump methods are the entry
 * points: each maps a scenario code to one of the synchronized mark or remove methods and then
 * logs. Those methods move a task id between three maps and adjust the matching counters, so a
 * task is counted as waiting, then queued or running, then removed. The counters are volatile, so
 * the getters can read them without taking the lock.
 */
package jet.server.jrc.track;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jet.server.log.ServiceLogger;

public class TaskStatus implements TaskStatusMBean{

	/**
	 * Indexed by the task type code: addWaitingTask uses it to label the type it logs, and codes 1
	 * to 4 match the codes the counters below recognise.
	 */
	static final String[] TYPE_NAMES = new String[] { "", "OnDemand", "Schedule",
			"Bursting(main)", "Bursting(sub)" };
	/**
	 * Type 1 counts as on-demand and types 2, 3 and 4 count as schedule. Writes happen only inside
	 * synchronized methods on this object, and volatile lets the MBean getters read them unlocked.
	 */
	private volatile int runningOnDemand = 0;
	private volatile int runningSchedule = 0;
	private volatile int waitingOnDemand = 0;
	private volatile int waitingSchedule = 0;
	private volatile int queuingOnDemand = 0;
	private volatile int queuingSchedule = 0;
	/**
	 * Each map's value is the task's Integer type code. A transition moves that same object to the
	 * next map, so the type recorded at markWaiting follows the task through every later state.
	 */
	private Map runningTasks = Collections.synchronizedMap(new HashMap()); //taskid as key
	private Map waitingTasks = Collections.synchronizedMap(new HashMap());
	private Map queuingTasks = Collections.synchronizedMap(new HashMap());
	
	
	
	
	public int getRunningOnDemandReports() {
		return runningOnDemand;
	}
	
	public int getRunningScheduleReports() {
		return runningSchedule;
	}
	
	public int getWaitingOnDemandReports() {
		return waitingOnDemand;
	}
	
	public int getWaitingScheduleReports() {
		return waitingSchedule;
	}
	
	public int getQueuingOnDemandReports() {
		return queuingOnDemand;
	}
	
	public int getQueuingScheduleReports() {
		return queuingSchedule;
	}
	
	
	//call by addWaitingTask
	synchronized void markWaiting(int type, String taskid){
		// A type code outside 1 to 4 still gets a waitingTasks entry but changes no counter, and
		// the later transitions skip the counters for it in the same way.
		if(type == 1){
			waitingOnDemand++;
		}else if(type == 2 ||
				type == 3 ||
				type == 4){
			waitingSchedule++;
		}
		waitingTasks.put(taskid, new Integer(type));
	}
	
	//call by addRunningTask
	synchronized void markRunning(String taskid){
		// Waiting is checked before queuing, and an id in neither map is ignored. Example: an id
		// marked waiting with type 3 gives waitingSchedule 1, and markRunning then gives
		// waitingSchedule 0 and runningSchedule 1.
		if(waitingTasks.containsKey(taskid)){
		    Object typeObj = waitingTasks.get(taskid);
		    int type = ((Integer)typeObj).intValue();
			if(type == 1){
				waitingOnDemand--;
				runningOnDemand++;
			}else if(type == 2 ||
					type == 3 ||
					type == 4){
				waitingSchedule--;
				runningSchedule++;
			}
			waitingTasks.remove(taskid);
			runningTasks.put(taskid, typeObj);
		}else if(queuingTasks.containsKey(taskid)){
		    Object typeObj = queuingTasks.get(taskid);
		    int type = ((Integer)typeObj).intValue();
			if(type == 1){
				queuingOnDemand--;
				runningOnDemand++;
			}else if(type == 2 ||
					type == 3 ||
					type == 4){
				queuingSchedule--;
				runningSchedule++;
			}
			queuingTasks.remove(taskid);
			runningTasks.put(taskid, typeObj);
		}
	}
	
	//call by addWaitingTask
	synchronized void markQueuing(String taskid){
		// Only a waiting task can become queued; a running or unknown id is left alone.
		if(waitingTasks.containsKey(taskid)){
		    Object typeObj = waitingTasks.get(taskid);
		    int type = ((Integer)typeObj).intValue();
			if(type == 1){
				waitingOnDemand--;
				queuingOnDemand++;
			}else if(type == 2 ||
					type == 3 ||
					type == 4){
				waitingSchedule--;
				queuingSchedule++;
			}
			waitingTasks.remove(taskid);
			queuingTasks.put(taskid, typeObj);
		}
	}
	
	//call by addFinishedTask
	synchronized void removeRunning(String taskid){
		// Only the running map is consulted, so an id still waiting or queued keeps its counts.
		if(runningTasks.containsKey(taskid)){
		    int type = ((Integer)runningTasks.get(taskid)).intValue();
			if(type == 1){
				runningOnDemand--;
			}else if(type == 2 ||
					type == 3 ||
					type == 4){
				runningSchedule--;
			}
			runningTasks.remove(taskid);
		}
	}
	
	//remove from running, waiting or queuing, finished or failed
	synchronized void removeTask(String taskid){
		// The maps are searched in the order running, waiting, queuing. The id is removed from the
		// first map that holds it, and only that map's counter is decremented.
		if(runningTasks.containsKey(taskid)){
		    int type = ((Integer)runningTasks.get(taskid)).intValue();
			if(type == 1){
				runningOnDemand--;
			}else if(type == 2 ||
					type == 3 ||
					type == 4){
				runningSchedule--;
			}
			runningTasks.remove(taskid);
		}else if(waitingTasks.containsKey(taskid)){
		    int type = ((Integer)waitingTasks.get(taskid)).intValue();
			if(type == 1){
				waitingOnDemand--;
			}else if(type == 2 ||
					type == 3 ||
					type == 4){
				waitingSchedule--;
			}
			waitingTasks.remove(taskid);
		}else if(queuingTasks.containsKey(taskid)){
		    int type = ((Integer)queuingTasks.get(taskid)).intValue();
			if(type == 1){
				queuingOnDemand--;
			}else if(type == 2 ||
					type == 3 ||
					type == 4){
				queuingSchedule--;
			}
			queuingTasks.remove(taskid);
		}
	}
	
	//scenario: 1 or 2 -> task becomes waiting, 3 -> waiting task is queued
	public void addWaitingTask(String taskid, String reportName, String owner,
			int type, String location, long launchTime, String submitThread, String reportEngine, int scenario) {
		// Scenarios 1 and 2 register a new waiting task with its type, and scenario 3 moves an
		// already waiting id to queuing. Any other value changes no state but is still logged.
		if(scenario == 1|| scenario == 2){
			markWaiting(type, taskid);
		}else if(scenario == 3){
			markQueuing(taskid);
		}
		
		if(ServiceLogger.isLoggable(6, 5)){
			if(scenario == 1|| scenario == 2){
				// Only scenarios 1 and 2 reach here, so the label is UNLAUNCH for 2 and SUBMIT for
				// 1.
				ServiceLogger.logDump(5600153, new Object[]{taskid, reportName, owner, TaskStatus.TYPE_NAMES[type], submitThread, scenario == 2 ? "UNLAUNCH" : (scenario == 3 ? "TASK_QUEUE" : "SUBMIT")}, 5);
			}else{
				// Reached for scenario 3, labelled TASK_QUEUE, and for any other value, labelled
				// SUBMIT.
				ServiceLogger.logDump(5600154, new Object[]{taskid, scenario == 2 ? "UNLAUNCH" : (scenario == 3 ? "TASK_QUEUE" : "SUBMIT")}, 5);
			}
		}
	}

	//scenario: 5->INIT_ENGINE, 6->LOAD_REPORT, 7->EXPORTING, 8->EXIT_ENGINE
	public void addRunningTask(String taskid, String reportName, String owner, String reportEngine,
			long launchTime, int scenario) {
		// Only scenario 5 moves the task into the running counts; scenarios 6 to 8 are progress
		// steps that are only logged.
		if(scenario == 5){
			markRunning(taskid);
		}
	
		if(ServiceLogger.isLoggable(6, 5)){
			// Inside this branch the scenario is 5, so the label is always INIT_ENGINE.
			if(scenario == 5){
				ServiceLogger.logDump(5600155, new Object[]{taskid, Thread.currentThread().getName(), owner, reportEngine, 
															scenario == 5 ? "INIT_ENGINE" : 
																(scenario == 6 ? "LOAD_REPORT" : 
																	(scenario == 7 ? "EXPORTING" : 
																		(scenario == 8 ? "EXIT_ENGINE" : "Running")))}, 5);
			}else{
				ServiceLogger.logDump(5600156, new Object[]{taskid, 
															scenario == 5 ? "INIT_ENGINE" : 
																(scenario == 6 ? "LOAD_REPORT" : 
																	(scenario == 7 ? "EXPORTING" : 
																		(scenario == 8 ? "EXIT_ENGINE" : "Running")))}, 5);
			}
			
		}
		
	}

	//scenario: 5->INIT_ENGINE, 6->LOAD_REPORT, 7->EXPORTING, 8->EXIT_ENGINE
	public void dumpRunningReport(String taskid, String reportName, String owner, String reportEngine,
			long launchTime, int scenario, String executor, String locationDetail) {
		// Changes no counts; it logs progress with the executor and location detail in place of
		// thread and owner.
		if(ServiceLogger.isLoggable(6, 5)){
			if(scenario == 5){
				ServiceLogger.logDump(5600155, new Object[]{taskid, Thread.currentThread().getName(), owner, reportEngine, 
					 scenario == 5 ? "INIT_ENGINE" : 
							(scenario == 6 ? "LOAD_REPORT" : 
								(scenario == 7 ? "EXPORTING" : 
									(scenario == 8 ? "EXIT_ENGINE" : "Running")))}, 5);
			}else{
				ServiceLogger.logDump(5600162, new Object[]{taskid, locationDetail, executor,
					 scenario == 5 ? "INIT_ENGINE" : 
							(scenario == 6 ? "LOAD_REPORT" : 
								(scenario == 7 ? "EXPORTING" : 
									(scenario == 8 ? "EXIT_ENGINE" : "Running")))}, 5);
			}			
		}
	}
	
	
	
	public void addFinishedTask(String taskid, String reportName, String owner,
			String reportEngine, long launchTime, int type, String attachments, String auxResult, String message) {
		// A task that is still waiting or queued when it finishes is not removed here and stays
		// counted.
		removeRunning(taskid);
		
		if(ServiceLogger.isLoggable(6, 5)){
			ServiceLogger.logDump(5600157, new Object[]{taskid, String.valueOf(type), attachments}, 5);
		}
		
	}

	public void addFailedTask(String taskid, String reportName, String message) {
		// Removal comes before the message check, so a stopped task leaves the counts but produces
		// no failure log.
		removeTask(taskid);
		if("The task has been stoped!".equals(message)){
			return;
		}
		if(ServiceLogger.isLoggable(6, 5)){
			ServiceLogger.logDump(5600158, new Object[]{taskid, message}, 5);
		}
		
	}
	
	/**
	 * The maps are cleared and set to null while the counters keep their values. After this, any
	 * mark, remove or add method would dereference a null map, so none may be called.
	 */
	public void release(){
		runningTasks.clear();
		runningTasks = null;
		waitingTasks.clear();
		waitingTasks = null;
		queuingTasks.clear();
		queuingTasks = null;
	}
}
