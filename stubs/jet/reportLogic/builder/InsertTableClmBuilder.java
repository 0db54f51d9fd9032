/* Stand-in for the maker's report action builder (not in this tree): the action to insert table clm on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptField;
import jet.reportset.JetRptReport;

public class InsertTableClmBuilder extends ActionBuilder
{
    private JetRptReport p0;
    private JetObject p1;
    private int p2;
    private int p3;
    private JetRptField p4;
    private JetRptField p5;
    private boolean p6;
    private boolean p7;
    private boolean p8;

    public InsertTableClmBuilder(JetRptReport p0, JetObject p1, int p2, int p3)
    {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public InsertTableClmBuilder(JetRptReport p0, JetObject p1, int p2, int p3, JetRptField p4, JetRptField p5, boolean p6, boolean p7, boolean p8)
    {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
        this.p8 = p8;
    }

    public Vector doAction()
    {
        return result(p1);
    }
}
