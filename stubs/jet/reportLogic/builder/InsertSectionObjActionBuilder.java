/* Stand-in for the maker's report action builder (not in this tree): the action to insert section obj on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptSectionObject;
import jet.reportset.JetRptReport;

public class InsertSectionObjActionBuilder extends ActionBuilder
{
    private JetRptReport report;
    private JetObject parent;
    private JetRptSectionObject sectionObject;
    private int index;

    public InsertSectionObjActionBuilder(JetRptReport report, JetObject parent, JetRptSectionObject sectionObject, int index, int firstNumber, int secondNumber)
    {
        this.report = report;
        this.parent = parent;
        this.sectionObject = sectionObject;
        this.index = index;
    }

    /** Inserts the banded object and names what has no name yet. */
    public Vector doAction()
    {
        Vector v = insert(parent, (JetObject)sectionObject, index);
        if(report != null)
            report.createNamingSystem();
        return v;
    }
}
