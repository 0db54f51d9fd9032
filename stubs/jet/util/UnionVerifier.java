/* Stand-in for the maker's util (not in this tree): TODO. */
package jet.util;

import jet.universe.psql.RptPsqlQuery;

import jet.universe.JetUQuery;

public class UnionVerifier
{

    public static boolean verify(IntKeyHashtable intKeyHashtable, String s, JetUQuery jetUQuery)
    {
        return false; // TODO
    }

    public static IntKeyHashtable getQueryInfo(RptPsqlQuery rptPsqlQuery)
    {
        return null; // TODO
    }
}
