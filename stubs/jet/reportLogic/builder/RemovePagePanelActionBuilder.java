/* Stand-in for the maker's report action builder (not in this tree): the action to remove page panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class RemovePagePanelActionBuilder extends ActionBuilder
{
    private JetObject page;

    public RemovePagePanelActionBuilder(JetRptReport report, JetObject page)
    {
        this.page = page;
    }

    public Vector doAction()
    {
        return removeFromParent(page);
    }
}
