/* Stand-in for the maker's catalog query computed column (not in this tree): a select column of a query computed by an SQL expression. */
package jet.universe;

import toolkit.db.PsqlSelColumn;

public class JetUCompColQueryField extends JetUQueryField
{
    private static final long serialVersionUID = 1L;

    public JetUCompColQueryField(PsqlSelColumn column)
    {
        super(column, (jet.connect.DbColDesc)null);
    }

    /** A copy outside any query. */
    public JetUDBTreeNode copy()
    {
        return copyOf(this);
    }
}
