/* Stand-in for the maker's report action builder (not in this tree): the action to remove crosstab rows on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Removes the row fields of the depths from the cross-tab, with their titles and the cells
 * of their levels; answers the cross-tab.
 */
public class RemoveCTRowsBuilder extends ActionBuilder
{
    private JetObject crossTab;
    private int[] depths;

    public RemoveCTRowsBuilder(JetRptReport report, JetObject crossTab, int[] depths)
    {
        this.crossTab = crossTab;
        this.depths = depths;
    }

    public Vector doAction()
    {
        new CrossTabLayout(crossTab).removeHeaders(true, depths);
        return result(crossTab);
    }
}
