/* Stand-in for the maker's report action builder (not in this tree): the action to insert report on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class InsertReportActionBuilder extends ActionBuilder
{
    private JetObject p0;
    private JetRptReport p1;

    public InsertReportActionBuilder(JetObject p0, JetRptReport p1)
    {
        this.p0 = p0;
        this.p1 = p1;
    }

    public Vector doAction()
    {
        p1.setReportset(p0 instanceof JetRptReportSet ? (JetRptReportSet)p0 : null);
        return insert(p0, p1, -1);
    }
}
