package jet.api;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import jet.server.ServerTestEnv;

public class MultiUserCatalogAPITest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A designer on the catalog name.cat in dir with the shop tables, their query and the formula Doubled = expression. */
	static Designer catalog(File dir, String name, String url, String expression) throws Exception
	{
		Designer d = CatalogAPITest.designer(dir, name + ".cat");
		CatalogAPI cat = CatalogAPITest.catalog(d, url);
		QueryFieldInfo fields = new QueryFieldInfo();
		fields.add("CUSTOMERS");
		fields.add("ORDERS", "CUST_ID");
		fields.add("ORDERS", "AMOUNT");
		CatalogAPITest.ok(cat, cat.insert("CustOrders", fields, new QueryJoinInfo("CUSTOMERS", "ID", "ORDERS", "CUST_ID", "="), null, null));
		CatalogAPITest.ok(cat, cat.insert("Doubled", expression, ""));
		assertTrue(cat.save());
		return d;
	}

	/** A multi-user designer on dir/name.cat, behind the licence check. */
	static MultiUserDesigner designer(File dir, String name) throws Exception
	{
		return ServerTestEnv.designerBehindCheck(new MultiUserDesigner(new MultiUserCatalogAPI(dir.getPath(), name + ".cat")));
	}

	@Test
	public void twoUsersEditOneCatalog() throws Exception
	{
		File dir = tmp.getRoot();
		catalog(dir, "shared", CatalogAPITest.database("shared"), "@AMOUNT * 2");
		String formula = "shared.Data Source 1.Doubled";
		MultiUserCatalogAPI api = designer(dir, "shared").getMultiUserCatalogAPI();

		assertTrue(api.lock(formula, "ann"));
		assertFalse(api.lock(formula, "bob"));
		assertFalse(api.set(formula, new FormulaInfo("Doubled", "", "@AMOUNT * 4"), "bob"));
		assertTrue(api.set(formula, new FormulaInfo("Doubled", "", "@AMOUNT * 3"), "ann"));
		// ann sees her edit, the shared catalog does not until she commits
		assertEquals("@AMOUNT * 3", api.getFormulaInfo(formula, "ann").getExpression());
		assertEquals("@AMOUNT * 2", api.getFormulaInfo(formula, "bob").getExpression());
		assertTrue(api.save(formula, "ann"));
		assertTrue(api.lock(formula, "bob"));

		MultiUserCatalogAPI reread = designer(dir, "shared").getMultiUserCatalogAPI();
		assertEquals("@AMOUNT * 3", reread.getFormulaInfo(formula).getExpression());
	}

	@Test
	public void mergingAReportFindsTheConflictingFormula() throws Exception
	{
		String url = CatalogAPITest.database("merge");
		File a = tmp.newFolder("a");
		File b = tmp.newFolder("b");
		Designer d = catalog(a, "mine", url, "@AMOUNT * 2");
		catalog(b, "theirs", url, "@AMOUNT * 3");
		String report = CatalogAPITest.ok(d, d.create("orders", "Data Source 1", "CustOrders"));
		String detail = d.getHandles(report, Designer.DETAIL, -1)[0];
		CatalogAPITest.ok(d, d.insert(detail, Designer.DBFIELD, "fAmount", "AMOUNT"));
		CatalogAPITest.ok(d, d.insert(detail, Designer.FORMULA, "fDoubled", "Doubled"));
		assertTrue(d.close(report));

		MultiUserDesigner mine = designer(a, "mine");
		report = CatalogAPITest.ok(mine, mine.open("orders"));

		// ann holds her own Doubled in the other catalog
		MultiUserDesigner theirs = designer(b, "theirs");
		assertTrue(theirs.getMultiUserCatalogAPI().lock("theirs.Data Source 1.Doubled", "ann"));

		MergeResourceTool tool = new MergeResourceTool();
		MergeInfos infos = tool.merge(mine, theirs, report, "ann");
		assertNotNull(infos);
		assertEquals(1, infos.getLength());
		MergeInfo conflict = infos.getInfo(0);
		assertEquals("Doubled", conflict.getOldName());
		assertEquals(MergeResourceTool.FORMULA, conflict.getType());

		// resolved by renaming the report's formula
		conflict.setNewName("Doubled2");
		conflict.setFlag(MergeInfo.RENAME);
		assertNull(tool.merge(infos));
		assertEquals(Arrays.asList("Doubled", "Doubled2"), Arrays.asList(theirs.getMultiUserCatalogAPI().getFormulae("ann")));
	}

	/** ann's new report merges cleanly, but its sub-report's Doubled differs from the one in the other catalog. */
	@Test
	public void mergingAReportFindsTheConflictOfItsSubReport() throws Exception
	{
		String url = CatalogAPITest.database("mergesub");
		File a = tmp.newFolder("a");
		File b = tmp.newFolder("b");
		Designer d = catalog(a, "mine", url, "@AMOUNT * 2");
		catalog(b, "theirs", url, "@AMOUNT * 3");
		String sub = CatalogAPITest.ok(d, d.create("detail", "Data Source 1", "CustOrders"));
		CatalogAPITest.ok(d, d.insert(d.getHandles(sub, Designer.DETAIL, -1)[0], Designer.FORMULA, "fDoubled", "Doubled"));
		assertTrue(d.close(sub));

		MultiUserDesigner mine = designer(a, "mine");
		String report = CatalogAPITest.ok(mine, mine.create("orders", "Data Source 1", "CustOrders"));
		String detail = mine.getHandles(report, Designer.DETAIL, -1)[0];
		String subReport = CatalogAPITest.ok(mine, mine.insert(detail, Designer.SUBREPORT, "subDetail"));
		assertTrue(mine.set(subReport, "ReportName", "detail.cls"));
		MultiUserDesigner theirs = designer(b, "theirs");

		MergeResourceTool tool = new MergeResourceTool();
		MergeInfos infos = tool.merge(mine, theirs, report, "ann");
		assertNotNull(infos);
		assertEquals(1, infos.getLength());
		MergeInfo conflict = infos.getInfo(0);
		assertEquals("Doubled", conflict.getOldName());
		assertEquals(MergeResourceTool.FORMULA, conflict.getType());
	}

	/** ann deletes a query she made; looking its name up again finds nothing. */
	@Test
	public void lookupsGoOnAfterAUserDeletesHerQuery() throws Exception
	{
		File dir = tmp.getRoot();
		catalog(dir, "shared", CatalogAPITest.database("deleted"), "@AMOUNT * 2");
		MultiUserCatalogAPI api = designer(dir, "shared").getMultiUserCatalogAPI();
		QueryFieldInfo fields = new QueryFieldInfo();
		fields.add("CUSTOMERS");
		CatalogAPITest.ok(api, api.insert("Mine", fields, null, null, null, "ann"));
		assertTrue(api.deleteQuery("Mine", "ann"));
		assertNull(api.getHandle("Mine", "ann"));
	}

	/** A computed column ann adds to the shared query stays hers: dropped when she unlocks without saving. */
	@Test
	public void computedColumnStaysTheUsersUntilSaved() throws Exception
	{
		File dir = tmp.getRoot();
		catalog(dir, "shared", CatalogAPITest.database("computed"), "@AMOUNT * 2");
		MultiUserCatalogAPI api = designer(dir, "shared").getMultiUserCatalogAPI();
		String query = "shared.Data Source 1.CustOrders";
		CatalogAPITest.ok(api, api.insertCompCol("", "CustOrders", "Tax", "AMOUNT * 0.1", "ann"));
		assertNotNull(api.getQuery("", "CustOrders", "ann").getFieldByResourceName("Tax"));
		assertNull(api.getQuery("", "CustOrders", "bob").getFieldByResourceName("Tax"));
		assertTrue(api.unlock(query, "ann"));
		assertTrue(api.lock(query, "bob"));
		assertNull(api.getQuery("", "CustOrders", "bob").getFieldByResourceName("Tax"));
	}
}
