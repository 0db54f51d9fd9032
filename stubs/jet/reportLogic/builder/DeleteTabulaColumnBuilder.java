/* Stand-in for the maker's report action builder (not in this tree): the action to delete tabular column on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

/**
 * Deletes from the tabular p1 the column of the cell of id p2: its cells go, the cells spanning it
 * shrink by it, the columns after it move back. Answers the tabular.
 */
public class DeleteTabulaColumnBuilder extends ActionBuilder
{
    private JetObject p1;
    private int p2;

    public DeleteTabulaColumnBuilder(JetRptReport p0, JetObject p1, int p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)p1).parseTabularFrame();
        int[] lines = t.getLines(true);
        int at = p2 % t.columns.get();
        t.removeStrip(true, lines[at], lines[at + 1]);
        t.parseTabularFrame();
        return result(p1);
    }
}
