/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

import java.util.Hashtable;

public class EnhancedDataSourceInfo
{

    protected Hashtable paramNameFormatPair;

    public void setParamNameFormatPair(Hashtable hashtable)
    {
        this.paramNameFormatPair = hashtable;
    }
}
