package jet.server.profiling.jreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jet.cs.ExProperties;
import jet.datasource.JRUserDataSourceException;
import jet.jetc.ReportLoader;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.RptServer;
import jet.server.api.http.HttpUtil;
import jet.server.db.core.WorkspaceManager;
import jet.server.jrserver.JRRptServerTest;
import jet.server.profiling.PerformanceCounter;
import jet.server.profiling.ProfilingServiceImpl;
import jet.universe.JetUUniverse;

/**
 * The statistics of the profiling reports: UDS4RptProfile queries the profiling database's
 * TASKCONTEXT table (one row per finished task) for the time range the report asks, as the report
 * engine calls a user data source with its parameter string.
 */
public class UDS4RptProfileTest
{
	/**
	 * The same in-memory URL is handed to UDS4RptProfile in its parameter string, so both see one
	 * database.
	 */
	private static final String URL = "jdbc:hsqldb:mem:profiling";
	/**
	 * Creates and fills the table. SHUTDOWN in close() drops the in-memory database so it does not
	 * reach other test classes.
	 */
	private static Connection keep;

	@BeforeClass
	public static void fillTaskContext() throws Exception
	{
		ServerTestEnv.setUp();
		Class.forName("org.hsqldb.jdbcDriver");
		keep = DriverManager.getConnection(URL, "SA", "");
		Statement st = keep.createStatement();
		st.execute("CREATE TABLE TASKCONTEXT (ID INTEGER PRIMARY KEY, VS_RPT_NAME VARCHAR(254),"
			+ " TS_TSK_SUBMIT TIMESTAMP, TS_TSK_COMPLETE TIMESTAMP, VI_TSK_STATUS INTEGER, VI_TSK_TYPE INTEGER,"
			+ " TC_TSK_TOTAL BIGINT, TC_TSK_WAITED BIGINT, TC_TSK_OTHER BIGINT, TC_ENG_TOTAL BIGINT,"
			+ " TC_ENG_LOAD BIGINT, TC_ENG_EXPORT BIGINT, TC_ENG_OTHER BIGINT, NC_RPT_FORMATS INTEGER,"
			+ " NC_RPT_PAGES INTEGER, NC_ENG_CONCURRENT INTEGER, NC_QUE_LENGTH INTEGER)");
		st.close();
		// three runs of sales, one failed run of stock on the same day; one run a day later
		row(1, "sales.cls", "2024-03-01 09:00:00", "2024-03-01 09:00:05", 1, 5000, 1000, 3000);
		row(2, "sales.cls", "2024-03-01 10:00:00", "2024-03-01 10:00:03", 1, 3000, 500, 2000);
		row(3, "stock.cls", "2024-03-01 11:00:00", "2024-03-01 11:00:09", 0, 9000, 2000, 6000);
		row(4, "sales.cls", "2024-03-01 12:00:00", "2024-03-01 12:00:02", 1, 2000, 200, 1500);
		row(5, "stock.cls", "2024-03-02 09:00:00", "2024-03-02 09:00:01", 1, 1000, 100, 800);
	}

	private static void row(int id, String report, String submit, String complete, int status,
		long total, long waited, long engine) throws Exception
	{
		// The placeholders follow the CREATE TABLE column order. Type, engine load, export and
		// other, formats, pages, concurrency and queue length are fixed.
		PreparedStatement ps = keep.prepareStatement("INSERT INTO TASKCONTEXT VALUES"
			+ " (?, ?, ?, ?, ?, 1, ?, ?, ?, ?, 0, 0, 0, 1, 2, 1, 0)");
		ps.setInt(1, id);
		ps.setString(2, report);
		ps.setTimestamp(3, Timestamp.valueOf(submit));
		ps.setTimestamp(4, Timestamp.valueOf(complete));
		ps.setInt(5, status);
		ps.setLong(6, total);
		ps.setLong(7, waited);
		// The remainder makes the parts add up to the total. Row 1 gives 5000 - 1000 - 3000 =
		// 1000.
		ps.setLong(8, total - waited - engine);
		ps.setLong(9, engine);
		ps.execute();
		ps.close();
	}

