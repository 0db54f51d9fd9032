/* Stand-in for the maker's report action builder (not in this tree): the action to move crosstab rows on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Moves the row fields of the depths p2 of the cross-tab p1, in the order they have, with their
 * titles, to the depth p3 among the others (after them when out of range); answers the cross-tab.
 */
public class MoveCTRowsBuilder extends ActionBuilder
{
    private JetObject p1;
    private int[] p2;
    private int p3;

    public MoveCTRowsBuilder(JetRptReport p0, JetObject p1, int[] p2, int p3)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public Vector doAction()
    {
        new CrossTabLayout(p1).moveHeaders(true, p2, p3);
        return result(p1);
    }
}
