/* Stand-in for the maker's report action builder (not in this tree): the action to create tabular on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;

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
        t.rows.set(p0);
        t.columns.set(p1);
        for(int i = 0; i < p0 * p1; i++)
        {
            JetRptTabularCell c = new JetRptTabularCell();
            c.cellId.set(i);
            t.add(c);
        }
        return result(t);
    }
}
