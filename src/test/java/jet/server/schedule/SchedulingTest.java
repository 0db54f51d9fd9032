package jet.server.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

import jet.cs.Schedule;
import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.CompletedTaskRecord;
import jet.server.api.RptServer;
import jet.server.api.UserTask;
import jet.server.api.http.HttpUtil;
import jet.server.db.SchdLastExeTimeTable;
import jet.server.jrc.JRSchedulingService;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrserver.JRRptServer;
import jet.server.jrserver.JRRptServerTest;
import jet.server.schedule.jrtasks.PublishRptTask;

/**
 * Schedules as the report server keeps them: submitted through the server, timed by the
 * scheduler's timer, run by the task manager (a user task here) and saved in the realm's schedule
 * files.
 */
public class SchedulingTest
{
	/**
	 * A user task that notes each run: the name it was given and the time. Given the user task
	 * property fail=true, its runs end with an error.
	 */
	public static class Recorder implements UserTask
	{
		static final Vector runs = new Vector();
		private String name;
		private boolean fail;

		public void initReportProperties(Properties props)
		{
			name = props.getProperty("jrs.task_name");
		}

		public void initUserTaskProperties(Properties props)
		{
			fail = "true".equals(props.getProperty("fail"));
		}

		public void run()
		{
			synchronized (runs) {
				runs.addElement(new Object[] { name, new Long(System.currentTimeMillis()) });
				runs.notifyAll();
			}
		}

		public void stopExec()
		{
		}

		public boolean hasError()
		{
			return fail;
		}

		public String getErrorMsg()
		{
			return fail ? "planned failure" : null;
		}

		/** The times of the runs of that name so far. */
		public static long[] runsOf(String name)
		{
			synchronized (runs) {
				Vector v = new Vector();
				for (int i = 0; i < runs.size(); i++) {
					Object[] r = (Object[]) runs.elementAt(i);
					if (name.equals(r[0]))
						v.addElement(r[1]);
				}
				long[] t = new long[v.size()];
				for (int i = 0; i < t.length; i++)
					t[i] = ((Long) v.elementAt(i)).longValue();
				return t;
			}
		}

		/** Waits up to ms for count runs of that name. */
		public static long[] await(String name, int count, long ms) throws InterruptedException
		{
			long end = System.currentTimeMillis() + ms;
			synchronized (runs) {
				while (runsOf(name).length < count && System.currentTimeMillis() < end)
					runs.wait(100);
			}
			return runsOf(name);
		}
	}

	private static RptServer server;
	private static JRSchedulingService scheduling;

	@BeforeClass
	public static void startServer() throws Exception
	{
		ServerTestEnv.setUp();
		if (HttpUtil.getHttpRptServer() == null)
			HttpUtil.initEnv(System.getProperties());
		server = HttpUtil.getHttpRptServer();
		scheduling = (JRSchedulingService) ((JRRptServer) server).getSchedulingService();
	}

	/** The properties of a schedule of the recording user task. */
	public static Properties task(String name)
	{
		Properties p = new Properties();
		p.put("jrs.task_class", Recorder.class.getName());
		p.put("jrs.task_name", name);
		return p;
	}

