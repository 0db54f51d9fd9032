package jet.server.schedule.jrtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jet.api.CatalogAPI;
import jet.api.Designer;
import jet.api.ParameterInfo;
import jet.api.QueryFieldInfo;
import jet.bean.JREngine;
import jet.controls.JetBoolean;
import jet.cs.CSUtil;
import jet.jetc.ReportLoader;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.server.ServerTestEnv;
import jet.server.api.ExportedFileList;
import jet.server.api.ResourceManager;
import jet.server.api.ResultFiles;
import jet.server.api.ResultVersionRecord;
import jet.server.api.RptServer;
import jet.server.api.ServerInfo;
import jet.server.api.TaskListener;
import jet.server.api.http.HttpUtil;
import jet.server.jrserver.JRRptServerTest;
import jet.server.schedule.SchdTools;
import jet.server.schedule.SchedulingTest;
import jet.server.schedule.SchedulingTest.Recorder;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;

/**
 * Report tasks as the server runs them: a report of a catalog in the server's resource tree is
 * run by the task manager and a publish task sends its result to a disk folder, to a new version,
 * by mail (to an SMTP server on loopback) or by FTP (to an FTP server on loopback); a value trigger
 * task submits the task of the value the report gives; an export task turns a result into other
 * formats.
 */
public class ReportTaskTest
{
	private static RptServer server;
	private static GreenMail smtp;
	private static FtpServer ftp;
	private static int ftpPort;
	private static File ftpHome;

	@BeforeClass
	public static void start() throws Exception
	{
		ServerTestEnv.setUp();
		if (HttpUtil.getHttpRptServer() == null)
			HttpUtil.initEnv(System.getProperties());
		server = HttpUtil.getHttpRptServer();

		// a catalog and a report over its table CUSTOMERS (its data source with the parameter REGION) added to
		// folder /pub as the deploy command adds them
		Connection db = DriverManager.getConnection("jdbc:hsqldb:mem:reporttask", "SA", "");
		db.createStatement().execute("CREATE TABLE CUSTOMERS (NAME VARCHAR(20), REGION VARCHAR(10))");
		db.createStatement().execute("INSERT INTO CUSTOMERS VALUES ('Ada Lovelace', 'EAST')");
		db.createStatement().execute("INSERT INTO CUSTOMERS VALUES ('Alan Turing', 'WEST')");
		File dir = Files.createTempDirectory("pub").toFile();
		JetUUniverse catalog = new JetUUniverse("sales");
		catalog.addDatabase("Sales").addConnection(new JetUJDBCConnection("SA", "", "jdbc:hsqldb:mem:reporttask", null, null, 0, null));
		catalog.getDatabase("Sales").addParameter("REGION", "String", null, "the region of the customers", null);
		catalog.setFullFileName(new File(dir, "sales.cat"));
		catalog.SaveNoParseFml();
		JetRptReportSet set = new JetRptReportSet();
		JetRptReport quarter = new JetRptReport("Quarter");
		// the boolean the report computes, for value triggers
		new JetBoolean(quarter, "Alert", true);
		JetRptDataSource source = new JetRptDataSource();
		source.sourceName.set("Sales");
		source.uQueryName.set("CUSTOMERS");
		quarter.add(source);
		JetRptDetailPanel detail = new JetRptDetailPanel();
		JetRptDBField name = new JetRptDBField();
		name.columnName.set("NAME");
		detail.add(name);
		quarter.add(detail);
		set.add(quarter);
		ReportLoader.save(set, "sales", new File(dir, "sales.cls").getPath());
		ResourceManager rm = server.getResourceManager();
		Hashtable h = new Hashtable();
		h.put("jrs.node_name", "pub");
		rm.addFolder("admin", "/", h);
		h = new Hashtable();
		h.put("jrs.node_type", "2");
		h.put("jrs.catalog", new File(dir, "sales.cat").getPath());
		h.put("jrs.node_name", "sales.cat");
		rm.addResource("admin", "/pub", h);
		h = new Hashtable();
		h.put("jrs.node_type", "0");
		h.put("jrs.report", new File(dir, "sales.cls").getPath());
		h.put("jrs.node_name", "sales.cls");
		rm.addResource("admin", "/pub", h);

		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		Properties mailConfig = new Properties();
		mailConfig.setProperty("smtp.server", "127.0.0.1");
		mailConfig.setProperty("smtp.server.port", String.valueOf(smtp.getSmtp().getPort()));
		mailConfig.setProperty("mailbox", "reports@example.com");
		SchdTools.setMailConfig(SchdTools.saveMailConfig(mailConfig));

		ftpHome = Files.createTempDirectory("ftphome").toFile();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		user.setHomeDirectory(ftpHome.getAbsolutePath());
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		users.save(user);
		factory.setUserManager(users);
		ftp = factory.createServer();
		ftp.start();
		ftpPort = ((DefaultFtpServer) ftp).getListener("default").getPort();
	}

