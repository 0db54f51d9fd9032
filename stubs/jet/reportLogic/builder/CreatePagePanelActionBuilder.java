/* Stand-in for the maker's report action builder (not in this tree): the action to create page panel on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportBody;

/**
 * Makes the page of a report sheet: its page header and footer (as asked), then the body that
 * holds the sheet's objects.
 */
public class CreatePagePanelActionBuilder extends ActionBuilder
{
    private boolean header;
    private boolean footer;

    public CreatePagePanelActionBuilder(boolean header, boolean footer)
    {
        this.header = header;
        this.footer = footer;
    }

    public Vector doAction()
    {
        JetRptPagePanel page = new JetRptPagePanel();
        if(header)
            page.add(new JetRptPageHeaderPanel());
        if(footer)
            page.add(new JetRptPageFooterPanel());
        page.add(new JetRptReportBody());
        return result(page);
    }
}
