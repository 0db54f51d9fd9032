/* Stand-in for the maker's SQL query helpers (not in this tree): TODO. */
package jet.universe.psql;

import toolkit.db.PsqlTable;

import jet.universe.JetUTableView;

public class RptPsqlTools
{

    public static PsqlTable UTableToPsqlTable(JetUTableView jetUTableView, boolean value)
    {
        return null; // TODO
    }
}
