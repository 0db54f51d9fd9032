/*
 * Keeps an in-memory picture of ad hoc report work: tasks, engines and services, each fed in as
 * Properties events. addTask moves a task through four tables (waiting, running, finished, failed)
 * keyed by task ID, and gives clashing IDs a "_uid_N" suffix that is tracked in uidCounters.
 * addEngine and addService keep the engine and service tables, linking engines to services by
 * session ID. start measures the clock offset to the server, applies it to task timestamps and
 * launches the monitoring thread; update prunes finished tasks by age and count. The statistics
 * getters read the finished table, the per-user counts and the running sums that addFinishedTask
 * fills.
 */
package jet.server.monitor.jrmon.adhoc;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.server.log.ServiceLogger;
import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.adhoc.AdhocEngineInfo;
import jet.server.monitor.api.adhoc.AdhocMonitor;
import jet.server.monitor.api.adhoc.AdhocServiceInfo;
import jet.server.monitor.api.adhoc.AdhocTaskInfo;
import jet.server.monitor.event.EventType;
import jet.server.monitor.jrmon.JRMonitorService;
import jet.server.monitor.jrmon.MonitorEnv;

/**
 * All tables are created by init, so an instance built with the no-argument constructor must have
 * init called before any lookup, add or start.
 */
public class JRAdhocMonitor implements AdhocMonitor, AdhocConstants, EventType
{
    private MonitorService monitorService = null;
    /**
     * Only stored and returned through setInterval and getInterval here; the constructor takes it
     * from the caller or from the monitor service default.
     */
    private int interval = 2000;
    /**
     * Maximum age in milliseconds of a finished task before update drops it; the default is three
     * minutes, setDuration replaces it, and every update call overwrites it from MonitorEnv.
     */
    private int taskRetentionMillis = 3 * 60 * 1000;
    /**
     * Cap on the number of finished tasks update keeps; a value of 0 turns the cap off.
     */
    private int maxFinishedTasks = 50;
    private boolean started = false;
    /**
     * Maps a user name, compared case-sensitively, to an Integer count of that user's finished
     * tasks; only addFinishedTask writes it.
     */
    private Hashtable submittedByUser = new Hashtable();
    // Stores the task informations
    private Hashtable waitingTasks = null;
    private Hashtable runningTasks = null;
    private Hashtable finishedTasks = null;
    private Hashtable failedTasks = null;
    /**
     * engines is keyed by engine_id and services by service_session_id.
     */
    private Hashtable engines = null;
    private Hashtable services = null;
    
    private Hashtable uidCounters = null; // Used to keep trace of the next uid to be appended to the taskID
    private boolean collectStats = true;
    /**
     * Running sums in milliseconds over finished tasks since the last init; they are int fields,
     * so the compound assignment in addFinishedTask narrows each long difference.
     */
    private int totalProcessTime = 0;
    private int totalWaitTime = 0;
    private int statCount = 0;
    
    // The monitoring thread
    private AdhocMonitorThread monitorThread = null;
    
    /**
     * Local clock minus server clock in milliseconds, or 0 when unknown; added to task timestamps
     * so that they can be compared with System.currentTimeMillis.
     */
    private long serverTimeOffset = 0;

    public JRAdhocMonitor() {
    }
    
    /**
     * Both service-taking constructors call init, so instances built through them are ready for
     * start.
     */
    public JRAdhocMonitor(MonitorService monitorService) {
        this(monitorService,monitorService.getDefaultInterval());
    }
    public JRAdhocMonitor(MonitorService monitorService, int interval) {
        this.monitorService = monitorService;
        this.interval = interval;
    
        init();
    }
    
    /**
     * Replaces every table with a new empty one and zeroes the statistics, discarding all tasks,
     * engines, services, per-user counts and uid counters; restart relies on this to begin from a
     * clean state.
     */
    public void init() {
        waitingTasks = new Hashtable();
        runningTasks = new Hashtable();
        finishedTasks = new Hashtable();
        failedTasks = new Hashtable();
        submittedByUser = new Hashtable();
        
        engines = new Hashtable();
        services = new Hashtable();
        
        uidCounters = new Hashtable();
        collectStats = true;
        totalProcessTime = 0;
        totalWaitTime = 0;
        statCount = 0;        
    }
    public Vector getAllRunningTasks()
    {
        Vector tasks = new Vector();
        // Copying under the table's lock gives the caller a Vector that later adds and removes
        // leave unchanged; the order follows the Hashtable enumeration, which is unspecified.
        synchronized(runningTasks)
        {
            Enumeration enumeration = runningTasks.elements();
            while (enumeration.hasMoreElements())
            {
                tasks.addElement(enumeration.nextElement());                
            }  
        }
        return tasks;
    }

