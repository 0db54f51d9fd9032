/* Stand-in for the maker's report action builder (not in this tree): the action to move table columns on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Moves the columns at the indexes of the table, with their fields, step places along (to the
 * left when negative, as far as the table's ends), keeping their order. Answers the table.
 */
public class MoveTableColumnsBuilder extends ActionBuilder
{
    private JetObject table;
    private int[] indexes;
    private int step;

    public MoveTableColumnsBuilder(JetRptReport report, JetObject table, int[] indexes, int step, int minWidth)
    {
        this.table = table;
        this.indexes = indexes;
        this.step = step;
    }

    public Vector doAction()
    {
        TableLayout t = new TableLayout(table);
        int[] at = TableLayout.sorted(indexes);
        if(at.length > 0)
            t.move(at, Math.max(0, Math.min(t.columns.size() - at.length, at[0] + step)));
        t.layout(true);
        return result(table);
    }
}
