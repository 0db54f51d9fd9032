/* Stand-in for the maker's report action builder (not in this tree): the action to resize table clm width on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.table.JetRptTableColumn;
import jet.reportset.JetRptReport;

/**
 * Gives the column at index of the table the width given (in the internal unit): its fields take it,
 * the columns after it move along, and the table's width follows when growTable asks for it.
 */
public class ResizeTableClmWidthBuilder extends ActionBuilder
{
    private JetObject table;
    private int index;
    private int width;
    private boolean growTable;

    public ResizeTableClmWidthBuilder(JetRptReport report, JetObject table, int index, int width, boolean growTable, boolean calcColWidth, boolean flag)
    {
        this.table = table;
        this.index = index;
        this.width = width;
        this.growTable = growTable;
    }

    public Vector doAction()
    {
        TableLayout t = new TableLayout(table);
        JetRptTableColumn c = (JetRptTableColumn)t.columns.elementAt(index);
        c.width.setUnitValue(width);
        t.layout(growTable);
        return result(c);
    }
}