    /**
     * User names match ignoring case, so "Admin" and "admin" select the same tasks.
     */
    public Vector getRunningTasksByUser(String user)
    {
    	Vector tasks = new Vector();
        AdhocTaskInfo info = null;
        synchronized(runningTasks)
        {        
            Enumeration enumeration = runningTasks.elements();
            while (enumeration.hasMoreElements())
            {
                info = (AdhocTaskInfo) enumeration.nextElement();
                if (info.getUserName().equalsIgnoreCase(user))
                    tasks.addElement(info);
            } 
        }
        return tasks;
    }

    public Vector getAllWaitingTasks()
    {
        Vector tasks = new Vector();
        synchronized (waitingTasks)
        {
            Enumeration enumeration = waitingTasks.elements();
            while (enumeration.hasMoreElements())
            {
                tasks.addElement(enumeration.nextElement());                
            }             
        }
        
        return tasks;    
    }
    
    /**
     * Same case-insensitive filter as getRunningTasksByUser, over the waiting table.
     */
    public Vector getWaitingTasksByUser(String user)
    {
        Vector tasks = new Vector();
        AdhocTaskInfo info = null;
        synchronized(waitingTasks)
        {
            Enumeration enumeration = waitingTasks.elements();
            while (enumeration.hasMoreElements())
            {
                info = (AdhocTaskInfo) enumeration.nextElement();
                if (info.getUserName().equalsIgnoreCase(user))
                    tasks.addElement(info);
            }            
        }
        return tasks;
    }
    /**
     * Snapshot of finished tasks; getFinishedRptNums and getFinishedRptPages build on it.
     */
    public Vector getAllFinishedTasks()
    {
        Vector tasks = new Vector();
        synchronized(finishedTasks)
        {        
            Enumeration enumeration = finishedTasks.elements();
            while (enumeration.hasMoreElements())
            {
                tasks.addElement(enumeration.nextElement());                
            }             
        }
        return tasks;
    }
    
    public Vector getFinishedTasksByUser(String user)
    {
        Vector tasks = new Vector();
        AdhocTaskInfo info = null;
        synchronized(finishedTasks)
        {        
            Enumeration enumeration = finishedTasks.elements();
            while (enumeration.hasMoreElements())
            {
                info = (AdhocTaskInfo) enumeration.nextElement();
                if (info.getUserName().equalsIgnoreCase(user))
                    tasks.addElement(info);
            }            
        }
        return tasks;
    }

    /**
     * Failed tasks stay until init runs again, because update prunes only the finished table.
     */
    public Vector getAllFailedTasks()
    {
        Vector tasks = new Vector();
        synchronized(failedTasks)
        {
            Enumeration enumeration = failedTasks.elements();
            while (enumeration.hasMoreElements())
            {
                tasks.addElement(enumeration.nextElement());
            }
        }
        return tasks;
    }
    
    public Vector getFailedTasksByUser(String user)
    {
        Vector tasks = new Vector();
        AdhocTaskInfo info = null;
        synchronized(failedTasks)
        {
            Enumeration enumeration = failedTasks.elements();
            while (enumeration.hasMoreElements())
            {
                info = (AdhocTaskInfo) enumeration.nextElement();
                if (info.getUserName().equalsIgnoreCase(user))
                    tasks.addElement(info);
            }           
        }
        return tasks;
    }
    
    /**
     * Tries the exact key in waiting, then running, then finished, and returns the first hit or
     * null; failed tasks are not searched, and a suffixed copy is found only when its full
     * suffixed key is passed.
     */
    public AdhocTaskInfo getTaskInfo(String userName)
    {
        AdhocTaskInfo info = null;
        if (waitingTasks.get(userName)!=null)
            info = (AdhocTaskInfo) waitingTasks.get(userName);
        else if (runningTasks.get(userName)!=null)
            info = (AdhocTaskInfo) runningTasks.get(userName);
        else
            info = (AdhocTaskInfo) finishedTasks.get(userName);

        return info;
    }

    public void stopTask(String userName) {
        // TODO implement stopTask(java.lang.String)        
    }
    
    public void stopTask(AdhocTaskInfo info) {
        // TODO implement stopTask(AdhocTaskInfo)        
    }

    public Vector getAllEngines()
    {
        Vector engs = new Vector();
        synchronized (engines)
        {
            Enumeration enumeration = engines.elements();			
            while (enumeration.hasMoreElements())
            {
                engs.addElement(enumeration.nextElement());
            }
        }
        return engs;    
    }
    
