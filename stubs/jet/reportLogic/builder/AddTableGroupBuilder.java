/* Stand-in for the maker's report action builder (not in this tree): the action to add table group on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class AddTableGroupBuilder extends ActionBuilder
{
    private JetObject p1;
    private JetObject p2;

    public AddTableGroupBuilder(JetRptReport p0, JetObject p1, JetObject p2, String p3, String p4)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        return insert((JetObject)p1, (JetObject)p2, -1);
    }
}
