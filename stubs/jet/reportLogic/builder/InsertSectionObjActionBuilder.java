/* Stand-in for the maker's report action builder (not in this tree): the action to insert section obj on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptSectionObject;
import jet.reportset.JetRptReport;

public class InsertSectionObjActionBuilder extends ActionBuilder
{
    private JetObject p1;
    private JetRptSectionObject p2;
    private int p3;

    public InsertSectionObjActionBuilder(JetRptReport p0, JetObject p1, JetRptSectionObject p2, int p3, int p4, int p5)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public Vector doAction()
    {
        return insert((JetObject)p1, (JetObject)p2, p3);
    }
}
