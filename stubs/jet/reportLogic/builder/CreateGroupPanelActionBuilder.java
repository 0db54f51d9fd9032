/* Stand-in for the maker's report action builder (not in this tree): the action to create group panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;

public class CreateGroupPanelActionBuilder extends ActionBuilder
{
    private String blName;
    private String groupBy;

    public CreateGroupPanelActionBuilder(String blName, String groupBy)
    {
        this.blName = blName;
        this.groupBy = groupBy;
    }

    public Vector doAction()
    {
        JetRptGroupPanel g = new JetRptGroupPanel();
        g.groupBy.set(groupBy != null ? groupBy : blName);
        g.add(new JetRptGroupHeaderPanel());
        g.add(new JetRptGroupFooterPanel());
        return result(g);
    }
}
