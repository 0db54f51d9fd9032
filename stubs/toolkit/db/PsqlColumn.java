/* Stand-in for the maker's column of a parsed SQL table (not in this tree): name, SQL type and length of a column. */
package toolkit.db;

import java.io.Serializable;

public class PsqlColumn implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected String name;
    protected int type;
    /** The length (precision) of the column. */
    public int length;

    public PsqlColumn(String name, int type, int length)
    {
        this.name = name;
        this.type = type;
        this.length = length;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /** java.sql.Types of the column. */
    public int getType()
    {
        return type;
    }

    public String toString()
    {
        return name;
    }
}
