package jet.api;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jet.bean.JREngine;
import jet.datastream.Communicator;

public class DesignerTabularTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void tabularEditsChangeItsGridThenReopenAndRun() throws Exception
	{
		Designer d = CatalogAPITest.designer(tmp.getRoot(), "tab.cat");
		String body = DesignerTest.sheetBody(d, "tab");
		Vector values = new Vector(), content = new Vector();
		values.add(new DisplayFieldInfo("NAME", null, null, null));
		content.add(new TableDetailInfo(values, false, false, false));
		TableHeaderFooterInfo none = new TableHeaderFooterInfo(new Vector());
		// This table gives the sheet the NAME rows the run at the end looks for.
		CatalogAPITest.ok(d, d.insertTable(body, new TableTemplateInfo("customerData", none, none, content, false)));
		// 2 x 2 cells of 1 x 0.5 in; a column and a row appended
		String t = CatalogAPITest.ok(d, d.insertTabular(body, "grid", 2, 2));
		assertTrue(d.appendTabularColumn(t));
		assertTrue(d.appendTabularRow(t));
		// 3 x 3 after the appends: 9 cells.
		assertEquals(9, d.getHandles(t).length);
		// the first two cells of the top row merged; the third 2 in wide; the tabular 2 in wider (6 in), its columns sharing it
		String merged = d.mergeTabularCells(t, new String[] {d.getTabularCell(t, 0, 0), d.getTabularCell(t, 1, 0)});
		// The merged cell keeps the handle of the top-left cell.
		assertEquals(d.getTabularCell(t, 0, 0), merged);
		assertTrue(d.changeTabularCellWidth(t, d.getTabularCell(t, 2, 0), 2));
		// Columns 1, 1 and 2 in (4 in) scaled to 6 in become 1.5, 1.5 and 3; the merged cell spans
		// 3.
		assertTrue(d.changeTabularWidth(t, 2));
		assertTrue(d.closeReportSet());

		assertEquals("sales", d.open("sales"));
		// The top row now has two cells: the merged one and the third.
		assertEquals(Arrays.asList(merged, d.getTabularCell(t, 2, 0)), Arrays.asList(d.getTabularRowCells(t, 0)));
		assertEquals(Arrays.asList(3.0, 3.0, 6.0), Arrays.asList(d.getDouble(merged, "Width"), d.getDouble(d.getTabularCell(t, 2, 0), "Width"),
			d.getDouble(t, "Width")));
		// split, the merged cell gives back its two; then the last row and the middle column deleted
		assertTrue(d.splitTabularCell(t, merged, 1, 2));
		// Split back, the second cell has its column's 1.5 in.
		assertEquals(1.5, d.getDouble(d.getTabularCell(t, 1, 0), "Width"), 1e-9);
		// Cells are addressed column first: (0, 2) is in the last row, (1, 1) in the middle
		// column.
		assertTrue(d.deleteTabularRow(t, d.getTabularCell(t, 0, 2)));
		assertTrue(d.deleteTabularColumn(t, d.getTabularCell(t, 1, 1)));
		assertTrue(d.closeReportSet());

		assertEquals("sales", d.open("sales"));
		assertEquals(2, d.getTabularColumnCells(t, 1).length);
		assertEquals(4, d.getHandles(t).length);
		// Columns 1.5 and 3 in give 4.5 in; two rows of 0.5 in give 1 in.
		assertEquals(Arrays.asList(1.5, 3.0, 4.5, 1.0), Arrays.asList(d.getDouble(d.getTabularCell(t, 0, 1), "Width"),
			d.getDouble(d.getTabularCell(t, 1, 1), "Width"), d.getDouble(t, "Width"), d.getDouble(t, "Height")));
		// the sheet still runs with its rows
		JREngine e = new JREngine("admin", null, null, false);
		e.setReportName(new File(tmp.getRoot(), "sales.cls").getPath());
		e.setCatName(new File(tmp.getRoot(), "tab.cat").getPath());
		Communicator c = e.getCommunicator("customers");
		assertNotNull(e.getReason(), c);
		assertTrue(c.getPageText(1), c.getPageText(1).contains("\nAnn\nBob\n"));
	}
}
