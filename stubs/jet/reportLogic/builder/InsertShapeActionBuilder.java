/* Stand-in for the maker's report action builder (not in this tree): the action to insert shape on a report. */
package jet.reportLogic.builder;

import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptGeometryObject;
import jet.reportset.JetRptReport;

public class InsertShapeActionBuilder extends ActionBuilder
{
    private JetObject p1;
    private JetRptGeometryObject p2;

    public InsertShapeActionBuilder(JetRptReport p0, JetObject p1, JetRptGeometryObject p2, Hashtable p3)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        return insert(p1, (JetObject)p2, -1);
    }
}
