/* Stand-in for the maker's catalog hierarchical data source table (not in this tree): an element of a hierarchical data source that holds fields and nested tables. */
package jet.universe;

import java.util.Vector;

public class JetUHDSTable extends JetUQueriable
{
    private static final long serialVersionUID = 1L;

    public JetUHDSTable(String name)
    {
        setResourceName(name);
    }

    /** The nested tables. */
    public Vector getTables()
    {
        return getChildren(JetUHDSTable.class);
    }
}
