/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

import java.util.Hashtable;

public class DataSourceInfo
{

    protected Hashtable paramNameFormatPair;

    public Vector getColumns()
    {
        return null; // TODO
    }

    public void setParamNameFormatPair(Hashtable hashtable)
    {
        this.paramNameFormatPair = hashtable;
    }

    public void initialize()
    {
        // TODO
    }
}
