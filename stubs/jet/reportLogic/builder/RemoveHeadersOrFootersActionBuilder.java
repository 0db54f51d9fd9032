/* Stand-in for the maker's report action builder (not in this tree): the action to remove headers or footers on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/** Removes the headers and footers (sections) from where they are, with what they hold. Answers them. */
public class RemoveHeadersOrFootersActionBuilder extends ActionBuilder
{
    private Vector sections;

    public RemoveHeadersOrFootersActionBuilder(JetRptReport report, Vector sections)
    {
        this.sections = sections;
    }

    public Vector doAction()
    {
        for(int i = 0; i < sections.size(); i++)
            removeFromParent((JetObject)sections.elementAt(i));
        return sections;
    }
}
