/* Stand-in for the maker's report action builder (not in this tree): the action to insert crosstab columns on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class InsertCTColumnsBuilder extends ActionBuilder
{
    private JetObject p1;

    public InsertCTColumnsBuilder(JetRptReport p0, JetObject p1, Vector p2, int p3)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        return result(p1);
    }
}
