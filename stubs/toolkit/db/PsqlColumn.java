/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

public class PsqlColumn
{

    public boolean length;

    public int getType()
    {
        return 0; // TODO
    }
}
