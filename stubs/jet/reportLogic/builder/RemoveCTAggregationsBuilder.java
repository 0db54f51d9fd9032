/* Stand-in for the maker's report action builder (not in this tree): the action to remove crosstab aggregations on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Removes the summaries of the indexes from the cross-tab, their aggregate infos and cells;
 * answers the cross-tab.
 */
public class RemoveCTAggregationsBuilder extends ActionBuilder
{
    private JetObject crossTab;
    private int[] indexes;

    public RemoveCTAggregationsBuilder(JetRptReport report, JetObject crossTab, int[] indexes)
    {
        this.crossTab = crossTab;
        this.indexes = indexes;
    }

    public Vector doAction()
    {
        new CrossTabLayout(crossTab).removeSums(indexes);
        return result(crossTab);
    }
}
