/* Stand-in for the maker's report action builder (not in this tree): the action to change tabular total height on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

/** Changes the height of the tabular by heightChange (in the internal unit), its rows sharing the change by their heights. Answers the tabular. */
public class ChangeTabulaTotalHeightBuider extends ActionBuilder
{
    private JetObject tabular;
    private int heightChange;

    public ChangeTabulaTotalHeightBuider(JetRptReport report, JetObject tabular, int heightChange)
    {
        this.tabular = tabular;
        this.heightChange = heightChange;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)tabular).parseTabularFrame();
        t.scale(false, t.height.getUnit() + heightChange);
        t.parseTabularFrame();
        return result(tabular);
    }
}
