/* Stand-in for the maker's report action builder (not in this tree): the action to remove group panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.reportset.JetRptReport;

/**
 * Removes the group from where it is: with all it holds when deleteChildren asks to delete its children,
 * else its child groups and details take its place. Answers the removed group.
 */
public class RemoveGroupPanelActionBuilder extends ActionBuilder
{
    private JetObject group;
    private boolean deleteChildren;

    public RemoveGroupPanelActionBuilder(JetRptReport report, JetObject group, boolean deleteChildren)
    {
        this.group = group;
        this.deleteChildren = deleteChildren;
    }

    public Vector doAction()
    {
        return deleteChildren ? removeFromParent(group) : removeKeeping(group, JetRptGroupPanel.class, JetRptDetailPanel.class);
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
