/* Stand-in for the maker's report action builder (not in this tree): the action to create report on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.reportset.JetRptReport;

/**
 * Makes an empty report sheet of that name; its page comes from CreatePagePanelActionBuilder and
 * the data set it reads is set by name.
 */
public class CreateReportActionBuilder extends ActionBuilder
{
    private String p0;

    public CreateReportActionBuilder(String p0, Object p1)
    {
        this.p0 = p0;
    }

    public Vector doAction()
    {
        return result(new JetRptReport(p0));
    }
}