	@AfterClass
	public static void stop()
	{
		if (smtp != null)
			smtp.stop();
		if (ftp != null)
			ftp.stop();
	}

	/** A publish task of the report, to be run now. */
	private static Properties publish()
	{
		Properties p = new Properties();
		p.put("jrs.task_class", PublishRptTask.class.getName());
		p.put("jrs.catalog", "/pub/sales.cat");
		p.put("jrs.report", "/pub/sales.cls");
		p.put("jrs.launch_type", "0");
		return p;
	}

	/** Waits up to 10 s for the file. */
	private static String awaitText(File f) throws Exception
	{
		for (int i = 0; i < 100 && !(f.exists() && f.length() > 0); i++)
			Thread.sleep(100);
		assertTrue(f.getPath(), f.exists());
		return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
	}

	@Test
	public void publishesThePdfToADiskFolder() throws Exception
	{
		File out = Files.createTempDirectory("disk").toFile();
		Properties p = publish();
		p.put("jrs.to_disk", "true");
		p.put("jrs.to_pdf", "true");
		p.put("jrs.to_disk_pdf_path_type", "1");
		p.put("jrs.pdf_dir", out.getPath());
		p.put("jrs.pdf", "sales.pdf");
		server.submitScheduledTask("admin", p);

		String pdf = awaitText(new File(out, "sales.pdf"));
		assertTrue(pdf.startsWith("%PDF"));
		assertTrue(pdf.indexOf("Report: Quarter") > 0);
		assertTrue(pdf.indexOf("Ada Lovelace") > 0);
	}

	/** The result versions of the report (none: empty). */
	private static Vector versions() throws Exception
	{
		Vector v = server.getResourceManager().getResultVersions("admin", "/pub/sales.cls");
		return v == null ? new Vector() : v;
	}

	/** Publishes the report to a new version in the format (jrs.to_version_&lt;format&gt;); answers the version. */
	private static ResultVersionRecord publishToVersion(String format) throws Exception
	{
		int before = versions().size();
		Properties p = publish();
		p.put("jrs.to_version", "true");
		p.put("jrs.to_version_" + format, "true");
		server.submitScheduledTask("admin", p);

		for (int i = 0; i < 100 && versions().size() == before; i++)
			Thread.sleep(100);
		assertEquals(before + 1, versions().size());
		return (ResultVersionRecord) versions().lastElement();
	}

	@Test
	public void publishesToANewVersionOfTheReport() throws Exception
	{
		ResultVersionRecord v = publishToVersion("pdf");
		assertEquals("admin", v.getSubmitter());
		// the report's sheet has its PDF in the version's history folder
		ResultFiles sheet = (ResultFiles) v.getAllReportResultFiles().get("Quarter");
		assertTrue(sheet.hasPdfFile());
		File pdf = new File(new File(ServerTestEnv.setUp(), "history/" + v.getResultFile()).getParentFile(),
			sheet.getPdfFileName());
		assertTrue(awaitText(pdf).startsWith("%PDF"));
	}

