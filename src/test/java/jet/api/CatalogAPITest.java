package jet.api;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import jet.server.ServerTestEnv;

public class CatalogAPITest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The catalog's connection names this driver too, so both uses must stay the same.
	 */
	static final String DRIVER = "org.hsqldb.jdbcDriver";

	/** A new in-memory HSQLDB database with CUSTOMERS and ORDERS (ORDERS.CUST_ID refers to CUSTOMERS). */
	static String database(String name) throws Exception
	{
		// Each mem: name is a separate database inside this JVM, so callers pass distinct names.
		String url = "jdbc:hsqldb:mem:" + name;
		// Loads the driver so DriverManager can find it for the hsqldb URL.
		Class.forName(DRIVER);
		Connection c = DriverManager.getConnection(url, "SA", "");
		Statement st = c.createStatement();
		st.execute("CREATE TABLE CUSTOMERS (ID INTEGER PRIMARY KEY, NAME VARCHAR(40), COUNTRY VARCHAR(20))");
		st.execute("CREATE TABLE ORDERS (ORDER_ID INTEGER PRIMARY KEY, CUST_ID INTEGER, AMOUNT DECIMAL(10,2), FOREIGN KEY (CUST_ID) REFERENCES CUSTOMERS(ID))");
		// Ann (US) has orders 20.5 and 5, Bob (UK) has 7.25; report tests check totals built from
		// these rows.
		for (String row : new String[] {"CUSTOMERS VALUES (1, 'Ann', 'US')", "CUSTOMERS VALUES (2, 'Bob', 'UK')",
				"ORDERS VALUES (10, 1, 20.5)", "ORDERS VALUES (11, 1, 5)", "ORDERS VALUES (12, 2, 7.25)"})
			st.execute("INSERT INTO " + row);
		st.close();
		// The in-memory database outlives this connection; the catalog reconnects by the same URL.
		c.close();
		return url;
	}

	/** A designer on the catalog dir/name, behind the licence check. */
	static Designer designer(File dir, String name) throws Exception
	{
		return ServerTestEnv.designerBehindCheck(new Designer(dir.getPath(), name));
	}

	/** Checks that a call of api gave a result, showing the error it recorded if not. */
	static String ok(API api, String result)
	{
		// The message comes first: a null result fails and shows the error the call recorded.
		assertNotNull(api.getError(), result);
		return result;
	}

	/** A catalog with a connection to the database at url and its two tables. */
	static CatalogAPI catalog(Designer d, String url)
	{
		CatalogAPI cat = d.getCatalogAPI();
		assertNotNull(d.getError(), cat);
		ok(cat, cat.insert(false, "SA", "", url, DRIVER));
		// A table needs a connection inserted before it; without one insert returns null.
		ok(cat, cat.insert(null, "PUBLIC", "CUSTOMERS", 2));
		ok(cat, cat.insert(null, "PUBLIC", "ORDERS", 2));
		return cat;
	}

	@Test
	public void buildSaveAndReopenCatalog() throws Exception
	{
		String url = database("build");
		File dir = tmp.getRoot();
		Designer d = designer(dir, "sales.cat");
		CatalogAPI cat = catalog(d, url);

		assertArrayEquals(new String[] {"ID"}, cat.getPrimaryKeys("CUSTOMERS"));
		QueryFieldInfo fields = new QueryFieldInfo();
		fields.add("CUSTOMERS");
		fields.add("ORDERS", "CUST_ID");
		fields.add("ORDERS", "AMOUNT");
		QueryJoinInfo join = new QueryJoinInfo("CUSTOMERS", "ID", "ORDERS", "CUST_ID", "=");
		ok(cat, cat.insert("CustOrders", fields, join, null, null));
		assertNull(cat.getError());
		String formula = ok(cat, cat.insert("Doubled", "@AMOUNT * 2", "twice the amount"));
		assertNull(cat.getError());
		ok(cat, cat.insert("", "TotalAmount", "total", CatalogAPI.SUM, "AMOUNT", (String)null));
		ok(cat, cat.insert("", "MaxAmount", "largest", CatalogAPI.MAXIMUM, "AMOUNT", "COUNTRY"));
		ok(cat, cat.insert("", "MinAmount", "smallest", CatalogAPI.MINIMUM, "AMOUNT", (String)null));
		assertNull(cat.getWarning());
		ok(cat, cat.insert("pCountry", "String", "US", "the country", (String)null));
		assertTrue(cat.save());

		// A second Designer on the same folder and name reads the catalog back from the saved
		// file.
		Designer again = designer(dir, "sales.cat");
		CatalogAPI reopened = again.getCatalogAPI();
		assertArrayEquals(new String[] {"CustOrders"}, reopened.getQueries());
		assertArrayEquals(new String[] {"Doubled"}, reopened.getFormulae());
		// Summaries keep insertion order and, with an empty first argument, are still listed for
		// CustOrders.
		assertArrayEquals(new String[] {"TotalAmount", "MaxAmount", "MinAmount"}, reopened.getSummaries());
		assertArrayEquals(new String[] {"TotalAmount", "MaxAmount", "MinAmount"}, reopened.getSummariesForQuery("CustOrders"));
		assertArrayEquals(new String[] {"pCountry"}, reopened.getParameter());
		assertEquals("@AMOUNT * 2", reopened.getFormulaInfo(formula).getExpression());
		assertEquals(2, reopened.getTables().length);
		assertEquals(new HashSet(Arrays.asList("ID", "NAME", "COUNTRY", "CUST_ID", "AMOUNT")),
			new HashSet(Arrays.asList(reopened.getDBFields("CustOrders"))));
		// the saved query joins the tables: one row per order
		String sql = reopened.S.getDatabase().GetQueryByResourceName("CustOrders").getSQLString();
		Connection c = DriverManager.getConnection(url, "SA", "");
		ResultSet rs = c.createStatement().executeQuery(sql);
		int rows = 0;
		while (rs.next())
			rows++;
		c.close();
		// Three orders, each with a matching customer, give three rows.
		assertEquals(3, rows);
	}

	@Test
	public void badFormulaIsRefused() throws Exception
	{
		Designer d = designer(tmp.getRoot(), "bad.cat");
		CatalogAPI cat = catalog(d, database("bad"));

		// parseFormula only checks; it adds nothing, so the catalog still has no formulae.
		String error = cat.parseFormula(new FormulaInfo("Bad", "", "@NO_SUCH_FIELD + 1"));
		assertNotNull(error);
		assertTrue(error, error.indexOf("NO_SUCH_FIELD") >= 0);
		assertEquals(0, cat.getFormulae().length);

		// inserted anyway, the formula stays but the parse failure is recorded as a warning
		String handle = cat.insert("Broken", "@AMOUNT +", "");
		assertNotNull(handle);
		assertTrue(cat.getWarning(), cat.getWarning().indexOf("Broken") >= 0);
	}

	@Test
	public void connectionAndTableMustExist() throws Exception
	{
		String url = database("refuse");
		// Without the catalog helper, this catalog starts with no connection.
		CatalogAPI cat = designer(tmp.getRoot(), "refuse.cat").getCatalogAPI();
		assertNull(cat.insert(null, "PUBLIC", "CUSTOMERS", 2));
		assertTrue(cat.getError(), cat.getError().indexOf("Please insert a connection first") >= 0);

		// Each refused insert returns null and records why in getError.
		assertNull(cat.insert(false, "SA", "", url, "no.such.Driver"));
		assertTrue(cat.getError(), cat.getError().indexOf("invalid driver") >= 0);
		assertNull(cat.insert(false, "SA", "", "jdbc:nosuch:x", DRIVER));
		assertTrue(cat.getError(), cat.getError().indexOf("invalid URL") >= 0);

		ok(cat, cat.insert(false, "SA", "", url, DRIVER));
		assertNull(cat.insert(null, "PUBLIC", "NO_SUCH_TABLE", 2));
		assertTrue(cat.getError(), cat.getError().indexOf("void tablename") >= 0);
		// The refused table is not added.
		assertEquals(0, cat.getTables().length);
	}
}
