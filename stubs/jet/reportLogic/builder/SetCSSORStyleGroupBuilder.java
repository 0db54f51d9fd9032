/* Stand-in for the maker's report action builder (not in this tree): the action to set the CSS or style group of a report view on a report. */
package jet.reportLogic.builder;

import jet.css.JCSSException;
import java.util.Vector;
import jet.report.JetRptView;
import jet.reportset.JetRptReport;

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
     * @exception JCSSException when no style is named
     */
    public Vector doAction() throws JCSSException
    {
        if(p2 == null || p2.trim().length() == 0)
            throw new JCSSException();
        return ActionBuilder.result(p0);
    }
}
