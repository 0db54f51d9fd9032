/* Stand-in for the maker's report action builder (not in this tree): the action to remove page controller on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class RemovePageControllerActionBuilder extends ActionBuilder
{
    private JetObject p1;

    public RemovePageControllerActionBuilder(JetRptReport p0, JetObject p1)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        return removeFromParent(p1);
    }
}
