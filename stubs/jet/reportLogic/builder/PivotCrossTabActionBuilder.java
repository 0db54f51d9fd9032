/* Stand-in for the maker's report action builder (not in this tree): the action to pivot cross tab on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Swaps the rows and columns of the cross-tab; answers the cross-tab.
 */
public class PivotCrossTabActionBuilder extends ActionBuilder
{
    private JetObject crossTab;

    public PivotCrossTabActionBuilder(JetRptReport report, JetObject crossTab)
    {
        this.crossTab = crossTab;
    }

    public Vector doAction()
    {
        new CrossTabLayout(crossTab).pivot();
        return result(crossTab);
    }
}
