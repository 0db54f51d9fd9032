/* Stand-in for the maker's report action builder (not in this tree): the action to remove section obj on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class RemoveSectionObjActionBuilder extends ActionBuilder
{
    private JetObject sectionObject;

    public RemoveSectionObjActionBuilder(JetRptReport report, JetObject sectionObject)
    {
        this.sectionObject = sectionObject;
    }

    public Vector doAction()
    {
        return removeFromParent(sectionObject);
    }
}
