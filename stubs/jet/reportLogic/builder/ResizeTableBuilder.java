/* Stand-in for the maker's report action builder (not in this tree): the action to resize table on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class ResizeTableBuilder extends ActionBuilder
{
    private JetRptReport p0;
    private JetObject p1;
    private int p2;
    private double p3;
    private double p4;
    private boolean p5;
    private boolean p6;

    public ResizeTableBuilder(JetRptReport p0, JetObject p1, int p2, double p3, double p4, boolean p5, boolean p6)
    {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
    }

    public Vector doAction()
    {
        return result(p1);
    }
}
