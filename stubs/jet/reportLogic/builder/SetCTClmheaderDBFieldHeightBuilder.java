/* Stand-in for the maker's report action builder (not in this tree): the action to set crosstab clmheader d b field height on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptCTHdDBField;
import jet.reportset.JetRptReport;

/**
 * Sets the height of the column field of the depth of the cross-tab to height (in the internal
 * unit); answers the cross-tab.
 */
public class SetCTClmheaderDBFieldHeightBuilder extends ActionBuilder
{
    private JetObject crossTab;
    private int depth;
    private int height;

    public SetCTClmheaderDBFieldHeightBuilder(JetRptReport report, JetObject crossTab, int depth, int height)
    {
        this.crossTab = crossTab;
        this.depth = depth;
        this.height = height;
    }

    public Vector doAction()
    {
        JetRptCTHdDBField f = new CrossTabLayout(crossTab).field(false, depth);
        if(f != null)
            f.height.setUnitValue(height);
        return result(crossTab);
    }
}