	/** A task run once at the given time. */
	static Properties once(String name, long time)
	{
		Properties p = task(name);
		GregorianCalendar c = new GregorianCalendar();
		c.setTimeInMillis(time);
		p.put("jrs.launch_type", "1");
		p.put("jrs.exe_year", String.valueOf(c.get(Calendar.YEAR)));
		p.put("jrs.exe_month", String.valueOf(c.get(Calendar.MONTH) + 1));
		p.put("jrs.exe_day", String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
		p.put("jrs.exe_hour", String.valueOf(c.get(Calendar.HOUR_OF_DAY)));
		p.put("jrs.exe_min", String.valueOf(c.get(Calendar.MINUTE)));
		p.put("jrs.exe_sec", String.valueOf(c.get(Calendar.SECOND)));
		return p;
	}

	/** A task run every minute of every day. */
	private static Properties everyMinute(String name)
	{
		Properties p = task(name);
		p.put("jrs.launch_type", "8");
		p.put("jrs.days_id", "0");
		p.put("jrs.is_weekday", "false");
		p.put("jrs.day", "1");
		p.put("jrs.is_minutely", "true");
		p.put("jrs.minutes", "1");
		p.put("jrs.is_between", "false");
		return p;
	}

	/** The text of the realm's schedule files (<realm>.tsk, .sch ... in the realm's folder), URL-decoded. */
	private static String scheduleFiles() throws Exception
	{
		StringBuffer sb = new StringBuffer();
		File dir = new File(ServerEnv.realmsPath, ServerEnv.getActiveRealm());
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			if (files[i].isFile() && (files[i].getName().endsWith(".tsk") || files[i].getName().endsWith(".sch")))
				sb.append(URLDecoder.decode(new String(Files.readAllBytes(files[i].toPath()), "ISO-8859-1"), "ISO-8859-1"));
		return sb.toString();
	}

	@Test
	public void aTaskRunsAtItsTimeAndIsThenDropped() throws Exception
	{
		long at = (System.currentTimeMillis() / 1000 + 2) * 1000;
		String id = server.submitScheduledTask("admin", once("once", at));
		assertNotNull(server.getScheduledTask(id));

		long[] runs = Recorder.await("once", 1, 10000);
		assertEquals(1, runs.length);
		assertTrue(runs[0] >= at);
		assertTrue(runs[0] < at + 5000);
		Thread.sleep(200);
		assertNull(server.getScheduledTask(id));
	}

	@Test
	public void aRepeatingTaskMovesOnToItsNextTimeAfterARun() throws Exception
	{
		String id = server.submitScheduledTask("admin", everyMinute("repeat"));
		RepeatLaunchableObj lch = (RepeatLaunchableObj) scheduling.getTask(id);
		long now = System.currentTimeMillis();
		long first = lch.getExeTime(false);
		assertTrue(first > now);
		assertTrue(first <= now + 60000);
		assertEquals(0, first % 60000);
		assertTrue(scheduleFiles().indexOf(id) >= 0);

		// its time has come: the timer wakes it
		lch.setExeTime(now - 1);
		lch.wakeUp(now);

		assertEquals(1, Recorder.await("repeat", 1, 10000).length);
		long next = lch.getExeTime(false);
		assertTrue(next > now);
		assertTrue(next <= System.currentTimeMillis() + 60000);
		assertTrue(scheduling.getScheduler().getRepeatables().contains(lch));
		assertNotNull(server.getScheduledTask(id));
		// the last run is kept in the system tables
		SchdLastExeTimeTable last = UserDataToolkit.getDataService(ServerEnv.getActiveRealm())
			.getSchdLastExeTimeTable();
		for (int i = 0; i < 50 && last.getLastExeTime(id, -1L) < now; i++)
			Thread.sleep(100);
		assertTrue(last.getLastExeTime(id, -1L) >= now);
		assertTrue(server.removeScheduledTask(id));
	}

	@Test
	public void disableEnableAndDeleteASchedule() throws Exception
	{
		String id = server.submitScheduledTask("admin", everyMinute("switched"));

		assertTrue(server.disableScheduledTask(id));
		assertEquals("false", server.getScheduledTask(id).getProperty("jrs.is_enabled"));
		assertFalse(server.disableScheduledTask(id));

		assertTrue(server.enableScheduledTask(id));
		assertEquals("true", server.getScheduledTask(id).getProperty("jrs.is_enabled"));
		assertFalse(server.enableScheduledTask(id));

		assertTrue(server.removeScheduledTask(id));
		assertNull(server.getScheduledTask(id));
		assertTrue(scheduleFiles().indexOf(id) < 0);
		assertEquals(0, Recorder.runsOf("switched").length);
	}

	@Test
	public void aDisabledTaskDoesNotRunAndIsDroppedWhenEnabledAfterItsTime() throws Exception
	{
		long at = (System.currentTimeMillis() / 1000 + 1) * 1000;
		String id = server.submitScheduledTask("admin", once("late", at));
		assertTrue(server.disableScheduledTask(id));

		assertEquals(0, Recorder.await("late", 1, 2500).length);
		assertTrue(server.enableScheduledTask(id));
		assertNull(server.getScheduledTask(id));
		Thread.sleep(500);
		assertEquals(0, Recorder.runsOf("late").length);
	}

	@Test
	public void aTaskThatCannotSaveItsResultTellsItsOwnReasonOnly() throws Exception
	{
		JRRptServerTest.deploy();
		Properties p = new Properties();
		p.put("jrs.task_class", PublishRptTask.class.getName());
		p.put("jrs.catalog", "/deploy/sales.cat");
		p.put("jrs.report", "/deploy/sales.cls");
		p.put("jrs.launch_type", "0");
		p.put("jrs.to_disk", "true");
		p.put("jrs.to_rst", "true");
		p.put("jrs.to_disk_rst_path_type", "1");
		// a folder under a plain file cannot be made
		p.put("jrs.rst_dir", new File(File.createTempFile("plain", ".txt"), "sub").getPath());
		p.put("jrs.rst", "sales.rst");
		// deploy may have started the report server anew
		RptServer server = HttpUtil.getHttpRptServer();
		String id = server.submitScheduledTask("admin", p);

		Vector done = new Vector();
		for (int i = 0; i < 100 && done.isEmpty(); i++) {
			Thread.sleep(100);
			done = server.getCompletedTaskTable().getCompletedTaskRecordsByTaskID(id);
		}
		CompletedTaskRecord r = (CompletedTaskRecord) done.firstElement();
		assertFalse(r.isSuccessful());
		assertTrue(r.getErrorMessage(), r.getErrorMessage().indexOf(p.getProperty("jrs.rst_dir")) > 0);
		assertTrue(r.getErrorMessage(), r.getErrorMessage().indexOf("No report name set") < 0);
	}

	@Test
	public void aChangeNotifiedWhileACommitRunsIsCommittedNextTime() throws Exception
	{
		final CountDownLatch inCommit = new CountDownLatch(1);
		final CountDownLatch notified = new CountDownLatch(1);
		final AtomicInteger commits = new AtomicInteger();
		final CommitRunner runner = new CommitRunner(new Committer() {
			public void commit() throws Exception
			{
				if (commits.incrementAndGet() == 1) {
					inCommit.countDown();
					notified.await();
				}
			}
		});
		// the runner's own thread stays out of the way; commits are driven here, with no quiet time
		runner.stop();
		runner.interval = 0;
		final Method commit = CommitRunner.class.getDeclaredMethod("commit");
		commit.setAccessible(true);

		runner.notifyCommit();
		Thread first = new Thread() {
			public void run()
			{
				try {
					commit.invoke(runner);
				}
				catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		};
		first.start();
		inCommit.await();
		runner.notifyCommit();
		notified.countDown();
		first.join();

		commit.invoke(runner);
		assertEquals(2, commits.get());
	}

	@Test
	public void weekAndMonthIntervalsSkipTheWeeksAndMonthsBetweenRuns()
	{
		// every other week on Saturday: after the run of Saturday 12 December 2026, the next is two weeks on
		Hashtable p = new Hashtable();
		p.put("jrs.days_id", "1");
		p.put("jrs.week", "2");
		p.put("jrs.weekdays", "6");
		p.put("jrs.hour", "10");
		p.put("jrs.timezone", "UTC");
		assertEquals(at(2026, Calendar.DECEMBER, 26).getTime(), Schedule.getSchedule(p).getNextTime(at(2026, Calendar.DECEMBER, 12)));

		// the 20th of every other month: after 20 January, 20 March
		p.put("jrs.days_id", "2");
		p.put("jrs.is_day", "true");
		p.put("jrs.day", "20");
		p.put("jrs.month", "2");
		assertEquals(at(2026, Calendar.MARCH, 20).getTime(), Schedule.getSchedule(p).getNextTime(at(2026, Calendar.JANUARY, 20)));
	}

	private static GregorianCalendar at(int year, int month, int day)
	{
		GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(year, month, day, 10, 0);
		return c;
	}
}
