/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

public class PsqlKeyCol
{

    public String getName()
    {
        return null; // TODO
    }
}
