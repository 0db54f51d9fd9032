/* Stand-in for the maker's report action builder (not in this tree): the action to remove crosstab aggregations on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Removes the summaries of the indexes p2 from the cross-tab p1, their aggregate infos and cells;
 * answers the cross-tab.
 */
public class RemoveCTAggregationsBuilder extends ActionBuilder
{
    private JetObject p1;
    private int[] p2;

    public RemoveCTAggregationsBuilder(JetRptReport p0, JetObject p1, int[] p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        new CrossTabLayout(p1).removeSums(p2);
        return result(p1);
    }
}
