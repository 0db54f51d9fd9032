/* Stand-in for the maker's catalog file (imported SQL) query (not in this tree): TODO. */
package jet.universe;

import jet.universe.psql.FileQuery;

public class JetUFileQuery extends JetUQueriable
{

    public FileQuery getFileQuery()
    {
        return null; // TODO
    }

    public JetUDBTreeNode getCopy()
    {
        return null; // TODO
    }
}
