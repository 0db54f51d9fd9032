/*
 * Keeps a single shared tracker that owns a TaskStatus and runs a background thread that logs load
 * figures every dumpInterval milliseconds. getInstance creates the tracker and starts that thread.
 * init supplies the thread-queue controller, host queue and cluster service, and until it is
 * called a dump logs only the task counts. In long format each dump also asks every non-admin
 * cluster member for its active, host and waiting counts and adds them to the local ones.
 */
package jet.server.jrc.track;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.ClusterService;
import jet.server.api.cluster.Member;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.util.Queue;
import jet.server.util.ThreadQueueController;

public class Tracker implements TrackerMBean, Runnable
{
  /**
   * Static, so setDump on any reference controls the single dump loop in run.
   */
  private static volatile boolean dumpEnabled = true;
  /**
   * Milliseconds. The constructor replaces this starting value through setDumpInterval.
   */
  private static volatile long dumpInterval = 10000L;

  private TaskStatus taskStatus = null;
  private Map activeReports = Collections.synchronizedMap(new HashMap());

  private ThreadQueueController members;
  private Queue hosts;
  private boolean longFormat;
  private ClusterService clusterService;
  /**
   * Shared by all callers of getSequenceId and guarded by the class lock.
   */
  private static long sequenceId = 0L;

  private static Tracker instance = null;
  /**
   * Overwritten at the start of each dump, then increased by collectMemberStatus in long format.
   */
  private int totalActive = 0;
  private int totalHosts = 0;
  private int totalWaiting = 0;

  public long getDumpInterval()
  {
    return dumpInterval;
  }

  public void setDumpInterval(long dumpInterval) {
    // Values below one second are raised to it: a request for 500 stores 1000, and 5000 is kept.
    if (dumpInterval < 1000L) {
      dumpInterval = 1000L;
    }
    Tracker.dumpInterval = dumpInterval;
  }

  public void setDump(boolean value)
  {
    // A new thread starts only on a false-to-true change. Turning dumping on while it is already
    // on starts nothing. The flag is set before the start, so the new thread sees true at its
    // loop check. That is why the order here matters.
    if ((value) && (!dumpEnabled) && (instance != null))
    {
      dumpEnabled = true;
      new Thread(instance, "DumpThread").start();
    }
    dumpEnabled = value;
  }

  public boolean isDump()
  {
    return dumpEnabled;
  }

  public Tracker()
  {
    this.taskStatus = new TaskStatus();
    // The system property is read in milliseconds with a default of 60000, and the one-second
    // floor still applies.
    setDumpInterval(Long.getLong("jreport.dump_interval", 60000L).longValue());
  }

  public void dump() {
    // Skips all counting and remote calls when dump level 6 is not enabled.
    if (!ServiceLogger.isLoggable(6, 6)) {
      return;
    }
    if (this.members != null) {
      int active = this.members.getActiveReportsCount();
      int hosts = this.hosts.size();
      int waiting = this.members.getWaitReportsCount();
      // Resetting the totals to the local figures here keeps remote counts from piling up across
      // successive dumps.
      this.totalActive = active;
      this.totalHosts = hosts;
      this.totalWaiting = waiting;

      if (this.longFormat) {
        // Must follow the reset above, because it adds member counts onto these totals.
        collectMemberStatus();
        ServiceLogger.logDump(5600161, new Object[] {
          String.valueOf(this.totalActive), String.valueOf(this.totalWaiting), String.valueOf(this.totalHosts), new StringBuffer().append(active).append("(normalRunning:").append(this.members.getNormalRunningReportsCount()).append(", acceleratedRunning:").append(this.members.getAcceleratedRunningReportsCount()).append(")").toString(), new StringBuffer().append(waiting).append("(normalWaiting:").append(this.members.getNormalWaitingReportsCount()).append(", readyWaiting:").append(this.members.getReadyWaitingReportsCount()).append(")").toString(), String.valueOf(hosts), new StringBuffer().append("").append(this.taskStatus.getRunningOnDemandReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getQueuingOnDemandReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getWaitingOnDemandReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getRunningScheduleReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getQueuingScheduleReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getWaitingScheduleReports()).toString() }, 6);
      }
      else
      {
        ServiceLogger.logDump(5600160, new Object[] { new StringBuffer().append(active).append("(normalRunning:").append(this.members.getNormalRunningReportsCount()).append(", acceleratedRunning:").append(this.members.getAcceleratedRunningReportsCount()).append(")").toString(), new StringBuffer().append(waiting).append("(normalWaiting:").append(this.members.getNormalWaitingReportsCount()).append(", readyWaiting:").append(this.members.getReadyWaitingReportsCount()).append(")").toString(), String.valueOf(hosts), new StringBuffer().append("").append(this.taskStatus.getRunningOnDemandReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getQueuingOnDemandReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getWaitingOnDemandReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getRunningScheduleReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getQueuingScheduleReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getWaitingScheduleReports()).toString() }, 6);
      }
    }
    else {
      ServiceLogger.logDump(5600159, new Object[] { new StringBuffer().append("").append(this.taskStatus.getRunningOnDemandReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getQueuingOnDemandReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getWaitingOnDemandReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getRunningScheduleReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getQueuingScheduleReports()).toString(), new StringBuffer().append("").append(this.taskStatus.getWaitingScheduleReports()).toString() }, 6);
    }
  }

