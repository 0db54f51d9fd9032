/* Stand-in for the maker's report action builder (not in this tree): the action to create tabular on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptSection;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;

/** Makes a tabular of p0 rows by p1 columns, each column a COLUMN_WIDTH wide and each row a section's default height high. */
public class CreateTabulaActionBuilder extends ActionBuilder
{
    private int p0;
    private int p1;

    public CreateTabulaActionBuilder(int p0, int p1)
    {
        this.p0 = p0;
        this.p1 = p1;
    }

    public Vector doAction()
    {
        JetRptTabular t = new JetRptTabular();
        for(int i = 0; i < p0 * p1; i++)
        {
            JetRptTabularCell c = new JetRptTabularCell();
            c.cellId.set(i);
            JetRptTabular.place(c, true, i % p1 * CreateTableActionBuilder.COLUMN_WIDTH, CreateTableActionBuilder.COLUMN_WIDTH);
            JetRptTabular.place(c, false, i / p1 * JetRptSection.DEFAULT_HEIGHT, JetRptSection.DEFAULT_HEIGHT);
            t.add(c);
        }
        t.parseTabularFrame();
        return result(t);
    }
}
