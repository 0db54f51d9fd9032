/* Stand-in for the maker's report action builder (not in this tree): the action to insert shape on a report. */
package jet.reportLogic.builder;

import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptGeometryObject;
import jet.reportset.JetRptReport;

public class InsertShapeActionBuilder extends ActionBuilder
{
    private JetObject parent;
    private JetRptGeometryObject shape;

    public InsertShapeActionBuilder(JetRptReport report, JetObject parent, JetRptGeometryObject shape, Hashtable parameters)
    {
        this.parent = parent;
        this.shape = shape;
    }

    public Vector doAction()
    {
        return insert(parent, (JetObject)shape, -1);
    }
}
