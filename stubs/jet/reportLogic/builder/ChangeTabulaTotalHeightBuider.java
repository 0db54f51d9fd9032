/* Stand-in for the maker's report action builder (not in this tree): the action to change tabular total height on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

/** Changes the height of the tabular p1 by p2 (in the internal unit), its rows sharing the change by their heights. Answers the tabular. */
public class ChangeTabulaTotalHeightBuider extends ActionBuilder
{
    private JetObject p1;
    private int p2;

    public ChangeTabulaTotalHeightBuider(JetRptReport p0, JetObject p1, int p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)p1).parseTabularFrame();
        t.scale(false, t.height.getUnit() + p2);
        t.parseTabularFrame();
        return result(p1);
    }
}
