package jet.server.monitor.jrmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.BeforeClass;
import org.junit.Test;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.http.HttpUtil;
import jet.server.jrc.JRTaskManager;
import jet.server.jrserver.JRRptServer;
import jet.server.monitor.api.task.TaskInfo;
import jet.server.monitor.api.ServerStatus;
import jet.server.monitor.api.UserSession;
import jet.server.monitor.api.task.TaskMonitor;
import jet.server.monitor.jrmon.cluster.JRClusterMonitor;
import jet.server.monitor.jmx.utils.MBeanUtils;
import jet.server.rmi.RemoteObjectFactory;

/**
 * The monitor server (MonitorEnv.initMon) watching the report server of this JVM over RMI on
 * loopback, with its JMX MBeans and HTML console.
 */
public class MonitorEnvTest
{
	private static final String HOST = "127.0.0.1";

	private static int rmiPort;

	private static int consolePort;

	@BeforeClass
	public static void startServerAndMonitor() throws Exception
	{
		ServerTestEnv.setUp();
		HttpUtil.initEnv(System.getProperties());
		rmiPort = ServerEnv.getActiveRMIPort();
		// initMon waits for the admin server without end: make sure it is there
		assertNotNull(RemoteObjectFactory.getRemoteObject(HOST, rmiPort, MonitorEnv.getRemoteMonitorServiceName()));
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(HOST)))
		{
			consolePort = s.getLocalPort();
		}
		System.setProperty(MonitorEnv.MONITOR_HOME, Files.createTempDirectory("monitorhome").toString());
		new java.io.File(System.getProperty(MonitorEnv.MONITOR_HOME), "bin").mkdirs();
		ExProperties settings = new ExProperties();
		settings.setProperty(MonitorEnv.ADMIN_SERVER_HOST, HOST);
		settings.setProperty(MonitorEnv.ADMIN_SERVER_PORT, String.valueOf(rmiPort));
		// the monitor shares this JVM's RMI registry with the report server
		settings.setProperty(MonitorEnv.MONITOR_RMI_PORT, String.valueOf(rmiPort));
		settings.setProperty(MonitorEnv.MONITOR_REFRESH_INTERVAL, "2000");
		settings.setProperty(MonitorEnv.STARTUP_MONITORING_JMX_FEATURES, "true");
		settings.setProperty(MonitorEnv.STARTUP_MONITOR_JMX_ADAPTOR, "true");
		settings.setProperty(MonitorEnv.JMX_HTMLADAPTOR_PORT, String.valueOf(consolePort));
		MonitorEnv.initMon(settings);
	}

	private static String get(String path) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + HOST + ":" + consolePort + path).openConnection();
		assertEquals(200, c.getResponseCode());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream())
		{
			in.transferTo(out);
		}
		return out.toString("UTF-8");
	}

	private static TaskInfo running(TaskMonitor monitor, String id)
	{
		Vector tasks = monitor.getAllRunningTasks();
		for (int i = 0; i < tasks.size(); i++)
			if (id.equals(((TaskInfo) tasks.elementAt(i)).getTaskID()))
				return (TaskInfo) tasks.elementAt(i);
		return null;
	}

	/** A task the report server starts shows in the monitor server as running, with its report and user. */
	@Test
	public void theMonitorShowsARunningTaskOfTheServer() throws Exception
	{
		JRTaskManager taskManager = (JRTaskManager) ((JRRptServer) HttpUtil.getHttpRptServer()).getTaskManager();
		TaskMonitor monitor = MonitorEnv.getHttpMonitorServer().getMonitorService(HOST, rmiPort).getTaskMonitor();
		String id = "monitored-" + System.nanoTime();
		long now = System.currentTimeMillis();
		taskManager.addWaitingTaskToMonitor(id, "/SampleReports/invoice.cls", JRTaskManager.ON_DEMAND, "srv", now,
			"/SampleReports/sample.cat", "admin", JRTaskManager.SUBMITED);
		taskManager.addRunningTaskToMonitor(id, HOST, String.valueOf(rmiPort), now);
		TaskInfo task = null;
		for (int i = 0; i < 200 && task == null; i++)
		{
			Thread.sleep(50);
			task = running(monitor, id);
		}
		assertNotNull("the running task reaches the monitor", task);
		assertEquals("/SampleReports/invoice.cls", task.getReportName());
		assertEquals("admin", task.getUserName());
		assertEquals(rmiPort, task.getRunPort());
	}

	/** With monitor.jmx.startup the MBeans of the server are registered and shown by the HTML console. */
	@Test
	public void theMBeansOfTheServerAreReadableThroughTheServerAndTheConsole() throws Exception
	{
		MBeanServer mbs = MBeanUtils.getMBeanServer();
		ObjectName server = new ObjectName("JReport:type=ServerRuntime,host=" + HOST + ",port=" + rmiPort);
		ObjectName tasks = new ObjectName("JReport:type=TaskRuntime,host=" + HOST + ",port=" + rmiPort);
		for (int i = 0; i < 200 && !mbs.isRegistered(tasks); i++)
			Thread.sleep(50);
		assertTrue(mbs.isRegistered(new ObjectName("JReport:type=ClusterRuntime")));
		assertTrue(mbs.isRegistered(tasks));
		assertEquals(HOST, mbs.getAttribute(server, "Host"));
		assertEquals(Integer.valueOf(rmiPort), mbs.getAttribute(server, "Port"));
		assertNotNull(mbs.getAttribute(tasks, "AllRunningTaskInfos"));

		String index = get("/");
		assertTrue(index, index.contains("JReport:type=TaskRuntime"));
		String page = get("/mbean?name=" + URLEncoder.encode(server.toString(), "UTF-8"));
		assertTrue(page, page.contains("<td>Port</td><td>int</td><td>" + rmiPort + "</td>"));
	}

	/** A login with a wrong password is no login: the last login time stays that of the logins before. */
	@Test
	public void aFailedLoginLeavesTheLastLoginTime() throws Exception
	{
		JRUserSessionManager sessions = new JRUserSessionManager();
		String realm = ServerEnv.getActiveRealm();
		assertNotNull(sessions.login(realm, "admin", "admin"));
		Thread.sleep(5);
		assertNotNull(sessions.login(realm, "admin", "admin"));
		long last = sessions.getLastLoginTime("admin");
		assertTrue(last > 0);
		Thread.sleep(5);
		assertNull(sessions.login(realm, "admin", "wrong"));
		assertNull(sessions.login(realm, "admin", "wrong"));
		assertEquals(last, sessions.getLastLoginTime("admin"));
	}

	/** A logout is kept as the user's last logout time. */
	@Test
	public void aLogoutIsTheLastLogoutTime() throws Exception
	{
		JRUserSessionManager sessions = new JRUserSessionManager();
		UserSession session = sessions.login(ServerEnv.getActiveRealm(), "admin", "admin");
		assertNotNull(session);
		long before = System.currentTimeMillis();
		sessions.logout(session);
		assertTrue(sessions.getLastLogoutTime("admin") >= before);
	}

	/** A setting that ends with a backslash, as a Windows folder may, reads back as saved. */
	@Test
	public void aSettingEndingWithABackslashIsReadBack() throws Exception
	{
		MonitorEnv.getProperties().setProperty("monitor.test.folder", "C:\\reports\\");
		try
		{
			MonitorEnv.savePropToFile();
			assertEquals("C:\\reports\\", MonitorEnv.getServerProperties().getProperty("monitor.test.folder"));
		}
		finally
		{
			MonitorEnv.getProperties().remove("monitor.test.folder");
			MonitorEnv.savePropToFile();
		}
	}

	private static ServerStatus listed(JRClusterMonitor cluster, String host, int port)
	{
		Vector all = cluster.getAllServerStatus();
		for (int i = 0; i < all.size(); i++)
		{
			ServerStatus status = (ServerStatus) all.elementAt(i);
			if (host.equals(status.getHost()) && port == status.getPort())
				return status;
		}
		return null;
	}

	/**
	 * Asking for a server the cluster monitor does not know keeps the listed servers, also one
	 * whose port is written with a leading zero, and a server learned from its start event.
	 */
	@Test
	public void aLookupOfAnUnknownServerKeepsTheKnownOnes() throws Exception
	{
		Properties conf = new Properties();
		conf.setProperty(MonitorEnv.CLUSTER_MEMBERS, HOST + ":0" + rmiPort);
		JRMonitorServer monitorServer = new JRMonitorServer();
		monitorServer.init(conf);
		JRClusterMonitor cluster = (JRClusterMonitor) monitorServer.getClusterMonitor();
		cluster.resolveClusterServers();
		Properties started = new Properties();
		started.setProperty("serverHost", HOST);
		started.setProperty("serverPort", "1");
		started.setProperty("serverType", "2");
		started.setProperty("serverName", "report2");
		started.setProperty("startTime", String.valueOf(System.currentTimeMillis()));
		cluster.addServerStatus(0, started);

		assertNull(cluster.getServerStatus(HOST, 2));
		assertNotNull("the listed server stays", listed(cluster, HOST, rmiPort));
		assertNotNull("the started server stays", listed(cluster, HOST, 1));
	}
}
