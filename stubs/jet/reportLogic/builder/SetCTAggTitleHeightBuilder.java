/* Stand-in for the maker's report action builder (not in this tree): the action to set crosstab agg title height on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptCTAggInfo;
import jet.reportset.JetRptReport;

/**
 * Sets the height of the title of the summary of the index of the cross-tab, its aggregate
 * info, to height (in the internal unit); answers the cross-tab.
 */
public class SetCTAggTitleHeightBuilder extends ActionBuilder
{
    private JetObject crossTab;
    private int index;
    private int height;

    public SetCTAggTitleHeightBuilder(JetRptReport report, JetObject crossTab, int index, int height)
    {
        this.crossTab = crossTab;
        this.index = index;
        this.height = height;
    }

    public Vector doAction()
    {
        JetRptCTAggInfo info = new CrossTabLayout(crossTab).info(index);
        if(info != null)
            info.height.setUnitValue(height);
        return result(crossTab);
    }
}
