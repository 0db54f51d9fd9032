/* Stand-in for the maker's catalog query field (not in this tree): a select column of a catalog query. */
package jet.universe;

import jet.connect.DbColDesc;
import toolkit.db.PsqlSelColumn;

/**
 * A field of a query: one select column of its SQL query.
 */
public class JetUQueryField extends JetUQueriableField
{
    private static final long serialVersionUID = 1L;

    protected PsqlSelColumn psqlSelColumn;

    public JetUQueryField()
    {
    }

    public JetUQueryField(PsqlSelColumn column, DbColDesc colDesc)
    {
        super(column.getMappingName(), column.getName(), colDesc);
        psqlSelColumn = column;
    }

    public PsqlSelColumn getPsqlSelColumn()
    {
        return psqlSelColumn;
    }

    /** Sets the name of the field and of its select column. */
    public void setMappingName(String name)
    {
        super.setMappingName(name);
        if(psqlSelColumn != null)
            psqlSelColumn.setMappingName(name);
    }
}