  // adds the counts reported by every non-admin cluster member to the totals
  private void collectMemberStatus()
  {
    boolean memberStatusOK = true;
    try {
      Member[] members = this.clusterService.getAllMembers();
      for (int i = 0; i < members.length; i++)
        if (!members[i].isAdmin())
          try {
            // Each member is looked up remotely on its own. A failure, including a port that is
            // not a number, is logged and skips only that member.
            MemberMonitor mm = (MemberMonitor)RemoteObjectFactory.getRemoteObject(members[i].getHost(), Integer.parseInt(members[i].getPort()), "MemberMonitor");

            // Index 0 is active, 1 hosts and 2 waiting. A negative active or waiting value is not
            // added and sets the warning flag, while hosts are always added. Example: local active
            // 3 with members reporting 2 and -1 gives 5 and a warning.
            int[] counts = mm.getActiveAndWaiting();
            if (counts[0] < 0)
              memberStatusOK = false;
            else
              this.totalActive += counts[0];
            this.totalHosts += counts[1];
            if (counts[2] < 0)
              memberStatusOK = false;
            else
              this.totalWaiting += counts[2];
          }
          catch (Exception ex) {
            ServiceLogger.logError(ex, 2);
          }
    }
    catch (ClusterException ex)
    {
      // A failure to list the members ends the loop, and any totals gathered so far are still
      // logged.
      ServiceLogger.logError(ex, 2);
    }
    if ((!memberStatusOK) && (ServiceLogger.isLoggable(6, 6)))
      ServiceLogger.logDump(6600240, 6);
  }

  /**
   * Only the size of the host queue is used, and detail selects the long format that queries the
   * cluster.
   */
  public void init(ThreadQueueController controller, Queue queue, boolean detail, ClusterService clusterService)
  {
    this.members = controller;
    this.hosts = queue;
    this.longFormat = detail;
    this.clusterService = clusterService;
  }

  public void release() {
    // The dump thread sees the flag only after its current sleep, so it may run one more sleep
    // period before it exits.
    setDump(false);
    this.taskStatus.release();
    this.taskStatus = null;
    // Clearing the instance also ends the run loop, and the next getInstance builds a fresh
    // tracker with its own thread.
    instance = null;
    this.members = null;
    this.hosts = null;
    this.clusterService = null;
  }

  public void run()
  {
    // An interrupt only logs and the loop goes on. Only setDump(false) or replacing the instance
    // stops the thread.
    while (dumpEnabled && instance == this) {
      dump();
      try {
        Thread.sleep(dumpInterval);
      } catch (InterruptedException e) {
        ServiceLogger.logError(e, 3);
      }
    }
  }

  public TaskStatus getTaskStatus()
  {
    return this.taskStatus;
  }

  public void registerToMBeanServer()
  {
  }

  /**
   * Synchronized so that concurrent first calls create one tracker and start one dump thread.
   */
  public static synchronized Tracker getInstance()
  {
    if (instance == null) {
      instance = new Tracker();
      dumpEnabled = true;
      new Thread(instance, "DumpThread").start();
    }
    return instance;
  }

  public static synchronized long getSequenceId()
  {
    // Pre-increment under the class lock gives each caller a distinct id, and the first call
    // returns 1.
    return sequenceId += 1L;
  }

  /**
   * These static overloads forward directly to ServiceLogger without checking dumpEnabled or the
   * log level.
   */
  public static void dump(String log)
  {
    ServiceLogger.logDump(log);
  }

  public static void dump(String log, int level)
  {
    ServiceLogger.logDump(log, level);
  }

  public static void dump(int id, Object[] substitutions, int level)
  {
    ServiceLogger.logDump(id, substitutions, level);
  }
}
