/* Stand-in for the maker's report action builder (not in this tree): the action to insert group panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptGroupPanel;
import jet.reportset.JetRptReport;

public class InsertGroupPanelActionBuilder extends ActionBuilder
{
    private Object p1;
    private JetRptGroupPanel p2;

    public InsertGroupPanelActionBuilder(JetRptReport p0, Object p1, JetRptGroupPanel p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        return insert((JetObject)p1, (JetObject)p2, -1);
    }
}
