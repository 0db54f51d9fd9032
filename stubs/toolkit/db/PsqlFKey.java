/* Stand-in for the maker's foreign key of a parsed SQL table (not in this tree): a named foreign key, the table it refers to and its column pairs. */
package toolkit.db;

import java.util.Vector;

/**
 * A foreign key: its name, the catalog, schema and name of the table it refers to, and its
 * column pairs (PsqlFKeyCol) in key order.
 */
public class PsqlFKey extends PsqlKeyCol
{
    private static final long serialVersionUID = 1L;

    public String pkqlf;
    public String pkowner;
    public String pkname;
    private Vector keyCols = new Vector();

    public PsqlFKey(String name, String pkqlf, String pkowner, String pkname)
    {
        super(name);
        this.pkqlf = pkqlf;
        this.pkowner = pkowner;
        this.pkname = pkname;
    }

    public Vector getKeyColsVector()
    {
        return keyCols;
    }
}
