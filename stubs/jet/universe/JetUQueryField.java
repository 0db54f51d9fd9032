/* Stand-in for the maker's catalog query field (not in this tree): a select column of a catalog query. */
package jet.universe;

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

    public JetUQueryField(PsqlSelColumn column, JetUField source)
    {
        super(column.getMappingName(), column.getName(), source == null ? null : source.getColDesc());
        psqlSelColumn = column;
    }

    public PsqlSelColumn getPsqlSelColumn()
    {
        return psqlSelColumn;
    }
}
