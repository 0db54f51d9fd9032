/* Stand-in for the maker's catalog database column (not in this tree): a column of a table or view as read from the database. */
package jet.universe;

import jet.connect.DbColDesc;

public class JetUDBField extends JetUField
{
    private static final long serialVersionUID = 1L;

    public JetUDBField()
    {
    }

    public JetUDBField(String resourceName, String columnName, DbColDesc colDesc)
    {
        super(resourceName, columnName, colDesc);
    }

    /** java.sql.Types of the column. */
    public int getSqlType()
    {
        return colDesc == null ? java.sql.Types.OTHER : colDesc.getSqlType();
    }
}
