/* Stand-in for the maker's report action builder (not in this tree): the action to hide table column on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptGeometryObject;
import jet.report.table.JetRptTableColumn;
import jet.reportset.JetRptReport;

/**
 * Hides the column at the index of the table: it stays in the table, hidden, and its
 * fields are not shown. Answers the column.
 */
public class HideTableColumnBuilder extends ActionBuilder
{
    private JetObject table;
    private int index;

    public HideTableColumnBuilder(JetRptReport report, JetObject table, int index)
    {
        this.table = table;
        this.index = index;
    }

    public Vector doAction()
    {
        TableLayout t = new TableLayout(table);
        JetRptTableColumn c = (JetRptTableColumn)t.columns.elementAt(index);
        c.invisible.set(true);
        for(int i = 0; i < t.bandCount(); i++)
            if(t.field(i, index) instanceof JetRptGeometryObject)
                ((JetRptGeometryObject)t.field(i, index)).invisible.set(true);
        return result(c);
    }
}
