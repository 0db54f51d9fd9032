/*
 * Runs report and task work for a server. makeTask builds each task from a property set. Scheduled
 * and custom tasks run as LaunchableObj threads tracked in runningTasks. On-demand reports run
 * inline, on a RunRptThread, or under a duration or timeout wait. When start() sets a positive
 * maxConcurrent, runTask parks the overflow in waitingQueue, and terminated() or cancelTask()
 * launch it later. Submits, starts, finishes and failures are posted to the Tracker and the event
 * queue, and terminated() writes the completed-task record. Setters and start() must run before
 * any submission; quit() calls stop() and then drops every reference.
 */
package jet.server.jrc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.JCliResource;
import jet.JSException;
import jet.bean.JREngine;
import jet.bean.ReportEngineAPI;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.CustomTaskIntf;
import jet.cs.TaskIntf;
import jet.cs.util.APIConst;
import jet.cs.util.APIUtil;
import jet.server.ServerEnv;
import jet.server.api.ExportedFileList;
import jet.server.api.OndemandReportRecord;
import jet.server.api.PathInfo;
import jet.server.api.RptServerException;
import jet.server.api.SecurityContext;
import jet.server.api.SecurityContextFactory;
import jet.server.api.TooManyReportsException;
import jet.server.api.UserTask;
import jet.server.api.cluster.ClusterService;
import jet.server.api.cluster.ReportMember;
import jet.server.intf.engine.ConnectionInfoProvider;
import jet.server.intf.engine.ReportEngine;
import jet.server.intf.jrs.ClusterListener;
import jet.server.intf.jrs.MemberManager;
import jet.server.intf.jrs.SchedulingService;
import jet.server.intf.jrs.TaskManager;
import jet.server.jrc.engine.JREngineContext;
import jet.server.jrc.engine.JREngineManager;
import jet.server.jrc.engine.JRReportEngine;
import jet.server.jrc.track.Tracker;
import jet.server.jrserver.JRExportedFileList;
import jet.server.jrserver.JROndemandReportManager;
import jet.server.jrserver.JROndemandReportRecord;
import jet.server.jrserver.JRReportSheetInfo;
import jet.server.jrserver.JRResourceManager;
import jet.server.jrserver.JRRptServer;
import jet.server.jrserver.JRRunReportTimeoutException;
import jet.server.jrserver.JRTaskCancellationException;
import jet.server.log.ServiceLogger;
import jet.server.schedule.InternalStorableTask;
import jet.server.schedule.InternalTask;
import jet.server.schedule.Launchable;
import jet.server.schedule.LaunchableObj;
import jet.server.schedule.SchdTools;
import jet.server.schedule.StartListener;
import jet.server.schedule.TerminationListener;
import jet.server.schedule.jrtasks.ExportInATypeTask;
import jet.server.schedule.jrtasks.ExportTask;
import jet.server.schedule.jrtasks.HtmlPipeFileNames;
import jet.server.schedule.jrtasks.JRTUtil;
import jet.server.schedule.jrtasks.JRTask;
import jet.server.schedule.jrtasks.MonitorThread;
import jet.server.schedule.jrtasks.PublishRptTask;
import jet.server.schedule.jrtasks.RunAndViewTermLsn;
import jet.server.schedule.jrtasks.RunRptTask;
import jet.server.schedule.jrtasks.RunRptTaskRoot;
import jet.server.schedule.jrtasks.UpdateRptTask;
import jet.server.schedule.jrtasks.UserTaskProxy;
import jet.server.schedule.jrtasks.ViewRptTask;
import jet.server.schedule.jrtasks.ViewTestRptTask;
import jet.server.util.Queue;
import jet.server.util.ThreadQueueController;
import jet.server.util.ThreadQueueElement;
import jet.util.ReportsetEngineInfo;

/**
 * Acts as the TerminationListener that runTask and drainWaitingQueue attach to every launchable.
 * It is also the ClusterListener through which an admin member's maxConcurrent grows and shrinks
 * as members join and leave.
 */
public class JRTaskManager implements TaskManager, TerminationListener, ClusterListener {
  /**
   * Task type codes passed as taskType to addWaitingTaskToMonitor. runTask picks BURSTING_MAIN or
   * SCHEDULED from jrs.is_bursting_task, and the on-demand run methods pass ON_DEMAND.
   */
  public static final int ON_DEMAND = 1;
  public static final int SCHEDULED = 2;
  public static final int BURSTING_MAIN = 3;
  public static final int BURSTING_SUB = 4;

  /**
   * Topic and event types used by postEventToQueue. SUBMIT_TASK and START_TASK events are posted
   * with forceUpdate 0, while FINISH_TASK and FAILED_TASK events are posted with 1.
   */
  public static final String TASK_TOPIC = "TaskManager";
  public static final int SUBMIT_TASK = 0;
  public static final int START_TASK = 1;
  public static final int FINISH_TASK = 2;
  public static final int FAILED_TASK = 3;

  /*
  waiting task status:
  1 SUBMITED,2 UNLAUNCH ,3 TASK_QUEUE  */
  public static final int SUBMITED = 1;
  public static final int UNLAUNCH = 2;
  public static final int TASK_QUEUE = 3;
  /*
  running task status:
  4 RUNNING  */
  public static final int RUNNING = 4;

  /**
   * Intermediate engine stages between RUNNING and COMPLETED. They can be handed in as the
   * taskStatus argument of addRunningTaskToMonitor.
   */
  public static final int INIT_ENGINE = 5;
  public static final int LOAD_REPORT = 6;
  public static final int EXPORTING = 7;
  public static final int EXIT_ENGINE = 8;
  /*
  finished task status:
  9 COMPLETED,10 FAILED  */
  public static final int COMPLETED = 9;
  public static final int FAILED = 10;

  /**
   * Keys of the Properties carried by monitor events. Every value stored under them is a String,
   * including numbers such as submit time and page count.
   */
  public static final String TASK_ID = "taskID";
  public static final String RPT_NAME = "rptName";
  public static final String TASK_TYPE = "taskType";
  public static final String TASK_STATUS = "taskStatus";
  public static final String SERVER_NAME = "serverName";
  public static final String RUN_HOST = "runHost";
  public static final String RUN_PORT = "runPort";
  public static final String SUBMIT_TIME = "submitTime";
  public static final String START_TIME = "startTime";
  public static final String FINISH_TIME = "finishTime";
  public static final String RPT_PAGES = "rptPages";
  public static final String RPT_SOURCE = "rptSource";
  public static final String RST_FILE_NAME = "rstFileName";
  public static final String USER_NAME = "userName";
  public static final String REASON = "reason";
  public static final String ENGINE_INFO = "engineInfo";
  public static final String FAILED_INFO = "failedInfo";

  private JRDataService dataService = null;
  protected JROndemandReportManager ondemandManager = null;
  /**
   * Maps the id returned by the on-demand manager to its ViewRptTask. registerOndemand fills it,
   * completeOndemand and deleteOndemandReport empty it, and checkOndemandDuration scans it.
   */
  Hashtable ondemandTasks = null;
  /**
   * Same key as ondemandTasks, but it holds only runs that got their own RunRptThread. runReport
   * registers with a null thread and adds nothing here.
   */
  Hashtable ondemandThreads = null;
  protected RunAndViewTermLsn ravtLsn = null;
  /**
   * Holds the same object as ondemandManager, since both constructors assign the one lrptMan
   * argument to each. It is used for large-report bookkeeping and result completion.
   */
  protected JROndemandReportManager lrptMan = null;
  private DelTempFileThread delTempFileThread = null;
  /**
   * Task id to Date marks set by runTask for jrs.run_task commands. While a mark is present, the
   * submitting caller keeps polling; terminated() removes it.
   */
  private Hashtable taskStartTimes = new Hashtable();
  /**
   * Maps each launched LaunchableObj to its Thread. Its monitor guards the concurrency cap, so
   * counting, launching and draining the waiting queue never interleave.
   */
  private Hashtable runningTasks = new Hashtable();//running task hash table
  private JRResourceManager resourceManager = null;
  private MonitorThread monitorThread = new MonitorThread();//for monitor use
  private SendConcurrentReportsThread concurrentReportsThread = null;
  private ReportMember localMember = null;
  private MemberManager memberManager = null;
  private boolean concurrentReportsEnabled = false;
  private boolean running = false;
  private ThreadQueueController queueController = null;
  /**
   * Stays -1 until start() reads ServerEnv.getQueueSize().
   */
  private int queueSize = -1;

  /**
   * Its monitor also guards concurrentReports, so counter changes and engine reference removal
   * happen as one step.
   */
  private final Vector engineRefs = new Vector();

  private final Vector engineSetRefs = new Vector();//engine refs of reportsetengine
  private final Vector taskRefs = new Vector();//running tasks

  private Hashtable pipelineFileNames = new Hashtable();
  /**
   * Result file name to TempRstInfo. prepareRslt adds entries, completeRslt stamps them, and
   * purgeExpiredResults ages them out.
   */
  private Hashtable tempResults = new Hashtable();
  private Vector startListeners = new Vector();//StartListener objects
  private Vector terminationListeners = new Vector();//TerminationListener objects
  private JRClusterService clusterService = null;
  private Vector recoveryCancelTasks = new Vector();
  /**
   * Holds the Properties of tasks submitted while runningTasks was at maxConcurrent. They are
   * turned into launchables only by drainWaitingQueue.
   */
  private Queue waitingQueue = new Queue();//task(Properties)
  /**
   * A value of -1 or less disables the cap, so runTask launches every task at once. start() sets
   * it from the queue size, and cluster membership changes move it up or down.
   */
  private int maxConcurrent = -1;//maximum concurrent running tasks
  private JREngineManager engineManager = null;
  private SchedulingService schedulingService = null;
  /**
   * Reports counted as running on this server. The incThreadQueueController methods raise it,
   * decRptEngineRef lowers it, and all changes happen under engineRefs.
   */
  private int concurrentReports = 0;

  private SecurityContextFactory securityContextFactory = null;

  private ConnectionInfoProvider connectionInfoProvider = null;

  /**
   * Serializes stopOndemandThread, so two callers never interrupt and join the same on-demand
   * thread together.
   */
  private Object recordLock = new Object();
  private DurationCheckingThread durationThread = null;
  private EngineErrorsMgrThread engineErrorsMgr = new EngineErrorsMgrThread();

  private JRRptServer rptServer;

  /**
   * Class objects cached on first use through the idiom cached != null ? cached : (cached =
   * classForName(name)). Every lookup after the first reuses the same Class.
   */
  static Class viewRptTaskClass;
  static Class viewTestRptTaskClass;
  static Class exportInATypeTaskClass;
  static Class exportTaskClass;

  /**
   * Delegates the shared setup to the other constructor and then keeps rptServer. start() passes
   * rptServer to DelTempFileThread, so it stays null when the three-argument constructor is used
   * directly.
   */
  public JRTaskManager(JRRptServer rptServer, JRResourceManager resourceManager
                       , JRClusterService clusterService
                       , JROndemandReportManager lrptMan) {
    this(resourceManager, clusterService, lrptMan);
    this.rptServer = rptServer;
  }

  public JRTaskManager(JRResourceManager resourceManager
                       , JRClusterService clusterService
                       , JROndemandReportManager lrptMan) {
    this.ondemandManager = lrptMan;
    this.lrptMan = lrptMan;
    this.ondemandTasks = new Hashtable();
    this.ondemandThreads = new Hashtable();
    this.ravtLsn = new RunAndViewTermLsn(this);

    this.resourceManager = resourceManager;
    this.clusterService = clusterService;
    // Without a cluster service, memberManager and localMember stay null. All concurrent-report
    // syncing below is then skipped, because it checks clusterService first.
    if (clusterService != null) {
      this.memberManager = clusterService.getMemberManager();
      this.localMember = (ReportMember) clusterService.getLocalMember();
      // Only an admin local member registers this manager as a cluster listener. Only there do
      // registeredMember and removeMember adjust the concurrency cap.
      if (this.localMember.isAdmin()) {
        ((JRMemberManager) this.memberManager).addClusterListener(this);
      }
    }
  }

  /**
   * Does nothing; threads, queues and limits are set up in start().
   */
  public void init() {}

  public void setEngineManager(JREngineManager engineManager) {
    this.engineManager = engineManager;
  }

  public JREngineManager getEngineManager() {
    return this.engineManager;
  }

  public String getTempDir() {
    return this.resourceManager.getTempDir();
  }

  public ClusterService getClusterService() {
    return this.clusterService;
  }

  public void setDataService(JRDataService dataService) {
    this.dataService = dataService;
  }

  public JRDataService getDataService() {
    return this.dataService;
  }

  public SchedulingService getSchedulingService() {
    return schedulingService;
  }

  public void setSchedulingService(SchedulingService schedulingService) {
    this.schedulingService = schedulingService;
  }