    public Vector getAllServices()
    {
        Vector svcs = new Vector();
        synchronized (services)
        {
            Enumeration enumeration = services.elements();			
            while (enumeration.hasMoreElements())
            {
                svcs.addElement(enumeration.nextElement());
            }
        }
        return svcs;    
    }

    /**
     * The argument is the receiver of equalsIgnoreCase here, so a service with no user name simply
     * doesn't match.
     */
    public Vector getServicesByUser(String userName)
    {
        Vector svcs = new Vector();
        AdhocServiceInfo info = null;
        synchronized (services)
        {
            Enumeration enumeration = services.elements();			
            while (enumeration.hasMoreElements())
            {
                info = (AdhocServiceInfo) enumeration.nextElement();
                if (userName.equalsIgnoreCase(info.getUserName()))
                    svcs.addElement(info);
            }
        }
        return svcs;        
    }
    
    
    public void start() {
        int tries = 0;
        // Asks the server for its current time up to five times, stopping at the first non-zero
        // reply; a RemoteException counts as a failed try.
        while (serverTimeOffset == 0 && tries++ < 5)
        {
            try {
                serverTimeOffset = ((JRMonitorService)this.monitorService).getRemoteMonitorService().getServerCurrentTime();
            } catch (RemoteException e) {
                serverTimeOffset = 0;
            }
        }
        // For example, with a local time of 1000500 and a server reply of 1000000 the offset is
        // 500, and 500 is added to every later task timestamp; with no reply the offset stays 0.
        serverTimeOffset = (serverTimeOffset == 0) ? 0 : System.currentTimeMillis() - serverTimeOffset; 
        
        // Engines and services are cleared so they are rebuilt from fresh events, while the task
        // tables are kept.
        engines.clear();
        services.clear();
        // The thread receives this monitor; started becomes true only after the thread has been
        // launched.
        monitorThread = new AdhocMonitorThread(this);
        monitorThread.start();           
        started = true;
    }
    
    /**
     * Stops the current thread, wipes all state through init and resets the offset to 0 so that
     * start queries the server time again; without the reset, start's query loop would be skipped.
     */
    public void restart()
    {        
        monitorThread.stopRun();
    	init();
    	serverTimeOffset = 0;
    	start();
    }
    
    /**
     * Ends the thread but keeps every table, so the collected data stays readable.
     */
    public void stop()
    {
        monitorThread.stopRun();
        started = false;
    }

    public void setInterval(int interval) {
        this.interval = interval;        
    }
    
    public int getInterval() {
        return interval;
    }
    
    /**
     * Sets the retention in milliseconds; the next update call overwrites it from MonitorEnv.
     */
    public void setDuration(int duration) {
        this.taskRetentionMillis = duration;        
    }
    
    public int getDuration() {
        return taskRetentionMillis;
    }

    public boolean isStarted() {
        return started;
    }
    
    /**
     * Reloads the limits from MonitorEnv, with the time limit given in minutes and converted to
     * milliseconds, then prunes the finished table first by age and then by count; a limit of 0
     * turns that pruning off, and two zeros leave the table untouched.
     */
    public void update() {
        taskRetentionMillis = MonitorEnv.getMaxTimeSaveReport() * 60 * 1000;
        maxFinishedTasks = MonitorEnv.getMaxNumberSaveReport();
        
        if (taskRetentionMillis == 0 && maxFinishedTasks == 0)
            return;
        
        if (taskRetentionMillis > 0) {
            AdhocTaskInfo taskInfo = null;
            String taskID = null;
            synchronized(finishedTasks) {
                Enumeration vTasks = finishedTasks.keys();
                while (vTasks.hasMoreElements()) {                    
                    taskID = (String)vTasks.nextElement();
                    taskInfo =  (AdhocTaskInfo)finishedTasks.get(taskID);
                    // With the default 180000 ms retention, a task completed 200000 ms ago is
                    // removed and one completed 100000 ms ago is kept.
                    if (System.currentTimeMillis() - taskInfo.getCompletedTime() > taskRetentionMillis)
                        this.finishedTasks.remove(taskID);
                }
            }
        }
        
        if (maxFinishedTasks > 0) {
            String taskID = null;
            synchronized(finishedTasks) {
                // Removes the earliest-completed task one at a time, each with a full scan, until
                // the cap holds; 53 tasks under a cap of 50 lose their three oldest. The table is
                // never empty here because its size exceeds a cap of at least 1.
                while (finishedTasks.size() > maxFinishedTasks) {
                    taskID = findEarliestFinishedTaskId();
                    finishedTasks.remove(taskID);
                }
            }
        }
    }
    
