package jet.api;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DesignerUnitTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A field placed in pixels reads back in pixels and in inches; a section is as high as its field. */
	@Test
	public void lengthsSetInPixelsReadBackInEachUnit() throws Exception
	{
		Designer d = CatalogAPITest.designer(tmp.getRoot(), "shop.cat");
		CatalogAPI cat = CatalogAPITest.catalog(d, CatalogAPITest.database("pixelmode"));
		CatalogAPITest.ok(cat, cat.insert("AllCustomers", new QueryFieldInfo("CUSTOMERS"), null, null, null));
		assertTrue(cat.save());
		String report = CatalogAPITest.ok(d, d.create("names", "Data Source 1", "AllCustomers"));
		String page = d.getHandles(report, Designer.PAGE)[0];
		String detail = d.getHandles(report, Designer.DETAIL, -1)[0];
		String field = CatalogAPITest.ok(d, d.insert(detail, Designer.DBFIELD, "fName", "NAME"));

		assertTrue(d.setUnit(API.PIXEL));
		assertTrue(d.getError(), d.set(field, "X", 288) && d.set(field, "Width", 96) && d.set(field, "Y", 0)
			&& d.set(page, "RightMargin", 72));
		assertEquals(288, d.getInt(field, "X"));

		assertTrue(d.setUnit(API.INCH));
		assertEquals(3, d.getDouble(field, "X"), 0);
		assertEquals(1, d.getDouble(field, "Width"), 0);
		assertEquals(0.75, d.getDouble(page, "RightMargin"), 0);
		assertTrue(d.set(field, "Height", 0.25));
		assertEquals(0.25, d.getMinSectionHeight(detail), 0);
		assertTrue(d.setUnit(API.CENTIMETER));
		assertEquals(0.635, d.getMinSectionHeight(detail), 1e-6);
		assertTrue(d.setUnit(API.PIXEL));
		assertEquals(24, d.getMinSectionHeight(detail), 0);
	}
}
