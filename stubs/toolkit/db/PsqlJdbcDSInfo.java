/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

import java.util.Vector;

public class PsqlJdbcDSInfo
{

    public boolean bSuppOwner;
    public boolean bSuppQlf;

    public void getSupportInfo()
    {
        // TODO
    }

    public void updatePKey(PsqlTable psqlTable)
    {
        // TODO
    }

    public void updatePFKeysToPsqlTablesVector(Vector vector, boolean value)
    {
        // TODO
    }
}
