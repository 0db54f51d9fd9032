package jet.api;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DesignerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void createReportWithFieldsGroupAndChartThenReopen() throws Exception
	{
		File dir = tmp.getRoot();
		Designer d = CatalogAPITest.designer(dir, "shop.cat");
		CatalogAPI cat = CatalogAPITest.catalog(d, CatalogAPITest.database("report"));
		QueryFieldInfo fields = new QueryFieldInfo();
		fields.add("CUSTOMERS");
		fields.add("ORDERS", "CUST_ID");
		fields.add("ORDERS", "AMOUNT");
		CatalogAPITest.ok(cat, cat.insert("CustOrders", fields, new QueryJoinInfo("CUSTOMERS", "ID", "ORDERS", "CUST_ID", "="), null, null));
		assertTrue(cat.save());

		String report = CatalogAPITest.ok(d, d.create("orders", "Data Source 1", "CustOrders"));
		String page = d.getHandles(report, Designer.PAGE)[0];
		String detail = d.getHandles(report, Designer.DETAIL, -1)[0];
		String header = d.getHandles(report, Designer.REPORTHEADER)[0];
		CatalogAPITest.ok(d, d.insert(detail, Designer.DBFIELD, "fName", "NAME"));
		CatalogAPITest.ok(d, d.insert(detail, Designer.DBFIELD, "fAmount", "AMOUNT"));
		// a field the query does not have is refused
		assertNull(d.insert(detail, Designer.DBFIELD, "fNone", "NO_SUCH"));
		assertNotNull(d.getError());
		CatalogAPITest.ok(d, d.insert(page, "byCountry", new GroupInfo("COUNTRY", 0)));
		CatalogAPITest.ok(d, d.insert(header, "amounts", null, 0, false, "COUNTRY", null, new String[] {"AMOUNT"}, null, null));
		assertTrue(d.close(report));
		assertTrue(new File(dir, "orders.cls").isFile());

		// reopened, the detail with its two fields sits in the group, and the chart in the header
		String again = CatalogAPITest.ok(d, d.open("orders"));
		assertEquals(report, again);
		assertArrayEquals(new String[] {"orders.PagePanel1.byCountry"}, d.getHandles(page, Designer.GROUP));
		assertEquals(Arrays.asList("orders.PagePanel1.byCountry.DetailPanel1.fName", "orders.PagePanel1.byCountry.DetailPanel1.fAmount"),
			Arrays.asList(d.getHandles(again, Designer.DBFIELD, -1)));
		assertEquals("AMOUNT", d.getString("orders.PagePanel1.byCountry.DetailPanel1.fAmount", "ColumnName"));
		assertArrayEquals(new String[] {"orders.ReportHeaderPanel1.amounts"}, d.getHandles(header, Designer.CHARTPLATFORM));
	}

	@Test
	public void licenceCheckStaysInForce() throws Exception
	{
		Designer d = new Designer(tmp.getRoot().getPath(), "closed.cat", new DesignerUserInfo("someone", "somekey"));
		assertNull(d.getCatalogAPI());
		assertNotNull(d.getError());
		assertNull(d.create("r", "Data Source 1", "q"));
		assertEquals(0, tmp.getRoot().list().length);
	}

	@Test
	public void createRefusesUnknownQueryAndTakenName() throws Exception
	{
		File dir = tmp.getRoot();
		Designer d = CatalogAPITest.designer(dir, "names.cat");
		CatalogAPI cat = CatalogAPITest.catalog(d, CatalogAPITest.database("names"));
		CatalogAPITest.ok(cat, cat.insert("AllCustomers", new QueryFieldInfo("CUSTOMERS"), null, null, null));

		assertNull(d.create("r1", "Data Source 1", "NoSuchQuery"));
		assertTrue(d.getError(), d.getError().indexOf("Illegal query name") >= 0);
		String report = CatalogAPITest.ok(d, d.create("r1", "Data Source 1", "AllCustomers"));
		assertTrue(d.close(report));
		assertNull(d.create("r1", "Data Source 1", "AllCustomers"));
		assertTrue(d.getError(), d.getError().indexOf("has existed") >= 0);
	}
}
