/* Stand-in for the maker's report action builder (not in this tree): the action to add header or footer on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptSection;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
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

    /** A page header (first) or page footer (last) band added to the page band of a banded object. */
    public AddHeaderOrFooterActionBuilder(JetRptReport p0, JetRptSectionPagePanel p1, boolean p2)
    {
        this.p1 = p1;
        this.p2 = p2 ? (JetRptSection)new JetRptSectionPageHeader() : new JetRptSectionPageFooter();
        this.p3 = p2 ? 0 : -1;
    }

    public Vector doAction()
    {
        return insert((JetObject)p1, (JetObject)p2, p3);
    }
}