	@AfterClass
	public static void close() throws Exception
	{
		keep.createStatement().execute("SHUTDOWN");
	}

	/**
	 * The string is key=value pairs joined by '&', as the engine passes it. The range covers only
	 * 2024-03-01, so row 5 is left out.
	 */
	private static ResultSet query(String option, String more) throws Exception
	{
		return new UDS4RptProfile().getResultSet("jdbc.driver=org.hsqldb.jdbcDriver&jdbc.url=" + URL
			+ "&jdbc.user=SA&jdbc.password=&query=" + option
			+ "&start.time=2024-03-01 00:00&end.time=2024-03-01 23:59" + more);
	}

	@Test
	public void theMostRunReportsOfTheDayComeFirst() throws Exception
	{
		// Sales ran three times that day and stock once, so top 1 is sales alone.
		ResultSet rs = query("QueryTopNFreq", "&top.n=1");

		assertTrue(rs.next());
		assertEquals("sales.cls", rs.getString("REPORT"));
		assertEquals(3, rs.getInt("ACCESSCOUNT"));
		assertFalse(rs.next());
	}

	@Test
	public void statisticsCountOnlyTheTasksOfTheTimeRange() throws Exception
	{
		ResultSet rs = query("QueryStat", "");

		assertTrue(rs.next());
		// The failed stock run counts as a task but not as successful. The total is 5000 + 3000 +
		// 9000 + 2000 = 19000.
		assertEquals(4, rs.getInt("NC_TSK_TOTALS"));
		assertEquals(3, rs.getInt("NC_TSK_SUCCESSFUL"));
		assertEquals(19000L, rs.getLong("SUM_TSKTIME_TOTAL"));
		assertEquals(9000L, rs.getLong("MAX_TSKTIME_TOTAL"));
		assertEquals(200L, rs.getLong("MIN_TSKTIME_WAITED"));

		rs = query("ProportionOfFreq", "&top.n=1");
		assertTrue(rs.next());
		// "Top 1" holds the three sales runs and "Other" the one stock run.
		assertEquals("Top 1", rs.getString("ITEM_NAME"));
		assertEquals(3, rs.getInt("ITEM_VALUE"));
		assertTrue(rs.next());
		assertEquals("Other", rs.getString("ITEM_NAME"));
		assertEquals(1, rs.getInt("ITEM_VALUE"));
	}

	@Test
	public void theDistributionCountsEachTaskOnce() throws Exception
	{
		// engine times 1500, 2000, 3000 and 6000 ms: buckets of 500 ms from 1500, so 2000 and 3000
		// are where one bucket ends and the next begins
		ResultSet rs = query("DistOfTasks", "");

		int tasks = 0;
		while (rs.next())
			tasks += rs.getInt("RPT_COUNT");
		// The bucket counts must add up to the four tasks, so a time on a boundary falls in
		// exactly one bucket.
		assertEquals(4, tasks);
	}

	@Test
	public void anUnknownQueryGivesNoRowsAndABadTimeIsRefused() throws Exception
	{
		// An unknown query name gives null, not an empty result.
		assertNull(query("NoSuchQuery", ""));
		try {
			new UDS4RptProfile().getResultSet("jdbc.driver=org.hsqldb.jdbcDriver&jdbc.url=" + URL
				+ "&jdbc.user=SA&jdbc.password=&query=QueryStat&start.time=yesterday&end.time=today");
			fail("a time that is not yyyy-MM-dd HH:mm was taken");
		} catch (JRUserDataSourceException e) {
		}
	}

