/* Stand-in for the maker's field of a catalog queriable (not in this tree): the base of the fields of queries. */
package jet.universe;

import jet.connect.DbColDesc;

public class JetUQueriableField extends JetUField
{
    private static final long serialVersionUID = 1L;

    public JetUQueriableField()
    {
    }

    public JetUQueriableField(String resourceName, String fieldName, DbColDesc colDesc)
    {
        super(resourceName, fieldName, colDesc);
    }
}
