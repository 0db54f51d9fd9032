/* Stand-in for the maker's catalog resource (not in this tree): a named catalog node with a description and the column description of the values it gives. */
package jet.universe;

import java.sql.Types;

import jet.connect.DbColDesc;
import jet.controls.JetString;

/**
 * A resource of a catalog (connection, table, field, query, formula, parameter ...): a node with
 * a description and, for a resource that gives values, the description of its column.
 */
public class JetUResourceEntity extends JetUDBTreeNode
{
    private static final long serialVersionUID = 1L;

    public JetString desc = new JetString(this, "Description");

    public String getDesc()
    {
        return desc.get();
    }

    protected DbColDesc colDesc;

    public DbColDesc getColDesc()
    {
        return colDesc;
    }

    /**
     * Whether the values are binary or large objects (pictures, sounds ...).
     */
    public boolean isMediaField()
    {
        if(colDesc == null)
            return false;
        switch(colDesc.getSqlType())
        {
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                return true;
        }
        return false;
    }

    /**
     * The data source the resource belongs to; null for a resource outside a catalog.
     */
    public JetUDatabase getDatabase()
    {
        return (JetUDatabase)getAncestor(JetUDatabase.class);
    }

    /**
     * A deep copy of the resource and everything below it, outside any parent.
     */
    public JetUResourceEntity createNew()
    {
        return (JetUResourceEntity)copyOf(this);
    }
}
