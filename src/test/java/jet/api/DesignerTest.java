package jet.api;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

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
		CatalogAPITest.ok(cat, cat.insert("", "CountryAmount", "", CatalogAPI.SUM, "AMOUNT", "COUNTRY"));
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
		// After reopening, the detail and its fields sit inside this group.
		String group = CatalogAPITest.ok(d, d.insert(page, "byCountry", new GroupInfo("COUNTRY", 0)));
		// CountryAmount, grouped by COUNTRY in the catalog, goes into the footer of the group on
		// COUNTRY.
		CatalogAPITest.ok(d, d.insert(d.getHandles(group, Designer.GROUPFOOTER)[0], Designer.SUMMARY, "fTotal", "CountryAmount"));
		CatalogAPITest.ok(d, d.insert(header, "amounts", null, 0, false, "COUNTRY", null, new String[] {"AMOUNT"}, null, null));
		assertTrue(d.close(report));
		// close writes the report as orders.cls in the catalog's folder.
		assertTrue(new File(dir, "orders.cls").isFile());

		// reopened, the detail with its two fields sits in the group, and the chart in the header
		String again = CatalogAPITest.ok(d, d.open("orders"));
		// Reopening gives the same handle create gave.
		assertEquals(report, again);
		// Handles are dotted paths: report, panel, group, then child.
		assertArrayEquals(new String[] {"orders.PagePanel1.byCountry"}, d.getHandles(page, Designer.GROUP));
		// The fields' paths now run through byCountry, showing the detail moved into the group.
		assertEquals(Arrays.asList("orders.PagePanel1.byCountry.DetailPanel1.fName", "orders.PagePanel1.byCountry.DetailPanel1.fAmount"),
			Arrays.asList(d.getHandles(again, Designer.DBFIELD, -1)));
		assertEquals("AMOUNT", d.getString("orders.PagePanel1.byCountry.DetailPanel1.fAmount", "ColumnName"));
		// the summary stays in the group's footer
		assertArrayEquals(new String[] {"orders.PagePanel1.byCountry.GroupFooter.fTotal"},
			d.getHandles("orders.PagePanel1.byCountry.GroupFooter", Designer.SUMMARY));
		assertArrayEquals(new String[] {"orders.ReportHeaderPanel1.amounts"}, d.getHandles(header, Designer.CHARTPLATFORM));
	}

	@Test
	public void reportSetWithATableOverAQueryThenReopen() throws Exception
	{
		Designer d = CatalogAPITest.designer(tmp.getRoot(), "sets.cat");
		String body = sheetBody(d, "sets");
		Vector titles = new Vector(), values = new Vector(), content = new Vector();
		for (String column : new String[] {"NAME", "COUNTRY"})
		{
			// The third argument is the title's text, the lower-cased column name read back below.
			DisplayFieldInfo title = new DisplayFieldInfo(column, null, column.toLowerCase(), null);
			title.setFieldType(9);
			titles.add(title);
			values.add(new DisplayFieldInfo(column, null, null, null));
		}
		content.add(new TableDetailInfo(values, false, false, false));
		TableTemplateInfo template = new TableTemplateInfo("customerData", new TableHeaderFooterInfo(titles), new TableHeaderFooterInfo(new Vector()), content, false);
		String table = CatalogAPITest.ok(d, d.insertTable(body, template));
		assertTrue(d.closeReportSet());

		// reopened, the table reads its data set; it has a column, a title and a value for each field
		assertEquals("sales", d.open("sales"));
		assertEquals("customerData", d.getString(table, "DataSet"));
		String[] rows = d.getHandles(table);
		// Columns come first, then header, detail and footer rows; the empty footer is still
		// created.
		assertEquals(Arrays.asList(table + ".TableColumn1", table + ".TableColumn2", table + ".TableHeader1", table + ".TableDetail1",
			table + ".TableFooter1"), Arrays.asList(rows));
		// rows[2] is the header row, rows[3] the detail row.
		assertEquals(Arrays.asList("name", "country"), Arrays.asList(d.getString(rows[2] + ".TextField1", "Text"), d.getString(rows[2] + ".TextField2", "Text")));
		assertEquals(Arrays.asList("NAME", "COUNTRY"), Arrays.asList(d.getString(rows[3] + ".DBField1", "ColumnName"), d.getString(rows[3] + ".DBField2", "ColumnName")));
	}

	/** The body of the page of the sheet "customers" of a new report set "sales" over the catalog query AllCustomers (data set customerData). */
	static String sheetBody(Designer d, String db) throws Exception
	{
		// Callers pass distinct db names so each gets its own in-memory database.
		CatalogAPI cat = CatalogAPITest.catalog(d, CatalogAPITest.database(db));
		CatalogAPITest.ok(cat, cat.insert("AllCustomers", new QueryFieldInfo("CUSTOMERS"), null, null, null));
		assertTrue(cat.save());
		String set = d.createReportSet("sales");
		String sheet = d.addReport(set, "customers");
		String page = CatalogAPITest.ok(d, d.insertPage(sheet));
		// Tables in the tests name the data set customerData, not the query.
		assertTrue(d.setDataset(sheet, d.addDataset(set, "Data Source 1", null, "customerData", "AllCustomers", Designer.DATASET_TYPE_QUERY)));
		return d.getHandles(page, Designer.REPORTBODY)[0];
	}

	@Test
	public void tableColumnEditsChangeTheTableThenReopen() throws Exception
	{
		Designer d = CatalogAPITest.designer(tmp.getRoot(), "cols.cat");
		String body = sheetBody(d, "cols");
		Vector values = new Vector(), content = new Vector();
		TableHeaderFooterInfo none = new TableHeaderFooterInfo(new Vector());
		String[] names = {"ID", "NAME", "COUNTRY"};
		// Widths 1.5, 1 and 0.75 in: the third column starts at 2.5 in.
		double[] widths = {1.5, 1, 0.75};
		for (int i = 0; i < 3; i++)
		{
			DisplayFieldInfo value = new DisplayFieldInfo(names[i], null, null, null);
			value.setWidth(widths[i]);
			values.add(value);
		}
		content.add(new TableDetailInfo(values, false, false, false));
		String table = CatalogAPITest.ok(d, d.insertTable(body, new TableTemplateInfo("customerData", none, none, content, false)));
		String detail = table + ".TableDetail1";

		// the second column gets 2 in, the third moves right
		assertTrue(d.setTableColumnWidth(table, 1, 2, true, true));
		assertEquals(2, d.getDouble(table + ".TableColumn2", "Width"), 1e-9);
		// The third field moves from 2.5 to 1.5 + 2 = 3.5 in.
		assertEquals(3.5, d.getDouble(detail + ".DBField3", "X"), 1e-9);
		// a column with a detail field at position 1; the last column to the front; then the first and new ones deleted
		assertEquals(table + ".TableColumn4", d.insertTableColumn(table, 1, 0, "value", null, false, false));
		// Order C1, C4, C2, C3; C3 at 3 moved by -3 gives C3, C1, C4, C2; deleting 1 and 2 leaves
		// C3, C2.
		assertTrue(d.moveTableColumns(table, new int[] {3}, -3, 0));
		assertTrue(d.deleteTableColumns(table, new int[] {1, 2}));
		assertTrue(d.closeReportSet());

		assertEquals("sales", d.open("sales"));
		assertEquals(Arrays.asList(table + ".TableColumn3", table + ".TableColumn2"), Arrays.asList(d.getHandles(table)).subList(0, 2));
		assertEquals(Arrays.asList(detail + ".DBField3", detail + ".DBField2"), Arrays.asList(d.getHandles(detail)));
		// DBField2 sits right after DBField3's 0.75 in.
		assertEquals(0.75, d.getDouble(detail + ".DBField2", "X"), 1e-9);
		// Table width 0.75 + 2 = 2.75 in.
		assertEquals(2.75, d.getDouble(table, "Width"), 1e-9);
	}

	@Test
	public void licenceCheckStaysInForce() throws Exception
	{
		// Built without designerBehindCheck, so the licence check refuses this user.
		Designer d = new Designer(tmp.getRoot().getPath(), "closed.cat", new DesignerUserInfo("someone", "somekey"));
		assertNull(d.getCatalogAPI());
		assertNotNull(d.getError());
		assertNull(d.create("r", "Data Source 1", "q"));
		// Refused calls write nothing: the folder has no catalog or report file.
		assertEquals(0, tmp.getRoot().list().length);
	}

	@Test
	public void createRefusesUnknownQueryAndTakenName() throws Exception
	{
		File dir = tmp.getRoot();
		Designer d = CatalogAPITest.designer(dir, "names.cat");
		CatalogAPI cat = CatalogAPITest.catalog(d, CatalogAPITest.database("names"));
		CatalogAPITest.ok(cat, cat.insert("AllCustomers", new QueryFieldInfo("CUSTOMERS"), null, null, null));

		// An unknown query is refused before any report is made.
		assertNull(d.create("r1", "Data Source 1", "NoSuchQuery"));
		assertTrue(d.getError(), d.getError().indexOf("Illegal query name") >= 0);
		String report = CatalogAPITest.ok(d, d.create("r1", "Data Source 1", "AllCustomers"));
		assertTrue(d.close(report));
		// Once close has written r1, creating r1 again is refused.
		assertNull(d.create("r1", "Data Source 1", "AllCustomers"));
		assertTrue(d.getError(), d.getError().indexOf("has existed") >= 0);
	}
}
