/* Stand-in for the maker's table cell of a report sheet (not in this tree): a cell of a table, known by its id in the table's grid. */
package jet.report.table;

import jet.controls.JetNumber;
import jet.report.JetRptObject;
import jet.report.JetRptSection;

/**
 * A cell of a table's grid (see JetRptNewTable): in the band (row) "band" and the column
 * (XIndex) that holds it, spanning ColSpan columns and RowSpan bands; its id is
 * YIndex * columns + XIndex.
 */
public class JetRptTableCell extends JetRptObject
{
    private static final long serialVersionUID = 1L;

    public JetNumber cellId = new JetNumber(this, "CellId");

    public int getId()
    {
        return cellId.get();
    }
    public jet.controls.JetNumber xIndex = new jet.controls.JetNumber(this, "XIndex");
    public jet.controls.JetNumber yIndex = new jet.controls.JetNumber(this, "YIndex");
    public JetNumber colSpan = new JetNumber(this, "ColSpan", 1);
    public JetNumber rowSpan = new JetNumber(this, "RowSpan", 1);
    /** The band of the table the cell is in. */
    public JetRptSection band;

    /** The number of columns the cell spans. */
    public int getColNum()
    {
        return colSpan.get();
    }

    public int getXIndex()
    {
        return xIndex.get();
    }

    public int getYIndex()
    {
        return yIndex.get();
    }
}
