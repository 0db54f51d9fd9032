/* Stand-in for the maker's report action builder (not in this tree): the action to set crosstab agg field height on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptCTAggField;
import jet.reportset.JetRptReport;

/**
 * Sets the height of the aggregate fields (of every summary) of the cell of the row level p2 and
 * column level p3 of the cross-tab p1 to p4 (in the internal unit); answers the cross-tab.
 */
public class SetCTAggFieldHeightBuilder extends ActionBuilder
{
    private JetObject p1;
    private int p2;
    private int p3;
    private int p4;

    public SetCTAggFieldHeightBuilder(JetRptReport p0, JetObject p1, int p2, int p3, int p4)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
    }

    public Vector doAction()
    {
        Vector cells = new CrossTabLayout(p1).cells(true, p2);
        for(int i = 0; i < cells.size(); i++)
            if(((JetRptCTAggField)cells.elementAt(i)).ydepth.get() == p3)
                ((JetRptCTAggField)cells.elementAt(i)).height.setUnitValue(p4);
        return result(p1);
    }
}
