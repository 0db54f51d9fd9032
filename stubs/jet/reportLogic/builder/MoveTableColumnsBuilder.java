/* Stand-in for the maker's report action builder (not in this tree): the action to move table columns on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Moves the columns at the indexes p2 of the table p1, with their fields, p3 places along (to the
 * left when negative, as far as the table's ends), keeping their order. Answers the table.
 */
public class MoveTableColumnsBuilder extends ActionBuilder
{
    private JetObject p1;
    private int[] p2;
    private int p3;

    public MoveTableColumnsBuilder(JetRptReport p0, JetObject p1, int[] p2, int p3, int p4)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public Vector doAction()
    {
        TableLayout t = new TableLayout(p1);
        int[] at = TableLayout.sorted(p2);
        if(at.length > 0)
            t.move(at, Math.max(0, Math.min(t.columns.size() - at.length, at[0] + p3)));
        t.layout(true);
        return result(p1);
    }
}
