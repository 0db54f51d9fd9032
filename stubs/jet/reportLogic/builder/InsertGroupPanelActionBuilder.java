/* Stand-in for the maker's report action builder (not in this tree): the action to insert group panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptGroupPanel;
import jet.reportset.JetRptReport;

/**
 * Inserts the group p2 at the group or detail panel p1: the group takes its place and holds it
 * before the group's footer. Names what has no name yet.
 */
public class InsertGroupPanelActionBuilder extends ActionBuilder
{
    private JetRptReport p0;
    private Object p1;
    private JetRptGroupPanel p2;

    public InsertGroupPanelActionBuilder(JetRptReport p0, Object p1, JetRptGroupPanel p2)
    {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        JetObject at = (JetObject)p1;
        JetObject parent = (JetObject)at.getParent();
        parent.add(p2, parent.getChildren().indexOf(at));
        p2.add(at, p2.getChildren().size() - 1);
        p0.createNamingSystem();
        return result(p2);
    }
}
