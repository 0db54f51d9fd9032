/* Stand-in for the maker's report action builder (not in this tree): the action to change tabular total width on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

/** Changes the width of the tabular by widthChange (in the internal unit), its columns sharing the change by their widths. Answers the tabular. */
public class ChangeTabulaTotalWidthBuilder extends ActionBuilder
{
    private JetObject tabular;
    private int widthChange;

    public ChangeTabulaTotalWidthBuilder(JetRptReport report, JetObject tabular, int widthChange)
    {
        this.tabular = tabular;
        this.widthChange = widthChange;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)tabular).parseTabularFrame();
        t.scale(true, t.width.getUnit() + widthChange);
        t.parseTabularFrame();
        return result(tabular);
    }
}
