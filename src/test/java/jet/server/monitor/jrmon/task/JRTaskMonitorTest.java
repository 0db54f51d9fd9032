package jet.server.monitor.jrmon.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

import jet.cs.ExProperties;
import jet.server.jrc.JRTaskManager;
import jet.server.monitor.jrmon.MonitorEnv;
import jet.server.monitor.api.task.TaskInfo;

/**
 * How the task monitor moves a task through its tables from the TaskManager events of a server.
 */
public class JRTaskMonitorTest
{
	/**
	 * These are the fields of a SUBMIT_TASK event. Submit time 1000 is the base of the wait time.
	 */
	private static Properties submitted(String id, int type)
	{
		Properties p = new Properties();
		p.setProperty(JRTaskManager.TASK_ID, id);
		p.setProperty(JRTaskManager.RPT_NAME, "/SampleReports/invoice.cls");
		p.setProperty(JRTaskManager.TASK_TYPE, String.valueOf(type));
		p.setProperty(JRTaskManager.SERVER_NAME, "srv");
		p.setProperty(JRTaskManager.SUBMIT_TIME, "1000");
		p.setProperty(JRTaskManager.RPT_SOURCE, "/SampleReports/sample.cat");
		p.setProperty(JRTaskManager.USER_NAME, "admin");
		p.setProperty(JRTaskManager.TASK_STATUS, String.valueOf(JRTaskManager.SUBMITED));
		return p;
	}

	/**
	 * Start time 1500 gives a wait of 500 and is the base of the process time.
	 */
	private static Properties started(String id)
	{
		Properties p = new Properties();
		p.setProperty(JRTaskManager.TASK_ID, id);
		p.setProperty(JRTaskManager.RUN_HOST, "127.0.0.1");
		p.setProperty(JRTaskManager.RUN_PORT, "1129");
		p.setProperty(JRTaskManager.START_TIME, "1500");
		p.setProperty(JRTaskManager.TASK_STATUS, String.valueOf(JRTaskManager.RUNNING));
		return p;
	}

	/**
	 * Port "x" cannot be parsed, so the monitor must fall back to -1.
	 */
	private static Properties finished(String id, String pages)
	{
		Properties p = new Properties();
		p.setProperty(JRTaskManager.TASK_ID, id);
		p.setProperty(JRTaskManager.RUN_HOST, "127.0.0.1");
		p.setProperty(JRTaskManager.RUN_PORT, "x");
		p.setProperty(JRTaskManager.FINISH_TIME, "4000");
		p.setProperty(JRTaskManager.RPT_PAGES, pages);
		p.setProperty(JRTaskManager.RST_FILE_NAME, "invoice.rst");
		p.setProperty(JRTaskManager.REASON, "");
		p.setProperty(JRTaskManager.ENGINE_INFO, "");
		p.setProperty(JRTaskManager.TASK_STATUS, String.valueOf(JRTaskManager.COMPLETED));
		return p;
	}

	/**
	 * init comes before any event is added.
	 */
	private static JRTaskMonitor monitor()
	{
		JRTaskMonitor m = new JRTaskMonitor();
		m.init();
		return m;
	}

	/** A task is waiting, then running, then finished, in one table at a time, with its times and pages. */
	@Test
	public void aTaskMovesFromWaitingToRunningToFinished()
	{
		JRTaskMonitor m = monitor();
		m.addTask(JRTaskManager.SUBMIT_TASK, submitted("t1", JRTaskManager.ON_DEMAND));
		assertEquals(1, m.getWaitingRptNums());
		TaskInfo t = (TaskInfo) m.getAllWaitingTasks().elementAt(0);
		assertEquals("t1", t.getTaskID());
		assertEquals(JRTaskInfo.Task_Type[JRTaskManager.ON_DEMAND], t.getTaskType());

		m.addTask(JRTaskManager.START_TASK, started("t1"));
		assertEquals(0, m.getWaitingRptNums());
		assertEquals(1, m.getRunningRptNums());
		// The user is looked up as "ADMIN" though submitted as "admin", so the match ignores case.
		t = (TaskInfo) m.getRunningTasksByUser("ADMIN").elementAt(0);
		assertEquals("127.0.0.1", t.getRunHost());
		assertEquals(1129, t.getRunPort());
		assertEquals(1500, t.getStartedTime());

		// an unreadable port is kept as -1, a negative page count as 0
		m.addTask(JRTaskManager.FINISH_TASK, finished("t1", "-3"));
		assertEquals(0, m.getRunningRptNums());
		assertEquals(1, m.getFinishedRptNums());
		t = m.getTask("t1");
		assertEquals(-1, t.getRunPort());
		assertEquals(0, t.getReportPages());
		assertEquals(4000, t.getFinishedTime());
		// processed 4000 - 1500, waited 1500 - 1000
		assertEquals(2500, m.getAvgProcessTimeByRpt());
		assertEquals(500, m.getAvgWaitTimeByRpt());
		assertEquals(1, m.getRptNumsSubmittedByUser("admin"));
	}