    /**
     * Returns the key with the smallest completed time, or "" when the table is empty.
     */
    private String findEarliestFinishedTaskId() {
        AdhocTaskInfo taskInfo = null;
        String foundID = "";
        // Starting from the current time, the empty foundID forces the first key to be taken; a
        // later key wins only with a strictly smaller completed time, so ties keep the key
        // enumerated first.
        long ellapsedTime = System.currentTimeMillis();
        Enumeration vTasks = this.finishedTasks.keys();
        while (vTasks.hasMoreElements()) {                    
            String taskID = (String)vTasks.nextElement();
            taskInfo =  (AdhocTaskInfo)finishedTasks.get(taskID);
            if (foundID.length() == 0 || taskInfo.getCompletedTime() < ellapsedTime) {
                foundID = taskID;
                ellapsedTime = taskInfo.getCompletedTime();
            }                
        }
        
        return foundID;
    }
    
    /**
     * The key is the task's ID as already renamed by makeUniqueTaskId.
     */
    private void addWaitingTask(AdhocTaskInfo task)  {
        this.waitingTasks.put(task.getTaskID(), task);       
    }
    
    /**
     * The task is removed from waiting and put into running under the same ID, keeping the same
     * object.
     */
    private void moveToRunning(AdhocTaskInfo task) {
        this.waitingTasks.remove(task.getTaskID());
        this.runningTasks.put(task.getTaskID(), task);
    }
    
    /**
     * Removes the task from waiting and running by its ID and stores it as finished. While
     * collectStats is true it adds the run time (completed minus started) and the wait time
     * (started minus submitted) to the sums behind the average getters.
     */
    public void addFinishedTask(AdhocTaskInfo task) {
        this.waitingTasks.remove(task.getTaskID());
        this.runningTasks.remove(task.getTaskID());
        this.finishedTasks.put(task.getTaskID(), task);
        if(collectStats) {
            totalProcessTime += task.getCompletedTime() - task.getStartedTime();
            totalWaitTime += task.getStartedTime() - task.getSubmittedTime();
            statCount++;
        }
        // Do the statistics of task number submitted by each user
        int count = 0;
        // Counts by exact user name; the first finished task of a user stores 1.
        String userName = task.getUserName();
        if (submittedByUser.get(userName) != null)
            count = ((Integer)submittedByUser.get(userName)).intValue();
        submittedByUser.put(userName, new Integer(++count));
    }
    
    /**
     * A failed task leaves all three other tables; no statistics or per-user count are recorded
     * for it.
     */
    public void addFailedTask(AdhocTaskInfo task) {
        this.waitingTasks.remove(task.getTaskID());
        this.runningTasks.remove(task.getTaskID());
        this.finishedTasks.remove(task.getTaskID());
        this.failedTasks.put(task.getTaskID(), task);
    }

    /**
     * Returns 0 unless the exact prefix is itself a key; otherwise it counts every key starting
     * with prefix, the base key included, so a table holding "R1" and "R1_uid_1" gives 2.
     */
    private int countWithPrefix(Hashtable table, String prefix) {
        int count = 0;
        if (table.containsKey(prefix))
        {
             Enumeration enumeration = table.keys();
             String key = null;
             while (enumeration.hasMoreElements())
             {
                 key = (String)enumeration.nextElement();
                 if(key.startsWith(prefix))
                     count++;
             }          
        }
        return count;
    }
    
    /**
     * Takes the largest such count across the waiting, running and finished tables; 0 means no
     * table holds the base ID, which is then returned unchanged.
     */
    private String makeUniqueTaskId(String TASK_ID) {
        String taskID = null;
        int maxNum = 0;
        int runNum = 0;
        int finNum = 0;
        maxNum = countWithPrefix(waitingTasks, TASK_ID);
        runNum = countWithPrefix(runningTasks, TASK_ID);
        if (maxNum < runNum)
            maxNum = runNum;
        finNum = countWithPrefix(finishedTasks, TASK_ID);
        if (maxNum < finNum)
            maxNum = finNum;
        // Once no table holds the base ID or a suffixed copy of it any more, its counter is
        // dropped, so numbering restarts the next time the ID clashes.
        if (maxNum == 0) {
            taskID = TASK_ID;            
            if (uidCounters.get(TASK_ID) != null && findTaskByBaseId(waitingTasks, TASK_ID) == null
                    && findTaskByBaseId(runningTasks, TASK_ID) == null && findTaskByBaseId(finishedTasks, TASK_ID) == null)
                uidCounters.remove(TASK_ID);
        }else {            
            // With a counter present the suffix is counter plus one, otherwise the count itself.
            // For example, "R1" alone waiting and no counter gives "R1_uid_1" and stores 1; the
            // next clash, with both keys present, gives "R1_uid_2".
            if (uidCounters.get(TASK_ID) != null)
                maxNum = ((Integer)uidCounters.get(TASK_ID)).intValue() + 1;
            taskID = new StringBuffer().append(TASK_ID).append("_uid_").append(maxNum).toString();
            uidCounters.put(TASK_ID, new Integer(maxNum));
        }
        
        return taskID;
        
    }
    
