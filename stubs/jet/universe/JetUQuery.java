/* Stand-in for the maker's catalog query (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

import toolkit.db.PsqlSelColumn;

import jet.universe.psql.RptPsqlQuery;

import java.util.Vector;

public class JetUQuery extends JetUQueriable
{

    protected RptPsqlQuery psqlQuery;

    public void addField(PsqlSelColumn psqlSelColumn)
    {
        // TODO
    }

    public RptPsqlQuery getPsqlQuery()
    {
        return psqlQuery;
    }

    public void removeField(JetUQueryField jetUQueryField)
    {
        // TODO
    }

    public void setPsqlQuery(RptPsqlQuery rptPsqlQuery)
    {
        this.psqlQuery = rptPsqlQuery;
    }

    public Vector getDBFields()
    {
        return null; // TODO
    }

    public void replaceFieldName(String s, String s1)
    {
        // TODO
    }

    public String[] getUsedFiled()
    {
        return null; // TODO
    }
}