	@Test
	public void publishesToANewRstVersionOfTheReport() throws Exception
	{
		ResultVersionRecord v = publishToVersion("rst");
		// the version's archived result file holds the report's rows
		ResultFiles result = v.getAllResultFiles();
		assertTrue(result.hasRstFile());
		File rst = new File(new File(ServerTestEnv.setUp(), "history/" + v.getResultFile()).getParentFile(),
			result.getRstFileName());
		assertTrue(awaitText(rst).indexOf("Ada Lovelace") > 0);
	}

	@Test
	public void mailsThePdfToTheRecipient() throws Exception
	{
		int before = smtp.getReceivedMessages().length;
		Properties p = publish();
		p.put("jrs.to_mail", "true");
		p.put("jrs.jrmail0", "jrs.mailto=ops%40example.com&jrs.mailfrom=rep%40example.com&jrs.mailsubject=Sales"
			+ "&jrs.mailcomments=Attached&jrs.to_mail_pdf=true");
		server.submitScheduledTask("admin", p);

		assertTrue(smtp.waitForIncomingEmail(10000, before + 1));
		MimeMessage m = smtp.getReceivedMessages()[before];
		assertEquals("Sales", m.getSubject());
		assertEquals("ops@example.com", m.getAllRecipients()[0].toString());
		String whole = GreenMailUtil.getWholeMessage(m);
		assertTrue(whole, whole.indexOf("Attached") > 0);
		assertTrue(whole, whole.indexOf("%PDF") > 0);
	}

	/** A value trigger: when the report's boolean name has the value, the task is submitted. */
	private static String trigger(String name, boolean value, Properties task)
	{
		Hashtable t = new Hashtable();
		t.put("jrs.trg_name", name);
		t.put("jrs.trg_val", String.valueOf(value));
		t.put("jrs.trg_task", CSUtil.makeNoHeadQuery(task));
		return CSUtil.makeNoHeadQuery(t);
	}

	@Test
	public void aValueTriggerSubmitsTheTaskOfTheValueTheReportGives() throws Exception
	{
		Properties whenTrue = SchedulingTest.task("alert on");
		whenTrue.put("jrs.launch_type", "0");
		Properties whenFalse = SchedulingTest.task("alert off");
		whenFalse.put("jrs.launch_type", "0");
		Properties p = publish();
		p.put("jrs.task_class", ValueTriggerTask.class.getName());
		p.put("jrs.trigger0", trigger("Alert", true, whenTrue));
		p.put("jrs.trigger1", trigger("Alert", false, whenFalse));
		server.submitScheduledTask("admin", p);

		assertEquals(1, Recorder.await("alert on", 1, 10000).length);
		Thread.sleep(300);
		assertEquals(0, Recorder.runsOf("alert off").length);
	}

	@Test
	public void exportsAResultToPdfTextHtmlAndXml() throws Exception
	{
		String result = server.runReport("admin", "/pub/sales.cat", "/pub/sales.cls", new Properties());
		File rst = new File(server.getResourceManager().getTempDir(), new File(result).getName());
		assertTrue("the result of the run: " + rst, rst.exists());
		Properties p = new Properties();
		p.put("jrs.pdf", "true");
		p.put("jrs.text", "true");
		ExportedFileList files = server.exportResult("admin", rst.getPath(), p);

		assertEquals(1, files.getPDFFilename().size());
		assertTrue(awaitText(new File((String) files.getPDFFilename().elementAt(0))).startsWith("%PDF"));
		assertTrue(awaitText(new File(files.getTEXTFilename())).indexOf("Ada Lovelace") >= 0);

		// to HTML (type 1) and XML (type 7): the files the server answers
		for (String type : new String[] { "1", "7" }) {
			p = new Properties();
			p.put("jrs.result_type", type);
			File f = new File(server.exportResultToOneFormat("admin", rst.getPath(), p));
			assertTrue(f.getPath(), awaitText(f).indexOf("Ada Lovelace") > 0);
		}
	}

