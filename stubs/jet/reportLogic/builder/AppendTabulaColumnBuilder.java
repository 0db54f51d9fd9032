/* Stand-in for the maker's report action builder (not in this tree): the action to append tabular column on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

/** Appends to the tabular p1 a column as wide as the last one (a new cell for each row), the new cells named in the report p0. Answers the new cells. */
public class AppendTabulaColumnBuilder extends ActionBuilder
{
    private JetRptReport p0;
    private JetObject p1;

    public AppendTabulaColumnBuilder(JetRptReport p0, JetObject p1)
    {
        this.p0 = p0;
        this.p1 = p1;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)p1).parseTabularFrame();
        Vector v = t.appendStrip(true, CreateTableActionBuilder.COLUMN_WIDTH);
        t.parseTabularFrame();
        p0.createNamingSystem();
        return v;
    }
}
