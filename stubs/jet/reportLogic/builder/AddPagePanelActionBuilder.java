/* Stand-in for the maker's report action builder (not in this tree): the action to add page panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptPagePanel;
import jet.reportset.JetRptReport;

public class AddPagePanelActionBuilder extends ActionBuilder
{
    private JetRptReport report;
    private JetRptPagePanel page;

    public AddPagePanelActionBuilder(JetRptReport report, JetRptPagePanel page)
    {
        this.report = report;
        this.page = page;
    }

    /** Adds the page to the report and names what has no name yet. */
    public Vector doAction()
    {
        report.add(page);
        report.createNamingSystem();
        return result(page);
    }
}
