/* Stand-in for the maker's report action builder (not in this tree): the action to move crosstab aggregations on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Moves the summaries of the indexes p2 of the cross-tab p1, in the order they have, to the index
 * p3 among the others (after them when out of range); answers the cross-tab.
 */
public class MoveCTAggregationsBuilder extends ActionBuilder
{
    private JetObject p1;
    private int[] p2;
    private int p3;

    public MoveCTAggregationsBuilder(JetRptReport p0, JetObject p1, int[] p2, int p3)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public Vector doAction()
    {
        new CrossTabLayout(p1).moveSums(p2, p3);
        return result(p1);
    }
}
