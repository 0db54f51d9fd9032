package jet.server.schedule.bursting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jet.bean.JREngine;
import jet.bean.ReportInfo;
import jet.dataengine.api.DataBlock;
import jet.dataengine.api.DataBlockSet;
import jet.dataengine.api.DataEngineFactory;
import jet.dataengine.api.Recipient;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientSchema;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.reportLogic.objectInfo.bursting.RecipientMappingIdentifier;
import jet.rptservice.api.RawDataQueryCreator;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;
import jet.util.EngineTools;

/**
 * The bursting of a report as the engine context runs it: the executor queries the shared data
 * set whole and the bursting data set sorted by the bursting key, and splits the rows by key into
 * data block sets, each for the recipients the recipient query maps to that key. The report's
 * data sets read tables of a database the catalog connects to over JDBC.
 */
public class BurstingExecutorTest
{
	private static final String URL = "jdbc:hsqldb:mem:bursting";
	private static Connection keep;
	private static JetUUniverse catalog;

	@BeforeClass
	public static void database() throws Exception
	{
		keep = DriverManager.getConnection(URL, "SA", "");
		Statement st = keep.createStatement();
		st.execute("CREATE TABLE ORDERS (REGION VARCHAR(10), AMOUNT INTEGER)");
		st.execute("INSERT INTO ORDERS VALUES ('WEST', 10), ('EAST', 20), ('WEST', 30), ('NORTH', 5)");
		st.execute("CREATE TABLE PRODUCTS (NAME VARCHAR(10))");
		st.execute("INSERT INTO PRODUCTS VALUES ('pen'), ('ink')");
		st.execute("CREATE TABLE MANAGERS (AREA VARCHAR(10), MAIL VARCHAR(40), FOLDER VARCHAR(40))");
		st.execute("INSERT INTO MANAGERS VALUES ('EAST', 'east@example.com', '/east'),"
			+ " ('WEST', 'west@example.com', '/west'), ('SOUTH', 'south@example.com', '/south')");
		st.close();

		catalog = new JetUUniverse("orders");
		JetUDatabase db = catalog.addDatabase("Sales");
		db.addConnection(new JetUJDBCConnection("SA", "", URL, null, null, 0, null));
		catalog.Save(Files.createTempDirectory("catalog").toString(), "orders.cat");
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
				return DataEngineFactory.createRawDataQueryCreator(catalog, "Sales", dataSetName);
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
		RecipientData eastTo = new RecipientData((Recipient[]) east.getRecipients());
		assertArrayEquals(new String[] { "east@example.com" }, eastTo.getEmailRecipient());
		assertArrayEquals(new String[] { "/east" }, eastTo.getDiskRecipient());
		assertNull(eastTo.getFTPRecipient());

		assertEquals("WEST", west.getKeyStr());
		assertEquals("WEST,10;WEST,30;", rows(west.getDataBlocks()[0]));
		assertArrayEquals(new String[] { "west@example.com" },
			new RecipientData((Recipient[]) west.getRecipients()).getEmailRecipient());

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
}
