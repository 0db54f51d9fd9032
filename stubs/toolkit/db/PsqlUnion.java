/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

public class PsqlUnion
{

    protected boolean unionAll;
    protected String unionQuery;

    public String getUnionQuery()
    {
        return unionQuery;
    }

    public boolean isUnionAll()
    {
        return unionAll;
    }

    public void setUnionAll(boolean value)
    {
        this.unionAll = value;
    }

    public void setUnionQuery(String s)
    {
        this.unionQuery = s;
    }
}
