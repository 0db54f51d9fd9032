/* Stand-in for the maker's catalog resource entity (not in this tree): a catalog node with a column description; completed by its owner part. */
package jet.universe;

import jet.connect.DbColDesc;

public class JetUResourceEntity extends JetUDBTreeNode
{
    protected DbColDesc colDesc;

    public DbColDesc getColDesc()
    {
        return colDesc;
    }
}
