/* Stand-in for the maker's user data source description with declared columns (not in this tree): a user data source whose columns are given rather than read from the class. */
package toolkit.db;

import java.util.Vector;

import jet.connect.DbColDesc;

public class EnhancedDataSourceInfo extends DataSourceInfo
{
    /**
     * @param declared the columns, each {name, Integer java.sql.Types}
     */
    public EnhancedDataSourceInfo(String name, String className, String parameter, Vector declared)
    {
        super(name, className, parameter, null);
        columns = new Vector();
        for(int i = 0; i < declared.size(); i++)
        {
            Object[] c = (Object[])declared.elementAt(i);
            columns.addElement(new ColumnInfo((String)c[0], new DbColDesc((String)c[0], ((Integer)c[1]).intValue(), 0, 0, 1)));
        }
    }
}
