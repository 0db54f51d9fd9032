/* Stand-in for the maker's report action builder (not in this tree): the action to resize tabular on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class ResizeTabulaBuilder extends ActionBuilder
{
    private JetObject p1;

    public ResizeTabulaBuilder(JetRptReport p0, JetObject p1, int p2, double p3, double p4, boolean p5)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        return result(p1);
    }
}
