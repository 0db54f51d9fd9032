/* Stand-in for the maker's report action builder (not in this tree): the action to add table group on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptSection;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.reportset.JetRptReport;

/**
 * Adds to the table p1 a group of its records by the field p4 (p3, its start expression, is not
 * kept): the group, a header band and a footer band as wide as the table's columns, takes the
 * place of the group or band p2 and holds it between them. Answers the new group.
 */
public class AddTableGroupBuilder extends ActionBuilder
{
    private JetRptReport p0;
    private JetObject p1;
    private JetObject p2;
    private String p4;

    public AddTableGroupBuilder(JetRptReport p0, JetObject p1, JetObject p2, String p3, String p4)
    {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p4 = p4;
    }

    public Vector doAction()
    {
        JetRptTableGroup g = new JetRptTableGroup();
        g.groupBy.set(p4);
        int width = 0;
        for(int i = 0; i < p1.getChildren().size(); i++)
            if(p1.getChildren().elementAt(i) instanceof JetRptTableColumn)
                width += TableLayout.width(p1.getChildren().elementAt(i));
        JetRptSection header = new JetRptTableGroupHeader(), footer = new JetRptTableGroupFooter();
        header.width.setUnitValue(width);
        footer.width.setUnitValue(width);
        JetObject parent = (JetObject)p2.getParent();
        int at = parent.getChildren().indexOf(p2);
        parent.remove(p2);
        g.add(header);
        g.add(p2);
        g.add(footer);
        parent.add(g, at);
        if(p0 != null)
            p0.createNamingSystem();
        return result(g);
    }
}
