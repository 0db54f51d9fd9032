/* Stand-in for the maker's report action builder (not in this tree): the action to move crosstab rows on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Moves the row fields of the depths of the cross-tab, in the order they have, with their
 * titles, to the target depth among the others (after them when out of range); answers the cross-tab.
 */
public class MoveCTRowsBuilder extends ActionBuilder
{
    private JetObject crossTab;
    private int[] depths;
    private int target;

    public MoveCTRowsBuilder(JetRptReport report, JetObject crossTab, int[] depths, int target)
    {
        this.crossTab = crossTab;
        this.depths = depths;
        this.target = target;
    }

    public Vector doAction()
    {
        new CrossTabLayout(crossTab).moveHeaders(true, depths, target);
        return result(crossTab);
    }
}
