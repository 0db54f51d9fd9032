/* Stand-in for the maker's report action builder (not in this tree): the action to add data set on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptDataSet;

public class AddDataSetActionBuilder extends ActionBuilder
{
    private JetObject p0;
    private JetRptDataSet p1;

    public AddDataSetActionBuilder(JetObject p0, JetRptDataSet p1)
    {
        this.p0 = p0;
        this.p1 = p1;
    }

    public Vector doAction()
    {
        return insert(p0, p1, -1);
    }
}