	/** A failure takes the task out of every other table; the failed task is not found by id. */
	@Test
	public void aFailedTaskLeavesTheOtherTables()
	{
		JRTaskMonitor m = monitor();
		m.addTask(JRTaskManager.SUBMIT_TASK, submitted("t2", JRTaskManager.ON_DEMAND));
		m.addTask(JRTaskManager.START_TASK, started("t2"));
		Properties failed = new Properties();
		failed.setProperty(JRTaskManager.TASK_ID, "t2");
		failed.setProperty(JRTaskManager.FAILED_INFO, "engine error");
		failed.setProperty(JRTaskManager.TASK_STATUS, String.valueOf(JRTaskManager.FAILED));
		m.addTask(JRTaskManager.FAILED_TASK, failed);
		assertEquals(0, m.getRunningRptNums());
		assertNull(m.getTask("t2"));
		Vector v = m.getFailedTasksByUser("admin");
		assertEquals(1, v.size());
		assertEquals("engine error", ((TaskInfo) v.elementAt(0)).getFailedInfo());
	}

	/** Each run of a scheduled task gets its own id while the earlier run is kept; its later events find it. */
	@Test
	public void repeatedRunsOfAScheduledTaskAreKeptApart()
	{
		JRTaskMonitor m = monitor();
		m.addTask(JRTaskManager.SUBMIT_TASK, submitted("s1", JRTaskManager.SCHEDULED));
		// The same id submitted again is kept as a second waiting run, stored as s1_uid_1.
		m.addTask(JRTaskManager.SUBMIT_TASK, submitted("s1", JRTaskManager.SCHEDULED));
		assertEquals(2, m.getWaitingRptNums());
		assertNotNull(m.getTask("s1"));
		assertNotNull(m.getTask("s1_uid_1"));
		// the event names the task without the suffix
		m.addTask(JRTaskManager.START_TASK, started("s1"));
		assertEquals(1, m.getRunningRptNums());
		// One START event moves only one of the two runs, and the other keeps waiting.
		assertTrue(m.getAllWaitingTasks().size() == 1);
	}

	/** A run still waiting under a suffix is found by its later event after the plain id failed and was submitted again. */
	@Test
	public void aSuffixedRunIsStillFoundAfterThePlainIdLeftTheTables()
	{
		JRTaskMonitor m = monitor();
		m.addTask(JRTaskManager.SUBMIT_TASK, submitted("s2", JRTaskManager.SCHEDULED));
		m.addTask(JRTaskManager.SUBMIT_TASK, submitted("s2", JRTaskManager.SCHEDULED));
		Properties failed = new Properties();
		failed.setProperty(JRTaskManager.TASK_ID, "s2");
		failed.setProperty(JRTaskManager.TASK_STATUS, String.valueOf(JRTaskManager.FAILED));
		m.addTask(JRTaskManager.FAILED_TASK, failed);
		// s2 is gone, s2_uid_1 still waits; a third run takes the plain id again
		m.addTask(JRTaskManager.SUBMIT_TASK, submitted("s2", JRTaskManager.SCHEDULED));
		m.addTask(JRTaskManager.START_TASK, started("s2"));
		// The first START takes the new plain s2, and the second finds the waiting s2_uid_1 by the
		// plain id.
		m.addTask(JRTaskManager.START_TASK, started("s2"));
		assertEquals(0, m.getWaitingRptNums());
		assertEquals(2, m.getRunningRptNums());
	}

	/** Above the saved-report limit the oldest finished tasks go, also when the server's clock is ahead of the monitor's. */
	@Test(timeout = 10000)
	public void finishedTasksStampedAheadArePrunedToTheLimit()
	{
		// These settings are shared by all tests, so the old limit is put back in the finally
		// block.
		ExProperties settings = MonitorEnv.getProperties();
		String limit = settings.getProperty(MonitorEnv.MONITOR_MAX_REPORT_SAVE_NUMBER);
		settings.setProperty(MonitorEnv.MONITOR_MAX_REPORT_SAVE_NUMBER, "2");
		try
		{
			JRTaskMonitor m = monitor();
			// The finish times lie an hour past the monitor's clock. The test timeout fails the
			// test instead of hanging if update() does not return.
			long ahead = System.currentTimeMillis() + 3600000;
			for (int i = 1; i <= 3; i++)
			{
				m.addTask(JRTaskManager.SUBMIT_TASK, submitted("p" + i, JRTaskManager.ON_DEMAND));
				m.addTask(JRTaskManager.START_TASK, started("p" + i));
				Properties p = finished("p" + i, "1");
				// Adding i keeps p1 < p2 < p3, so p1 is the oldest and goes first.
				p.setProperty(JRTaskManager.FINISH_TIME, String.valueOf(ahead + i));
				m.addTask(JRTaskManager.FINISH_TASK, p);
			}
			// The limit is checked after update(), not after each FINISH_TASK.
			m.update();
			assertEquals(2, m.getFinishedRptNums());
			assertNull(m.getTask("p1"));
			assertNotNull(m.getTask("p3"));
		}
		finally
		{
			if (limit == null)
				settings.remove(MonitorEnv.MONITOR_MAX_REPORT_SAVE_NUMBER);
			else
				settings.setProperty(MonitorEnv.MONITOR_MAX_REPORT_SAVE_NUMBER, limit);
		}
	}
}