	/** An export that fails (the result's page security lets no page be seen) exits its engine. */
	@Test
	public void aFailedExportExitsItsEngine() throws Exception
	{
		File dir = Files.createTempDirectory("export").toFile();
		assertTrue(new File(dir, "sales.pgn").createNewFile());
		final JREngine[] engine = new JREngine[1];
		ExportTask task = new ExportTask() {
			public String getRemoteHost()
			{
				// asked right after the engine is made
				engine[0] = jrengine;
				return super.getRemoteHost();
			}
		};
		Properties p = new Properties();
		p.put("jrs.result", new File(dir, "sales.rst").getPath());
		p.put("jrs.pdf_dir", dir.getPath());
		task.init(p);
		task.run();

		assertTrue(task.hasError());
		assertEquals(JREngine.STATUS_EXITED, engine[0].getStatus());
	}

	@Test
	public void aRunTakesTheParameterValueItIsGiven() throws Exception
	{
		Properties p = new Properties();
		p.put("jrs.param$REGION", "EAST");
		String result = server.runReport("admin", "/pub/sales.cat", "/pub/sales.cls", p);
		File rst = new File(server.getResourceManager().getTempDir(), new File(result).getName());
		p = new Properties();
		p.put("jrs.text", "true");
		String text = awaitText(new File(server.exportResult("admin", rst.getPath(), p).getTEXTFilename()));

		assertTrue(text, text.indexOf("Parameter REGION = EAST") >= 0);
		assertTrue(text, text.indexOf("Ada Lovelace") >= 0);
		assertEquals(text, -1, text.indexOf("Alan Turing"));
	}

	/** A run over a catalog query whose condition names a parameter reads the rows of the run's value, else of the default. */
	@Test
	public void aRunReadsTheRowsOfItsQuerysParameterCondition() throws Exception
	{
		Connection db = DriverManager.getConnection("jdbc:hsqldb:mem:reporttask", "SA", "");
		db.createStatement().execute("CREATE TABLE INVOICES (NO INTEGER, REGION VARCHAR(10))");
		String[] regions = { "NORTH", "EAST", "SOUTH", "WEST" };
		PreparedStatement insert = db.prepareStatement("INSERT INTO INVOICES VALUES (?, ?)");
		for (int i = 0; i < 36; i++) {
			insert.setInt(1, i);
			insert.setString(2, regions[i % 4]);
			insert.execute();
		}
		File dir = Files.createTempDirectory("invoices").toFile();
		JetUUniverse catalog = new JetUUniverse("invoices");
		catalog.addDatabase("Sales").addConnection(new JetUJDBCConnection("SA", "", "jdbc:hsqldb:mem:reporttask", null, null, 0, null));
		catalog.Save(dir.getPath(), "invoices.cat");
		Designer d = ServerTestEnv.designerBehindCheck(new Designer(dir.getPath(), "invoices.cat"));
		CatalogAPI api = d.getCatalogAPI();
		String param = api.insert("Sales", "pRegion", CatalogAPI.PARAMETER);
		ParameterInfo info = new ParameterInfo("pRegion", "the region of the invoices", "Region", "String");
		info.setDefaultValue("NORTH");
		assertTrue(api.getError(), param != null && api.set(param, info));
		api.insert(null, "PUBLIC", "INVOICES", 2);
		api.insert("AllInvoices", new QueryFieldInfo("INVOICES"), null, null, null);
		assertTrue(api.getError(), api.set("AllInvoices", "REGION", "=", "@pRegion", "AND"));
		api.save();
		String report = d.create("invoices", "Sales", "AllInvoices");
		String detail = d.getHandles(report, Designer.DETAIL, -1)[0];
		d.insert(detail, Designer.DBFIELD, "fRegion", "REGION");
		d.insert(detail, Designer.DBFIELD, "fNo", "NO");
		d.close(report);
		for (String name : new String[] { "invoices.cat", "invoices.cls" }) {
			Hashtable h = new Hashtable();
			h.put("jrs.node_type", name.endsWith(".cat") ? "2" : "0");
			h.put(name.endsWith(".cat") ? "jrs.catalog" : "jrs.report", new File(dir, name).getPath());
			h.put("jrs.node_name", name);
			server.getResourceManager().addResource("admin", "/pub", h);
		}

		for (String region : new String[] { "EAST", null }) {
			Properties p = new Properties();
			if (region != null)
				p.put("jrs.param$pRegion", region);
			String result = server.runReport("admin", "/pub/invoices.cat", "/pub/invoices.cls", p);
			p = new Properties();
			p.put("jrs.text", "true");
			String text = awaitText(new File(server.exportResult("admin",
				new File(server.getResourceManager().getTempDir(), new File(result).getName()).getPath(), p).getTEXTFilename()));
			Matcher rows = Pattern.compile("(?m)^\\d+\\t([A-Z]+)$").matcher(text);
			int n = 0;
			for (; rows.find(); n++)
				assertEquals(text, region == null ? "NORTH" : region, rows.group(1));
			assertEquals(text, 9, n);
		}
	}

