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
    private String name;

    public CreateReportActionBuilder(String name, Object object)
    {
        this.name = name;
    }

    public Vector doAction()
    {
        return result(new JetRptReport(name));
    }
}
