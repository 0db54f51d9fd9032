/* Stand-in for the maker's report action builder (not in this tree): the action to remove headers or footers on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.reportset.JetRptReport;

public class RemoveHeadersOrFootersActionBuilder extends ActionBuilder
{
    private JetRptReport p0;

    public RemoveHeadersOrFootersActionBuilder(JetRptReport p0, Vector p1)
    {
        this.p0 = p0;
    }

    public Vector doAction()
    {
        return result(p0);
    }
}
