/* Stand-in for the maker's report action builder (not in this tree): the action to pivot table on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.table.JetRptNewTable;
import jet.reportset.JetRptReport;

/**
 * Pivots (rotates) the table: its bands that ran one below the other run side by side, or
 * back ("Horizontal"), and its width and height change places. Answers the table.
 */
public class PivotTableActionBuilder extends ActionBuilder
{
    private JetObject table;

    public PivotTableActionBuilder(JetRptReport report, JetObject table, int selectedColumn, int pivotPosition)
    {
        this.table = table;
    }

    public Vector doAction()
    {
        JetRptNewTable t = (JetRptNewTable)table;
        t.horizontal.set(!t.horizontal.get());
        int w = t.width.getUnit();
        t.width.setUnitValue(t.height.getUnit());
        t.height.setUnitValue(w);
        return result(table);
    }
}
