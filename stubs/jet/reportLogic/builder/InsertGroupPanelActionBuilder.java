/* Stand-in for the maker's report action builder (not in this tree): the action to insert group panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptGroupPanel;
import jet.reportset.JetRptReport;

/**
 * Inserts the group at the group or detail panel: the group takes its place and holds it
 * before the group's footer. Names what has no name yet.
 */
public class InsertGroupPanelActionBuilder extends ActionBuilder
{
    private JetRptReport report;
    private Object panel;
    private JetRptGroupPanel group;

    public InsertGroupPanelActionBuilder(JetRptReport report, Object panel, JetRptGroupPanel group)
    {
        this.report = report;
        this.panel = panel;
        this.group = group;
    }

    public Vector doAction()
    {
        JetObject at = (JetObject)panel;
        JetObject parent = (JetObject)at.getParent();
        parent.add(group, parent.getChildren().indexOf(at));
        group.add(at, group.getChildren().size() - 1);
        report.createNamingSystem();
        return result(group);
    }
}
