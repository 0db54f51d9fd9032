/* Stand-in for the maker's key of a parsed SQL table (not in this tree): a named key column or key. */
package toolkit.db;

import java.io.Serializable;

public class PsqlKeyCol implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected String name;

    public PsqlKeyCol(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
