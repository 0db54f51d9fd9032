/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

public class ColumnInfo
{

    public Object strName;

    public String getName()
    {
        return null; // TODO
    }
}
