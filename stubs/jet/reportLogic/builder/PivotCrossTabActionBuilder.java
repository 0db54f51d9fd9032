/* Stand-in for the maker's report action builder (not in this tree): the action to pivot cross tab on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Swaps the rows and columns of the cross-tab p1; answers the cross-tab.
 */
public class PivotCrossTabActionBuilder extends ActionBuilder
{
    private JetObject p1;

    public PivotCrossTabActionBuilder(JetRptReport p0, JetObject p1)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        new CrossTabLayout(p1).pivot();
        return result(p1);
    }
}
