/* Stand-in for the maker's report action builder (not in this tree): the action to remove headers or footers on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/** Removes the headers and footers p1 (sections) from where they are, with what they hold. Answers them. */
public class RemoveHeadersOrFootersActionBuilder extends ActionBuilder
{
    private Vector p1;

    public RemoveHeadersOrFootersActionBuilder(JetRptReport p0, Vector p1)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        for(int i = 0; i < p1.size(); i++)
            removeFromParent((JetObject)p1.elementAt(i));
        return p1;
    }
}
