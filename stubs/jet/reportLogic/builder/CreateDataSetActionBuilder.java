/* Stand-in for the maker's report action builder (not in this tree): the action to create data set on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.reportset.JetRptDataSet;

public class CreateDataSetActionBuilder extends ActionBuilder
{
    private String[] p1;

    public CreateDataSetActionBuilder(int p0, String[] p1)
    {
        this.p1 = p1;
    }

    public Vector doAction()
    {
        JetRptDataSet ds = new JetRptDataSet();
        if(p1 != null && p1.length > 0)
            ds.setInstName(p1[0]);
        return result(ds);
    }
}
