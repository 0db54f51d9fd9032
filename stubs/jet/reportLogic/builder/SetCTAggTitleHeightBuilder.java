/* Stand-in for the maker's report action builder (not in this tree): the action to set crosstab agg title height on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptCTAggInfo;
import jet.reportset.JetRptReport;

/**
 * Sets the height of the title of the summary of the index p2 of the cross-tab p1, its aggregate
 * info, to p3 (in the internal unit); answers the cross-tab.
 */
public class SetCTAggTitleHeightBuilder extends ActionBuilder
{
    private JetObject p1;
    private int p2;
    private int p3;

    public SetCTAggTitleHeightBuilder(JetRptReport p0, JetObject p1, int p2, int p3)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public Vector doAction()
    {
        JetRptCTAggInfo info = new CrossTabLayout(p1).info(p2);
        if(info != null)
            info.height.setUnitValue(p3);
        return result(p1);
    }
}
