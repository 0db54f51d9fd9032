/* Stand-in for the maker's report action builder (not in this tree): the action to add header or footer on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptSection;
import jet.report.JetRptSectionPagePanel;
import jet.reportset.JetRptReport;

public class AddHeaderOrFooterActionBuilder extends ActionBuilder
{
    private Object p1;
    private Object p2;
    private int p3;

    public AddHeaderOrFooterActionBuilder(JetRptReport p0, JetObject p1, JetRptSection p2, int p3)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    public AddHeaderOrFooterActionBuilder(JetRptReport p0, JetRptSectionPagePanel p1, boolean p2)
    {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Vector doAction()
    {
        return insert((JetObject)p1, (JetObject)p2, p3);
    }
}
