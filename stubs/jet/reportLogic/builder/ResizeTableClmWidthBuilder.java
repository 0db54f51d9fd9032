/* Stand-in for the maker's report action builder (not in this tree): the action to resize table clm width on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class ResizeTableClmWidthBuilder extends ActionBuilder
{
    private JetObject p1;

    public ResizeTableClmWidthBuilder(JetRptReport p0, JetObject p1, int p2, int p3, boolean p4, boolean p5, boolean p6)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        return result(p1);
    }
}
