/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

public class PsqlFKeyCol
{

    public String getPKColName()
    {
        return null; // TODO
    }

    public String getFKColName()
    {
        return null; // TODO
    }
}