  /**
   * Must run before any runTask call, because maxConcurrent and queueController are set here.
   * stop() also assumes the DelTempFileThread created on the next line exists.
   */
  public void start() throws Exception {
    delTempFileThread = new DelTempFileThread(rptServer, ondemandManager);

    // A background sender is made only when all of these hold: clustered, configured to send
    // concurrent report counts, no per-server report limit, and no immediate updates. Otherwise
    // decRptEngineRef pushes each change through sendConcurrentReports.
    if (this.clusterService != null) {
      this.concurrentReportsEnabled = ServerEnv.mustSendConcurrentReports();
      if (this.concurrentReportsEnabled) {
        if (JRTask.getMaxReports() == 0) {
          if (!ServerEnv.updateReportsImmediately()) {
            this.concurrentReportsThread = new SendConcurrentReportsThread(this);
          }
        }
      }
    }

    //load the mail configuration
    try {
      // A failure to load the mail configuration is logged but does not stop start-up; later
      // notification mails depend on whatever config is in effect.
      SchdTools.setMailConfig(SchdTools.loadMailConfig());
    }
    catch (Throwable e) {
      ServiceLogger.logError(600029, 3);
      ServiceLogger.logError(e);
    }

    this.queueSize = ServerEnv.getQueueSize();
    // With a positive queue size, the task cap becomes four times the queue size plus fifteen. For
    // example, a queue size of 5 gives 4 * (5 + 15) = 80 running tasks. A size of 0 or less keeps
    // the cap off and leaves no queue controller.
    if (this.queueSize > 0) {
      this.maxConcurrent = 4 * (this.queueSize + 15);
      this.queueController = new ThreadQueueController(this.queueSize);
    }
    else {
      this.queueController = null;
    }
    // Tracker receives the queue controller, which may be null, and the waiting queue, so its
    // status views read the same structures this manager mutates. A server with no cluster is
    // reported as non-admin.
    Tracker.getInstance().init(this.queueController, this.waitingQueue, this.localMember == null ? false : this.localMember.isAdmin(), this.clusterService);

    // The named class is loaded by reflection and built with its no-argument constructor. Any
    // failure is logged and leaves the factory null, so getSecurityContext then returns null.
    if (System.getProperty("com.jinfonet.securityContextFactory") != null) {
      try {
        securityContextFactory = (SecurityContextFactory) Class.forName(System.getProperty("com.jinfonet.securityContextFactory")).newInstance();
      }
      catch (Throwable e) {
        ServiceLogger.logError(e);
      }
    }

    // Duration checking needs both task duration enabled and a positive check cycle; otherwise no
    // DurationCheckingThread exists.
    if (ServerEnv.isEnableTaskDuration() && ServerEnv.getTimeoutsCheckCycle() > 0) {
      this.durationThread = new DurationCheckingThread(this);
    }

    this.running = true;
  }

  /**
   * stop() runs first so no background thread touches the temp folders while they are deleted.
   * After that, the references are dropped.
   */
  public void quit() throws Exception {
    stop();

    if (this.resourceManager != null) {
      SchdTools.deleteTempFiles(this.resourceManager.getTempDir());
      String reportHome = ServerEnv.getReportHome();
      String convertFilesDir;
      String runningConvertFilesDir;
      // Builds the two temp sub-folder paths without doubling the separator. For example, a report
      // home of "/srv/jrs" and one of "/srv/jrs/" both give "/srv/jrs/temp/convertFiles".
      if (!reportHome.endsWith(File.separator)) {
        convertFilesDir = reportHome + File.separator + "temp" + File.separator + "convertFiles";
        runningConvertFilesDir = reportHome + File.separator + "temp" + File.separator + "runingConvertFiles";
      }
      else {
        convertFilesDir = reportHome + "temp" + File.separator + "convertFiles";
        runningConvertFilesDir = reportHome + "temp" + File.separator + "runingConvertFiles";
      }
      SchdTools.deleteTempFilesWithSubFolders(convertFilesDir);
      SchdTools.deleteTempFilesWithSubFolders(runningConvertFilesDir);
    }

    // After these assignments the manager holds no resource, cluster, data or engine references,
    // so it cannot run tasks again without new setup.
    this.lrptMan = null;
    this.ravtLsn = null;

    this.resourceManager = null;
    this.clusterService = null;
    if (this.dataService != null) {
      this.dataService = null;
    }
    this.localMember = null;
    this.memberManager = null;
    this.engineManager = null;
    this.ondemandManager = null;

    if (this.concurrentReportsThread != null) {
      this.concurrentReportsThread.clearMem();
      this.concurrentReportsThread = null;
    }

    Tracker tt = Tracker.getInstance();
    tt.release();

    //unregister the connection info provider
    UnicastRemoteObject.unexportObject(this.connectionInfoProvider, true);

    this.running = false;
  }

  public void stop() throws Exception {
    // Uses delTempFileThread without a null check, so stop() expects start() to have run earlier.
    delTempFileThread.stopRun();
    engineErrorsMgr.I();
    this.monitorThread.destroy();

    if (this.durationThread != null)
      this.durationThread.stopRun();
    if (this.concurrentReportsThread != null) {
      this.concurrentReportsThread.stop();
    }

    // Only the running flag changes here; tasks already in runningTasks keep their threads.
    if (this.running) {
      this.running = false;
    }
    if (this.delTempFileThread != null && this.delTempFileThread.isAlive()) {
      try {
        this.delTempFileThread.stop();
      }
      catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }

    // The monitor thread is dropped here. addMonitorThreadRunningReport, delToMonitorRunningReport
    // and addToMonitorFinishedReport create a fresh one on their next call.
    this.monitorThread = null;
    this.delTempFileThread = null;
  }

  public String runTask(String uid, Properties props) throws Exception {
    // Stamping the submit time here measures the task's waiting time from this call. The inner
    // runTask only sets it when the key is still missing.
    props.put("TS_tsk_submit", new Long(System.currentTimeMillis()));

    // Any engine parked for this parameter run under jrs.engine_id is released before the task is
    // built. A failure is logged and does not block submission.
    String engineId = (String) props.get("jrs.engine_id");
    if (engineId != null) {
      try {
        JRTUtil.removeParamEngineById(engineId);
      }
      catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }

    if (uid != null) {
      props.put("jrs.uid", uid);
    }
    return runTask(props);
  }

  /**
   *@param   props   Description of Parameter
   *@exception  Exception
   */
  public String runTask(Properties props) throws Exception {
    // Builds and launches a task thread, or queues it while the cap is reached, and returns the
    // task id. For the jrs.run_task command, the call blocks until the task terminates. The props
    // must contain jrs.task_class, since equals is called on it directly.
    if (!props.containsKey("TS_tsk_submit")) {
      props.put("TS_tsk_submit", new Long(System.currentTimeMillis()));
    }
    LaunchableObj task = null;
    String taskID = null;
    // Every submission gets a fresh Tracker sequence id. The same id is stored in the props and
    // passed to the monitor, so Tracker entries for one task can be matched.
    String sequenceId = String.valueOf(Tracker.getSequenceId());
    props.put("sequence_ID", sequenceId);
    String rptName = props.getProperty("jrs.report");
    //custom task can use this to identify task type: bursting or not
    boolean isBurstingTask = CSUtil.getBoolean(props.getProperty("jrs.is_bursting_task"), false);

    // Tasks of the publish-analysis display class are never reported to the monitor as waiting.
    boolean noNeedMonitor = (props.getProperty("jrs.task_class").equals(APIConst.TASK_PUBLISH_ANALYSIS_DISPLAY_NAME));

    String cmd = (String) props.get("jrs.cmd");
    synchronized (runningTasks) {
      if (maxConcurrent > 0) {//queuing sub tasks mode
        // At the cap, the task is only stored. For example, with a cap of 80 and 80 entries in
        // runningTasks, the 81st submission is queued and reported as UNLAUNCH.
        if (runningTasks.size() >= maxConcurrent) {
          // The id comes from jrs.task_id when the caller gave one, otherwise from
          // SchdTools.getIdBase. It is written back so the queued props and the returned id agree.
          taskID = (String) props.get("jrs.task_id");
          if (taskID == null) {
            taskID = SchdTools.getIdBase();
          }
          props.put("jrs.task_id", taskID);
          this.waitingQueue.put(props);

          if (!noNeedMonitor) {
            this.addWaitingTaskToMonitor(sequenceId, taskID, rptName,
                                         isBurstingTask ? JRTaskManager.BURSTING_MAIN :
                                         JRTaskManager.SCHEDULED,
                                         ServerEnv.getHostName(), System.currentTimeMillis(),
                                         props.getProperty("jrs.catalog"),
                                         props.getProperty("jrs.uid"),
                                         JRTaskManager.UNLAUNCH);
          }
        }
        else {
          // Below the cap, the task is built and launched at once and reported as SUBMITED. If
          // makeTask fails, the exception reaches the caller and nothing enters runningTasks.
          task = createLaunchable(props);
          if (!noNeedMonitor) {
            this.addWaitingTaskToMonitor(sequenceId, task.getTask().getId(), rptName,
                                         isBurstingTask ? JRTaskManager.BURSTING_MAIN :
                                         JRTaskManager.SCHEDULED,
                                         ServerEnv.getHostName(), System.currentTimeMillis(),
                                         props.getProperty("jrs.catalog"),
                                         props.getProperty("jrs.uid"),
                                         JRTaskManager.SUBMITED);
          }
          task.setUid( (String) props.get("jrs.uid"));
          // The listener is attached before the thread starts, so termination can never happen
          // unobserved.
          task.addTerminationListener(this);
          Thread thd = new Thread( (Runnable) task);
          // The entry is added while runningTasks is locked. terminated() removes it under the
          // same lock, so its removal always follows this put.
          runningTasks.put(task, thd);
          thd.start();
          // Start listeners are told after the thread is running, in reverse registration order as
          // implemented by notifyStarted.
          this.notifyStarted(task);
          taskID = task.getTask().getId();
        }
      }
      else {
        // With no cap, every task is launched at once on the same path as the under-cap branch.
        task = createLaunchable(props);
        if (!noNeedMonitor) {
          this.addWaitingTaskToMonitor(sequenceId, task.getTask().getId(), rptName,
                                       isBurstingTask ? JRTaskManager.BURSTING_MAIN :
                                       JRTaskManager.SCHEDULED,
                                       ServerEnv.getHostName(), System.currentTimeMillis(),
                                       props.getProperty("jrs.catalog"),
                                       props.getProperty("jrs.uid"),
                                       JRTaskManager.SUBMITED);
        }
        task.setUid( (String) props.get("jrs.uid"));
        task.addTerminationListener(this);
        Thread thd = new Thread( (Runnable) task);
        runningTasks.put(task, thd);
        thd.start();
        this.notifyStarted(task);
        taskID = task.getTask().getId();
      }
      // Marked while runningTasks is held, so terminated() can only clear the mark afterwards.
      if (cmd != null && cmd.equalsIgnoreCase("jrs.run_task")) {
        markTaskStart(taskID);
      }
    }

    // Polls once a second until terminated() clears the mark. A
    // task that never terminates blocks the caller forever.
    if (cmd != null && cmd.equalsIgnoreCase("jrs.run_task")) {
      while (!isTaskStartCleared(taskID)) {
        Thread.yield();
        Thread.sleep(1000);
      }
      clearTaskStart(taskID);
    }

    return taskID;
  }

  /**
   * Builds the TaskIntf through makeTask and wraps it in a LaunchableObj with 0 as the second
   * constructor argument. The launch type comes from jrs.launch_type and defaults to 0 when that
   * key is absent.
   */
  private LaunchableObj createLaunchable(Properties props) throws Exception {
    TaskIntf task = (TaskIntf) this.makeTask(props);
    if (task == null) {
      // The exception text includes the current runningTasks table, which shows what was running
      // when the task could not be built.
      throw new Exception(JCliResource.getMessage("CS_ERR_54") + " " + runningTasks);
    }
    LaunchableObj temp = new LaunchableObj(task, 0);
    String launchTypeStr = (String) props.get("jrs.launch_type");
    temp.setLaunchType(launchTypeStr == null ? 0 :
                       CSUtil.parseInt(launchTypeStr));
    return temp;
  }

  /**
   * Registers an on-demand run with the on-demand manager and returns the id it assigns. First a
   * temp-result entry is created for rstName, so completeRslt and isTempResultReady can track the
   * result. Only keys starting with jrs.param$ are copied into the registered properties.
   */
  private String registerOndemand(String uid, String catalog, String report, ViewRptTask task, RunRptThread t, Hashtable params, boolean isLargeRpt) throws Exception {
    String id = task.getId();
    String rstName = (String) task.getValue("rstName");
    this.prepareRslt(rstName);

    int resultType = CSUtil.getResultType( (String) params.get("jrs.result_type"), -1);
    String resultParams = null;

    // Result parameters are built only for result type 0; for every other type, resultParams stays
    // null.
    if (resultType == 0) {
      resultParams = buildResultParams(catalog, report, rstName, params);
    }

    Properties props = null;
    props = new Properties();
    for (Enumeration en = params.keys(); en.hasMoreElements(); ) {
      String key = (String) en.nextElement();
      if (key.startsWith("jrs.param$")) {
        props.put(key, (String) params.get(key));
      }
    }

    //register ondemand
    boolean autoArchive = CSUtil.getBoolean( (String) params.get("jrs.auto_archive"));
    int rptVersion = -1;
    int catVersion = CSUtil.parseInt( (String) params.get("jrs.cat_version"), -1);
    // The catalog version falls back to the latest version only when a catalog name exists. The
    // report version falls back to the latest version unconditionally.
    if (catVersion == -1 && catalog != null) {
      catVersion = this.resourceManager.getLatestVersionNumber(catalog);
    }

    rptVersion = CSUtil.parseInt( (String) params.get("jrs.rpt_version"), -1);
    if (rptVersion == -1) {
      rptVersion = this.resourceManager.getLatestVersionNumber(report);
    }

    String resultKey = (String) params.get("jrs.result");

    JRReportSheetInfo runningReportSheetInfo = null;
    Enumeration runningReportSheetNames = task.getRunningReportSheets().getAllReportSheets();

    // Only the first running report sheet is recorded, with its display name. When there are none,
    // the report path itself stands in as the sheet name.
    if (runningReportSheetNames != null && runningReportSheetNames.hasMoreElements()) {
      String runningReportSheetName = (String) runningReportSheetNames.nextElement();
      runningReportSheetInfo = new JRReportSheetInfo(runningReportSheetName, task.getRunningReportSheets().getReportSheetDisplayName(runningReportSheetName), null);
    }
    else {
      runningReportSheetInfo = new JRReportSheetInfo(task.getReport(), null, null);
    }

    int jrsResultType = APIUtil.parseInt(params.get("jrs.result_type") + "");

    id = this.ondemandManager.registerOndemandReport(id, uid, catalog,
        catVersion, report, runningReportSheetInfo, rptVersion, props,
        resultParams, !autoArchive, rstName, resultKey, jrsResultType);

    // The task adopts the id the on-demand manager returned. The engine errors and both lookup
    // tables are keyed by that returned id, not by task.getId().
    task.setOndemandID(id);
    if (id != null) {
      JROndemandReportRecord orr = (JROndemandReportRecord) this.ondemandManager.
          getOndemandReportRecord(id);
      if (orr != null) {
        orr.setEngineErrors(task.getEngineErrors());
      }
      ondemandTasks.put(id, task);
      if (t != null) {
        ondemandThreads.put(id, t);
      }
    }

    // Large reports are also registered with lrptMan. Each registration then triggers removal of
    // large reports that have timed out.
    if (isLargeRpt) {
      this.lrptMan.registerLargeReport(uid, catalog, report, rstName,
          props, resultParams, t, task);
      //remove past reports
      this.lrptMan.removeLargeReportIfTimeout();
    }

    return id;
  }

