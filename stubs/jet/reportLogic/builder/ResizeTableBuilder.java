/* Stand-in for the maker's report action builder (not in this tree): the action to resize table on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptObject;
import jet.report.table.JetRptTableColumn;
import jet.reportset.JetRptReport;

/**
 * Makes the table p1 p3 wide (in the internal unit), from its side p2: Designer.LEFT (99) moves
 * its left edge, any other its right edge. When p5 asks for it, the column on that side (the
 * first, else the last) is widened by p4 and the fields laid out again. Answers the table.
 */
public class ResizeTableBuilder extends ActionBuilder
{
    private JetObject p1;
    private int p2;
    private double p3;
    private double p4;
    private boolean p5;

    public ResizeTableBuilder(JetRptReport p0, JetObject p1, int p2, double p3, double p4, boolean p5, boolean p6)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
    }

    public Vector doAction()
    {
        JetRptObject t = (JetRptObject)p1;
        int old = t.width.getUnit();
        t.width.setUnitValue((int)Math.round(p3));
        if(p2 == 99)
            t.x.setUnitValue(t.x.getUnit() + old - t.width.getUnit());
        if(p5)
        {
            TableLayout l = new TableLayout(p1);
            JetRptTableColumn c = (JetRptTableColumn)l.columns.elementAt(p2 == 99 ? 0 : l.columns.size() - 1);
            c.width.setUnitValue(c.width.getUnit() + (int)Math.round(p4));
            l.layout(false);
        }
        return result(p1);
    }
}
