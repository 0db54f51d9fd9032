/* Stand-in for the maker's catalog on-demand query (not in this tree): a query a business view is made over. */
package jet.universe;

import jet.universe.psql.RptPsqlQuery;

public class JetUDemandQuery extends JetUQuery
{
    private static final long serialVersionUID = 1L;

    public JetUDemandQuery(String name, RptPsqlQuery query)
    {
        super(name, query);
    }
}
