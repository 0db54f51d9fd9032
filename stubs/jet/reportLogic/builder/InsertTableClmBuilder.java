/* Stand-in for the maker's report action builder (not in this tree): the action to insert table clm on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptField;
import jet.reportset.JetRptReport;

public class InsertTableClmBuilder extends ActionBuilder
{
    private JetObject p1;

    public InsertTableClmBuilder(JetRptReport p0, JetObject p1, int p2, int p3)
    {
        this.p1 = p1;
    }

    public InsertTableClmBuilder(JetRptReport p0, JetObject p1, int p2, int p3, JetRptField p4, JetRptField p5, boolean p6, boolean p7, boolean p8)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        return result(p1);
    }
}
