package jet.api;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class APIToolsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void measuresOfABusinessView() throws Exception
	{
		// Each test uses its own folder and in-memory database name, so catalogs and data never
		// clash.
		Designer d = CatalogAPITest.designer(tmp.getRoot(), "bv.cat");
		CatalogAPI cat = CatalogAPITest.catalog(d, CatalogAPITest.database("bv"));
		QueryFieldInfo fields = new QueryFieldInfo();
		fields.add("CUSTOMERS");
		fields.add("ORDERS", "CUST_ID");
		fields.add("ORDERS", "AMOUNT");
		CatalogAPITest.ok(cat, cat.insert("CustOrders", fields, new QueryJoinInfo("CUSTOMERS", "ID", "ORDERS", "CUST_ID", "="), null, null));
		// TotalAmount sums AMOUNT grouped by COUNTRY; the first measure below names it.
		CatalogAPITest.ok(cat, cat.insert("", "TotalAmount", "", CatalogAPI.SUM, "AMOUNT", "COUNTRY"));

		String view = CatalogAPITest.ok(cat, cat.insertBusinessView("", "CustOrders", "Sales"));
		// The last argument names either a summary or a field; the two measures cover both kinds.
		String bySummary = CatalogAPITest.ok(cat, cat.insertBLMeasure(view, new BLMeasureInfo("mTotal", "Total", "", "", "TotalAmount")));
		String byField = CatalogAPITest.ok(cat, cat.insertBLMeasure(view, new BLMeasureInfo("mAmount", "Amount", "", "", "AMOUNT")));

		// a measure on a summary takes the summary's function and field, one on a field its own
		assertEquals("Sum", APITools.getMeasureFunction(cat, "", bySummary));
		assertEquals("AMOUNT", APITools.getMeasureField(cat, "", bySummary));
		assertEquals("AMOUNT", APITools.getMeasureField(cat, "", byField));

		// the formula that labels a measure is added to the catalog and parses
		assertEquals("SumAMOUNT", APITools.createFmlBySum(cat, "", byField));
		assertNull(cat.getWarning());
		// The handle is catalog name, data source and formula name, joined by dots.
		assertEquals("\"Sum\"+\" \"+@AMOUNT", cat.getFormulaInfo("bv.Data Source 1.SumAMOUNT").getExpression());
		// a second one gets the next free name
		assertEquals("SumAMOUNT0", APITools.createFmlBySum(cat, "", byField));
		// the view itself is no measure
		assertNull(APITools.getMeasureFunction(cat, "", view));
	}

	@Test
	public void parametersOfTheTypeOfAnElement() throws Exception
	{
		Designer d = CatalogAPITest.designer(tmp.getRoot(), "params.cat");
		CatalogAPI cat = CatalogAPITest.catalog(d, CatalogAPITest.database("params"));
		CatalogAPITest.ok(cat, cat.insert("AllOrders", new QueryFieldInfo("ORDERS"), null, null, null));
		// Parameters of two types, so the type filter below has one to leave out.
		CatalogAPITest.ok(cat, cat.insert("pCountry", "String", "US", "", (String)null));
		CatalogAPITest.ok(cat, cat.insert("pMinAmount", "Number", "10", "", (String)null));
		String view = CatalogAPITest.ok(cat, cat.insertBusinessView("", "AllOrders", "Sales"));
		// AMOUNT is a decimal column, so only the Number parameter pMinAmount matches and the
		// String pCountry is left out.
		String amount = CatalogAPITest.ok(cat, cat.insertBLMeasure(view, new BLMeasureInfo("mAmount", "Amount", "", "", "AMOUNT")));

		// only the parameter whose values are of the element's type
		assertArrayEquals(new String[] {"params.Data Source 1.pMinAmount"}, APITools.getParameterHandles(cat, "Data Source 1", amount));
	}
}
