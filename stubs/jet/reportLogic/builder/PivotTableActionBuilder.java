/* Stand-in for the maker's report action builder (not in this tree): the action to pivot table on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.table.JetRptNewTable;
import jet.reportset.JetRptReport;

/**
 * Pivots (rotates) the table p1: its bands that ran one below the other run side by side, or
 * back ("Horizontal"), and its width and height change places. Answers the table.
 */
public class PivotTableActionBuilder extends ActionBuilder
{
    private JetObject p1;

    public PivotTableActionBuilder(JetRptReport p0, JetObject p1, int p2, int p3)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        JetRptNewTable t = (JetRptNewTable)p1;
        t.horizontal.set(!t.horizontal.get());
        int w = t.width.getUnit();
        t.width.setUnitValue(t.height.getUnit());
        t.height.setUnitValue(w);
        return result(p1);
    }
}
