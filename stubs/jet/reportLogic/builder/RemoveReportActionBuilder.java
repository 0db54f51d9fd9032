/* Stand-in for the maker's report action builder (not in this tree): the action to remove report on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class RemoveReportActionBuilder extends ActionBuilder
{
    private JetRptReport report;

    public RemoveReportActionBuilder(JetRptReportSet reportSet, JetRptReport report)
    {
        this.report = report;
    }

    public Vector doAction()
    {
        return removeFromParent(report);
    }
}
