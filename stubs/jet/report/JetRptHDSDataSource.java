/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import java.util.Vector;

import java.util.Hashtable;

public class JetRptHDSDataSource extends JetRptDataSource
{

    protected Vector roots;

    public Hashtable getFields()
    {
        return null; // TODO
    }

    public void setRoots(Vector vector)
    {
        this.roots = vector;
    }

    public void fillTabsAndFlds()
    {
        // TODO
    }

    public Vector getGroups()
    {
        return null; // TODO
    }
}
