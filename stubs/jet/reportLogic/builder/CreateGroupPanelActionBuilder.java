/* Stand-in for the maker's report action builder (not in this tree): the action to create group panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;

public class CreateGroupPanelActionBuilder extends ActionBuilder
{
    private String p0;
    private String p1;

    public CreateGroupPanelActionBuilder(String p0, String p1)
    {
        this.p0 = p0;
        this.p1 = p1;
    }

    public Vector doAction()
    {
        JetRptGroupPanel g = new JetRptGroupPanel();
        g.groupBy.set(p1 != null ? p1 : p0);
        g.add(new JetRptGroupHeaderPanel());
        g.add(new JetRptGroupFooterPanel());
        return result(g);
    }
}
