/* Stand-in for the maker's report action builder (not in this tree): the action to insert section obj on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptSectionObject;
import jet.reportset.JetRptReport;

public class InsertSectionObjActionBuilder extends ActionBuilder
{
    private JetRptReport p0;
    private JetObject p1;
    private JetRptSectionObject p2;
    private int p3;

    public InsertSectionObjActionBuilder(JetRptReport p0, JetObject p1, JetRptSectionObject p2, int p3, int p4, int p5)
    {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    /** Inserts the banded object and names what has no name yet. */
    public Vector doAction()
    {
        Vector v = insert(p1, (JetObject)p2, p3);
        if(p0 != null)
            p0.createNamingSystem();
        return v;
    }
}