    /**
     * Tries suffixes from 1 up to the stored counter and returns the lowest-numbered copy present
     * in the table, or null when no counter exists or no copy is there.
     */
    private AdhocTaskInfo findTaskByBaseId(Hashtable taskTable,String taskBaseId) {
        AdhocTaskInfo task = null;
        int counter = 0;
        if (uidCounters.containsKey(taskBaseId)) {
            counter = ((Integer)uidCounters.get(taskBaseId)).intValue();
            for (int i = 1; i <= counter; i++) {
                task = (AdhocTaskInfo)taskTable.get(new StringBuffer().append(taskBaseId).append("_uid_").append(i).toString());
                if (task != null)
                    return task;                
            }           
        }
        
        return task;
    }
    
    /**
     * type picks the transition: 0 waiting, 1 running, 2 completed, 3 failed, and anything else is
     * only logged. task_status is parsed without a guard, so a missing or non-numeric value throws
     * NumberFormatException before any table changes.
     */
    public void addTask(int type, Properties taskProp) {
        AdhocTaskInfo task = null;
        String taskID = taskProp.getProperty("task_id");
        int status = Integer.parseInt(taskProp.getProperty("task_status"));
    
        switch (type)
        {
        case 0: // task waiting
                task = (AdhocTaskInfo)waitingTasks.get(taskID);
                // A new task is built when the raw ID is not yet waiting, or when the event's
                // status is 1, which adds a new record rather than updating the old one; the new
                // task gets a unique ID, so a second "R1" arriving while "R1" waits is stored as
                // "R1_uid_1".
                if (task == null || status == 1) {
                    int port = -1;
                    try {
                        port = Integer.parseInt(taskProp.getProperty("task_port"));
                    } catch (NumberFormatException e) {
                        // Do nothing
                    }
                    long initTime = -1;
                    try {
                        // The server timestamp is shifted onto the local clock by
                        // serverTimeOffset; a missing or malformed value leaves -1, since
                        // parseLong throws NumberFormatException on null as well.
                        initTime = Long.parseLong(taskProp.getProperty("task_init_time")) + serverTimeOffset;
                    } catch (NumberFormatException e) { 
                        initTime = -1;
                    }
                    task = new JRAdhocTaskInfo(taskID,taskProp.getProperty("task_user_id"), taskProp.getProperty("task_type"), taskProp.getProperty("task_host_name"), port, initTime, status);  
                    ((JRAdhocTaskInfo)task).setTaskID(this.makeUniqueTaskId(taskID));
                    addWaitingTask(task);
                }
                ((JRAdhocTaskInfo)task).setTaskStatus(status);
                break;
        case 1: // task running
                 // The exact ID is tried first, then the lowest suffixed copy: with "R1" and
                 // "R1_uid_1" both waiting, a first running event for "R1" moves "R1", and a
                 // second moves "R1_uid_1". Events for unknown IDs change nothing.
                 task = (AdhocTaskInfo)waitingTasks.get(taskID);
                 if (task == null)
                     task = findTaskByBaseId(waitingTasks, taskID);
                 if (task != null) {
                     long runTime = -1;
                     try {
                         runTime = Long.parseLong(taskProp.getProperty("task_run_time")) + serverTimeOffset;
                     } catch (NumberFormatException e) {
                         runTime = -1;
                     }
                     ((JRAdhocTaskInfo)task).setReports((String[])taskProp.get("task_reports"));
                     ((JRAdhocTaskInfo)task).setDSOs((String[])taskProp.get("task_dso"));
                     ((JRAdhocTaskInfo)task).setStartedTime(runTime);
                     ((JRAdhocTaskInfo)task).setResultFiles((String[])taskProp.get("task_result_files"));
                     ((JRAdhocTaskInfo)task).setTaskStatus(status);                    
                     moveToRunning(task);                 
                 }
                 break;
        case 2: // task completed
                 // Completion is looked up in running first and then in waiting, so a task whose
                 // running event never arrived still finishes.
                 task = (AdhocTaskInfo)runningTasks.get(taskID);
                 if(task == null) {
                     task = findTaskByBaseId(runningTasks, taskID);
                     if (task == null) {
                         task = (AdhocTaskInfo)waitingTasks.get(taskID);
                         if (task == null)
                             task = findTaskByBaseId(waitingTasks, taskID);
                     }
                 }
                 if (task != null) {
                     long runTime = -1;
                     try {
                         runTime = Long.parseLong(taskProp.getProperty("task_run_time")) +serverTimeOffset;
                     } catch (NumberFormatException e) {
                         // Do nothing
                     }
                     long completeTime = -1;
                     try {
                         completeTime = Long.parseLong(taskProp.getProperty("task_complete_time")) + serverTimeOffset ;
                     } catch (NumberFormatException e) {
                         // Do nothing
                     }
                     int pageNum = -1;
                     try {
                         pageNum = Integer.parseInt(taskProp.getProperty("task_rpt_page"));
                     } catch (NumberFormatException e) {
                         // Do nothing
                     }
                 
                     ((JRAdhocTaskInfo)task).setReports((String[])taskProp.get("task_reports"));
                     ((JRAdhocTaskInfo)task).setDSOs((String[])taskProp.get("task_dso"));
                     // A missing run time keeps the started time set by the running event instead
                     // of overwriting it with -1; the completed time is always set, to -1 when
                     // absent.
                     if (runTime != -1)
                         ((JRAdhocTaskInfo)task).setStartedTime(runTime);
                     ((JRAdhocTaskInfo)task).setCompletedTime(completeTime);
                     ((JRAdhocTaskInfo)task).setReportPages(pageNum);
                     ((JRAdhocTaskInfo)task).setReason(taskProp.getProperty("task_reason"));
                     ((JRAdhocTaskInfo)task).setTaskStatus(status);
                     // addFinishedTask removes the task from the waiting and running tables and
                     // records the statistics.
                     addFinishedTask(task);
                 }
                 break;
        case 3: // task failed
                 // Failure can arrive at any stage, so exact keys are tried in finished, running,
                 // waiting order, then suffixed copies in waiting, running, finished; a finished
                 // task that fails is moved out of the finished table.
                 task = (AdhocTaskInfo)finishedTasks.get(taskID);
                 if(task == null) {
                     task = (AdhocTaskInfo)runningTasks.get(taskID);
                     if (task == null) {
                         task = (AdhocTaskInfo)waitingTasks.get(taskID);
                         if (task == null) {
                             task = findTaskByBaseId(waitingTasks, taskID);
                             if (task == null) {
                                 task = findTaskByBaseId(runningTasks, taskID);
                                 if (task == null)
                                     task = findTaskByBaseId(finishedTasks, taskID);                                     
                             }
                         }
                     }
                 }
                 if (task != null){
                     ((JRAdhocTaskInfo)task).setFailedInfo(taskProp.getProperty("task_failed_info"));
                     ((JRAdhocTaskInfo)task).setReports((String[])taskProp.get("task_reports"));
                     ((JRAdhocTaskInfo)task).setDSOs((String[])taskProp.get("task_dso"));
                     ((JRAdhocTaskInfo)task).setReason(taskProp.getProperty("task_reason"));
                     ((JRAdhocTaskInfo)task).setFailedToRun();
                     ((JRAdhocTaskInfo)task).setTaskStatus(status);
                     addFailedTask(task);
                 }
                 break;
        default:
                 // Unknown event types are only logged with the type value.
                 ServiceLogger.logEvent(6660027, String.valueOf(type), 6);
        }
    }

