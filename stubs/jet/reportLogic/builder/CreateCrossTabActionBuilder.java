/* Stand-in for the maker's report action builder (not in this tree): the action to create cross tab on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptCTCrossTab;
import jet.reportLogic.objectInfo.CrosstableInfo;

public class CreateCrossTabActionBuilder extends ActionBuilder
{

    public CreateCrossTabActionBuilder(CrosstableInfo p0)
    {
    }

    public Vector doAction()
    {
        JetRptCTCrossTab c = new JetRptCTCrossTab();
        return result(c);
    }
}
