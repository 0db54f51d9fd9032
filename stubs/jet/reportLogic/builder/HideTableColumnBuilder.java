/* Stand-in for the maker's report action builder (not in this tree): the action to hide table column on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptGeometryObject;
import jet.report.table.JetRptTableColumn;
import jet.reportset.JetRptReport;

/**
 * Hides the column at the index p2 of the table p1: it stays in the table, hidden, and its
 * fields are not shown. Answers the column.
 */
public class HideTableColumnBuilder extends ActionBuilder
{
    private JetObject p1;
    private int p2;

    public HideTableColumnBuilder(JetRptReport p0, JetObject p1, int p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        TableLayout t = new TableLayout(p1);
        JetRptTableColumn c = (JetRptTableColumn)t.columns.elementAt(p2);
        c.invisible.set(true);
        for(int i = 0; i < t.bandCount(); i++)
            if(t.field(i, p2) instanceof JetRptGeometryObject)
                ((JetRptGeometryObject)t.field(i, p2)).invisible.set(true);
        return result(c);
    }
}
