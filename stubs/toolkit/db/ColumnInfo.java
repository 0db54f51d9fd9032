/* Stand-in for the maker's column of a database or user data source (not in this tree): a column name with its column description. */
package toolkit.db;

import java.io.Serializable;

import jet.connect.DbColDesc;

public class ColumnInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String strName;
    protected DbColDesc colDesc;

    public ColumnInfo(String name, DbColDesc colDesc)
    {
        strName = name;
        this.colDesc = colDesc;
    }

    public String getName()
    {
        return strName;
    }

    public DbColDesc getColDesc()
    {
        return colDesc;
    }
}
