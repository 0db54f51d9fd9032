/* Stand-in for the maker's report action builder (not in this tree): the action to insert detail panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptDetailPanel;
import jet.reportset.JetRptReport;

public class InsertDetailPanelActionBuilder extends ActionBuilder
{
    private JetObject parent;
    private JetRptDetailPanel detailPanel;
    private int index;

    public InsertDetailPanelActionBuilder(JetRptReport report, JetObject parent, JetRptDetailPanel detailPanel, int index)
    {
        this.parent = parent;
        this.detailPanel = detailPanel;
        this.index = index;
    }

    public Vector doAction()
    {
        return insert(parent, (JetObject)detailPanel, index);
    }
}
