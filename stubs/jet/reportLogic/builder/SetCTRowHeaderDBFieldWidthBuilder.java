/* Stand-in for the maker's report action builder (not in this tree): the action to set crosstab row header d b field width on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptCTHdDBField;
import jet.reportset.JetRptReport;

/**
 * Sets the width of the row field of the depth of the cross-tab to width (in the internal
 * unit); answers the cross-tab.
 */
public class SetCTRowHeaderDBFieldWidthBuilder extends ActionBuilder
{
    private JetObject crossTab;
    private int depth;
    private int width;

    public SetCTRowHeaderDBFieldWidthBuilder(JetRptReport report, JetObject crossTab, int depth, int width)
    {
        this.crossTab = crossTab;
        this.depth = depth;
        this.width = width;
    }

    public Vector doAction()
    {
        JetRptCTHdDBField f = new CrossTabLayout(crossTab).field(true, depth);
        if(f != null)
            f.width.setUnitValue(width);
        return result(crossTab);
    }
}
