package jet.api;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jet.bean.JREngine;
import jet.datastream.Communicator;

public class DesignerCrossTabTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void crossTabEditsChangeItsFieldsAndRunThenReopen() throws Exception
	{
		Designer d = CatalogAPITest.designer(tmp.getRoot(), "ct.cat");
		CatalogAPI cat = CatalogAPITest.catalog(d, CatalogAPITest.database("ct"));
		QueryFieldInfo fields = new QueryFieldInfo();
		fields.add("CUSTOMERS");
		fields.add("ORDERS", "CUST_ID");
		fields.add("ORDERS", "AMOUNT");
		CatalogAPITest.ok(cat, cat.insert("CustOrders", fields, new QueryJoinInfo("CUSTOMERS", "ID", "ORDERS", "CUST_ID", "="), null, null));
		assertTrue(cat.save());
		String set = d.createReportSet("sales");
		String sheet = d.addReport(set, "orders");
		String page = CatalogAPITest.ok(d, d.insertPage(sheet));
		// The data set orderData binds the sheet to the query CustOrders; the cross tab reads it
		// by that name.
		assertTrue(d.setDataset(sheet, d.addDataset(set, "Data Source 1", null, "orderData", "CustOrders", Designer.DATASET_TYPE_QUERY)));
		// rows COUNTRY, columns NAME, the Sum and Count of AMOUNT
		String ct = CatalogAPITest.ok(d, d.insertCrossTab(d.getHandles(page, Designer.REPORTBODY)[0], new CrossTabInfo("orderData",
			new Vector(Arrays.asList(header("NAME"))), new Vector(Arrays.asList(header("COUNTRY"))),
			new Vector(Arrays.asList(new CTAggFieldInfo("AMOUNT", "Sum", -1, 0, null), new CTAggFieldInfo("AMOUNT", "Count", -1, 1, null))), 0, false)));

		// a column AMOUNT under NAME; a row ID put first, then moved after COUNTRY; a Max put first, then moved last
		assertEquals(ct, d.insertCrossTabColumns(ct, new CTRowColFieldInfo[] {header("AMOUNT")}, 1));
		assertEquals(ct, d.insertCrossTabRows(ct, new CTRowColFieldInfo[] {header("ID")}, 0));
		// Row ID inserted at 0 and moved to 1 ends after COUNTRY.
		assertEquals(ct, d.moveCrossTabRows(ct, new int[] {0}, 1));
		assertEquals(ct, d.insertCrossTabAggregations(ct, new CTAggFieldInfo[] {new CTAggFieldInfo("AMOUNT", "Max", -1, 2, null)}, 0));
		// Max inserted at 0 gives Max, Sum, Count; moving it to 2 gives Sum, Count, Max.
		assertEquals(ct, d.moveCrossTabAggregations(ct, new int[] {0}, 2));
		// Rows come first, then columns: COUNTRY, ID, then NAME, AMOUNT.
		assertEquals(Arrays.asList("COUNTRY", "ID", "NAME", "AMOUNT"), strings(d, ct, 40, "ColumnName"));
		assertEquals(Arrays.asList("Sum", "Count", "Max"), strings(d, ct, 38, "AggFunc"));
		// run() reads sales.cls from disk, so the edits are closed into it first.
		assertTrue(d.closeReportSet());
		// US, its customer 1: Ann's cells split by her amounts 5 and 20.5 (sum, count, max), then hers in all
		String run = run();
		assertTrue(run, run.contains("\nUS\t1\t5\t1\t5\t20.5\t1\t20.5\t25.5\t2\t20.5\t\t0\t"));

		assertEquals("sales", d.open("sales"));
		// Deleting row 1 (ID) and aggregation 1 (Count) leaves row COUNTRY and Sum, Max.
		assertTrue(d.deleteCrossTabRows(ct, new int[] {1}));
		assertTrue(d.deleteCrossTabAggregations(ct, new int[] {1}));
		// Pivoting swaps the axes: NAME and AMOUNT become rows, COUNTRY the column.
		assertTrue(d.pivotCrossTab(ct));
		assertTrue(d.setCTColHeaderHeight(ct, 0, 0.5));
		assertTrue(d.setCTRowHeaderWidth(ct, 1, 1.5));
		assertTrue(d.setCTAggTitleHeight(ct, 1, 0.25));
		assertTrue(d.setCTAggTitleWidth(ct, 1, 1.25));
		assertTrue(d.setCTAggFieldHeight(ct, 2, 1, 0.75));
		assertTrue(d.setCTAggFieldWidth(ct, 2, 1, 2));
		assertTrue(d.closeReportSet());

		assertEquals("sales", d.open("sales"));
		String[] headers = d.getHandles(ct, 40), infos = d.getHandles(ct, 38);
		assertEquals(Arrays.asList("NAME", "AMOUNT", "COUNTRY"), strings(d, ct, 40, "ColumnName"));
		assertEquals(Arrays.asList("Sum", "Max"), strings(d, ct, 38, "AggFunc"));
		// Column 0 (COUNTRY) follows the two row headers, so it is headers[2]; row 1 (AMOUNT) is
		// headers[1].
		assertEquals(0.5, d.getDouble(headers[2], "Height"), 1e-9);
		assertEquals(1.5, d.getDouble(headers[1], "Width"), 1e-9);
		// infos[1] is Max, the aggregation whose title size was set at index 1.
		assertEquals(Arrays.asList(0.25, 1.25), Arrays.asList(d.getDouble(infos[1], "Height"), d.getDouble(infos[1], "Width")));
		// Only cells with the height and width set above match: both aggregation cells at depths 2
		// and 1.
		List<String> cells = new ArrayList<String>();
		for (String cell : d.getHandles(ct, 37))
			if (d.getDouble(cell, "Height") == 0.75 && d.getDouble(cell, "Width") == 2)
				cells.add(d.getInt(cell, "XDepth") + "," + d.getInt(cell, "YDepth") + "," + d.getInt(cell, "Index"));
		assertEquals(Arrays.asList("2,1,0", "2,1,1"), cells);
		// pivoted: rows by NAME and AMOUNT, columns UK, US and the total (sum, max)
		run = run();
		// Ann's subtotal row sums 5 and 20.5 to 25.5 with max 20.5; Bob's 7.25 fills UK and the
		// total.
		assertTrue(run, run.contains("\nAnn\t5\t\t\t5\t5\t5\t5\nAnn\t20.5\t\t\t20.5\t20.5\t20.5\t20.5\nAnn\t\t\t25.5\t20.5\t25.5\t20.5\nBob\t7.25\t7.25\t7.25\t\t\t7.25\t7.25\n"));
	}

	static CTRowColFieldInfo header(String field)
	{
		// The title is the lower-cased field name.
		return new CTRowColFieldInfo(field, field.toLowerCase(), 0, null);
	}

	static List<String> strings(Designer d, String ct, int type, String property)
	{
		List<String> v = new ArrayList<String>();
		for (String h : d.getHandles(ct, type))
			v.add(d.getString(h, property));
		return v;
	}

	/** The text of the pages of the sheet as the engine runs the saved report set. */
	String run() throws Exception
	{
		// A fresh engine each time, so the second run reads the set as saved after the pivot.
		JREngine e = new JREngine("admin", null, null, false);
		e.setReportName(new File(tmp.getRoot(), "sales.cls").getPath());
		e.setCatName(new File(tmp.getRoot(), "ct.cat").getPath());
		Communicator c = e.getCommunicator("orders");
		assertNotNull(e.getReason(), c);
		StringBuilder s = new StringBuilder();
		// Pages are numbered from 1.
		for (int i = 1; i <= c.getPageNum(); i++)
			s.append(c.getPageText(i));
		return s.toString();
	}
}
