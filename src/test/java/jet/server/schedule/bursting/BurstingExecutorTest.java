package jet.server.schedule.bursting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jet.bean.JREngine;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.bean.ReportInfo;
import jet.dataengine.api.DataBlock;
import jet.dataengine.api.DataBlockSet;
import jet.dataengine.api.DataEngineFactory;
import jet.jetc.ReportLoader;
import jet.report.JetRptDataSource;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientSchema;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.reportLogic.objectInfo.bursting.RecipientMappingIdentifier;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.rptservice.api.RawDataQueryCreator;
import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.ParamInfo;
import jet.server.api.ReportSheetInfo;
import jet.server.api.RptServer;
import jet.server.api.http.HttpUtil;
import jet.server.api.rmi.RemoteReportServerToolkit;
import jet.server.schedule.jrtasks.PublishRptTask;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;
import jet.util.EngineTools;

/**
 * The bursting of a report: a bursting publish task run by the server sends each recipient its
 * part; underneath, the executor queries the shared data set whole and the bursting data set
 * sorted by the bursting key, and splits the rows by key into data block sets, each for the
 * recipients the recipient query maps to that key. The report's data sets read tables of a
 * database the catalog connects to over JDBC.
 */
public class BurstingExecutorTest
{
	private static final String URL = "jdbc:hsqldb:mem:bursting";
	private static Connection keep;
	private static JetUUniverse catalog;
	private static File catalogDir;
	/** The disk folders of the managers of EAST and WEST. */
	private static File east, west;

	@BeforeClass
	public static void database() throws Exception
	{
		Class.forName("org.hsqldb.jdbcDriver");
		keep = DriverManager.getConnection(URL, "SA", "");
		Statement st = keep.createStatement();
		st.execute("CREATE TABLE ORDERS (REGION VARCHAR(10), AMOUNT INTEGER)");
		for (String row : new String[] {"'WEST', 10", "'EAST', 20", "'WEST', 30", "'NORTH', 5"})
			st.execute("INSERT INTO ORDERS VALUES (" + row + ")");
		st.execute("CREATE TABLE PRODUCTS (NAME VARCHAR(10))");
		st.execute("INSERT INTO PRODUCTS VALUES ('pen')");
		st.execute("INSERT INTO PRODUCTS VALUES ('ink')");
		east = Files.createTempDirectory("east").toFile();
		west = Files.createTempDirectory("west").toFile();
		st.execute("CREATE TABLE MANAGERS (AREA VARCHAR(10), MAIL VARCHAR(40), FOLDER VARCHAR(200))");
		st.execute("INSERT INTO MANAGERS VALUES ('EAST', 'east@example.com', '" + east + "/')");
		st.execute("INSERT INTO MANAGERS VALUES ('WEST', 'west@example.com', '" + west + "/')");
		st.execute("INSERT INTO MANAGERS VALUES ('SOUTH', 'south@example.com', '/south')");
		// managers of areas without orders, enough that bursting takes a while
		java.sql.PreparedStatement idle = keep.prepareStatement("INSERT INTO MANAGERS VALUES (?, 'idle@example.com', '/idle')");
		for (int i = 0; i < 3000; i++) {
			idle.setString(1, "A" + i);
			idle.addBatch();
		}
		idle.executeBatch();
		st.close();

		catalog = new JetUUniverse("orders");
		JetUDatabase db = catalog.addDatabase("Sales");
		db.addConnection(new JetUJDBCConnection("SA", "", URL, null, null, 0, null));
		catalogDir = Files.createTempDirectory("catalog").toFile();
		catalog.Save(catalogDir.getPath(), "orders.cat");
	}

	@AfterClass
	public static void close() throws Exception
	{
		keep.createStatement().execute("SHUTDOWN");
	}

	/**
	 * The engine of a report whose sheet "Regions" bursts ORDERS by region to the managers of the
	 * region; its data sets are the catalog's tables of the same name.
	 */
	private static JREngine engine(final BurstingSchema schema)
	{
		return new JREngine("admin", null, null, false) {
			public Vector getReportsOfReportSet()
			{
				Vector v = new Vector();
				v.addElement(new ReportInfo("Regions", "Regions", "", 0, false, new String[0], schema));
				return v;
			}

			public JetUUniverse getCurUniverse()
			{
				return catalog;
			}

			public RawDataQueryCreator getRawDataQueryCreator(String dataSetName)
			{
				return DataEngineFactory.createRawDataQueryCreator(catalog, "Sales", dataSetName, null);
			}

			public EngineTools getEngineTools()
			{
				return new EngineTools(catalog, null);
			}
		};
	}

	private static BurstingSchema schema(String recipientQuery)
	{
		BurstingRecipientSchema rcpt = new BurstingRecipientSchema("Sales", recipientQuery,
			new RecipientMappingIdentifier[] { new RecipientMappingIdentifier("AREA", "REGION") },
			"MAIL", null, "FOLDER", null, null, null, null);
		return new BurstingSchema(new String[] { "PRODUCTS" }, new String[] { "ORDERS" }, rcpt);
	}

