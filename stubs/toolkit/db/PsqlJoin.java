/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

public class PsqlJoin
{

    protected boolean sql92;
    protected int outerJoin;

    public String getOperator()
    {
        return null; // TODO
    }

    public static void setSql92(boolean value)
    {
        this.sql92 = value;
    }

    public static void setOuterJoin(int value)
    {
        this.outerJoin = value;
    }

    public Object getTableFrom()
    {
        return null; // TODO
    }

    public Object getColumnFrom()
    {
        return null; // TODO
    }

    public Object getTableTo()
    {
        return null; // TODO
    }

    public Object getColumnTo()
    {
        return null; // TODO
    }

    public boolean isSql92()
    {
        return sql92;
    }

    public int getOuterJoin()
    {
        return outerJoin;
    }
}
