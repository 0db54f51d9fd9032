/* Stand-in for the maker's report action builder (not in this tree): the action to resize table on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptObject;
import jet.report.table.JetRptTableColumn;
import jet.reportset.JetRptReport;

/**
 * Makes the table width wide (in the internal unit), from its side: Designer.LEFT (99) moves
 * its left edge, any other its right edge. When resizeColumn asks for it, the column on that side (the
 * first, else the last) is widened by columnWidthChange and the fields laid out again. Answers the table.
 */
public class ResizeTableBuilder extends ActionBuilder
{
    private JetObject table;
    private int side;
    private double width;
    private double columnWidthChange;
    private boolean resizeColumn;

    public ResizeTableBuilder(JetRptReport report, JetObject table, int side, double width, double columnWidthChange, boolean resizeColumn, boolean growContainer)
    {
        this.table = table;
        this.side = side;
        this.width = width;
        this.columnWidthChange = columnWidthChange;
        this.resizeColumn = resizeColumn;
    }

    public Vector doAction()
    {
        JetRptObject t = (JetRptObject)table;
        int old = t.width.getUnit();
        t.width.setUnitValue((int)Math.round(width));
        if(side == 99)
            t.x.setUnitValue(t.x.getUnit() + old - t.width.getUnit());
        if(resizeColumn)
        {
            TableLayout l = new TableLayout(table);
            JetRptTableColumn c = (JetRptTableColumn)l.columns.elementAt(side == 99 ? 0 : l.columns.size() - 1);
            c.width.setUnitValue(c.width.getUnit() + (int)Math.round(columnWidthChange));
            l.layout(false);
        }
        return result(table);
    }
}