	/** The rows of a block as the sub task receives them: column count, names, rows. */
	private static String rows(DataBlock block) throws Exception
	{
		DataInputStream in = new DataInputStream(block.getStream());
		int n = in.readInt();
		for (int i = 0; i < n; i++)
			in.readUTF();
		int rows = in.readInt();
		StringBuffer sb = new StringBuffer();
		for (int r = 0; r < rows; r++)
			for (int i = 0; i < n; i++)
				sb.append(in.readBoolean() ? "null" : in.readUTF()).append(i < n - 1 ? "," : ";");
		while (in.read() >= 0)
			;
		return sb.toString();
	}

	/** A property of a report object that holds a value object (the sheet's bursting schema). */
	static class ObjectProperty extends JetProperty
	{
		private Object value;

		ObjectProperty(JetObject owner, String name, Object value)
		{
			super(owner, name);
			this.value = value;
		}

		public Object getObject()
		{
			return value;
		}

		public void setObject(Object value)
		{
			this.value = value;
		}
	}

	/** A data set of the report that reads the catalog's query (here a table) of that name. */
	private static JetRptDataSet dataSet(String name)
	{
		JetRptDataSet set = new JetRptDataSet();
		set.setInstName(name);
		set.sourceName.set("Sales");
		set.queryName.set(name);
		JetRptDataSource source = new JetRptDataSource();
		source.sourceName.set("Sales");
		source.uQueryName.set(name);
		set.add(source);
		return set;
	}

	@Test
	public void fiveBurstingTasksInARowEachPublishEachRegionToItsManagersFolder() throws Exception
	{
		ServerTestEnv.setUp();
		if (HttpUtil.getHttpRptServer() == null)
			HttpUtil.initEnv(System.getProperties());
		RptServer server = HttpUtil.getHttpRptServer();
		JetRptReportSet set = new JetRptReportSet();
		set.add(dataSet("PRODUCTS"));
		set.add(dataSet("ORDERS"));
		JetRptReport regions = new JetRptReport("Regions");
		new ObjectProperty(regions, "BurstingSchema", schema("MANAGERS"));
		set.add(regions);
		ReportLoader.save(set, "regions", new File(catalogDir, "regions.cls").getPath());
		Hashtable h = new Hashtable();
		h.put("jrs.node_name", "burst");
		server.getResourceManager().addFolder("admin", "/", h);
		h = new Hashtable();
		h.put("jrs.node_type", "2");
		h.put("jrs.catalog", new File(catalogDir, "orders.cat").getPath());
		h.put("jrs.node_name", "orders.cat");
		server.getResourceManager().addResource("admin", "/burst", h);
		h = new Hashtable();
		h.put("jrs.node_type", "0");
		h.put("jrs.report", new File(catalogDir, "regions.cls").getPath());
		h.put("jrs.node_name", "regions.cls");
		server.getResourceManager().addResource("admin", "/burst", h);

		Properties p = new Properties();
		p.put("jrs.task_class", PublishRptTask.class.getName());
		p.put("jrs.catalog", "/burst/orders.cat");
		p.put("jrs.report", "/burst/regions.cls");
		p.put("jrs.launch_type", "0");
		p.put("jrs.is_bursting_task", "true");
		p.put("jrs.to_disk", "true");
		p.put("jrs.to_pdf", "true");
		p.put("jrs.to_disk_pdf_path_type", "1");
		p.put("jrs.pdf_dir", Files.createTempDirectory("main").toString());
		for (int run = 0; run < 5; run++) {
			p.put("jrs.pdf", "regions" + run + ".pdf");
			server.submitScheduledTask("admin", (Properties) p.clone());

			File toEast = new File(east, "regions" + run + ".pdf");
			File toWest = new File(west, "regions" + run + ".pdf");
			for (int i = 0; i < 100 && !(toEast.length() > 0 && toWest.length() > 0); i++)
				Thread.sleep(100);
			assertTrue(new String(Files.readAllBytes(toEast.toPath()), "ISO-8859-1").startsWith("%PDF"));
			assertTrue(new String(Files.readAllBytes(toWest.toPath()), "ISO-8859-1").startsWith("%PDF"));
		}
	}