  /**
   * Runs an on-demand ViewRptTask on the caller's thread and returns the path of its result file.
   * Task errors are rethrown as RptServerException carrying the engine errors. Returns null when
   * makeTask yields no task.
   */
  public String runReport(String uid, String catalog, String report,
                          Properties params) throws TooManyReportsException,
      Throwable {
    String engineId = (String) params.get("jrs.engine_id");
    if (engineId != null) {
      try {
        JRTUtil.removeParamEngineById(engineId);
      }
      catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }

    Properties props = applyReportParams(uid, catalog, report, params);
    String resultLoca = props.getProperty("jrs.result_loca");
    // A missing or blank result location falls back to the manager's temp directory, with location
    // type 1.
    if (resultLoca == null || resultLoca.trim().length() == 0) {
      props.put("jrs.result_loca", this.getTempDir());
      props.put("jrs.result_loca_type", String.valueOf(1));
    }

    props.put("jrs.task_class",
              (viewRptTaskClass != null ? viewRptTaskClass :
               (viewRptTaskClass = classForName("jet.server.schedule.jrtasks.ViewRptTask"))).
              getName());
    ViewRptTask task = null;
    String sequenceId = String.valueOf(Tracker.getSequenceId());
    props.put("sequence_ID", sequenceId);
    task = (ViewRptTask) makeTask(props);
    String result = null;
    if (task != null) {
      task.setJRTaskManager(this);
      // Result type 1 selects the HTML result and 7 the XML result; any other type uses the
      // default result path.
      if (task.getResultType() == 1) {
        result = task.getHtmlResult();
      }
      else if (task.getResultType() == 7) {
        result = task.getXmlResult();
      }
      else {
        result = task.getResult();
      }
      // Stores only the file name, for example "/tmp/rpt/a1.rst" becomes "a1.rst".
      // registerOndemand reads this rstName value for its temp-result entry.
      task.putValue("rstName", new File(result).getName()); //support rst index

      this.addWaitingTaskToMonitor(sequenceId, task.getId(), report,
                                   JRTaskManager.ON_DEMAND,
                                   ServerEnv.getHostName(),
                                   System.currentTimeMillis(), catalog, uid,
                                   JRTaskManager.SUBMITED);
      task.setThrow(true);
      // Registered with a null thread, because the report runs on this thread.
      this.registerOndemand(uid, catalog, report, task, null, params, false);
      task.runReport();
      // No LaunchableObj wraps this task, so the run-and-view listener is called directly once
      // runReport returns.
      this.ravtLsn.terminated(task);

      if (task.hasError()) { //task failed
        String errorMessage = task.getErrorMsg();
        List engineErrors = task.getEngineErrors();
        Throwable ex = task.getThrdThrow();
        task = null;
        throw new RptServerException(errorMessage, ex, engineErrors);
      }
      // When a result was produced and the task has engine errors, they are handed to
      // engineErrorsMgr keyed by the result path. getEngineErrors later uses the same key.
      if (result != null) {
        List engineErrors = task.getEngineErrors();
        if (engineErrors != null && engineErrors.size() > 0) {
          this.engineErrorsMgr.I(result, engineErrors);
        }
      }

      task = null;
      return result;
    }
    else {
      task = null;
      return null;
    }
  }

  /**
   * Starts an on-demand report on its own RunRptThread and returns the expected result path
   * without waiting for the report. Any exception during setup is wrapped in RptServerException.
   */
  public String runReportNotWaitResult(String uid, String catalog, String report,
                                       Properties props) throws RptServerException,
      TooManyReportsException {
    String engineId = (String) props.get("jrs.engine_id");
    if (engineId != null) {
      try {
        JRTUtil.removeParamEngineById(engineId);
      }
      catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }

    props = applyReportParams(uid, catalog, report, props);

    String result = null;

    //auto archive the report result
    if (CSUtil.getBoolean( (String) props.get("jrs.auto_archive"))) {
      // With auto-archive on, the result goes to the user's archive path and the remote history
      // directory becomes the archive destination. This overrides any jrs.result_loca the caller
      // gave.
      props.put("jrs.archive_specified_destination",
                this.resourceManager.getRemoteHistDir());
      props.put("jrs.result_loca",
                this.resourceManager.getArchivePath(
          uid)); // just for ViewRptTask instance
      props.put("jrs.result_loca_type",
                String.valueOf(1));
    }
    else {
      String resultLoca = props.getProperty("jrs.result_loca");
      if (resultLoca == null || resultLoca.trim().length() == 0) {
        props.put("jrs.result_loca", this.getTempDir());
        props.put("jrs.result_loca_type", String.valueOf(1));
      }
    }
    props.put("jrs.task_class",
              (viewRptTaskClass != null ? viewRptTaskClass :
               (viewRptTaskClass = classForName("jet.server.schedule.jrtasks.ViewRptTask"))).
              getName());
    String sequenceId = String.valueOf(Tracker.getSequenceId());
    props.put("sequence_ID", sequenceId);

    ViewRptTask task = null;
    try {
      task = (ViewRptTask) this.makeTask(props);
      if (task.getResultType() == 1) {
        result = task.getHtmlResult();
      }
      else if (task.getResultType() == 7) {
        result = task.getXmlResult();
      }
      else {
        result = task.getResult();
      }

      task.putValue("rstName", new File(result).getName()); //support rst index

      // Reads the caller's isWait flag and passes it to the task. canRunReport(task) uses that
      // flag to decide whether a ViewRptTask may run when the queue is full.
      boolean wait = CSUtil.getBoolean( (String) props.get("isWait"), false);
      if (task != null) {
        task.setJRTaskManager(this);
        this.addWaitingTaskToMonitor(sequenceId, task.getId(), report,
                                     JRTaskManager.ON_DEMAND,
                                     ServerEnv.getHostName(),
                                     System.currentTimeMillis(), catalog, uid,
                                     JRTaskManager.SUBMITED);
        task.setWait(wait);
        RunRptThread t = new RunRptThread(this, task);
        // The run is registered before the thread starts, so the on-demand record and lookup
        // entries exist by the time the report begins.
        this.registerOndemand(uid, catalog, report, task, t, props, false);
        t.start();
      }
      if (result != null) {
        List engineErrors = task.getEngineErrors();
        if (engineErrors != null && engineErrors.size() > 0) {
          this.engineErrorsMgr.I(result, engineErrors);
        }
      }

      task = null;
    }
    catch (Exception e) {
      task = null;
      throw new RptServerException(e);
    }

    return result;
  }

  /**
   *@param   props   task parameters
   *@return  duration
   */
  public long runTestReport(Properties props) throws Exception {
    // Runs a ViewTestRptTask inline and returns the task's run time. Any task error becomes an
    // Exception carrying the task's error message and cause.
    String resultLoca = props.getProperty("jrs.result_loca");
    if (resultLoca == null || resultLoca.trim().length() == 0) {
      props.put("jrs.result_loca", this.getTempDir());
      props.put("jrs.result_loca_type", String.valueOf(1));
    }
    props.put("jrs.task_class",
              (viewTestRptTaskClass != null ? viewTestRptTaskClass :
               (viewTestRptTaskClass = classForName("jet.server.schedule.jrtasks.ViewTestRptTask"))).
              getName());
    String sequenceId = String.valueOf(Tracker.getSequenceId());
    props.put("sequence_ID", sequenceId);
    ViewTestRptTask task = (ViewTestRptTask) makeTask(props);
    task.setJRTaskManager(this);
    this.addWaitingTaskToMonitor(sequenceId, task.getId(), task.getReport(),
                                 JRTaskManager.ON_DEMAND,
                                 ServerEnv.getHostName(),
                                 System.currentTimeMillis(), task.getCatalog(),
                                 task.getUid(),
                                 JRTaskManager.SUBMITED);
    task.setThrow(true);
    task.runReport();
    if (task.hasError()) {
      throw new Exception(task.getErrorMsg(), task.getThrdThrow());
    }
    return task.getRunTime();
  }

  /**
   * Copies every plain file of srcDirectory into desDirectory under the same name. Sub-directories
   * are created as needed and copied recursively. If srcDirectory is not a directory, nothing is
   * copied.
   */
  public void copyAllFiles(String srcDirectory, String desDirectory) throws IOException {
    File fileSoureDirectory = new File(srcDirectory);

    if (fileSoureDirectory.isDirectory()) {
      File[] fileList = fileSoureDirectory.listFiles();

      for (int i = 0; i < fileList.length; i++) {
        if (!fileList[i].isDirectory()) {
          FileInputStream in = new FileInputStream(fileList[i].toString());
          FileOutputStream out = new FileOutputStream(desDirectory +
              File.separator + fileList[i].getName());
          byte[] data = new byte[in.available()];
          in.read(data);
          out.write(data);
          in.close();
          out.close();
        }
        else {
          String tempDesDirectory = desDirectory + File.separator +
              fileList[i].getName();
          File targetDirectory = new File(tempDesDirectory);
          if (!targetDirectory.exists()) {
            // mkdir creates one level only; that is enough because the parent was created on the
            // way down the recursion.
            targetDirectory.mkdir();
          }
          copyAllFiles(fileList[i].getPath(), tempDesDirectory);
        }
      }
    }
  }

  /**
   * Builds the query-style string stored with an on-demand record of result type 0. For example,
   * catalog "/s/m.cat", report "/s/q.cls", temp "q1.rst" and applet type 2 give
   * "jrs.result_type=0&jrs.applet_type=2&jrs.catalog=/s/m.cat&jrs.report=/s/q.cls&jrs.temp_file=q1.rst".
   */
  private String buildResultParams(String catalog, String report, String tempRst,
                                   Hashtable params) {
    String resultParams = null;
    resultParams = "jrs.result_type=0";

    int appletType = CSUtil.parseInt( (String) params.get("jrs.applet_type"), -1);
    if (appletType >= 0) {
      resultParams += "&jrs.applet_type=" + appletType;
    }

    String frameApplet = (String) params.get("jrs.frameapplet");
    if (frameApplet != null) {
      resultParams += "&jrs.frameapplet=" + frameApplet;
    }

    // The applet-page flag is appended only when true, so the string never contains
    // "jrs.isjrsapltpg=false".
    boolean isJrsApltPg = APIUtil.getBoolean( (String) params.get("jrs.isjrsapltpg"), false);
    if (isJrsApltPg) {
      resultParams += "&jrs.isjrsapltpg=" + isJrsApltPg;
    }

    resultParams += "&jrs.catalog=" + catalog;
    resultParams += "&jrs.report=" + report;
    resultParams += "&jrs.temp_file=" + tempRst;

    return resultParams;
  }

