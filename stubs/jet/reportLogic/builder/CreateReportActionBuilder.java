/* Stand-in for the maker's report action builder (not in this tree): the action to create report on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.reportset.JetRptReport;

public class CreateReportActionBuilder extends ActionBuilder
{
    private String p0;

    public CreateReportActionBuilder(String p0, Object p1)
    {
        this.p0 = p0;
    }

    public Vector doAction()
    {
        JetRptReport r = new JetRptReport(p0);
        r.add(new JetRptDataSource());
        JetRptPagePanel page = new JetRptPagePanel();
        page.add(new JetRptPageHeaderPanel());
        page.add(new JetRptDetailPanel());
        page.add(new JetRptPageFooterPanel());
        r.add(new JetRptReportHeaderPanel());
        r.add(page);
        r.add(new JetRptReportFooterPanel());
        r.createNamingSystem();
        return result(r);
    }
}
