/* Stand-in for the maker's report action builder (not in this tree): the action to set crosstab agg title width on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptCTAggInfo;
import jet.reportset.JetRptReport;

/**
 * Sets the width of the title of the summary of the index of the cross-tab, its aggregate
 * info, to width (in the internal unit); answers the cross-tab.
 */
public class SetCTAggTitleWidthBuilder extends ActionBuilder
{
    private JetObject crossTab;
    private int index;
    private int width;

    public SetCTAggTitleWidthBuilder(JetRptReport report, JetObject crossTab, int index, int width)
    {
        this.crossTab = crossTab;
        this.index = index;
        this.width = width;
    }

    public Vector doAction()
    {
        JetRptCTAggInfo info = new CrossTabLayout(crossTab).info(index);
        if(info != null)
            info.width.setUnitValue(width);
        return result(crossTab);
    }
}
