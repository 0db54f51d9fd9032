/* Stand-in for the maker's report action builder (not in this tree): the action to insert report on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class InsertReportActionBuilder extends ActionBuilder
{
    private JetObject reportSet;
    private JetRptReport report;

    public InsertReportActionBuilder(JetObject reportSet, JetRptReport report)
    {
        this.reportSet = reportSet;
        this.report = report;
    }

    public Vector doAction()
    {
        report.setReportset(reportSet instanceof JetRptReportSet ? (JetRptReportSet)reportSet : null);
        return insert(reportSet, report, -1);
    }
}
