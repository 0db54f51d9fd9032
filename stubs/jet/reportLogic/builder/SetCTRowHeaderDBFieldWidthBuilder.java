/* Stand-in for the maker's report action builder (not in this tree): the action to set crosstab row header d b field width on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptCTHdDBField;
import jet.reportset.JetRptReport;

/**
 * Sets the width of the row field of the depth p2 of the cross-tab p1 to p3 (in the internal
 * unit); answers the cross-tab.
 */
public class SetCTRowHeaderDBFieldWidthBuilder extends ActionBuilder
{
    private JetObject p1;
    private int p2;
    private int p3;

    public SetCTRowHeaderDBFieldWidthBuilder(JetRptReport p0, JetObject p1, int p2, int p3)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public Vector doAction()
    {
        JetRptCTHdDBField f = new CrossTabLayout(p1).field(true, p2);
        if(f != null)
            f.width.setUnitValue(p3);
        return result(p1);
    }
}
