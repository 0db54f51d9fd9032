/* Stand-in for the maker's tabular cell of a report (not in this tree): a cell of a tabular, known by its id in the grid. */
package jet.report.tabular;

import jet.controls.JetNumber;

/** A cell: its place and size in the tabular (X, Y, Width, Height), spanning the grid's rows and columns they cover. */
public class JetRptTabularCell extends JetRptColumnGroup
{
    private static final long serialVersionUID = 1L;

    public JetNumber cellId = new JetNumber(this, "CellId");

    public int getTabularCellId()
    {
        return cellId.get();
    }
}
