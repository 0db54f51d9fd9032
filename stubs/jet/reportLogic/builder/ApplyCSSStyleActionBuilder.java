/* Stand-in for the maker's report action builder (not in this tree): the action to apply a CSS style to report objects on a report. */
package jet.reportLogic.builder;

import jet.css.JCSSException;
import java.util.Vector;
import jet.reportset.JetRptReport;

public class ApplyCSSStyleActionBuilder
{
    private JetRptReport p0;
    private String p2;

    public ApplyCSSStyleActionBuilder(JetRptReport p0, Vector p1, String p2, boolean p3)
    {
        this.p0 = p0;
        this.p2 = p2;
    }

    public ApplyCSSStyleActionBuilder build()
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
