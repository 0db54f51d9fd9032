/* Stand-in for the maker's catalog user data source field (not in this tree): a column a user data source class reports. */
package jet.universe;

import toolkit.db.ColumnInfo;

public class JetUUDSField extends JetUQueriableField
{
    private static final long serialVersionUID = 1L;

    /**
     * @param root the root of the column tree the column comes from
     */
    public JetUUDSField(String resourceName, String description, String root, ColumnInfo column)
    {
        super(resourceName, column.getName(), column.getColDesc());
        desc.set(description);
    }
}