  /**
   *@param   props   task parameters
   *@return  result file
   *throws RptServerException
   *throws TooManyReportsException
   *throws Throwable
   */
  public String runReportWithTimeouts(String uid, String catalog, String report,
                                      Properties props, long timeouts) throws
      RptServerException,
      TooManyReportsException, Throwable {
    // Runs an on-demand report in one of three modes, chosen below: wait up to the task's own
    // duration, wait up to the caller's timeout, or run inline. Returns the result path; null when
    // no task was built.
    String engineId = (String) props.get("jrs.engine_id");
    if (engineId != null) {
      try {
        JRTUtil.removeParamEngineById(engineId);
      }
      catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }

    props = applyReportParams(uid, catalog, report, props);

    String result = null;
    if (CSUtil.getBoolean( (String) props.get("jrs.auto_archive"))) {
      props.put("jrs.archive_specified_destination",
                this.resourceManager.getRemoteHistDir());
      props.put("jrs.result_loca",
                this.resourceManager.getArchivePath(
          uid)); // just for ViewRptTask instance
      props.put("jrs.result_loca_type",
                String.valueOf(1));
    }
    else {
      String resultLoca = props.getProperty("jrs.result_loca");
      if (resultLoca == null || resultLoca.trim().length() == 0) {
        props.put("jrs.result_loca", this.getTempDir());
        props.put("jrs.result_loca_type", String.valueOf(1));
      }
    }
    props.put("jrs.task_class",
              (viewRptTaskClass != null ? viewRptTaskClass :
               (viewRptTaskClass = classForName("jet.server.schedule.jrtasks.ViewRptTask"))).
              getName());
    String sequenceId = String.valueOf(Tracker.getSequenceId());
    props.put("sequence_ID", sequenceId);
    ViewRptTask task = (ViewRptTask) makeTask(props);
    if (task != null) {
      task.setJRTaskManager(this);
      if (task.getResultType() == 1) {
        result = task.getHtmlResult();
      }
      else if (task.getResultType() == 7) {
        result = task.getXmlResult();
      }
      else {
        result = task.getResult();
      }
      task.putValue("rstName", new File(result).getName()); //support rst index
      this.addWaitingTaskToMonitor(sequenceId, task.getId(), report,
                                   JRTaskManager.ON_DEMAND,
                                   ServerEnv.getHostName(),
                                   System.currentTimeMillis(), catalog, uid,
                                   JRTaskManager.SUBMITED);

      task.setStatus("Wait in queue");

      // makeTask always stores jrs.task_duration, in milliseconds, so this value is present. A
      // value of 0 means the task has no duration limit.
      long duration = (Long) task.getValue("jrs.task_duration");

      //Task cancel by duration limit
      if (ServerEnv.isEnableTaskDuration() && duration > 0 &&
          (duration < timeouts || timeouts <= 0)) {
        task.setThrow(true);
        RunRptThread t = new RunRptThread(this, task);
        String ondemandId = this.registerOndemand(uid, catalog, report, task, t,
            props, true);
        t.start();

        synchronized (t) {
          // Waits on the thread's monitor for the duration, but never less than 250 ms.
          t.wait(duration < 250 ? 250 : duration);
          Thread.yield();
        }

        // When t.I() returns false, the thread is flagged to send email and the task is marked
        // handled. That mark stops checkOndemandDuration from acting on it again. Whether or not
        // auto-cancel stops it, the caller always gets JRTaskCancellationException.
        if (!t.I()) {
          t.setSendEmail(true);

          OndemandReportRecord orr = this.ondemandManager.getOndemandReportRecord(ondemandId);
          task.setHandledDuration(true);
          boolean needAutoCancel = ( (Boolean) task.getValue("jrs.auto_cancel_task")).booleanValue();
          if (needAutoCancel) {
            // Auto-cancel stops the run thread and records the duration and the cancellation on
            // the on-demand record.
            this.cancelOndemandThread(task, t);
            ( (JROndemandReportRecord) orr).setDuration(duration);
            ( (JROndemandReportRecord) orr).setCancelled(true);
            ServiceLogger.logEvent("Cancelled ondemand report: " + task.getReport() + ", catalog: " + task.getCatalog() + ", started time: " + new Date(orr.getStartedTime()));
          }
          if ( (Boolean) task.getValue("jrs.need_notify_duration")) {
            String email = (String) task.getValue("jrs.duration_notify_mail");
            if (email != null && email.length() > 0) {
              StringBuffer content = new StringBuffer();
              content.append(" Task Type: Ondemand Run\n");
              content.append("Task ID: ").append(task.getId()).append('\n');
              content.append("Report: ").append(task.getReport()).append('\n');
              content.append("Catalog:").append(task.getCatalog()).append('\n');
              content.append("Task Status: ").append(task.getStatus()).append('\n');
              content.append("Task Start Time: ").append(new Date(orr.
                  getStartedTime())).append('\n');
              content.append("Notify Time: ").append(new Date(System.
                  currentTimeMillis())).append('\n');
              // Minutes are whole-number division, for example 600000 ms prints as 10 and 90000 ms
              // as 1.
              content.append("Duration: ").append(duration / 60000).append(
                  " minute(s)").append('\n');
              content.append("Active: ").append(needAutoCancel ?
                                                "false, the task has been auto canceled" :
                                                "true, the task still running").
                  append('\n');
              content.append(
                  "Description: Running this report will require more time than the specified minutes in 'Duration'!");

              CSMail csmail = new CSMail(email, null, null, "Task Timeout Notification",
                                         content.toString(), false);
              task.execTimeoutNotification(csmail);
            }
          }
          throw new JRTaskCancellationException("Task cancelled", task);
        }
        else {
          // When t.I() is true, a throwable from t.Z() is rethrown to the caller unchanged.
          if (t.Z() != null) {
            throw t.Z();
          }
        }
        t = null;
      }
      else {
        // The timeout branch waits on the thread's monitor for at least 1000 ms. When t.I() is
        // false it throws JRRunReportTimeoutException, carrying the expected result path, the
        // thread and the task, so the caller can pick up the run later.
        if (timeouts > 0) {
          task.setThrow(true);
          RunRptThread t = new RunRptThread(this, task);
          this.registerOndemand(uid, catalog, report, task, t, props, true);
          t.start();

          synchronized (t) {
            t.wait(timeouts < 1000 ? 1000 : timeouts);
          }

          if (!t.I()) {
            t.setSendEmail(true);
            throw new JRRunReportTimeoutException(result, t, task);
          }
          else {
            if (t.Z() != null) {
              throw t.Z();
            }
          }
          t = null;
        }
        else {
          // With neither limit, the report runs on the caller's thread, as in runReport.
          task.setThrow(true);
          task.runReport();
          this.ravtLsn.terminated(task);
        }
      }

      // The error check runs in all three modes, after the wait or the inline run.
      if (task.hasError()) { //task failed
        throw new RptServerException(task.getErrorMsg(), task.getThrdThrow(),
                                     task.getEngineErrors());
      }

      // For auto-archived runs, the archive folder is copied into the temp directory after
      // success, so the result is also reachable there.
      if (CSUtil.getBoolean( (String) props.get("jrs.auto_archive"))) {
        String htmlDir = (String) props.get("jrs.result_loca");
        String tempDir = this.getTempDir();
        copyAllFiles(htmlDir, tempDir);
      }

      if (result != null) {
        List engineErrors = task.getEngineErrors();
        if (engineErrors != null && engineErrors.size() > 0) {
          this.engineErrorsMgr.I(result, engineErrors);
        }
      }

      return result;
    }
    else {
      task = null;
      return null;
    }
  }

  /**
   *@param   props   task parameters
   *throws RptServerException
   */
  public String exportResultToOneFormat(String uid, String path, Properties props) throws
      RptServerException {
    // Exports only when props and path are given and a file exists at path; otherwise returns
    // null. The canonical path is passed on, and any failure is logged and wrapped in
    // RptServerException.
    String result = null;
    if (props != null && path != null) {
      if (uid != null) {
        props.put("jrs.uid", uid);
      }

      File temp = new File(path);
      try {
        if (temp.exists()) {
          result = this.exportResultInAType(temp.getCanonicalPath(), props);
        }
      }
      catch (Throwable ex) {
        ServiceLogger.logError(ex);
        throw new RptServerException(ex);
      }
    }
    return result;
  }

  /**
   *@param   props   task parameters
   *return the absolutePath of exported file
   *throws Throwable;
   */
  public String exportResultInAType(String path, Properties props) throws Throwable {
    // Runs an ExportInATypeTask synchronously on the result at path and returns the task's result
    // name. Returns null when props or path is null or no task is built.
    String result = null;
    if (props != null && path != null) {
      props.put("jrs.result", path);
      props.put("jrs.task_class",
                (exportInATypeTaskClass != null ? exportInATypeTaskClass :
                 (exportInATypeTaskClass = classForName("jet.server.schedule.jrtasks.ExportInATypeTask"))).
                getName());
      //special key, checked in makeTask
      props.put("exportResultInAType", String.valueOf(true));
      ExportInATypeTask task = null;
      task = (ExportInATypeTask) this.makeTask(props);
      if (task != null) {
        task.setThrow(true);
        task.export();
        result = task.getResultName();
      }
    }
    return result;
  }

  /**
   *@param   props   task parameters
   *return the list of exported files
   *throws RptServerException
   */
  public ExportedFileList exportResult(String uid, String path, Properties props) throws
      RptServerException {
    // Runs an ExportTask on an existing result file and wraps the files it produced in a
    // JRExportedFileList. A null list from the task gives a null result, and a missing file also
    // returns null.
    ExportedFileList result = null;
    if (props != null && path != null) {
      if (uid != null) {
        props.put("jrs.uid", uid);
      }
      File temp = new File(path);
      try {
        if (temp.exists()) {
          props.put("jrs.result", temp.getCanonicalPath());
          props.put("jrs.task_class",
                    (exportTaskClass != null ? exportTaskClass :
                     (exportTaskClass = classForName(
                         "jet.server.schedule.jrtasks.ExportTask"))).getName());

          ExportTask task = null;
          task = (ExportTask) this.makeTask(props);
          if (task != null) {
            task.setThrow(true);
            task.export();
            Object[] list = task.getExportList();
            if (list == null) {
              result = null;
            }
            else {
              result = new JRExportedFileList(list);
            }
          }
        }
      }
      catch (Throwable ex) {
        ServiceLogger.logError(ex);
        throw new RptServerException(ex);
      }
    }
    return result;
  }

  /**
   *  Gets the activeTasks attribute of the JRTaskManager object
   *@return
   */
  public Vector getActiveTasks() {
    // Copies the launchables currently in runningTasks into a new Vector, so later launches and
    // terminations do not change what the caller iterates.
    Vector taskList = new Vector();

    Enumeration e = runningTasks.keys();
    while (e.hasMoreElements()) {
      LaunchableObj launchable = (LaunchableObj) e.nextElement();
      if (launchable != null) {
        taskList.addElement(launchable);
      }
    }

    return taskList;
  }

  // implements methods of interface TerminationListener.
  public void terminated(Object launchable) throws Exception {
    // Runs as this manager's TerminationListener callback for launchables started by runTask or
    // drainWaitingQueue. It frees the slot and launches queued work, releases any runTask caller
    // waiting on this id, and sends notifications. It also writes the completed record and posts
    // the task context.
    TaskIntf task = null;
    if (launchable instanceof LaunchableObj) {
      synchronized (runningTasks) {
        runningTasks.remove(launchable);

        if (maxConcurrent > 0) {
          // Draining inside the same lock lets a queued task take the freed slot before any new
          // runTask call can claim it.
          drainWaitingQueue(); //trigger a launch from queue when something finished
        }
      }

      LaunchableObj launchObj = (LaunchableObj) launchable;
      int launchType = launchObj.getLaunchType();
      task = launchObj.getTask();

      int verId = -1;
      // Only update and publish tasks carry a version id; every other task records -1.
      if (task instanceof UpdateRptTask) {
        verId = ( (UpdateRptTask) task).getVersionID();
      }
      else if (task instanceof PublishRptTask) {
        verId = ( (PublishRptTask) task).getVersionID();
      }

      String taskID = task.getId();

      //clear flag for waiting task start
      clearTaskStart(taskID);

      /*records*/
      String engMsgs = null;
      String taskName = null;
      String catalog = null;
      String rptName = null;

      String currentSheets = "";

      String toDiskFiles = "";
      String params = null;

      long[] succInfo = null;
      Hashtable publishRecords = null; //for bursting record
      boolean missed = false;

      if (task instanceof RunRptTaskRoot) {
        engMsgs = ( (RunRptTaskRoot) task).getEngMsgs();
        taskName = ( (RunRptTaskRoot) task).getTaskName();
        catalog = ( (RunRptTaskRoot) task).getCatalog();
        rptName = ( (RunRptTaskRoot) task).getReport();

        Enumeration runningReportSheetNames = ( (RunRptTaskRoot) task).getRunningReportSheets().getAllReportSheets();
        if (runningReportSheetNames != null) {
          String runningReportSheetName;
          while (runningReportSheetNames.hasMoreElements()) {
            runningReportSheetName = (String) runningReportSheetNames.nextElement();
            // Display names are joined with commas and no trailing comma, for example sheets "Q1"
            // and "Q2" give "Q1,Q2".
            currentSheets += ( (RunRptTaskRoot) task).getRunningReportSheets().getReportSheetDisplayName(runningReportSheetName);
            if (runningReportSheetNames.hasMoreElements()) {
              currentSheets += ",";
            }
          }
        }
        else {
          currentSheets = ( (RunRptTaskRoot) task).getCurrentReport();
        }

        // A jrs.param_file value stored on the task takes precedence over the task's own parameter
        // file.
        params = (String) task.getValue("jrs.param_file");
        if (params == null) {
          params = ( (RunRptTaskRoot) task).getParamFile();
        }

        if (task instanceof RunRptTask) {
          succInfo = ( (RunRptTask) task).getSuccInfo();
          toDiskFiles += ( (RunRptTask) task).getToDiskFiles();

          publishRecords = ( (RunRptTask) task).getPublishRecords();
          missed = ( (RunRptTask) task).isMissed();
        }
      }
      else if (task instanceof UserTaskProxy) {
        taskName = ( (UserTaskProxy) task).getTaskName();
        catalog = ( (UserTaskProxy) task).getCatalog();
        rptName = ( (UserTaskProxy) task).getReport();
        params = ( (UserTaskProxy) task).getParamFile();
      }
      // Internal tasks get no completed record, notification or last-success update, but they
      // still free their slot and post their task context.
      if (!(task instanceof InternalTask)) {
        Date currTime = new Date();
        String userName = "";
        if ( ( (LaunchableObj) launchable).getTask() instanceof RunRptTaskRoot) {
          userName = ( (RunRptTaskRoot)
                       ( (LaunchableObj) launchable).getTask()).getUid();
        }
        // Success requires that neither the task nor its launchable reports an error.
        boolean status = !task.hasError() && !launchObj.hasError();

        // The task's error message and the launchable's message are joined with "\n\r"; either one
        // alone is used as is.
        String reason = task.getErrorMsg();
        String message = ( (LaunchableObj) launchable).getMessage();
        if (reason == null) {
          reason = message;
        }
        else if (message != null) {
          reason = reason + "\n\r" + message;
        }
        String taskClass = task.getClass().getName();

        if (task instanceof UserTaskProxy) {
          userName = ( (UserTaskProxy) task).
              getUid();
          taskClass = ( (UserTaskProxy) task).
              getTaskClass();
        }

        // Record sequence id: current milliseconds, a dash, then a random int.
        String sequnceId = currTime.getTime() + "-" + SchdTools.random.nextInt();

        // Every non-internal task reaching this point is cast to JRTask.
        JRTask jrTask = (JRTask) task;
        String notifyMsg = null;
        // A notification goes out on success only if success notification is on, and on failure
        // only if failure notification is on. Any message it returns is appended to the reason.
        if (status && jrTask.getSuccessNotify()) {
          notifyMsg = ( (JRTask) task).execNotification(status, reason, taskID, catalog, rptName, currTime);
        }
        else if (!status && jrTask.getFailNotify()) {
          notifyMsg = ( (JRTask) task).execNotification(status, reason, taskID, catalog, rptName, currTime);
        }
        if (notifyMsg != null) {
          if (reason == null) {
            reason = notifyMsg;
          }
          else {
            reason += ("\n\r" + notifyMsg);
          }
        }

        // A failed-task event is posted on error, and also on success when the reason is
        // non-blank, for example when a notification returned a message. A null reason is sent as
        // the text "null".
        if (task.hasError() ||
            (reason != null && reason.trim().length() != 0)) {
          String sequenceID = null;
          if (task instanceof RunRptTaskRoot) {
            sequenceID = ( (RunRptTaskRoot) task).getSequenceID();
          }
          this.addFailedTaskToMonitor(sequenceID, taskID,
                                      reason == null ? "null" : reason);
        }

        //just show param file name
        String param = params;
        if (params != null) {
          // Only the file name is recorded, for example "/rpt/params/daily.param" becomes
          // "daily.param" where the separator is "/".
          param = params.substring(params.lastIndexOf(File.separator) + 1);
        }
        String triggers = (String)task.getValue("jrs.triggers");
        String logic = (String)task.getValue("jrs.triggers.logic");

        try {
          // With queued writing on, the addRecord call and its boxed arguments are handed to the
          // TableProxy executor queue; otherwise the record is written on this thread. In both
          // cases the argument order must match addRecord.
          if (ServerEnv.isWriteCompletedInQueue()) {
            TableProxy tableProxy = new TableProxy();
            tableProxy.setProxyObject(this.dataService.getCompletedTable());
            tableProxy.setProxyMethod("addRecord");
            tableProxy.setArguments(new Object[] {
                                    taskID, catalog, rptName, param, toDiskFiles,
                                    currTime, userName, new Boolean(status),
                                    succInfo, reason, taskClass,
                                    new Integer(verId), sequnceId, new Integer(launchType), engMsgs, taskName,
                                    new Boolean(missed), triggers, logic, publishRecords, currentSheets});
            TableProxyExecutorQueueFactory.getQueue().enqueue(tableProxy, 0);
          }
          else {
            //task status complete or fail
            this.dataService.getCompletedTable().addRecord(
                taskID, catalog, rptName, param, toDiskFiles, currTime, userName, status,
                succInfo, //task run successfully time
                reason,
                taskClass, verId, sequnceId, launchType, engMsgs,
                taskName, missed, triggers, logic, publishRecords, currentSheets);
          }
        }
        catch (Exception ex) {
          // A record write failure is only logged, so setLastSuccess below still runs.
          ServiceLogger.logError(ex);
        }
        ( (JRSchedulingService) this.schedulingService).setLastSuccess(taskID, status);
      }
    }
    if (launchable != null) {
      if (launchable instanceof Launchable) {
        if (task != null) {
          // The task context, with its timing values, is posted for every launchable that had a
          // task, internal ones included.
          this.sendTaskContext(task);
          task = null;
        }
      }
    }
  }

