/* Stand-in for the maker's report action builder (not in this tree): the action to delete tabular row on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

/**
 * Deletes from the tabular the row of the cell of id cellId: its cells go, the cells spanning it
 * shrink by it, the rows after it move back. Answers the tabular.
 */
public class DeleteTabulaRowBuilder extends ActionBuilder
{
    private JetObject tabular;
    private int cellId;

    public DeleteTabulaRowBuilder(JetRptReport report, JetObject tabular, int cellId)
    {
        this.tabular = tabular;
        this.cellId = cellId;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)tabular).parseTabularFrame();
        int[] lines = t.getLines(false);
        int at = cellId / t.columns.get();
        t.removeStrip(false, lines[at], lines[at + 1]);
        t.parseTabularFrame();
        return result(tabular);
    }
}
