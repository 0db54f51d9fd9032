/* Stand-in for the maker's report action builder (not in this tree): the action to delete tabular row on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

/**
 * Deletes from the tabular p1 the row of the cell of id p2: its cells go, the cells spanning it
 * shrink by it, the rows after it move back. Answers the tabular.
 */
public class DeleteTabulaRowBuilder extends ActionBuilder
{
    private JetObject p1;
    private int p2;

    public DeleteTabulaRowBuilder(JetRptReport p0, JetObject p1, int p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)p1).parseTabularFrame();
        int[] lines = t.getLines(false);
        int at = p2 / t.columns.get();
        t.removeStrip(false, lines[at], lines[at + 1]);
        t.parseTabularFrame();
        return result(p1);
    }
}
