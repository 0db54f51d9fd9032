/* Stand-in for the maker's report action builder (not in this tree): the action to resize table clm width on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.table.JetRptTableColumn;
import jet.reportset.JetRptReport;

/**
 * Gives the column at p2 of the table p1 the width p3 (in the internal unit): its fields take it,
 * the columns after it move along, and the table's width follows when p4 asks for it.
 */
public class ResizeTableClmWidthBuilder extends ActionBuilder
{
    private JetObject p1;
    private int p2;
    private int p3;
    private boolean p4;

    public ResizeTableClmWidthBuilder(JetRptReport p0, JetObject p1, int p2, int p3, boolean p4, boolean p5, boolean p6)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
    }

    public Vector doAction()
    {
        TableLayout t = new TableLayout(p1);
        JetRptTableColumn c = (JetRptTableColumn)t.columns.elementAt(p2);
        c.width.setUnitValue(p3);
        t.layout(p4);
        return result(c);
    }
}
