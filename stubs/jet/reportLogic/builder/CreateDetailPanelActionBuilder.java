/* Stand-in for the maker's report action builder (not in this tree): the action to create a detail section on a report. */
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptDetailPanel;

public class CreateDetailPanelActionBuilder extends ActionBuilder
{
    public Vector doAction()
    {
        return result(new JetRptDetailPanel());
    }
}
