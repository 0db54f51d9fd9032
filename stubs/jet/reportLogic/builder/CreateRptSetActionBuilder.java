/* Stand-in for the maker's report action builder (not in this tree): the action to create rpt set on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUUniverse;

public class CreateRptSetActionBuilder extends ActionBuilder
{
    private String p0;
    private JetUUniverse p2;

    public CreateRptSetActionBuilder(String p0, Object p1, JetUUniverse p2, String p3)
    {
        this.p0 = p0;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        JetRptReportSet set = new JetRptReportSet();
        set.setInstName(p0);
        set.setUniverse(p2);
        return result(set);
    }
}
