/* Stand-in for the maker's query component of a report (not in this tree): a part of a report that runs its own query, with its own data source. */
package jet.report;

import java.util.Vector;

import jet.controls.JetContainable;

public class JetRptQueryComponent extends JetRptObject implements JetContainable
{
    private static final long serialVersionUID = 1L;

    /** The data source of the component (its first JetRptDataSource child); null for none. */
    public JetRptDataSource getDataSource()
    {
        Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(v.elementAt(i) instanceof JetRptDataSource)
                return (JetRptDataSource)v.elementAt(i);
        return null;
    }
}
