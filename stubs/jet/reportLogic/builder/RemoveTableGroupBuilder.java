/* Stand-in for the maker's report action builder (not in this tree): the action to remove table group on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableGroup;
import jet.reportset.JetRptReport;

/**
 * Removes the group from the table with its header and footer bands; its details and inner
 * groups take its place. Answers the removed group.
 */
public class RemoveTableGroupBuilder extends ActionBuilder
{
    private JetObject group;

    public RemoveTableGroupBuilder(JetRptReport report, JetObject table, JetObject group)
    {
        this.group = group;
    }

    public Vector doAction()
    {
        return RemoveGroupPanelActionBuilder.removeKeeping(group, JetRptTableGroup.class, JetRptTableDetail.class);
    }
}