  /**
   * Marks a task as waiting to start.
   */
  private void markTaskStart(String taskId) {
    // Null or empty ids are never marked. isTaskStartCleared then reports them as cleared, so
    // runTask does not wait on them.
    if (taskId != null && taskId.length() > 0) {
      taskStartTimes.put(taskId, new Date());
    }
  }

  /**
   * Clears the start mark of a task.
   */
  private void clearTaskStart(String taskId) {
    // Safe to call when no mark exists; terminated() and runTask both call it for the same id.
    if (taskId != null && taskId.length() > 0) {
      taskStartTimes.remove(taskId);
    }
  }

  /**
   * Tells whether the start mark of a task has been cleared.
   */
  private boolean isTaskStartCleared(String taskId) {
    // Returns true for null or empty ids and for ids with no mark.
    Object taskStart = null;
    if (taskId != null && taskId.length() > 0) {
      taskStart = taskStartTimes.get(taskId);
    }
    return (taskStart == null);
  }

  /**
   * Returns false without a queue controller. Otherwise it returns true while active plus waiting
   * reports stay below the report limit, for example 7 against a limit of 10. At or above the
   * limit, it returns true only for special users.
   */
  public boolean isRunningQueue() {
    if (this.queueController == null) {
      return false;
    }
    if (this.queueController.getActiveAndWaitReportsCount() <
        JRTask.getMaxReports()) {
      return true;
    }
    if (!ServerEnv.isSpecialUser()) {
      return false;
    }
    return true;
  }

  /**
   * Synchronized on this manager and checks with no task, so the ViewRptTask-specific rules below
   * do not apply.
   */
  public synchronized boolean canRunReport() {
    return canRunReport(null);
  }

  /**
   * Without a queue controller, a report is refused only when a limit is set and the counter has
   * reached it, for example 5 running with a limit of 5. With a controller, only special users go
   * through the full-queue checks.
   */
  public boolean canRunReport(RunRptTaskRoot task) {
    if (queueController == null) {
      if (JRTask.getMaxReports() > 0 && concurrentReports >= JRTask.getMaxReports()) {
        ServiceLogger.logError(3600163, 3);
        return false;
      }
      return true;
    }
    if (!ServerEnv.isSpecialUser()) {
      return true;
    }
    ServiceLogger.logDebug(6600109,
                           new Object[] {String.valueOf(this.queueController.isFullActive()),
                           String.valueOf(this.queueController.getActiveAndWaitReportsCount())}, 6);
    if (!this.queueController.isFullActive()) {
      return true;
    }
    else {
      // When the queue is full, a ViewRptTask whose wait flag is off is refused at once and the
      // queue count is logged.
      if (task instanceof ViewRptTask &&
          ( (ViewRptTask) task).isWait() == false) {
        ServiceLogger.logError(3600163, 3);
        ServiceLogger.logError(3600164, String.valueOf(this.queueController.getActiveAndWaitReportsCount()), 3);
        return false;
      }
      else if (JRTask.getMaxReports() > 0 &&
               this.queueController.getActiveAndWaitReportsCount() >= JRTask.getMaxReports()) {
        if (task instanceof ViewRptTask &&
            ( (ViewRptTask) task).isWait() == true) {
          return true;
        }
        else {
          // Any task other than a waiting ViewRptTask sleeps ten minutes (600000 ms) on the
          // calling thread before being allowed. An interrupt is logged and the task is still
          // allowed.
          try {
            Thread.sleep(600000);
            ServiceLogger.logDebug(6600110, 4);
          }
          catch (InterruptedException ex) {
            ServiceLogger.logError(ex, 3);
          }
          return true;
        }
      }
      return true;
    }
  }

  /**
   * Places a batch of elements. Without a controller, every element is enqueued; otherwise the
   * controller reports how many it queued. The counter grows by that count, and an empty array
   * returns false.
   */
  public boolean incThreadQueueController(ThreadQueueElement[] objs) {
    int size = 0;
    if (this.queueController == null) {
      size = objs.length;
      for (int i = 0; i < size; i++) {
        objs[i].enqueue();
      }
    }
    else {
      size = this.queueController.queueUp(objs);
    }
    if (size > 0) {
      synchronized (engineRefs) {
        concurrentReports += size;
      }
    }
    return (size > 0);
  }

  /**
   * Single-element form: without a controller the element is always accepted, and the counter
   * rises by one only when it is queued.
   */
  public boolean incThreadQueueController(ThreadQueueElement obj) {
    boolean queued;
    if (queueController != null) {
      queued = queueController.queueUp(obj);
    }
    else {
      obj.enqueue();
      queued = true;
    }
    if (queued) {
      synchronized (engineRefs) {
        concurrentReports++;
      }
    }
    return queued;
  }

  /**
   * Pushes the local member, with its updated concurrent-report count, to the member manager. A
   * remote failure is logged and not retried.
   */
  protected void sendConcurrentReports() {
    try {
      this.memberManager.modifyConcurrentReports(this.localMember);
    }
    catch (RemoteException e) {
      ServiceLogger.logError(e);
    }
  }

  /**
   * Adds a report-set engine; null is ignored. decRptSetEngineRef removes the JREngine taken from
   * a JREngineContext, so only JREngine objects added here can be removed again.
   */
  public void incRptSetEngineRef(Object obj) {
    if (obj != null) {
      this.engineSetRefs.add(obj);
    }
  }

  /**
   * Only records the engine; the counter is raised in the incThreadQueueController methods.
   * decRptEngineRef removes the ReportEngineAPI of a JRReportEngine, so only objects of that kind
   * are matched.
   */
  public void incRptEngineRef(Object obj) {
    if (obj != null) {
      synchronized (this.engineRefs) {
        this.engineRefs.addElement(obj);
      }
    }
  }

  /**
   * Read under engineRefs so the value is consistent with concurrent increments and decrements.
   */
  public int getConCurrentReports() {
    synchronized (this.engineRefs) {
      return this.concurrentReports;
    }
  }

  public void incRptTaskRef(Object obj) {
    synchronized (this.taskRefs) {
      if (obj != null) {
        this.taskRefs.addElement(obj);
      }
    }
  }

  public void decRptTaskRef(Object obj) {
    synchronized (this.taskRefs) {
      if (obj != null) {
        this.taskRefs.removeElement(obj);
      }
    }
  }

  /**
   * Looks in insertion order. A RunRptTaskRoot matches on its run task id, and any TaskIntf also
   * matches on its id; the first match wins. Returns null when none matches.
   */
  public TaskIntf getTask(String id) {
    synchronized (this.taskRefs) {
      int size = this.taskRefs.size();
      Object obj;
      for (int i = 0; i < size; i++) {
        obj = this.taskRefs.elementAt(i);
        if (obj instanceof RunRptTaskRoot && ( (RunRptTaskRoot) obj).getRunTaskId().equals(id)) {
          return (RunRptTaskRoot) obj;
        }
        if (obj instanceof TaskIntf && ( (TaskIntf) obj).getId().equals(id)) {
          return (TaskIntf) obj;
        }
      }
      obj = null;
      return null;
    }
  }

  /**
   * Returns null for a null result file; otherwise returns whatever engineErrorsMgr gives for that
   * path, the same key runReport stores under.
   */
  public List getEngineErrors(String resultFile) {
    List list = null;
    if (resultFile != null) {
      list = this.engineErrorsMgr.I(resultFile);
    }
    return list;
  }

  /**
   * Only a JREngineContext is handled; for any other object, nothing is removed.
   */
  public void decRptSetEngineRef(Object obj) {
    if (obj != null) {
      JREngine engine = null;
      if (obj instanceof JREngineContext) {
        engine = ( (JREngineContext) obj).getJREngine();
      }
      if (engine != null) {
        synchronized (this.engineSetRefs) {
          this.engineSetRefs.remove(engine);
        }
      }
    }
  }

  /**
   * Releases the element's queue slot and then lowers the concurrent-report counter. With a
   * controller, the slot is released only for the enqueue and the two waiting states. Without one,
   * the element is dequeued directly.
   */
  public void decRptEngineRef(Object obj, ThreadQueueElement tqe) {
    //release the queue slot
    boolean fromQueue = false;
    if (queueController != null) {
      int status = tqe.getStatus();
      if (status == ThreadQueueElement.STATUS_ENQUEUE || status == ThreadQueueElement.STATUS_WAITING_NORMAL ||
          status == ThreadQueueElement.STATUS_WAITING_READY) {
        if (status == ThreadQueueElement.STATUS_ENQUEUE) {
          fromQueue = true;
        }
        queueController.notifyRelease(tqe);
      }
    }
    else {
      tqe.dequeue();
    }

    //decrease concurrent reports
    if (obj != null) {
      ReportEngineAPI engineAPI = null;
      // Only a JRReportEngine yields an engine API. The counter is lowered only when that API was
      // actually present in engineRefs, so a repeated call cannot lower it twice.
      if (obj instanceof JRReportEngine) {
        engineAPI = ( (JRReportEngine) obj).getReportEngineAPI();
      }

      if (engineAPI != null) {
        synchronized (this.engineRefs) {
          if (this.engineRefs.removeElement(engineAPI)) {
            --this.concurrentReports;
            // In a cluster with count sending on, the new count is stored on the local member. It
            // is then pushed at once, or handed to the background sender when one exists.
            if (this.clusterService != null && this.concurrentReportsEnabled) {
              this.localMember.setConcurrentReports(this.concurrentReports);
              if (this.concurrentReportsThread == null) {
                sendConcurrentReports();
              }
              else {
                this.concurrentReportsThread.decreaseReports();
              }
            }
          }
        }
      }
    }
    else if (fromQueue) {
      synchronized (this.engineRefs) {
        --this.concurrentReports;
        if (this.clusterService != null && this.concurrentReportsEnabled) {
          this.localMember.setConcurrentReports(this.concurrentReports);
          if (this.concurrentReportsThread == null) {
            sendConcurrentReports();
          }
          else {
            this.concurrentReportsThread.decreaseReports();
          }
        }
      }
    }

  }

  public ThreadQueueController getThreadQueueController() {
    return this.queueController;
  }

  /**
   * Does nothing; any post-load step must be added here.
   */
  public void afterLoadReport(ReportEngine engine) {
  }

  /**
   * Returns the string form of the value stored by completeRslt. Returns null when there is no
   * entry, no value, or a Boolean value.
   */
  public String getRunRptErrMsg(String key) {
    String errMsg = null;
    if (key != null) {
      TempRstInfo rst = (TempRstInfo) this.tempResults.get(key);
      if (rst != null) {
        if (rst.C != null && !(rst.C instanceof Boolean)) {
          errMsg = rst.C + "";
        }
      }
    }
    return errMsg;
  }

  /**
   * Keys are HTML pipeline ids; null or empty keys are never stored. The lookups below return null
   * or false for unknown ids.
   */
  public void addPipelineFilenames(String key, HtmlPipeFileNames value) {
    if (key != null && key.length() > 0) {
      this.pipelineFileNames.put(key, value);
    }
  }

  public void removePipelineFilenames(String key) {
    if (key != null && key.length() > 0) {
      this.pipelineFileNames.remove(key);
    }
  }

  public String getFilenames(String id, int type) {
    String filename = null;
    if (id != null && id.length() > 0) {
      HtmlPipeFileNames filenames = (HtmlPipeFileNames)this.pipelineFileNames.get(id);
      if (filenames != null) {
        filename = filenames.getFilename(type);
      }
    }
    return filename;
  }


  public boolean canAutoRefresh(String id) {
    if (id != null && id.length() > 0) {
      HtmlPipeFileNames filenames = (HtmlPipeFileNames)this.pipelineFileNames.get(id);
      if (filenames != null) {
        return filenames.canAutoRefresh();
      }
    }
    return false;
  }

  public boolean isHtmlPipeLine(String id) {
    if (id != null && id.length() > 0) {
      HtmlPipeFileNames filenames = (HtmlPipeFileNames)this.pipelineFileNames.get(id);
      if (filenames != null) {
        return filenames.isHtmlPipeLine();
      }
    }
    return false;
  }

