/* Stand-in for the maker's report action builder (not in this tree): the action to remove table columns on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Removes the columns at the indexes p2 from the table p1 with their fields; the columns after
 * them move along and the table shrinks by their widths. Answers the table.
 */
public class RemoveTableColumnsBuilder extends ActionBuilder
{
    private JetObject p1;
    private int[] p2;

    public RemoveTableColumnsBuilder(JetRptReport p0, JetObject p1, int[] p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        TableLayout t = new TableLayout(p1);
        int[] at = TableLayout.sorted(p2);
        for(int i = at.length; --i >= 0;)
            t.remove(at[i]);
        t.layout(true);
        return result(p1);
    }
}
