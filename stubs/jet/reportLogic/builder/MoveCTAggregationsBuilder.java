/* Stand-in for the maker's report action builder (not in this tree): the action to move crosstab aggregations on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Moves the summaries of the indexes of the cross-tab, in the order they have, to the target index
 * among the others (after them when out of range); answers the cross-tab.
 */
public class MoveCTAggregationsBuilder extends ActionBuilder
{
    private JetObject crossTab;
    private int[] indexes;
    private int target;

    public MoveCTAggregationsBuilder(JetRptReport report, JetObject crossTab, int[] indexes, int target)
    {
        this.crossTab = crossTab;
        this.indexes = indexes;
        this.target = target;
    }

    public Vector doAction()
    {
        new CrossTabLayout(crossTab).moveSums(indexes, target);
        return result(crossTab);
    }
}
