/* Stand-in for the maker's report action builder (not in this tree): the action to remove crosstab columns on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Removes the column fields of the depths p2 from the cross-tab p1, with their titles and the
 * cells of their levels; answers the cross-tab.
 */
public class RemoveCTColumnsBuilder extends ActionBuilder
{
    private JetObject p1;
    private int[] p2;

    public RemoveCTColumnsBuilder(JetRptReport p0, JetObject p1, int[] p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        new CrossTabLayout(p1).removeHeaders(false, p2);
        return result(p1);
    }
}
