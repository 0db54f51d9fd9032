/* Stand-in for the maker's table cell of a report sheet (not in this tree): a cell of a table, known by its id in the table's grid. */
package jet.report.table;

import jet.controls.JetNumber;
import jet.report.JetRptObject;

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

    /** The column of the cell. */
    public int getColNum()
    {
        return xIndex.get();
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