    /**
     * Engine times are used as sent, without serverTimeOffset, unlike task times; unparsable times
     * become -1 and an unparsable status becomes 0.
     */
    public void addEngine(int type, Properties engineProp) {
        String engineId = engineProp.getProperty("engine_id");
        AdhocEngineInfo engine = (AdhocEngineInfo)this.engines.get(engineId);
        long createTime = 0;
        long runTime = 0;
        int status = 0;
        // Get engine create time
        try { 
            createTime = Long.parseLong(engineProp.getProperty("engine_create_time"));
        } catch (NumberFormatException e) {
            createTime = -1;
        }
        // Get engine run time
        try {
            runTime = Long.parseLong(engineProp.getProperty("engine_run_time"));
        } catch (NumberFormatException e) {
            runTime = -1;
        }
        // Get engine status
        try {
            status = Integer.parseInt(engineProp.getProperty("engine_status"));
        } catch (NumberFormatException e) {
            status = 0;
        }
        switch (type)
        {
        case 0: // engine created
            // An engine that already exists under the same ID is logged and then replaced.
            if(engine != null)
                ServiceLogger.logEvent(6660028, String.valueOf(engineId), 6);
            String sessionId = engineProp.getProperty("service_session_id");
            if(sessionId == null)
                sessionId = "";
            engine = new JRAdhocEngineInfo(engineId, sessionId, (String[])engineProp.get("engine_reports"),
                                                    engineProp.getProperty("engine_running_report"),
                                                    createTime, runTime,status);
            this.engines.put(engineId, engine);
            // A non-blank session ID links the engine to its service by appending the engine ID to
            // the service's engine array once; an unknown session is logged, and the engine is
            // still stored.
            if(sessionId.trim().length()>0) {
                JRAdhocServiceInfo si = (JRAdhocServiceInfo)services.get(sessionId);
                if(si != null) {
                    String[] engs = si.getEngines();
                    boolean exist = false;
                    for (int i = 0; i < engs.length; i++) {
                        if(engineId.equals(engs[i])) {
                            exist = true;
                            break;
                        }                        
                    }
                    if(exist == false) {
                        // Copying into an array one element longer keeps the existing IDs in
                        // order: {"E1","E2"} plus "E3" gives {"E1","E2","E3"}.
                        String[] new_engs = new String[engs.length + 1];
                        System.arraycopy(engs, 0, new_engs, 0, engs.length);
                        new_engs[engs.length] = engineId;
                        si.setEngines(new_engs);                        
                    }
                    
                } else {
                    ServiceLogger.logEvent(6660029, new Object[]{sessionId, engineId}, 6);
                }
            }    
            break;
        case 1: // engine state changes
        case 2:
        case 3:
        case 4:
        case 5:            
            // A state change for an unknown engine is logged and the engine is created from the
            // event; here a missing session ID stays null instead of becoming an empty string.
            if(engine == null) {
                ServiceLogger.logEvent(6660030, engineId, 6);
                engine = new JRAdhocEngineInfo(engineId, engineProp.getProperty("service_session_id"), (String[])engineProp.get("engine_reports"),
                                                    engineProp.getProperty("engine_running_report"),
                                                    createTime, runTime, status);                  
                this.engines.put(engineId, engine);
            } else {
                // Update engine data...                
                ((JRAdhocEngineInfo)engine).setSessionID(engineProp.getProperty("service_session_id"));
                ((JRAdhocEngineInfo)engine).setReports((String[])engineProp.get("engine_reports"));
                ((JRAdhocEngineInfo)engine).setRunningReport(engineProp.getProperty("engine_running_report"));                
                ((JRAdhocEngineInfo)engine).setCreateTime(createTime);
                ((JRAdhocEngineInfo)engine).setRunningTime(runTime);
                ((JRAdhocEngineInfo)engine).setRunningStatus(status);
            }
            break;
        // Deletion removes only the engine record; a service's engine array still holds the ID.
        case 6: // engine deleted
            // TODO handle remove from services
            if(engine != null) {
                this.engines.remove(engineId);
                
            }
            break;
        default:
                 ServiceLogger.logEvent(6660031, String.valueOf(type), 6);
        }
    }
    /**
     * Service times are used as sent, without serverTimeOffset; unparsable values become -1 and an
     * unparsable status becomes 0.
     */
    public void addService(int type, Properties serviceProp) {
        String serviceId = serviceProp.getProperty("service_session_id");
        JRAdhocServiceInfo service = (JRAdhocServiceInfo)this.services.get(serviceId);
        String[] engineIds = (String[])serviceProp.get("service_engines");
        long startTime = 0;
        long activateTime = 0;
        int status = 0;
        
        // Get Service start time
        try {
            startTime = Long.parseLong(serviceProp.getProperty("service_start_time"));
        }catch (NumberFormatException e) {
            startTime = -1;
        }
        // Get Service last activate time
        try {
            activateTime = Long.parseLong(serviceProp.getProperty("service_last_access_time"));
        }catch (NumberFormatException e) {
            activateTime = -1;
        }
        // Get service status
        try {
            status = Integer.parseInt(serviceProp.getProperty("service_status"));
        } catch (NumberFormatException e) {
            status = 0;
        }
        switch (type)
        {
        case 0: // service added or updated
        case 1:
        case 2:
            // A first event with status 2 or 3 is logged, and the service is still created.
            if(service == null) {
                if(status == 2 || status == 3)
                    ServiceLogger.logEvent(6660032, serviceId, 6);
                service = new JRAdhocServiceInfo(serviceId,
                        serviceProp.getProperty("service_user_id"),
                        engineIds,
                        (String[])serviceProp.get("service_report_sets"),
                        startTime, activateTime, status);
                this.services.put(serviceId, service);
            } else {
                // An existing service has every field overwritten with the event's values,
                // including the engine list.
                service.setUserName(serviceProp.getProperty("service_user_id"));
                service.setEngines(engineIds);
                service.setReportSets((String[])serviceProp.get("service_report_sets"));
                service.setStartedTime(startTime);
                service.setlastAccessedTime(activateTime);
                service.setStatus(status);
            }
            break;
        // Removal also drops from the engine table each engine listed in service_engines; that
        // array must be present, since its length is read.
        case 3: // service removed together with its engines
            this.services.remove(serviceId);
            String engIds = "";
            for (int i = 0; i < engineIds.length; i++) {
                String id = engineIds[i];
                this.engines.remove(id);                
            }
            break;
        default:
                 ServiceLogger.logEvent(6660033, String.valueOf(type), 6);
        }
    }
    
