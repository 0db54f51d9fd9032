/* Stand-in for the maker's union of a parsed SQL query (not in this tree): a query the query is united with, and whether duplicates are kept. */
package toolkit.db;

import java.io.Serializable;

public class PsqlUnion implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String unionQuery;
    private boolean unionAll;

    public PsqlUnion(String unionQuery, boolean unionAll)
    {
        this.unionQuery = unionQuery;
        this.unionAll = unionAll;
    }

    public String getUnionQuery()
    {
        return unionQuery;
    }

    public void setUnionQuery(String unionQuery)
    {
        this.unionQuery = unionQuery;
    }

    public boolean isUnionAll()
    {
        return unionAll;
    }

    public void setUnionAll(boolean unionAll)
    {
        this.unionAll = unionAll;
    }
}
