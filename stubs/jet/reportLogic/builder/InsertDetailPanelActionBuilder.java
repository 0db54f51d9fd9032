/* Stand-in for the maker's report action builder (not in this tree): the action to insert detail panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptDetailPanel;
import jet.reportset.JetRptReport;

public class InsertDetailPanelActionBuilder extends ActionBuilder
{
    private JetObject p1;
    private JetRptDetailPanel p2;
    private int p3;

    public InsertDetailPanelActionBuilder(JetRptReport p0, JetObject p1, JetRptDetailPanel p2, int p3)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public Vector doAction()
    {
        return insert(p1, (JetObject)p2, p3);
    }
}