  public void setRefreshed(String id, boolean value) {
    if (id != null && id.length() > 0) {
      HtmlPipeFileNames filenames = (HtmlPipeFileNames)this.pipelineFileNames.get(id);
      if (filenames != null) {
        filenames.setRefreshed(value);
      }
    }
  }

  /**
   * Writes uid, catalog and report into the given props and returns the same object, or a new one
   * when props is null. A null argument leaves any existing key untouched.
   */
  private Properties applyReportParams(String uid, String catalog, String rptName,
                                       Properties props) throws RptServerException {
    Properties _props = props;
    if (_props == null) {
      _props = new Properties();
    }
    if (uid != null) {
      _props.put("jrs.uid", uid);
    }
    if (catalog != null) {
      _props.put("jrs.catalog", catalog);
    }
    if (rptName != null) {
      _props.put("jrs.report", rptName);
    }

    return _props;
  }

  /** registers a pending temp result*/
  public void prepareRslt(String fileName) {
    // Expired entries are purged first. A new entry under an existing file name replaces the old
    // one.
    this.purgeExpiredResults(); //purge expired before a new item has been added
    if (fileName != null) {
      this.tempResults.put(fileName, new TempRstInfo());
    }
  }

  /**
   * Tells the on-demand manager the run finished and forgets its task and thread. A null id does
   * nothing.
   */
  public void completeOndemand(String id) {
    if (id != null) {
      this.ondemandManager.notifyOndemandCompleted(id);
      ondemandTasks.remove(id);
      ondemandThreads.remove(id);
    }
  }

  /**
   * lrptMan is notified even when no temp entry exists. The entry is updated under its own
   * monitor, the same one isTempResultReady locks.
   */
  public void completeRslt(String fileName, Object obj) {
    if (fileName != null) {
      this.lrptMan.notifyCompleted(fileName);
      TempRstInfo rst = (TempRstInfo) this.tempResults.get(fileName);
      if (rst != null) {
        synchronized (rst) {
          rst.Z = System.currentTimeMillis();
          rst.C = obj;
        }
      }
    }
  }

 /**
  * Readiness is rst.Z >= 0, which completeRslt satisfies by storing the current time. A null name
  * or an unregistered name counts as ready.
  */
 public boolean isTempResultReady(String fileName) {
    if (fileName != null) {
      TempRstInfo rst = (TempRstInfo) this.tempResults.get(fileName);
      if (rst != null) {
        synchronized (rst) {
          return rst.Z >= 0;
        }
      }
    }
    return true;
  }

  /**
   * Polls every two seconds with no upper limit. It returns getRunRptErrMsg for the file, null
   * when there is no error text.
   */
  public String waitTempResultReady(String tmpFile) throws
      InterruptedException {
    while (!this.isTempResultReady(tmpFile)) {
      Thread.currentThread().sleep(2000);
    }
    return this.getRunRptErrMsg(tmpFile);
  }

  private void purgeExpiredResults() {
    String fileName = null;
    TempRstInfo tmpRst = null;
    for (Enumeration en = this.tempResults.keys(); en.hasMoreElements(); ) {
      fileName = (String) en.nextElement();
      tmpRst = (TempRstInfo) this.tempResults.get(fileName);
      if (tmpRst != null) {
        if (System.currentTimeMillis() - tmpRst.I > SchdTools.TIMEOUT) {
          this.tempResults.remove(fileName);
        }
      }
    }
  }

  /**
   * Cancels a task only if it has a thread in runningTasks. It marks the task cancelled,
   * interrupts it, waits up to three seconds, then forces the thread to stop. The entry itself
   * stays until terminated() removes it.
   */
  public boolean cancelTask(Launchable task) {
    if (task == null) {
      return false;
    }
    Thread thd = (Thread) this.runningTasks.get(task);
    if (thd == null) {
      return false;
    }

    task.setRuntimeErrorHappened();
    task.setCanceled();
    task.setMessage(JCliResource.getMessage("CS_ERR_52") + "!");
    task.beforeStopLaunch(thd);
    thd.interrupt();
    //wait for the task to stop
    try {
      thd.join(3000);
    }
    catch (InterruptedException ex) {
      ServiceLogger.logError(ex, 3);
    }
    if (thd.isAlive()) {
      ServiceLogger.logDebug(5600149, thd.getName(), 5);
      thd.stop();
    }
    else {
      ServiceLogger.logDebug(5600150, thd.getName(), 5);
    }

    // In cap mode, queued tasks are launched under the runningTasks lock, as in terminated().
    if (maxConcurrent > 0) {
      synchronized (runningTasks) {
        drainWaitingQueue();
      }
    }

    return true;
  }

  /**
   * A live enumeration over runningTasks, not a copy.
   */
  public Enumeration getAll() {
    return this.runningTasks.keys();
  }

  /**
   * Stops the task as not recovered.
   */
  public boolean stopActiveTask(String taskId) {
    return stopActiveTask(taskId, false);
  }

  /**
   * Stops every running task with a matching id. Returns whether at least one matched.
   */
  public boolean stopActiveTask(String taskId, boolean recovered) {
    boolean found = false;
    Enumeration e = null;
    Launchable launchable = null;
    TaskIntf task = null;

    e = this.runningTasks.keys();
    while (e.hasMoreElements()) {
      launchable = (LaunchableObj) e.nextElement();
      task = ( (LaunchableObj) launchable).getTask();
      if (task != null && task.getId().equals(taskId)) {
        // When a recovery task cannot be cancelled, the check only writes a debug line; the task
        // is stopped either way.
        if ( (task instanceof RunRptTask) && !( (RunRptTask) task).canCancelRecoveryTask()) {
          if (ServiceLogger.isLoggable(4, 6)) {
            ServiceLogger.logDebug(6600148, task.getId(), 6);
          }
        }
        task.stopExec(recovered);
        this.cancelTask(launchable);

        found = true;
      }
    }
    return found;
  }

