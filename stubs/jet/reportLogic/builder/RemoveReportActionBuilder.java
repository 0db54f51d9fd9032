/* Stand-in for the maker's report action builder (not in this tree): the action to remove report on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class RemoveReportActionBuilder extends ActionBuilder
{
    private JetRptReport p1;

    public RemoveReportActionBuilder(JetRptReportSet p0, JetRptReport p1)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        return removeFromParent(p1);
    }
}
