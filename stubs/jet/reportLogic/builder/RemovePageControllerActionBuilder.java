/* Stand-in for the maker's report action builder (not in this tree): the action to remove page controller on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class RemovePageControllerActionBuilder extends ActionBuilder
{
    private JetObject pageController;

    public RemovePageControllerActionBuilder(JetRptReport report, JetObject pageController)
    {
        this.pageController = pageController;
    }

    public Vector doAction()
    {
        return removeFromParent(pageController);
    }
}
