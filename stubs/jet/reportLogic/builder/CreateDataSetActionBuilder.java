/* Stand-in for the maker's report action builder (not in this tree): the action to create data set on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.reportset.JetRptDataSet;

/**
 * Makes a data set of a report set from {catalog, data source, business view, query}; the kind
 * of data set (query, hierarchical or business view) is told by the number.
 */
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
        if(p1 != null && p1.length > 3)
        {
            ds.sourceName.set(p1[1]);
            ds.businessView.set(p1[2]);
            ds.queryName.set(p1[3]);
        }
        return result(ds);
    }
}
