/* Stand-in for the maker's report action builder (not in this tree): the action to remove table columns on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Removes the columns at the indexes from the table with their fields; the columns after
 * them move along and the table shrinks by their widths. Answers the table.
 */
public class RemoveTableColumnsBuilder extends ActionBuilder
{
    private JetObject table;
    private int[] indexes;

    public RemoveTableColumnsBuilder(JetRptReport report, JetObject table, int[] indexes)
    {
        this.table = table;
        this.indexes = indexes;
    }

    public Vector doAction()
    {
        TableLayout t = new TableLayout(table);
        int[] at = TableLayout.sorted(indexes);
        for(int i = at.length; --i >= 0;)
            t.remove(at[i]);
        t.layout(true);
        return result(table);
    }
}
