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
    private JetRptReport report;
    private JetObject parent;
    private JetObject object;
    private int index;
    /** Whether to make room for the object: to widen the page it is on to hold it. */
    private boolean makeRoom;

    public InsertOtherObjectActionBuilder(JetRptReport report, JetObject parent, JetRptCTCrossTab object, int index, int firstNumber, int secondNumber)
    {
        this(report, parent, object, index);
    }

    public InsertOtherObjectActionBuilder(JetRptReport report, JetObject parent, jet.report.JetRptChartPlatform object, int index, int firstNumber, int secondNumber)
    {
        this(report, parent, object, index);
    }

    public InsertOtherObjectActionBuilder(JetRptReport report, JetObject parent, JetRptField object, int index, int firstNumber, int secondNumber)
    {
        this(report, parent, object, index);
    }

    public InsertOtherObjectActionBuilder(JetRptReport report, JetObject parent, JetRptNewTable object, int index, int firstNumber, int secondNumber, boolean makeRoom)
    {
        this(report, parent, object, index);
        this.makeRoom = makeRoom;
    }

    public InsertOtherObjectActionBuilder(JetRptReport report, JetObject parent, JetRptTabular object, int index, int firstNumber, int secondNumber)
    {
        this(report, parent, object, index);
    }

    private InsertOtherObjectActionBuilder(JetRptReport report, JetObject parent, JetObject object, int index)
    {
        this.report = report;
        this.parent = parent;
        this.object = object;
        this.index = index;
    }

    /** Inserts the object (making room for it when asked) and names what has no name yet. */
    public Vector doAction()
    {
        Vector v = insert(parent, object, index);
        if(makeRoom)
            widen();
        if(report != null)
            report.createNamingSystem();
        return v;
    }

    /**
     * Makes the page the object lies on, from then on of a custom size, as wide as its margins
     * and the object's right edge when it is narrower.
     */
    void widen()
    {
        int right = ((JetRptObject)object).width.getUnit();
        Object o = object;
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
