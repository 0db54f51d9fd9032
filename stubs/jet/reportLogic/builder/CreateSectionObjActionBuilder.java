/* Stand-in for the maker's report action builder (not in this tree): the action to create section obj on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptCompDetailPanel;
import jet.report.JetRptCompFooterPanel;
import jet.report.JetRptCompHeaderPanel;
import jet.report.JetRptSectionObject;

public class CreateSectionObjActionBuilder extends ActionBuilder
{
    private boolean p0;
    private boolean p1;

    public CreateSectionObjActionBuilder(boolean p0, boolean p1, boolean p2)
    {
        this.p0 = p0;
        this.p1 = p1;
    }

    public Vector doAction()
    {
        JetRptSectionObject o = new JetRptSectionObject();
        if(p0)
            o.add(new JetRptCompHeaderPanel());
        o.add(new JetRptCompDetailPanel());
        if(p1)
            o.add(new JetRptCompFooterPanel());
        return result(o);
    }
}
