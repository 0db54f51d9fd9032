/* Stand-in for the maker's report action builder (not in this tree): the action to set the CSS or style group of a report view on a report. */
package jet.reportLogic.builder;

import jet.css.JCSSException;
import java.util.Vector;
import jet.report.JetRptView;
import jet.reportset.JetRptReport;

/**
 * Gives the report p0 (every object of it) the style of the style sheet p2, as
 * ApplyCSSStyleActionBuilder does.
 */
public class SetCSSORStyleGroupBuilder
{
    private JetRptReport p0;
    private String p2;

    public SetCSSORStyleGroupBuilder(JetRptReport p0, JetRptView p1, String p2)
    {
        this.p0 = p0;
        this.p2 = p2;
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
        Vector objects = ActionBuilder.result(p0);
        ApplyCSSStyleActionBuilder.apply(objects, p2);
        return objects;
    }
}
