package jet.api;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test builds its catalog in its own temporary folder, so tests share no files.
 */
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

		// In pixel units 96 make an inch: X 288 reads back as 3 inches, Width 96 as 1, and
		// RightMargin 72 as 0.75.
		assertTrue(d.setUnit(API.PIXEL));
		assertTrue(d.getError(), d.set(field, "X", 288) && d.set(field, "Width", 96) && d.set(field, "Y", 0)
			&& d.set(page, "RightMargin", 72));
		assertEquals(288, d.getInt(field, "X"));

		assertTrue(d.setUnit(API.INCH));
		assertEquals(3, d.getDouble(field, "X"), 0);
		assertEquals(1, d.getDouble(field, "Width"), 0);
		assertEquals(0.75, d.getDouble(page, "RightMargin"), 0);
		// Height is read in the unit now set, inches. With Y at 0, the detail's minimum height
		// equals the field's height.
		assertTrue(d.set(field, "Height", 0.25));
		assertEquals(0.25, d.getMinSectionHeight(detail), 0);
		assertTrue(d.setUnit(API.CENTIMETER));
		// 0.25 inch times 2.54 is 0.635 cm; the tolerance absorbs rounding in the conversion.
		assertEquals(0.635, d.getMinSectionHeight(detail), 1e-6);
		assertTrue(d.setUnit(API.PIXEL));
		// 0.25 inch at 96 pixels per inch is 24 pixels.
		assertEquals(24, d.getMinSectionHeight(detail), 0);
	}

	/** A database field goes into the detail of a banded object of a report-set sheet, from the object's data set; the run shows its values. */
	@Test
	public void databaseFieldInsertedIntoABandedObjectOfAReportSetSheet() throws Exception
	{
		Designer d = CatalogAPITest.designer(tmp.getRoot(), "band.cat");
		String banded = CatalogAPITest.ok(d, d.insertBandedObject(DesignerTest.sheetBody(d, "band"), true, true, true));
		assertTrue(d.bindDataSet(banded, "customerData"));
		String detail = d.getHandles(banded, Designer.DETAIL, -1)[0];
		// A field's handle is its parent's handle, a dot and the field's name.
		assertEquals(detail + ".fName", d.insert(detail, Designer.DBFIELD, "fName", "NAME"));
		// The report set is closed before the engine below opens the catalog and report files.
		assertTrue(d.closeReportSet());

		jet.bean.JREngine engine = new jet.bean.JREngine("admin", null, null, false);
		engine.setCatName(new File(tmp.getRoot(), "band.cat").getPath());
		engine.setReportName(new File(tmp.getRoot(), "sales.cls").getPath());
		String page = engine.getCommunicator("customers").getPageText(1);
		assertTrue(page, page.endsWith("\nAnn\nBob\n"));
	}

	/** Two banded objects inserted without header and footer each answer a handle of their own, under which their detail's field is found. */
	@Test
	public void bandedObjectsWithoutHeaderAndFooterHaveHandlesOfTheirOwn() throws Exception
	{
		Designer d = CatalogAPITest.designer(tmp.getRoot(), "bare.cat");
		String body = DesignerTest.sheetBody(d, "bare");
		// Both go into the same body, so each call must answer a handle of its own.
		String[] banded = {d.insertBandedObject(body, false, false, false), d.insertBandedObject(body, false, false, false)};
		assertNotEquals(banded[0], banded[1]);
		for (int i = 0; i < 2; i++)
		{
			assertFalse(banded[i], banded[i].endsWith(".null"));
			String detail = d.getHandles(banded[i], Designer.DETAIL, -1)[0];
			assertEquals(detail + ".f" + i, d.insert(detail, Designer.DBFIELD, "f" + i, "NAME"));
			assertArrayEquals(new String[] {detail + ".f" + i}, d.getHandles(banded[i], Designer.DBFIELD, -1));
		}
	}
}