    public MonitorService getMonitorService() {
        return monitorService;
    }

    /**
     * Both count getters read the table size directly, without taking the table's lock.
     */
    public int getWaitingRptNums() {
        return waitingTasks.size();
    }

    public int getRunningRptNums() {
        return runningTasks.size();
    }
    
    public int getFinishedRptNums() {
        return getAllFinishedTasks().size();
    }
    
    /**
     * Holds the finished-table lock across the snapshot and the page sum; the nested lock taken by
     * getAllFinishedTasks succeeds because Java monitors are reentrant.
     */
    public int getFinishedRptPages() {
        int pages = 0;
        JRAdhocTaskInfo info = null;
        synchronized(finishedTasks) {
            Vector tasks = getAllFinishedTasks();
            int len = tasks.size();
            for (int i = 0; i < len; i++) {
                info = (JRAdhocTaskInfo)tasks.elementAt(i);
                pages += info.getTotalPages();            
            }
            return pages;
        }
    }

    /**
     * Counts tasks completed less than min minutes ago; min = 5 gives a 300000 ms window, and a
     * task whose completed time is -1 falls outside such a window.
     */
    public int getFinishedRptNums(int min) {
        int nums = 0;
        AdhocTaskInfo info = null;
        synchronized(finishedTasks) {
            Enumeration enumeration = finishedTasks.elements();
            while (enumeration.hasMoreElements()) {
                info = (AdhocTaskInfo)enumeration.nextElement();
                if (System.currentTimeMillis() - info.getCompletedTime() < min*60*1000 )
                    nums++;
            }
            return nums;
        }
    }
    
