/* Stand-in for the maker's report action builder (not in this tree): the action to remove group panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.reportset.JetRptReport;

/**
 * Removes the group p1 from where it is: with all it holds when p2 asks to delete its children,
 * else its child groups and details take its place. Answers the removed group.
 */
public class RemoveGroupPanelActionBuilder extends ActionBuilder
{
    private JetObject p1;
    private boolean p2;

    public RemoveGroupPanelActionBuilder(JetRptReport p0, JetObject p1, boolean p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        return p2 ? removeFromParent(p1) : removeKeeping(p1, JetRptGroupPanel.class, JetRptDetailPanel.class);
    }

    /** Removes the group from its parent, its children of the two kinds taking its place in their order. */
    static Vector removeKeeping(JetObject group, Class kind, Class other)
    {
        JetObject parent = (JetObject)group.getParent();
        int at = parent.getChildren().indexOf(group);
        Vector c = new Vector(group.getChildren());
        parent.remove(group);
        for(int i = 0; i < c.size(); i++)
            if(kind.isInstance(c.elementAt(i)) || other.isInstance(c.elementAt(i)))
                parent.add((JetObject)c.elementAt(i), at++);
        return result(group);
    }
}