	/** The task totals of the server's own profiling database: tasks and their time. */
	private static long[] serverTotals() throws Exception
	{
		Properties db = WorkspaceManager.getInstance().getActiveWorkspace().databases("profiling").getProperties();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The end time is two minutes ahead because times have minute precision, so tasks that
		// just finished still fall in the range.
		ResultSet rs = new UDS4RptProfile().getResultSet("jdbc.driver=" + db.getProperty("driver") + "&jdbc.url="
			+ db.getProperty("url") + "&jdbc.user=" + db.getProperty("user") + "&jdbc.password=&query=QueryStat"
			+ "&start.time=2000-01-01 00:00&end.time=" + f.format(new java.util.Date(System.currentTimeMillis() + 120000)));
		assertTrue(rs.next());
		return new long[] { rs.getInt("NC_TSK_TOTALS"), rs.getLong("SUM_TSKTIME_TOTAL") };
	}

	@Test
	public void theServersCountersAndProfilingDatabaseShowTheReportsRun() throws Throwable
	{
		// a server started with profiling on
		File home = ServerTestEnv.setUp();
		// Profiling is read only when the server starts. The flag is written to server.properties
		// and the server is stopped or its environment reloaded, so the start below picks it up.
		if (ProfilingServiceImpl.getInstance() == null) {
			File file = new File(home, "bin/server.properties");
			ExProperties props = new ExProperties();
			props.load(file);
			props.setProperty("server.profiling.enable", "true");
			props.save(file.getPath(), null);
			if (HttpUtil.getHttpRptServer() != null)
				HttpUtil.shutdownServer();
			else
				ServerEnv.reloadServEnv();
		}
		JRRptServerTest.start();
		RptServer server = HttpUtil.getHttpRptServer();
		File dir = Files.createTempDirectory("prof").toFile();
		JetUUniverse catalog = new JetUUniverse("prof");
		catalog.setFullFileName(new File(dir, "prof.cat"));
		// The catalog and report are saved to a temporary folder and then registered under /prof,
		// where runReport finds them.
		catalog.SaveNoParseFml();
		JetRptReportSet set = new JetRptReportSet();
		set.add(new JetRptReport("Week"));
		ReportLoader.save(set, "prof", new File(dir, "prof.cls").getPath());
		Hashtable h = new Hashtable();
		h.put("jrs.node_name", "prof");
		server.getResourceManager().addFolder("admin", "/", h);
		h = new Hashtable();
		h.put("jrs.node_type", "2");
		h.put("jrs.catalog", new File(dir, "prof.cat").getPath());
		h.put("jrs.node_name", "prof.cat");
		server.getResourceManager().addResource("admin", "/prof", h);
		h = new Hashtable();
		h.put("jrs.node_type", "0");
		h.put("jrs.report", new File(dir, "prof.cls").getPath());
		h.put("jrs.node_name", "prof.cls");
		server.getResourceManager().addResource("admin", "/prof", h);

		ProfilingServiceImpl service = ProfilingServiceImpl.getInstance();
		PerformanceCounter total = service.getPerformanceCounter(ProfilingServiceImpl.TASK_CATEGORY, "Total");
		PerformanceCounter time = service.getPerformanceCounter(ProfilingServiceImpl.TASK_CATEGORY, "Average task time");
		// The counters and the database already hold earlier tasks, so only the growth is
		// compared.
		long tasks = total.getRawValue(), taskTime = time.getRawValue();
		long[] before = serverTotals();
		server.runReport("admin", "/prof/prof.cat", "/prof/prof.cls", new Properties());
		server.runReport("admin", "/prof/prof.cat", "/prof/prof.cls", new Properties());
		// The profiling rows arrive after runReport returns, so this polls up to 100 × 100 ms
		// until both are in.
		for (int i = 0; i < 100 && serverTotals()[0] < before[0] + 2; i++)
			Thread.sleep(100);

		assertEquals(tasks + 2, total.getRawValue());
		long[] after = serverTotals();
		assertEquals(before[0] + 2, after[0]);
		// The raw value of the average-time counter grows by the same task time the database adds
		// up.
		assertEquals(time.getRawValue() - taskTime, after[1] - before[1]);
	}
}
