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
 * Adds to the table a group of its records by the field (start, its start expression, is not
 * kept): the group, a header band and a footer band as wide as the table's columns, takes the
 * place of group (a group or band) and holds it between them. Answers the new group.
 */
public class AddTableGroupBuilder extends ActionBuilder
{
    private JetRptReport report;
    private JetObject table;
    private JetObject group;
    private String field;

    public AddTableGroupBuilder(JetRptReport report, JetObject table, JetObject group, String start, String field)
    {
        this.report = report;
        this.table = table;
        this.group = group;
        this.field = field;
    }

    public Vector doAction()
    {
        JetRptTableGroup g = new JetRptTableGroup();
        g.groupBy.set(field);
        int width = 0;
        for(int i = 0; i < table.getChildren().size(); i++)
            if(table.getChildren().elementAt(i) instanceof JetRptTableColumn)
                width += TableLayout.width(table.getChildren().elementAt(i));
        JetRptSection header = new JetRptTableGroupHeader(), footer = new JetRptTableGroupFooter();
        header.width.setUnitValue(width);
        footer.width.setUnitValue(width);
        JetObject parent = (JetObject)group.getParent();
        int at = parent.getChildren().indexOf(group);
        parent.remove(group);
        g.add(header);
        g.add(group);
        g.add(footer);
        parent.add(g, at);
        if(report != null)
            report.createNamingSystem();
        return result(g);
    }
}
