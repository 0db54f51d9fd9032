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
		Designer d = CatalogAPITest.designer(tmp.getRoot(), "bv.cat");
		CatalogAPI cat = CatalogAPITest.catalog(d, CatalogAPITest.database("bv"));
		QueryFieldInfo fields = new QueryFieldInfo();
		fields.add("CUSTOMERS");
		fields.add("ORDERS", "CUST_ID");
		fields.add("ORDERS", "AMOUNT");
		CatalogAPITest.ok(cat, cat.insert("CustOrders", fields, new QueryJoinInfo("CUSTOMERS", "ID", "ORDERS", "CUST_ID", "="), null, null));
		CatalogAPITest.ok(cat, cat.insert("", "TotalAmount", "", CatalogAPI.SUM, "AMOUNT", "COUNTRY"));

		String view = CatalogAPITest.ok(cat, cat.insertBusinessView("", "CustOrders", "Sales"));
		String bySummary = CatalogAPITest.ok(cat, cat.insertBLMeasure(view, new BLMeasureInfo("mTotal", "Total", "", "", "TotalAmount")));
		String byField = CatalogAPITest.ok(cat, cat.insertBLMeasure(view, new BLMeasureInfo("mAmount", "Amount", "", "", "AMOUNT")));

		// a measure on a summary takes the summary's function and field, one on a field its own
		System.out.println(APITools.getMeasureFunction(cat, "", bySummary)+" "+APITools.getMeasureField(cat, "", bySummary));
		System.out.println(APITools.getMeasureFunction(cat, "", byField)+" "+APITools.getMeasureField(cat, "", byField));
		String f1 = APITools.createFmlBySum(cat, "", bySummary);
		System.out.println(f1+" "+cat.getError()+" "+cat.getWarning());
		String f2 = APITools.createFmlBySum(cat, "", byField);
		System.out.println(f2+" "+cat.getError()+" "+cat.getWarning());
		System.out.println(java.util.Arrays.asList(cat.getFormulae()));
		assertNull(APITools.getMeasureFunction(cat, "", view));
	}
}
