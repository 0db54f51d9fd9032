/* Stand-in for the maker's report action builder (not in this tree): the action to merge tabular cells on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;
import jet.util.IntVector;

public class MergeTabulaCellsBuilder extends ActionBuilder
{
    private JetObject p1;

    public MergeTabulaCellsBuilder(JetRptReport p0, JetObject p1, IntVector p2)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        return result(p1);
    }
}
