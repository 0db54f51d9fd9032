/* Stand-in for the maker's report action builder (not in this tree): the action to set the CSS or style group of a report view on a report. */
package jet.reportLogic.builder;

import jet.css.JCSSException;
import java.util.Vector;
import jet.report.JetRptView;
import jet.reportset.JetRptReport;

/**
 * Gives the report (every object of it) the style of the style sheet named by style, as
 * ApplyCSSStyleActionBuilder does.
 */
public class SetCSSORStyleGroupBuilder
{
    private JetRptReport report;
    private String style;

    public SetCSSORStyleGroupBuilder(JetRptReport report, JetRptView view, String style)
    {
        this.report = report;
        this.style = style;
    }

    public SetCSSORStyleGroupBuilder build()
    {
        return this;
    }

    /**
     * Gives the objects the style.
     * @exception JCSSException when no style is named, or its style sheet cannot be read
     */
    public Vector doAction() throws JCSSException
    {
        Vector objects = ActionBuilder.result(report);
        ApplyCSSStyleActionBuilder.apply(objects, style);
        return objects;
    }
}
