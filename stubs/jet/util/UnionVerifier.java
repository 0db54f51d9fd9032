/* Stand-in for the maker's union check (not in this tree): tells whether two catalog queries select the same number and kinds of columns, so they can be united. */
package jet.util;

import java.util.Vector;

import jet.universe.JetUQuery;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.PsqlSelColumn;

public class UnionVerifier
{
    /**
     * Column index to the Integer java.sql.Types of the query's select columns.
     */
    public static IntKeyHashtable getQueryInfo(RptPsqlQuery query)
    {
        IntKeyHashtable h = new IntKeyHashtable();
        Vector cols = query.getSelColsVector();
        for(int i = 0; i < cols.size(); i++)
            h.put(i, Integer.valueOf(((PsqlSelColumn)cols.elementAt(i)).getType()));
        return h;
    }

    /**
     * Whether the other query (not the one named queryName itself) selects as many columns of
     * the same types, in order, as the info gives.
     */
    public static boolean verify(IntKeyHashtable info, String queryName, JetUQuery other)
    {
        if(other == null || other.getPsqlQuery() == null || other.getResourceName().equalsIgnoreCase(queryName))
            return false;
        IntKeyHashtable o = getQueryInfo(other.getPsqlQuery());
        if(o.size() != info.size())
            return false;
        for(int i = 0; i < info.size(); i++)
            if(!info.get(i).equals(o.get(i)))
                return false;
        return true;
    }
}
