/* Stand-in for the maker's report action builder (not in this tree): the action to change z order on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptReport;

/**
 * Moves the object among its siblings, which are drawn in their order (the last on top): by
 * Designer's code zOrder, to the top (ZORDER_TOP 95, last), the bottom (ZORDER_BOTTOM 94, first),
 * one forward (ZORDER_FORWARD 96) or one backward (ZORDER_BACKWARD 97). Answers the object.
 */
public class ChangeZOrderBuilder extends ActionBuilder
{
    private JetObject object;
    private int zOrder;

    public ChangeZOrderBuilder(JetRptReport report, JetObject object, int zOrder)
    {
        this.object = object;
        this.zOrder = zOrder;
    }

    public Vector doAction()
    {
        Vector siblings = ((JetObject)object.getParent()).getChildren();
        int at = siblings.indexOf(object);
        int to = zOrder == 95 ? siblings.size() - 1 : zOrder == 94 ? 0 : zOrder == 96 ? Math.min(siblings.size() - 1, at + 1)
                : zOrder == 97 ? Math.max(0, at - 1) : at;
        siblings.removeElementAt(at);
        siblings.insertElementAt(object, to);
        return result(object);
    }
}
