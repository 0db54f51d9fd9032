/* Stand-in for the maker's report action builder (not in this tree): the action to change z order on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Moves the object p1 among its siblings, which are drawn in their order (the last on top): by
 * Designer's codes p2, to the top (ZORDER_TOP 95, last), the bottom (ZORDER_BOTTOM 94, first),
 * one forward (ZORDER_FORWARD 96) or one backward (ZORDER_BACKWARD 97). Answers the object.
 */
public class ChangeZOrderBuilder extends ActionBuilder
{
    private JetObject p1;
    private int p2;

    public ChangeZOrderBuilder(JetRptReport p0, JetObject p1, int p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        Vector siblings = ((JetObject)p1.getParent()).getChildren();
        int at = siblings.indexOf(p1);
        int to = p2 == 95 ? siblings.size() - 1 : p2 == 94 ? 0 : p2 == 96 ? Math.min(siblings.size() - 1, at + 1)
                : p2 == 97 ? Math.max(0, at - 1) : at;
        siblings.removeElementAt(at);
        siblings.insertElementAt(p1, to);
        return result(p1);
    }
}
