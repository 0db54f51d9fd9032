/* Stand-in for the maker's report action builder (not in this tree): the action to hide table column on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class HideTableColumnBuilder extends ActionBuilder
{
    private JetObject p1;

    public HideTableColumnBuilder(JetRptReport p0, JetObject p1, int p2)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        return result(p1);
    }
}