	@Test
	public void uploadsThePdfToTheFtpSite() throws Exception
	{
		Hashtable site = new Hashtable();
		site.put("jrs.ftpHost", "127.0.0.1");
		site.put("jrs.ftpPort", String.valueOf(ftpPort));
		site.put("jrs.ftpUn", "tester");
		site.put("jrs.ftpPsd", "secret");
		site.put("jrs.ftpLoc", "/reports/");
		site.put("jrs.ftpProt", "0");
		site.put("jrs.ftpPdf", "true");
		site.put("jrs.ftpPdfFn", "sales.pdf");
		Properties p = publish();
		p.put("jrs.to_FTP", "true");
		p.put("jrs.ftp0", CSUtil.makeNoHeadQuery(site));
		server.submitScheduledTask("admin", p);

		String pdf = awaitText(new File(ftpHome, "reports/sales.pdf"));
		assertTrue(pdf.startsWith("%PDF"));

		// a file name without the extension gets it
		site.put("jrs.ftpPdfFn", "quarter");
		p = publish();
		p.put("jrs.to_FTP", "true");
		p.put("jrs.ftp0", CSUtil.makeNoHeadQuery(site));
		server.submitScheduledTask("admin", p);
		assertTrue(awaitText(new File(ftpHome, "reports/quarter.pdf")).startsWith("%PDF"));
	}

	/** A task listener that stops every task before it runs. */
	public static class Veto implements TaskListener
	{
		public boolean beforeRun(ServerInfo serverInfo)
		{
			return false;
		}

		public void afterRun(ServerInfo serverInfo)
		{
		}
	}

	/** What jrs.get_completed answers a client of admin over HTTP: a line per completed task. */
	private static String completed() throws Exception
	{
		String cookie = null;
		for (int i = 0; i < 2; i++) {
			// the first request gets a session and the challenge, the next one logs in
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + JRRptServerTest.port
				+ "/jrserver?jrs.cmd=jrs.get_completed").openConnection();
			c.setRequestProperty("User-Agent", "JReport Client");
			c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes()));
			if (cookie != null)
				c.setRequestProperty("Cookie", cookie);
			if (c.getResponseCode() == 200)
				return new String(c.getInputStream().readAllBytes(), "ISO-8859-1");
			cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		}
		throw new AssertionError("admin is not let in");
	}

	@Test
	public void aVetoedTaskIsListedAsNotSuccessful() throws Exception
	{
		JRRptServerTest.start();
		Properties p = publish();
		p.put("jrs.has_task_listener", "true");
		p.put("jrs.task_listener_class", Veto.class.getName());
		String id = HttpUtil.getHttpRptServer().submitScheduledTask("admin", p);

		String line = null;
		for (int i = 0; i < 100 && line == null; i++) {
			Thread.sleep(100);
			for (String l : completed().split("\\r?\\n"))
				if (("&" + URLDecoder.decode(l, "ISO-8859-1") + "&").contains("&jrs.task_id=" + id + "&"))
					line = l;
		}
		assertTrue("listed by jrs.get_completed", line != null);
		assertTrue(line, line.contains("jrs.is_successful=false"));
	}
}
