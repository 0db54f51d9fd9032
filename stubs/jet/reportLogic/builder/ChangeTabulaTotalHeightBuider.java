/* Stand-in for the maker's report action builder (not in this tree): the action to change tabular total height on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class ChangeTabulaTotalHeightBuider extends ActionBuilder
{
    private JetObject p1;

    public ChangeTabulaTotalHeightBuider(JetRptReport p0, JetObject p1, int p2)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        return result(p1);
    }
}
