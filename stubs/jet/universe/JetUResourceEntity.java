/* Stand-in for the maker's catalog resource entity (not in this tree): a catalog node with a column description; completed by its owner part. */
package jet.universe;

import jet.controls.JetString;

import jet.connect.DbColDesc;

public class JetUResourceEntity extends JetUDBTreeNode
{
    protected DbColDesc colDesc;

    public DbColDesc getColDesc()
    {
        return colDesc;
    }

    public JetString desc = new JetString(this, "Desc");

    public boolean isMediaField()
    {
        return false; // TODO
    }

    public Object createNew()
    {
        return null; // TODO
    }

    public JetUDatabase getDatabase()
    {
        return null; // TODO
    }

    public String getProcedureName()
    {
        return null; // TODO
    }
}