	/**
	 * A client of the server's RMI API reads the parameters of a bursting sheet's recipient query
	 * (those of its data source in the catalog) as parameter infos, also with a value set.
	 */
	@Test
	public void aRemoteClientReadsTheRecipientParametersOfABurstingSheet() throws Exception
	{
		ServerTestEnv.setUp();
		if (HttpUtil.getHttpRptServer() == null)
			HttpUtil.initEnv(System.getProperties());
		JetUUniverse areas = new JetUUniverse("areas");
		JetUDatabase db = areas.addDatabase("Sales");
		db.addConnection(new JetUJDBCConnection("SA", "", URL, null, null, 0, null));
		db.addParameter("AREA", "String", null, "the area", null);
		File dir = Files.createTempDirectory("areas").toFile();
		areas.Save(dir.getPath(), "areas.cat");
		JetRptReportSet set = new JetRptReportSet();
		JetRptReport regions = new JetRptReport("Regions");
		new ObjectProperty(regions, "BurstingSchema", schema("MANAGERS"));
		set.add(regions);
		ReportLoader.save(set, "areas", new File(dir, "areas.cls").getPath());
		RptServer server = HttpUtil.getHttpRptServer();
		Hashtable h = new Hashtable();
		h.put("jrs.node_name", "areas");
		server.getResourceManager().addFolder("admin", "/", h);
		for (String[] r : new String[][] { { "2", "jrs.catalog", "areas.cat" }, { "0", "jrs.report", "areas.cls" } }) {
			h = new Hashtable();
			h.put("jrs.node_type", r[0]);
			h.put(r[1], new File(dir, r[2]).getPath());
			h.put("jrs.node_name", r[2]);
			server.getResourceManager().addResource("admin", "/areas", h);
		}

		RptServer remote = RemoteReportServerToolkit.getRemoteWrappedRptServer(ServerEnv.getLocalRMIHost(),
			String.valueOf(ServerEnv.getActiveRMIPort()));
		ReportSheetInfo sheet = (ReportSheetInfo) remote.getReportInfo("admin", "/areas/areas.cat", "/areas/areas.cls")
			.getReportSheetInfos().elementAt(0);
		ParamInfo area = (ParamInfo) sheet.getParamInfosForRecipient().elementAt(0);
		assertEquals("AREA", area.getName());
		area = (ParamInfo) sheet.getParamInfosByValueForRecipient("AREA", area.getType(), "EAST").elementAt(0);
		assertEquals("AREA", area.getName());
		assertEquals("EAST", area.getDefaultValue());
	}

	@Test
	public void theRowsOfEachRegionGoToItsManagersOnly() throws Exception
	{
		BurstingExecutor ex = new BurstingExecutor(engine(schema("MANAGERS")), "admin", true, "Regions", new Properties());
		ex.init();

		DataBlock[] shared = ex.getSharedDataBlocks();
		assertEquals(1, shared.length);
		assertEquals("PRODUCTS", shared[0].getDataSetName());
		assertEquals("pen;ink;", rows(shared[0]));

		// sorted by the key: EAST before WEST; NORTH has no manager and SOUTH no orders
		DataBlockSet east = ex.getNextBurstingDataBlockSet();
		DataBlockSet west = ex.getNextBurstingDataBlockSet();
		assertNull(ex.getNextBurstingDataBlockSet());

		assertEquals("EAST", east.getKeyStr());
		assertEquals("EAST,20;", rows(east.getDataBlocks()[0]));
		RecipientData eastTo = new RecipientData(east.getRecipients());
		assertArrayEquals(new String[] { "east@example.com" }, eastTo.getEmailRecipient());
		assertArrayEquals(new String[] { BurstingExecutorTest.east + "/" }, eastTo.getDiskRecipient());
		assertNull(eastTo.getFTPRecipient());

		assertEquals("WEST", west.getKeyStr());
		// the rows of one key in the database's order
		String westRows = rows(west.getDataBlocks()[0]);
		assertTrue(westRows, westRows.equals("WEST,10;WEST,30;") || westRows.equals("WEST,30;WEST,10;"));
		assertArrayEquals(new String[] { "west@example.com" },
			new RecipientData(west.getRecipients()).getEmailRecipient());

		ex.runBurstingDataBlockFinished(east.getId());
		ex.runBurstingDataBlockFinished(west.getId());
		ex.exit();
	}

	@Test
	public void aRecipientQueryThatCannotRunLeavesNoBlockSets() throws Exception
	{
		BurstingExecutor ex = new BurstingExecutor(engine(schema("NO_SUCH_TABLE")), "admin", true, "Regions", new Properties());
		try {
			ex.init();
			fail("bursting went on without recipients");
		} catch (jet.dataengine.api.DSException e) {
		}
		assertNull(ex.getNextBurstingDataBlockSet());
	}

	@Test
	public void aSharedQueryThatCannotRunLeavesNoSharedBlocks() throws Exception
	{
		BurstingRecipientSchema rcpt = new BurstingRecipientSchema("Sales", "MANAGERS",
			new RecipientMappingIdentifier[] { new RecipientMappingIdentifier("AREA", "REGION") },
			"MAIL", null, "FOLDER", null, null, null, null);
		BurstingExecutor ex = new BurstingExecutor(engine(new BurstingSchema(new String[] { "NO_SUCH_TABLE" },
			new String[] { "ORDERS" }, rcpt)), "admin", true, "Regions", new Properties());
		try {
			ex.init();
			fail("bursting went on without the shared data");
		} catch (Exception e) {
		}
		// no half-filled blocks, and no endless wait
		assertNull(ex.getSharedDataBlocks());
	}
}
