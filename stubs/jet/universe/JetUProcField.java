/* Stand-in for the maker's catalog stored procedure field (not in this tree): a column of the result of a stored procedure. */
package jet.universe;

import jet.connect.DbColDesc;

public class JetUProcField extends JetUQueriableField
{
    private static final long serialVersionUID = 1L;

    public JetUProcField(String name, DbColDesc colDesc)
    {
        super(name, name, colDesc);
    }
}
