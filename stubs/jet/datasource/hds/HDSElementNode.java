/* Stand-in for the maker's hierarchical data source node (not in this tree): TODO. */
package jet.datasource.hds;

import jet.universe.JetUHDSField;

public class HDSElementNode
{

    protected JetUHDSField object;

    public String getName()
    {
        return null; // TODO
    }

    public void setObject(JetUHDSField jetUHDSField)
    {
        this.object = jetUHDSField;
    }

    public String getFullPath()
    {
        return null; // TODO
    }
}
