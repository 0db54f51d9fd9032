/* Stand-in for the maker's report action builder (not in this tree): the action to merge table cells on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptObject;
import jet.report.table.JetRptTableCell;
import jet.reportset.JetRptReport;

/**
 * Merges the selected cells of the table into the first of them in the grid, which then spans them
 * all: it keeps its field (else takes the first of theirs), the others leave the table with
 * their fields, and the field stretches over the columns and bands. Answers the merged cell.
 */
public class MergeTableCellsBuilder extends ActionBuilder
{
    private JetObject table;
    private Vector selectedCells;

    public MergeTableCellsBuilder(JetRptReport report, JetObject table, Vector selectedCells)
    {
        this.table = table;
        this.selectedCells = selectedCells;
    }

    public Vector doAction()
    {
        TableLayout t = new TableLayout(table);
        Vector cells = new Vector(selectedCells);
        cells.sort((a, b) -> ((JetRptTableCell)a).getId() - ((JetRptTableCell)b).getId());
        JetRptTableCell first = (JetRptTableCell)cells.elementAt(0);
        int right = 0, bottom = 0;
        for(int i = 0; i < cells.size(); i++)
        {
            JetRptTableCell c = (JetRptTableCell)cells.elementAt(i);
            right = Math.max(right, c.getXIndex() + c.colSpan.get());
            bottom = Math.max(bottom, c.getYIndex() + c.rowSpan.get());
            if(c != first)
            {
                t.merge(c.getYIndex(), c.getXIndex(), first.getYIndex(), first.getXIndex());
                removeFromParent(c);
            }
        }
        first.colSpan.set(right - first.getXIndex());
        first.rowSpan.set(bottom - first.getYIndex());
        t.layout(false);
        JetRptObject f = t.field(first.getYIndex(), first.getXIndex());
        if(f != null && first.rowSpan.get() > 1)
            f.height.setUnitValue(first.height.getUnit() - f.y.getUnit());
        return result(first);
    }
}
