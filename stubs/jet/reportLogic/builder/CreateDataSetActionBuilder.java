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
    private String[] names;

    public CreateDataSetActionBuilder(int type, String[] names)
    {
        this.names = names;
    }

    public Vector doAction()
    {
        JetRptDataSet ds = new JetRptDataSet();
        if(names != null && names.length > 0)
            ds.setInstName(names[0]);
        if(names != null && names.length > 3)
        {
            ds.sourceName.set(names[1]);
            ds.businessView.set(names[2]);
            ds.queryName.set(names[3]);
        }
        return result(ds);
    }
}
