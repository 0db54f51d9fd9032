/* Stand-in for the maker's report action builder (not in this tree): the action to remove table group on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableGroup;
import jet.reportset.JetRptReport;

/**
 * Removes the group p2 from the table p1 with its header and footer bands; its details and inner
 * groups take its place. Answers the removed group.
 */
public class RemoveTableGroupBuilder extends ActionBuilder
{
    private JetObject p2;

    public RemoveTableGroupBuilder(JetRptReport p0, JetObject p1, JetObject p2)
    {
        this.p2 = p2;
    }

    public Vector doAction()
    {
        return RemoveGroupPanelActionBuilder.removeKeeping(p2, JetRptTableGroup.class, JetRptTableDetail.class);
    }
}
