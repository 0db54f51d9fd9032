/* Stand-in for the maker's catalog user data source (not in this tree): a queriable whose records a user's Java class gives. */
package jet.universe;

import java.util.Vector;

import toolkit.db.ColumnInfo;
import toolkit.db.DataSourceInfo;

/**
 * A user data source: the class and its parameter, and one field (JetUUDSField child) per
 * column the class reports.
 */
public class JetUUserDataSource extends JetUQueriable
{
    private static final long serialVersionUID = 1L;

    private String udsName;
    private String className;
    private String parameter;

    public JetUUserDataSource(DataSourceInfo info)
    {
        udsName = info.getName();
        className = info.getClassName();
        parameter = info.getParameter();
        setResourceName(udsName);
        Vector cols = info.getColumns();
        for(int i = 0; cols != null && i < cols.size(); i++)
        {
            ColumnInfo c = (ColumnInfo)cols.elementAt(i);
            add(new JetUUDSField(c.getName(), "", null, c));
        }
    }

    public String getUDSName()
    {
        return udsName;
    }

    public String getUDSClassName()
    {
        return className;
    }

    public String getParameter()
    {
        return parameter;
    }

    public Vector getColumns()
    {
        return getChildren(JetUUDSField.class);
    }

    public void addColumn(JetUUDSField field)
    {
        add(field);
    }

    /**
     * The resource name a new column of that name gets: the name, with a number added when a
     * field has it already.
     */
    public String getMappingName(String columnName)
    {
        String name = columnName;
        for(int i = 1; getFieldByResourceName(name) != null; i++)
            name = columnName + i;
        return name;
    }
}
