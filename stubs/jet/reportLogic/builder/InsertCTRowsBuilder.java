/* Stand-in for the maker's report action builder (not in this tree): the action to insert crosstab rows on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Inserts the row fields p2 (CTHdFldInfo) into the cross-tab p1 from the row depth p3 on (after
 * the others when out of range), each with its title and the cells of its level; answers the
 * cross-tab.
 */
public class InsertCTRowsBuilder extends ActionBuilder
{
    private JetRptReport p0;
    private JetObject p1;
    private Vector p2;
    private int p3;

    public InsertCTRowsBuilder(JetRptReport p0, JetObject p1, Vector p2, int p3)
    {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public Vector doAction()
    {
        new CrossTabLayout(p1).insertHeaders(true, p2, p3);
        p0.createNamingSystem();
        return result(p1);
    }
}
