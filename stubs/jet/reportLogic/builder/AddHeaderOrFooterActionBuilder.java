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
    private Object parent;
    private Object section;
    private int index;

    public AddHeaderOrFooterActionBuilder(JetRptReport report, JetObject parent, JetRptSection section, int index)
    {
        this.parent = parent;
        this.section = section;
        this.index = index;
    }

    /** A page header (first) or page footer (last) band added to the page band of a banded object. */
    public AddHeaderOrFooterActionBuilder(JetRptReport report, JetRptSectionPagePanel page, boolean header)
    {
        this.parent = page;
        this.section = header ? (JetRptSection)new JetRptSectionPageHeader() : new JetRptSectionPageFooter();
        this.index = header ? 0 : -1;
    }

    public Vector doAction()
    {
        return insert((JetObject)parent, (JetObject)section, index);
    }
}