    /**
     * Uses the same time window as getFinishedRptNums but sums total pages, which requires every
     * finished entry to be a JRAdhocTaskInfo.
     */
    public int getFinishedRptPages(int min) {
        int pages = 0;
        AdhocTaskInfo info = null;
        synchronized(finishedTasks) {
            Enumeration enumeration = finishedTasks.elements();
            while (enumeration.hasMoreElements()) {
                info = (AdhocTaskInfo)enumeration.nextElement();
                if (System.currentTimeMillis() - info.getCompletedTime() < min*60*1000)
                    pages += ((JRAdhocTaskInfo)info).getTotalPages();                
            }
            
            return pages;
        }
    }
    
    /**
     * Integer average over statCount finished tasks, 0 before any; sums of 9000 ms over 4 tasks
     * give 2250.
     */
    public int getAvgProcessTimeByRpt() {
        if (statCount != 0)
            return totalProcessTime/statCount;
        else
            return 0;
    }
    
    public int getAvgWaitTimeByRpt() {
        if (statCount != 0)
            return totalWaitTime/statCount;
        else
            return 0;
    }
    
    /**
     * Averages the per-user finished counts with integer division, so users with 3 and 4 tasks
     * give 3; with no users it returns 0.
     */
    public int getAvgSubmitRptNumsByUser() {
        int totalRpt = 0;
        int userNums = 0;
        String userName = null;
        synchronized (submittedByUser) {
            Enumeration enumeration=submittedByUser.keys();
            while (enumeration.hasMoreElements()) {    
                userName = (String)enumeration.nextElement();
                totalRpt += ((Integer)submittedByUser.get(userName)).intValue();    
                userNums++;
            }
        }
        
        if (userNums != 0)
            return totalRpt/userNums;
        
        return 0;    
    }

    /**
     * Returns 0 for a user with no finished task recorded. The lookup is case-sensitive, unlike
     * the by-user list methods.
     */
    public int getRptNumsSubmittedByUser(String userName) {
        Integer rptNum = (Integer)submittedByUser.get(userName);

        return rptNum == null ? 0 : rptNum.intValue();
    }

}
