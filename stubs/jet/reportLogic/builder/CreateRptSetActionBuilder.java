/* Stand-in for the maker's report action builder (not in this tree): the action to create rpt set on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUUniverse;

public class CreateRptSetActionBuilder extends ActionBuilder
{
    private String name;
    private JetUUniverse universe;

    public CreateRptSetActionBuilder(String name, Object object, JetUUniverse universe, String text)
    {
        this.name = name;
        this.universe = universe;
    }

    public Vector doAction()
    {
        JetRptReportSet set = new JetRptReportSet();
        set.setInstName(name);
        set.setUniverse(universe);
        return result(set);
    }
}
