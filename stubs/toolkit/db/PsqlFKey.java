/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

import java.util.Vector;

public class PsqlFKey
{

    public Object pkqlf;
    public Object pkowner;
    public Object pkname;

    public Vector getKeyColsVector()
    {
        return null; // TODO
    }
}
