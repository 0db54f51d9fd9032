/* Stand-in for the maker's report action builder (not in this tree): the action to insert other object on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptField;
import jet.report.table.JetRptNewTable;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

public class InsertOtherObjectActionBuilder extends ActionBuilder
{
    private JetRptReport p0;
    private JetObject p1;
    private JetObject p2;
    private int p3;

    public InsertOtherObjectActionBuilder(JetRptReport p0, JetObject p1, JetRptCTCrossTab p2, int p3, int p4, int p5)
    {
        this(p0, p1, p2, p3);
    }

    public InsertOtherObjectActionBuilder(JetRptReport p0, JetObject p1, jet.report.JetRptChartPlatform p2, int p3, int p4, int p5)
    {
        this(p0, p1, p2, p3);
    }

    public InsertOtherObjectActionBuilder(JetRptReport p0, JetObject p1, JetRptField p2, int p3, int p4, int p5)
    {
        this(p0, p1, p2, p3);
    }

    public InsertOtherObjectActionBuilder(JetRptReport p0, JetObject p1, JetRptNewTable p2, int p3, int p4, int p5, boolean p6)
    {
        this(p0, p1, p2, p3);
    }

    public InsertOtherObjectActionBuilder(JetRptReport p0, JetObject p1, JetRptTabular p2, int p3, int p4, int p5)
    {
        this(p0, p1, p2, p3);
    }

    private InsertOtherObjectActionBuilder(JetRptReport p0, JetObject p1, JetObject p2, int p3)
    {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    /** Inserts the object and names what has no name yet. */
    public Vector doAction()
    {
        Vector v = insert(p1, p2, p3);
        if(p0 != null)
            p0.createNamingSystem();
        return v;
    }
}
