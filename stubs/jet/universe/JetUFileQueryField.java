/* Stand-in for the maker's catalog file query field (not in this tree): a column of the query an SQL file holds. */
package jet.universe;

import jet.connect.DbColDesc;

public class JetUFileQueryField extends JetUQueryField
{
    private static final long serialVersionUID = 1L;

    public JetUFileQueryField(String name, DbColDesc colDesc)
    {
        setResourceName(name);
        fldName.set(name);
        this.colDesc = colDesc;
    }
}
