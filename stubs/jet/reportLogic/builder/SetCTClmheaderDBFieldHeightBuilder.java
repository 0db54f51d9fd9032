/* Stand-in for the maker's report action builder (not in this tree): the action to set crosstab clmheader d b field height on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptCTHdDBField;
import jet.reportset.JetRptReport;

/**
 * Sets the height of the column field of the depth p2 of the cross-tab p1 to p3 (in the internal
 * unit); answers the cross-tab.
 */
public class SetCTClmheaderDBFieldHeightBuilder extends ActionBuilder
{
    private JetObject p1;
    private int p2;
    private int p3;

    public SetCTClmheaderDBFieldHeightBuilder(JetRptReport p0, JetObject p1, int p2, int p3)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public Vector doAction()
    {
        JetRptCTHdDBField f = new CrossTabLayout(p1).field(false, p2);
        if(f != null)
            f.height.setUnitValue(p3);
        return result(p1);
    }
}
