/* Stand-in for the maker's report action builder (not in this tree): the action to create section obj on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptCompDetailPanel;
import jet.report.JetRptCompFooterPanel;
import jet.report.JetRptCompHeaderPanel;
import jet.report.JetRptDataContainer;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPagePanel;

public class CreateSectionObjActionBuilder extends ActionBuilder
{
    private boolean header;
    private boolean footer;

    public CreateSectionObjActionBuilder(boolean header, boolean footer, boolean insertAfter)
    {
        this.header = header;
        this.footer = footer;
    }

    /**
     * A banded object (a data component): its header band if asked, its page band holding the
     * detail, its footer band if asked.
     */
    public Vector doAction()
    {
        JetRptSectionObject o = new JetRptDataContainer();
        if(header)
            o.add(new JetRptCompHeaderPanel());
        JetRptSectionPagePanel page = new JetRptSectionPagePanel();
        page.add(new JetRptCompDetailPanel());
        o.add(page);
        if(footer)
            o.add(new JetRptCompFooterPanel());
        return result(o);
    }
}
