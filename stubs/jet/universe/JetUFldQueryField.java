/* Stand-in for the maker's catalog query field bound to a column (not in this tree): a select column of a query that is a column of one of its tables. */
package jet.universe;

import toolkit.db.PsqlSelColumn;

public class JetUFldQueryField extends JetUQueryField
{
    private static final long serialVersionUID = 1L;

    public JetUFldQueryField(PsqlSelColumn column, JetUField source)
    {
        super(column, source == null ? null : source.getColDesc());
    }

    /** The table the column is taken from, as the query names it. */
    public String getTableShowName()
    {
        return psqlSelColumn.getTableName();
    }
}
