/* Stand-in for the maker's report action builder (not in this tree): the action to insert other object on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.report.JetRptPagePanel;
import jet.report.table.JetRptNewTable;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

public class InsertOtherObjectActionBuilder extends ActionBuilder
{
    private JetRptReport p0;
    private JetObject p1;
    private JetObject p2;
    private int p3;
    /** Whether to make room for the object: to widen the page it is on to hold it. */
    private boolean p6;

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
        this.p6 = p6;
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

    /** Inserts the object (making room for it when asked) and names what has no name yet. */
    public Vector doAction()
    {
        Vector v = insert(p1, p2, p3);
        if(p6)
            widen();
        if(p0 != null)
            p0.createNamingSystem();
        return v;
    }

    /**
     * Makes the page the object lies on, from then on of a custom size, as wide as its margins
     * and the object's right edge when it is narrower.
     */
    void widen()
    {
        int right = ((JetRptObject)p2).width.getUnit();
        Object o = p2;
        for(; o instanceof JetRptObject && !(o instanceof JetRptPagePanel); o = ((JetObject)o).getParent())
            right += ((JetRptObject)o).x.getUnit();
        if(!(o instanceof JetRptPagePanel))
            return;
        JetRptPagePanel page = (JetRptPagePanel)o;
        int width = page.leftMargin.getUnit() + right + page.rightMargin.getUnit();
        if(width > page.width.getUnit())
        {
            page.pageType.set(JetRptPagePanel.PAGE_TYPES.length - 1);
            page.width.setUnitValue(width);
        }
    }
}