  /**
   * If a running task exceeds its duration, cancels it and/or sends a notification.
   */
  public void checkActiveTaskDuration() {
    // Measures each running task from its launchable's start time. A task that passes its
    // duration, for example 31 minutes into a 30-minute (1800000 ms) limit, is handled once. It is
    // cancelled when auto-cancel is on, and mailed when notification is on.
    Enumeration e = null;
    Launchable launchable = null;
    TaskIntf task = null;

    e = this.runningTasks.keys();
    while (e.hasMoreElements()) {
      launchable = (LaunchableObj) e.nextElement();
      task = ( (LaunchableObj) launchable).getTask();
      if (task != null) {
        long start = ( (LaunchableObj) launchable).getStartTime();
        long duration = ( (Long) task.getValue("jrs.task_duration")).longValue();
        if (duration > 0 && start > 0 && System.currentTimeMillis() - start > duration) {
          // The handled flag makes later checks skip this task, so a long-running task is
          // cancelled or mailed only once.
          if (!((JRTask) task).hasHandledDuration()) {
            ( (JRTask) task).setHandledDuration(true);
            boolean isAutoCancel = ( (Boolean) task.getValue("jrs.auto_cancel_task")).booleanValue();
            if (isAutoCancel) {
              task.stopExec();
              this.cancelTask(launchable);
              // The log line and the mail cast the task to RunRptTaskRoot, so only tasks of that
              // kind can reach them.
              ServiceLogger.logEvent("Cancelled Schedule Task, task ID:" + task.getId() + ", report: " + ( (RunRptTaskRoot) task).getReport() + ", catalog: " +
           ( (RunRptTaskRoot) task).getCatalog() + ", started time: " + new Date(start));
            }
            if ( (Boolean) task.getValue("jrs.need_notify_duration")) {
              String email = (String) task.getValue("jrs.duration_notify_mail");
              if (email != null && email.length() > 0) {
                StringBuffer content = new StringBuffer();
                content.append(" Task Type: Schedule Run\n");
                content.append("Task ID: ").append(task.getId()).append('\n');
                content.append("Report: ").append( ( (RunRptTaskRoot) task).
                                                  getReport()).append('\n');
                content.append("Catalog:").append( ( (RunRptTaskRoot) task).
                                                  getCatalog()).append('\n');
                content.append("Task Status: ").append( ( (JRTask) task).
                    getStatus()).append('\n');
                content.append("Task Start Time: ").append(new Date(start)).append('\n');
                content.append("Notify Time: ").append(new Date(System.
                    currentTimeMillis())).append('\n');
                content.append("Duration: ").append(duration / 60000).append(
                    " minute(s)").append('\n');
                content.append("Active: ").append(isAutoCancel ?
                    "false, the task has been auto canceled" :
                    "true, the task still running").append('\n');
                content.append(
                    "Description: Running this report will require more time than the specified minutes in 'Duration'!");
                CSMail csmail = new CSMail(email, null, null, "Task Timeout Notification",
                                           content.toString(), false);
                ( (JRTask) task).execTimeoutNotification(csmail);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Like stopActiveTask, but when security is on it skips launchables whose uid differs from
   * userid, ignoring case.
   */
  public boolean stopActiveTaskByUser(String taskId, String userid) {
    boolean found = false;
    Enumeration e = null;
    Launchable launchable = null;
    TaskIntf task = null;

    e = this.runningTasks.keys();
    while (e.hasMoreElements()) {
      launchable = (LaunchableObj) e.nextElement();
      if (ServerEnv.needSecurity() && !( (LaunchableObj) launchable).getUid().
          equalsIgnoreCase(userid)) {
        continue;
      }
      task = ( (LaunchableObj) launchable).getTask();
      if (task != null && task.getId().equals(taskId)) {
        if ( (task instanceof RunRptTask) && !((RunRptTask)task).canCancelRecoveryTask()) {
          if(ServiceLogger.isLoggable(4,6)){
            ServiceLogger.logDebug(6600148,task.getId(),6);
          }
        }
        task.stopExec();
        this.cancelTask(launchable);

        found = true;
      }
    }
    return found;
  }

  /**
   * A listener already present is not added again.
   */
  public synchronized void addStartListener(StartListener newStartListener) {
    if (!this.startListeners.contains(newStartListener)) {
      this.startListeners.addElement(newStartListener);
    }
  }

  public synchronized void removeStartListener(StartListener newStartListener) {
    this.startListeners.removeElement(newStartListener);
  }

  /**
   * Listeners are called from last to first, under this manager's monitor.
   */
  private synchronized void notifyStarted(Object launchable) {
    int i = -1;
    StartListener startListener = null;

    for (i = this.startListeners.size() - 1; i >= 0; i--) {
      startListener = (StartListener) this.startListeners.elementAt(i);
      startListener.started(launchable);
    }
  }

  public synchronized void addTerminationListener(TerminationListener
      newTerminationListener) {
    if (!this.terminationListeners.contains(newTerminationListener)) {
      this.terminationListeners.addElement(newTerminationListener);
    }
  }

  public synchronized void removeTerminationListener(TerminationListener
      oldTerminationListener) {
    this.terminationListeners.removeElement(oldTerminationListener);
  }

  public JRResourceManager getResourceManager() {
    return resourceManager;
  }

  public MonitorThread getMonitorRunning() {
    return monitorThread;
  }

  public void setMonitorRunning(MonitorThread _monitorThread) {
    monitorThread = _monitorThread;
  }

  /**
   * The monitor thread is recreated when stop() has cleared it. Tasks missing a catalog or report
   * are not reported.
   */
  public void addMonitorThreadRunningReport(ViewRptTask task) {
    if (monitorThread == null) {
      monitorThread = new MonitorThread();
    }
    if (task.getCatalog() != null && task.getReport() != null) {
      monitorThread.notifyAddRunningReport(
          task.getLaunchType(),
          task.getTaskClass(),
          new Date(),
          task.getSubmitTime(),
          task.getUid(),
          task.getCatalog(),
          task.getReport(),
          task.getParamFile(),
          task.getId(),
          task.getRunName(),
          task.getRunPort(),
          task.getPublishType()
          );
    }
  }

  /**
   * Unlike the task form, it uses the current monitor thread without creating one.
   */
  public void addMonitorThreadRunningReport(int launchType,
                                            String reportType,
                                            Date startTime,
                                            Date submitTime,
                                            String userName,
                                            String catalog,
                                            String reportName,
                                            String paramFileName,
                                            String taskID,
                                            String runName,
                                            String runPort,
                                            String publishType) {
    getMonitorRunning().notifyAddRunningReport(
        launchType,
        reportType,
        startTime,
        submitTime,
        userName,
        catalog,
        reportName,
        paramFileName,
        taskID,
        runName,
        runPort,
        publishType
        );
  }

  /**
   * A null id is ignored after the monitor thread is ensured.
   */
  public void delToMonitorRunningReport(String taskId) {
    if (monitorThread == null) {
      monitorThread = new MonitorThread();
    }
    if (taskId != null) {
      monitorThread.notifyDelRunningReport(taskId);
    }
  }

  /**
   * Recreates the monitor thread when needed and stores it through setMonitorRunning before
   * forwarding.
   */
  public void addToMonitorFinishedReport(String launchType,
                                         String reportType,
                                         int taskStatus,
                                         String taskID, String catalog,
                                         String report, String param,
                                         String userName, String emails,
                                         Vector succRuns, Vector succDates,
                                         int rsltNum, String rsltPath,
                                         long start, long submit, long finish,
                                         long runDuration,
                                         String engMsgs, String taskName, String currentSheets) {
    if (monitorThread == null) {
      monitorThread = new MonitorThread();
      this.setMonitorRunning(monitorThread);
    }

    monitorThread.notifyaddFinishedReport(launchType, reportType, taskStatus, taskID, catalog,
                                          report, param,
                                          userName, emails,
                                          succRuns, succDates, rsltNum, rsltPath,
                                          start, submit, finish, runDuration, engMsgs, taskName, currentSheets);
  }

  /**
   * Uses monitorThread directly, so stop() must not have cleared it beforehand.
   */
  public void notifyAddQueueToMonitor(final String taskId, final long startTime) {
    monitorThread.notifyAddQueueReport(taskId, startTime);
  }

  public void notifyAddRunPort(String taskId, String runName, String runPort) {
    monitorThread.notifyAddRunPort(taskId, runName, runPort);
  }

  /**
   * Builds a task from a copy of props, so the caller's map is not changed. The copy is completed
   * with the catalog, versions and report path, then the class is loaded by name and initialised
   * by the interfaces it implements. The result carries the timing and queue metrics later read by
   * sendTaskContext.
   */
  public Object makeTask(Properties props) throws Exception {
    props = (Properties) props.clone();
    boolean exportResultInAType = CSUtil.getBoolean( (String) props.get("exportResultInAType"), false);
    String rpt = (String) props.get("jrs.report");
    String cat = (String) props.get("jrs.catalog");
    String uid = props.getProperty("jrs.uid");
    String taskClass = (String) props.get("jrs.task_class");
    boolean linkedTo = false;
    if (taskClass == null || taskClass.trim().length() == 0) {
      // Throws JSException when jrs.task_class is null or blank.
      throw new JSException(600039, new Object[] {
                            props}, null);
    }
    // For tasks other than export-in-a-type that name a report but no catalog, the catalog comes
    // from the report's path info. The report's own linked catalog is used unless inheritance is
    // set; otherwise the inherited one. A catalog found either way marks the task as linked.
    if (!taskClass.equals( (exportInATypeTaskClass != null ?
                            exportInATypeTaskClass :
                            (exportInATypeTaskClass = classForName(
        "jet.server.schedule.jrtasks.ExportInATypeTask"))).getName()) &&
        cat == null && rpt != null) {
      PathInfo pathInfo = this.resourceManager.getPathInfo(uid, rpt);
      if (pathInfo.isEnableLinkedCatalog()) {
        if (!pathInfo.isUseInherited()) {
          cat = pathInfo.getLinkedCatalog(); //use linked catlog in attributes
        }
        if (cat == null) {
          cat = this.resourceManager.getInheritedLinkedCatalog(uid, rpt); //use inherited catlog
        }
        if (cat != null) {
          linkedTo = true;
          props.put("jrs.catalog", cat);
        }
      }
    }

    if (rpt != null && cat != null) {
      int catVerNum = CSUtil.parseInt( (String) props.get("jrs.cat_version"), -1);
      int rptVerNum = CSUtil.parseInt( (String) props.get("jrs.rpt_version"), -1);

      if (!exportResultInAType) {
        // The catalog version is refreshed to the latest one when the catalog was linked or no
        // version was given. Export-in-a-type tasks skip all of this.
        if (linkedTo || (catVerNum == -1 && props.get("jrs.catalog") != null)) {
          props.put("jrs.cat_version",
                    (String.valueOf(this.resourceManager.getLatestVersionNumber( (String)
              props.get("jrs.catalog"), uid))));
        }

        String report = (String) props.get("jrs.report");
        String catalog = (String) props.get("jrs.catalog");
        if (report != null) {
          // A bare report name is placed in the catalog's folder, for example catalog
          // "/sales/main.cat" and report "q1.cls" give "/sales/q1.cls". A catalog without "/"
          // leaves the name unchanged.
          if (report.indexOf("/") == -1) {
            if (catalog != null) {
              String curDir = catalog.substring(0, catalog.lastIndexOf("/") + 1);
              report = curDir + report;
            }
            props.put("jrs.report", report);
          }
        }
        if (rptVerNum == -1) {
          props.put("jrs.rpt_version",
                    (String.valueOf(this.resourceManager.getLatestVersionNumber( (String)
              props.get("jrs.report"), uid))));
        }
      }
    }

    // Needs a public no-argument constructor; the name is trimmed first.
    Object obj = Class.forName(taskClass.trim()).newInstance();
    if (obj instanceof JRTask) {
      ( (JRTask) obj).setJRTaskManager(this);
    }

    if (obj instanceof CustomTaskIntf) {
      ( (CustomTaskIntf) obj).init( (Properties) props.clone());
    }

    // Storable internal tasks get their own copy of the props and the data service.
    if (obj instanceof InternalStorableTask) {
      ( (InternalStorableTask) obj).init( (Properties) props.clone());
      ( (InternalStorableTask) obj).setDataService(this.dataService);
    }

    if (obj instanceof UserTask) {
      // jrs.schd_props, when present, must hold a Properties object.
      Properties uprops = (Properties) props.clone();
      Properties propsInParams = (Properties) uprops.get("jrs.schd_props");

      // Report and catalog keys in the schedule's own properties override the top-level ones. Any
      // other key the schedule defines that also appears at the top level takes the schedule's
      // value, so the schedule's value is the one that applies.
      if (propsInParams != null) {
        String[] schdKeys = {
            "jrs.report", "jrs.rpt_version", "jrs.catalog", "jrs.cat_version"};
        String key = null;
        for (int i = 0; i < schdKeys.length; i++) {
          key = schdKeys[i];
          if (propsInParams.containsKey(key)) {
            uprops.put(key, propsInParams.remove(key));
          }
        }

        for (Enumeration en = uprops.keys(); en.hasMoreElements(); ) {
          key = (String) en.nextElement();
          if (propsInParams.containsKey(key)) {
            uprops.put(key, propsInParams.get(key));
          }
        }
      }

      uprops.remove("jrs.schd_props");
      ( (UserTask) obj).initReportProperties(uprops);

      // jrs.user_task_prop is split on tab, newline, carriage return, form feed and "&", not on
      // spaces. For example, "a=1&b = x" gives a=1 and b=x. Tokens with no "=" or with "=" first
      // are skipped, and keys and values are unescaped by CSUtil.convertEscapes.
      String task_props = (String) uprops.get("jrs.user_task_prop");
      if (task_props != null) {
        StringTokenizer tokens = new StringTokenizer(task_props,
            "\t\n\r\f" + "&");
        String tok = null;
        int equSign = 0;
        Properties taskProps = new Properties();

        while (tokens.hasMoreTokens()) {
          tok = tokens.nextToken();
          equSign = tok.indexOf("=");
          if (equSign > 0) {
            String key = tok.substring(0, equSign).trim();
            key = CSUtil.convertEscapes(key);

            String value = null;
            if (equSign > tok.length() - 1) {
              value = null;
            }
            else {
              value = tok.substring(equSign + 1).trim();
              value = CSUtil.convertEscapes(value);
            }
            if (value != null) {
              taskProps.setProperty(key, value);
            }
          }
        }
        // User task properties are passed only when at least one pair was parsed.
        if (!taskProps.isEmpty()) {
          ( (UserTask) obj).initUserTaskProperties(taskProps);
        }
      }

      // The user task is wrapped in a UserTaskProxy, which is what the rest of the manager sees.
      obj = new UserTaskProxy( (UserTask) obj);
      ( (UserTaskProxy) obj).setJRTaskManager(this);
      ( (UserTaskProxy) obj).init(uprops);
    }
    TaskIntf task = (TaskIntf) obj;
    obj = null;

    // The submit stamp is taken from the props, as set by runTask; otherwise the current time is
    // used. It is removed only from the local copy.
    Long submitTime = (Long) props.remove("TS_tsk_submit");
    if (submitTime == null) {
      submitTime = new Long(System.currentTimeMillis());
    }
    task.putValue("TS_tsk_submit", submitTime);
    if (taskClass.trim().equals( (viewRptTaskClass != null ?
                                  viewRptTaskClass :
                                  (viewRptTaskClass = classForName(
        "jet.server.schedule.jrtasks.ViewRptTask"))).getName())) {
      task.putValue("VI_tsk_type", new Integer(0)); //ondemand task
    }
    else {
      task.putValue("VI_tsk_type", new Integer(1)); //schedule task
    }

    // The queue length counts controller reports, active and waiting, plus tasks held in
    // waitingQueue. For example, 3 active, 2 waiting and 4 held give 9.
    long queueLen = this.queueController == null ? 0 :
        this.queueController.getActiveAndWaitReportsCount();
    task.putValue("NC_que_length", new Long(queueLen + this.waitingQueue.size())); //total in queue
    // Engine start and exit both start at creation time, and the load and export timings start as
    // one-element arrays of 0. sendTaskContext reads all of these.
    task.putValue("TS_eng_start", new Long(System.currentTimeMillis()));
    task.putValue("TS_eng_exits", new Long(System.currentTimeMillis()));
    task.putValue("TC_eng_total", new Long(0));
    task.putValue("TC_eng_load", new long[] {0});
    task.putValue("TC_eng_export", new long[] {0});
    task.putValue("TC_eng_other", new Long(0));

    task.putValue("NC_rpt_pages", new Long(0));
    task.putValue("NC_rpt_formats", new Long(0));
    task.putValue("NC_eng_concurrent", new Long(0));
    task.putValue("VS_rpt_name", "null");

    String triggers = props.getProperty("jrs.triggers");
    if (triggers != null && triggers.trim().length() > 0) {
      task.putValue("jrs.triggers", triggers);
    }
    String logic = props.getProperty("jrs.triggers.logic");
    if (logic != null && logic.trim().length() > 0) {
      task.putValue("jrs.triggers.logic", logic);
    }
    // Minutes are converted to milliseconds, for example "15" gives 900000. A missing value gives
    // 0, which turns off every duration check.
    task.putValue("jrs.task_duration",
                  new Long(CSUtil.parseLong(props.getProperty("jrs.task_duration"), 0) *
                           60 * 1000)); //milliseconds
    task.putValue("jrs.need_notify_duration",
                  new Boolean(CSUtil.getBoolean(props.getProperty(
        "jrs.need_notify_duration"), false)));
    if (props.getProperty("jrs.duration_notify_mail") != null) {
      task.putValue("jrs.duration_notify_mail", props.getProperty("jrs.duration_notify_mail"));
    }
    task.putValue("jrs.auto_cancel_task",
                  new Boolean(CSUtil.getBoolean(props.getProperty(
        "jrs.auto_cancel_task"), false)));

    return task;
  }

  /**
   * The caller must hold the runningTasks lock. Here the thread starts before the put, which is
   * safe because terminated() cannot remove the entry until that lock is released. A props set
   * that fails to build is logged and dropped, and the loop continues.
   */
  private void drainWaitingQueue() {
    while (waitingQueue.size() > 0 && runningTasks.size() < maxConcurrent) {
      try {
        Properties props = (Properties) waitingQueue.pull();
        Launchable launchable = createLaunchable(props);
        launchable.addTerminationListener(this);

        Thread thd = new Thread( (Runnable) launchable);
        thd.start();

        this.runningTasks.put(launchable, thd);
        this.notifyStarted(launchable);
      }
      catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }
  }

  /**
   * Posts timing data for a finished task. For example, submit at 1000, engine start at 1500, end
   * at 4000 and engine total 2000 give a total of 3000, a wait of 500 and other time of 500. One
   * TaskContext event is posted per load and export pair, so both arrays must be the same length.
   */
  public synchronized void sendTaskContext(TaskIntf task) {
    Hashtable params = task.getTaskContext();
    params.put("VI_tsk_status", new Integer(task.hasError() ? 0 : 1)); //task status
    long timeStart = ( (Long) params.get("TS_tsk_submit")).longValue();
    long timeEnd = System.currentTimeMillis();

    long tskTotal = timeEnd - timeStart;
    params.put("TC_tsk_total", new Long(tskTotal));
    long tskWaited = ( (Long) params.get("TS_eng_start")).longValue() - timeStart;
    params.put("TC_tsk_waited", new Long(tskWaited));
    long engTotal = ( (Long) params.get("TC_eng_total")).longValue();
    params.put("TC_tsk_other", new Long(tskTotal - tskWaited - engTotal));
    params.put("TS_tsk_complete", new Long(timeEnd));

    long[] engLoadTimes = (long[]) params.remove("TC_eng_load");
    long[] engExportTimes = (long[]) params.remove("TC_eng_export");

    for (int i = 0; i < engLoadTimes.length; i++) {
      params.put("TC_eng_load", new Long(engLoadTimes[i]));
      params.put("TC_eng_export", new Long(engExportTimes[i]));
      long diffEngTime = engTotal - engLoadTimes[i] - engExportTimes[i];
      params.put("TC_eng_other", new Long(diffEngTime));
      try {
        ServerEnv.getEventQueue().postEvent("TaskContext", 0, params, 1);
      }
      catch (RemoteException e) {
        ServiceLogger.logError(e);
      }
    }
  }

  /**
   * Deletes the run as not cancelled.
   */
  public void deleteOndemandReport(String rptId) {
    this.deleteOndemandReport(rptId, false);
  }

  /**
   * Stops and forgets a registered on-demand run and removes its pipeline names when it used the
   * HTML pipeline. The id must be registered, since the removed task is used directly.
   */
  public void deleteOndemandReport(String rptId, boolean canceled) {
    ViewRptTask task = (ViewRptTask) ondemandTasks.remove(rptId);
    this.stopOndemandThread(task, (RunRptThread) ondemandThreads.remove(rptId), canceled);

    if (task.isHtmlPipeLine()) {
      this.removePipelineFilenames(task.getHtmName());
    }

    ondemandTasks.remove(rptId);
  }

  private void cancelOndemandThread(ViewRptTask task, RunRptThread t) {
    this.stopOndemandThread(task, t, false);
  }

  /**
   * The task is stopped first, then its thread is interrupted, given up to three seconds, and
   * forced to stop if still alive. A null task or a thread that is not running is skipped.
   */
  private void stopOndemandThread(ViewRptTask task, RunRptThread t, boolean canceled) {
    synchronized (this.recordLock) {
      if (task != null) {
        task.stopExec(canceled);
      }
      if (t != null && t.isAlive()) {
        t.interrupt();
        try {
          t.join(3000);
        }
        catch (InterruptedException ex) {
          ServiceLogger.logError(ex, 3);
        }
        if (t.isAlive()) {
          ServiceLogger.logDebug(5600149, t.getName(), 5);
          t.stop();
        }
        else {
          ServiceLogger.logDebug(5600150, t.getName(), 5);
        }
        t = null;
      }
    }
  }

  /**
   * Checks each registered on-demand run that is neither completed, cancelled nor already handled,
   * measuring from its record's start time. Auto-cancel removes only the thread mapping; the task
   * stays until completeOndemand or deleteOndemandReport.
   */
  public void checkOndemandDuration() {
    Enumeration e = null;
    ViewRptTask task = null;
    String rptId = null;
    OndemandReportRecord orr = null;

    e = this.ondemandTasks.keys();
    while (e.hasMoreElements()) {
      rptId = (String) e.nextElement();
      task = (ViewRptTask) ondemandTasks.get(rptId);
      orr = ondemandManager.getOndemandReportRecord(
          rptId);
      if (!orr.isCompleted() && !orr.isCancelled() &&
          !task.hasHandledDuration()) {
        long start = orr.getStartedTime();
        long duration = ( (Long) task.getValue("jrs.task_duration")).longValue();
        if (duration > 0) {
          if (System.currentTimeMillis() - start > duration) {
            task.setHandledDuration(true);

            boolean needMail = ( (Boolean) task.getValue("jrs.need_notify_duration")).booleanValue();
            boolean isAutoCancel = ( (Boolean) task.getValue("jrs.auto_cancel_task")).booleanValue();

            if (isAutoCancel) {
              this.cancelOndemandThread(task, (RunRptThread) ondemandThreads.remove(rptId));
              ( (JROndemandReportRecord) orr).setDuration(duration);
              ( (JROndemandReportRecord) orr).setCancelled(true);
              ServiceLogger.logEvent("Cancelled ondemand report: " + task.getReport() + ", catalog: " + task.getCatalog() + ", started time: " + new Date(start));
            }
            if (needMail) {
              String email = (String) task.getValue("jrs.duration_notify_mail");
              if (email != null && email.length() > 0) {
                StringBuffer content = new StringBuffer();
                content.append(" Task Type: Ondemand Run\n");
                content.append("Task ID: ").append(task.getId()).append('\n');
                content.append("Report: ").append(task.getReport()).append('\n');
                content.append("Catalog:").append(task.getCatalog()).append('\n');
                content.append("Task Status: ").append(task.getStatus()).append('\n');
                content.append("Task Start Time: ").append(new Date(orr.getStartedTime())).append('\n');
                content.append("Notify Time: ").append(new Date(System.currentTimeMillis())).append('\n');
                content.append("Duration: ").append(duration / 60000).append(" minute(s)").append('\n');
                content.append("Active: ").append(isAutoCancel?"false, the task has been auto canceled":"true, the task still running").append('\n');
                content.append("Temp Result: ").append(task.getResult()).append('\n');
                content.append("Description: Running this report will require more time than the specified minutes in 'Duration'!");
                CSMail csmail = new CSMail(email, null, null, "Task Timeout Notification", content.toString(), false);
                task.execTimeoutNotification(csmail);
              }
            }
          }
        }
      }
    }
  }

  /**
   * forceUpdate is 0 for submit and start events and 1 for finish and failure events. A remote
   * failure is logged and the event is lost.
   */
  public void postEventToQueue(int type, Properties props) {
    int forceUpdate = (type == JRTaskManager.START_TASK || type == JRTaskManager.SUBMIT_TASK) ? 0 : 1;
    try {
      ServerEnv.getEventQueue().postEvent(JRTaskManager.TASK_TOPIC, type, props, forceUpdate);
    }
    catch (RemoteException e) {
      ServiceLogger.logError(e);
    }
  }

  /**
   * Null fields are logged by index through assertCheck. Optional fields are left out when null,
   * but taskID is stored directly, so it must be non-null because Properties rejects null values.
   */
  public void addWaitingTaskToMonitor(String taskID, String rptName, int taskType, String serverName, long submitTime, String rptSource, String userName, int taskStatus) {
    String[] value = {
        taskID, rptName, serverName, rptSource, userName};
    this.assertCheck(value);
    Properties props = new Properties();
    props.put(JRTaskManager.TASK_ID, taskID);
    if (rptName != null) {
      props.put(JRTaskManager.RPT_NAME, rptName);
    }
    props.put(JRTaskManager.TASK_TYPE, String.valueOf(taskType));
    if (serverName != null) {
      props.put(JRTaskManager.SERVER_NAME, serverName);
    }
    props.put(JRTaskManager.SUBMIT_TIME, String.valueOf(submitTime));
    if (rptSource != null) {
      props.put(JRTaskManager.RPT_SOURCE, rptSource);
    }
    if (userName != null) {
      props.put(JRTaskManager.USER_NAME, userName);
    }
    props.put(JRTaskManager.TASK_STATUS, String.valueOf(taskStatus));
    this.postEventToQueue(JRTaskManager.SUBMIT_TASK, props);
  }

  /**
   * Records the waiting task in the Tracker under its sequence id, then posts the monitor event.
   */
  public void addWaitingTaskToMonitor(String sequenceId, String taskID, String rptName, int taskType, String serverName, long submitTime, String rptSource, String userName, int taskStatus) {
      Tracker.getInstance().getTaskStatus().addWaitingTask(sequenceId, taskID, rptName, taskType, serverName, submitTime, rptSource, userName, taskStatus);
      addWaitingTaskToMonitor(taskID, rptName, taskType, serverName, submitTime, rptSource, userName, taskStatus);
  }

  /**
   * The run host is the local address, or "localhost" when it cannot be found; the port is the
   * active RMI port.
   */
  public void addRunningTaskToMonitor(String taskID, long startTime) {
    String runHost = "";
    try {
      InetAddress localHost = InetAddress.getLocalHost();
      runHost = localHost.getHostAddress();
    }
    catch (Exception exception) {
      runHost = "localhost";
    }
    this.addRunningTaskToMonitor(taskID, runHost, String.valueOf(ServerEnv.getActiveRMIPort()), startTime);
  }

  public void addRunningTaskToMonitor(String sequenceId, String taskID, long startTime) {
    String runHost = "";
    try {
      InetAddress localHost = InetAddress.getLocalHost();
      runHost = localHost.getHostAddress();
    }
    catch (Exception exception) {
      runHost = "localhost";
    }
    this.addRunningTaskToMonitor(sequenceId, taskID, runHost, String.valueOf(ServerEnv.getActiveRMIPort()), startTime);
  }

  public void addRunningTaskToMonitor(String taskID, String runHost, String runPort, long startTime) {
    addRunningTaskToMonitor(taskID, runHost, runPort, startTime, JRTaskManager.RUNNING);
  }

  public void addRunningTaskToMonitor(String sequenceId, String taskID, String runHost, String runPort, long startTime) {
    addRunningTaskToMonitor(sequenceId, taskID, runHost, runPort, startTime, JRTaskManager.RUNNING);
  }

  /**
   * All three values are stored directly, so each must be non-null; assertCheck only logs the
   * nulls first.
   */
  public void addRunningTaskToMonitor(String taskID, String runHost, String runPort, long startTime, int taskStatus) {
    String[] value = {
        taskID, runHost, runPort};
    this.assertCheck(value);
    Properties props = new Properties();
    props.put(JRTaskManager.TASK_ID, taskID);
    props.put(JRTaskManager.RUN_HOST, runHost);
    props.put(JRTaskManager.RUN_PORT, runPort);
    props.put(JRTaskManager.START_TIME, String.valueOf(startTime));
    props.put(JRTaskManager.TASK_STATUS, String.valueOf(taskStatus));
    this.postEventToQueue(JRTaskManager.START_TASK, props);
  }

  /**
   * Records the running task in the Tracker first, then posts the start event.
   */
  public void addRunningTaskToMonitor(String sequenceId, String taskID, String runHost, String runPort, long startTime, int taskStatus) {
    Tracker.getInstance().getTaskStatus().addRunningTask(sequenceId, taskID, runHost, runPort, startTime, taskStatus);
    addRunningTaskToMonitor(taskID, runHost, runPort, startTime, taskStatus);
  }

  /**
   * Status is always COMPLETED here. rstFileName, reason and engineInfo are stored directly, so
   * each must be non-null.
   */
  public void addFinishedTaskToMonitor(String taskID, String runHost, String runPort, long finishTime, int rptPages, String rstFileName, String reason, String engineInfo) {
    String[] value = {
        taskID, runHost, runPort, rstFileName, reason, engineInfo};
    this.assertCheck(value);
    Properties props = new Properties();
    props.put(JRTaskManager.TASK_ID, taskID);
    props.put(JRTaskManager.RUN_HOST, runHost);
    props.put(JRTaskManager.RUN_PORT, runPort);
    props.put(JRTaskManager.FINISH_TIME, String.valueOf(finishTime));
    props.put(JRTaskManager.RPT_PAGES, String.valueOf(rptPages));
    props.put(JRTaskManager.RST_FILE_NAME, rstFileName);
    props.put(JRTaskManager.REASON, reason);
    props.put(JRTaskManager.ENGINE_INFO, engineInfo);
    props.put(JRTaskManager.TASK_STATUS, String.valueOf(JRTaskManager.COMPLETED));
    this.postEventToQueue(JRTaskManager.FINISH_TASK, props);
  }

  /**
   * Records the finished task in the Tracker, then posts the finish event.
   */
  public void addFinishedTaskToMonitor(String sequenceId, String taskID, String runHost, String runPort, long finishTime, int rptPages, String rstFileName, String reason, String engineInfo) {
      Tracker.getInstance().getTaskStatus().addFinishedTask(sequenceId, taskID, runHost, runPort, finishTime, rptPages, rstFileName, reason, engineInfo);
      addFinishedTaskToMonitor(taskID, runHost, runPort, finishTime, rptPages, rstFileName, reason, engineInfo);
  }

  /**
   * Status is always FAILED. terminated() passes "null" text instead of a null reason so the value
   * can be stored.
   */
  public void addFailedTaskToMonitor(String taskID, String failedInfo) {
    String[] value = {
        taskID, failedInfo};
    this.assertCheck(value);
    Properties props = new Properties();
    props.put(JRTaskManager.TASK_ID, taskID);
    props.put(JRTaskManager.FAILED_INFO, failedInfo);
    props.put(JRTaskManager.TASK_STATUS, String.valueOf(JRTaskManager.FAILED));
    this.postEventToQueue(JRTaskManager.FAILED_TASK, props);
  }

  /**
   * Records the failure in the Tracker under its sequence id, then posts the failure event.
   */
  public void addFailedTaskToMonitor(String sequenceId, String taskID, String failedInfo) {
    Tracker.getInstance().getTaskStatus().addFailedTask(sequenceId, taskID, failedInfo);
    addFailedTaskToMonitor(taskID, failedInfo);
  }

  /**
   * Logs the index of each null value and never throws. For example, {id, null, host} logs index
   * 1.
   */
  public void assertCheck(String[] value) {
    for (int i = 0; i < value.length; i++) {
        if(value[i] == null){
            ServiceLogger.logDebug(6600111, String.valueOf(i), 6);
        }
    }
  }

    /**
     * Gets a SecurityContext object to allow for adding of security around
     * execution of a task; null if no factory is configured.
     */
    public SecurityContext getSecurityContext(String uid,
                                              String catalog,
                                              String report,
                                              int taskType) {
        // Returns null when no factory was configured at start-up, or when loading it failed.
        if(securityContextFactory==null) {
            return null;
        } else {
            return securityContextFactory.getSecurityContext(uid,catalog,report,taskType);
        }
    }

  /**
   * to set the verify object,
   * @param connInfoProvider ConnectionInfoProvider
   */
  public void setConnectionInfoProvider(ConnectionInfoProvider connInfoProvider) {
    // Used by quit(), which unexports this provider from RMI.
    this.connectionInfoProvider = connInfoProvider;
  }

  /**
   * to get the verify object,
   * @return ConnectionInfoProvider
   */
  public ConnectionInfoProvider getConnectionInfoProvider() {
    return this.connectionInfoProvider;
  }

  /**
   * Works on a clone, so engines added or removed meanwhile do not affect the loop. It dumps the
   * engine count, then the info of each JREngine; a failure on one engine is logged and the rest
   * are still dumped.
   */
  public void dumpEnginesInfo() {
    Vector engineV = (Vector) this.engineSetRefs.clone();
    Tracker.dump(4600168, new Object[] {
                 new Integer(engineV.size())}, 4);
    ReportsetEngineInfo engineStatusInfo = null;
    int size = engineV.size();
    Object engineObj;
    for (int i = 0; i < size; i++) {
      engineObj = engineV.elementAt(i);
      if (engineObj instanceof JREngine) {
        try {
          engineStatusInfo = new ReportsetEngineInfo();
          ( (JREngine) engineObj).getEngineInfo(engineStatusInfo);
          Tracker.dump(engineStatusInfo.toString());
        }
        catch (Exception ex) {
          ServiceLogger.logError(ex, 3);
        }
      }
    }
  }

  /**
   * Returns -1 when no queue controller exists, as does getQueuingReports.
   */
  public int getActiveReportsInQueue() {
    return (this.queueController == null) ? -1 :
        this.queueController.getActiveReportsCount();
  }

  /**
   * Counts only tasks held back by the concurrency cap, not controller queue entries.
   */
  public int getWaitingReports() {
    return this.waitingQueue.size();
  }

  public int getQueuingReports() {
    return (this.queueController == null) ? -1 :
        this.queueController.getWaitReportsCount();
  }

  /**
   * In cap mode, a joining member raises the cap by its maximum, for example 80 + 10 = 90.
   */
  public synchronized void registeredMember(ReportMember member) {
    if (this.queueController != null) {
      int reports = member.getMaxConcurrentReports();
      this.maxConcurrent += reports;
    }
  }

  /**
   * In cap mode, a leaving member lowers the cap by its maximum, for example 90 - 10 = 80.
   */
  public synchronized void removeMember(ReportMember member) {
    if (this.queueController != null) {
      int reports = member.getMaxConcurrentReports();
      int maxNum = this.maxConcurrent - reports;
      this.maxConcurrent =maxNum;
    }
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so the cached-class idiom can be used inside
   * expressions without a checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
