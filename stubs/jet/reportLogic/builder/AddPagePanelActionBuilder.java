/* Stand-in for the maker's report action builder (not in this tree): the action to add page panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptPagePanel;
import jet.reportset.JetRptReport;

public class AddPagePanelActionBuilder extends ActionBuilder
{
    private JetRptReport p0;
    private JetRptPagePanel p1;

    public AddPagePanelActionBuilder(JetRptReport p0, JetRptPagePanel p1)
    {
        this.p0 = p0;
        this.p1 = p1;
    }

    /** Adds the page to the report and names what has no name yet. */
    public Vector doAction()
    {
        p0.add(p1);
        p0.createNamingSystem();
        return result(p1);
    }
}
