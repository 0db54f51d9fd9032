/* Stand-in for the maker's report action builder (not in this tree): the action to remove detail panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class RemoveDetailPanelActionBuilder extends ActionBuilder
{
    private JetObject detailPanel;

    public RemoveDetailPanelActionBuilder(JetRptReport report, JetObject detailPanel)
    {
        this.detailPanel = detailPanel;
    }

    public Vector doAction()
    {
        return removeFromParent(detailPanel);
    }
}
