/* Stand-in for the maker's catalog data source (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

import jet.xml.model.ElementNode;

import jet.universe.psql.RptPsqlQuery;

import java.util.Vector;

public class JetUDatabase extends JetUDBTreeNode
{

    protected boolean formulaModified;

    public JetUUniverse getUniverse()
    {
        return null; // TODO
    }

    public Vector getDataSources()
    {
        return null; // TODO
    }

    public void addFormula(JetUFormula jetUFormula)
    {
        // TODO
    }

    public void addSummary(JetUSummary jetUSummary)
    {
        // TODO
    }

    public void setFormulaModified(boolean value)
    {
        this.formulaModified = value;
    }

    public void parseSummary(JetUSummary jetUSummary)
    {
        // TODO
    }

    public boolean addParameter(JetUParameter jetUParameter)
    {
        return false; // TODO
    }

    public Object addQuery(String s, RptPsqlQuery rptPsqlQuery)
    {
        return null; // TODO
    }

    public boolean addDataSource(JetUUserDataSource jetUUserDataSource)
    {
        return false; // TODO
    }

    public JetUParameter addParameter(String s, String s1, String s2, String s3, String s4)
    {
        return null; // TODO
    }

    public boolean addWherePortion(JetUWherePortion jetUWherePortion)
    {
        return false; // TODO
    }

    public JetUFormula addFormula(String s, String s1, String s2)
    {
        return null; // TODO
    }

    public void parseFormulas(boolean value, boolean value1)
    {
        // TODO
    }

    public JetUSummary addSummary(String s, String s1, String s2, String s3, String s4)
    {
        return null; // TODO
    }

    public JetUFormula getFormulaByResourceName(String s)
    {
        return null; // TODO
    }

    public void addConnection(JetUJDBCConnection jetUJDBCConnection)
    {
        // TODO
    }

    public JetUQuery GetQueryByResourceName(String s)
    {
        return null; // TODO
    }

    public JetUQueriable getQueriableByResourceName(String s)
    {
        return null; // TODO
    }

    public void addQuery(JetUQuery jetUQuery)
    {
        // TODO
    }

    public JetUHierDataSource addHierDataSource(ElementNode elementNode, String s)
    {
        return null; // TODO
    }

    public boolean addHierDataSource(JetUHierDataSource jetUHierDataSource)
    {
        return false; // TODO
    }

    public boolean removeQuery(String s)
    {
        return false; // TODO
    }

    public Vector getQueries()
    {
        return null; // TODO
    }

    public boolean IsMappingNameExist(String s)
    {
        return false; // TODO
    }

    public boolean removeFormula(JetUFormula jetUFormula)
    {
        return false; // TODO
    }

    public boolean removeConnection(JetUConnection jetUConnection)
    {
        return false; // TODO
    }

    public boolean removeQuery(JetUQuery jetUQuery)
    {
        return false; // TODO
    }

    public boolean removeDataSource(JetUUserDataSource jetUUserDataSource)
    {
        return false; // TODO
    }

    public boolean removeWherePortion(JetUWherePortion jetUWherePortion)
    {
        return false; // TODO
    }

    public boolean removeParameter(JetUParameter jetUParameter)
    {
        return false; // TODO
    }

    public boolean removeSummary(JetUSummary jetUSummary)
    {
        return false; // TODO
    }

    public Vector getFormulas()
    {
        return null; // TODO
    }

    public Vector getSummaries()
    {
        return null; // TODO
    }

    public Vector getHierDataSources()
    {
        return null; // TODO
    }

    public JetUUserDataSource getDataSourceByResourceName(String s)
    {
        return null; // TODO
    }

    public Vector getFormulasAndSummaries()
    {
        return null; // TODO
    }

    public JetUConnection getConnectionByResourceName(String s)
    {
        return null; // TODO
    }

    public JetUSummary getSummaryByResourceName(String s)
    {
        return null; // TODO
    }

    public JetUParameter getParameterByResourceName(String s)
    {
        return null; // TODO
    }

    public JetUWherePortion getWherePortionByResourceName(String s)
    {
        return null; // TODO
    }

    public JetUResourceEntity getResourceByName(String s)
    {
        return null; // TODO
    }

    public Vector getQueriables()
    {
        return null; // TODO
    }

    public boolean addQuery(JetUDemandQuery jetUDemandQuery)
    {
        return false; // TODO
    }

    public boolean IsMappingNameOK(String s, StringBuffer stringBuffer)
    {
        return false; // TODO
    }

    public void FormulaModified()
    {
        // TODO
    }

    public Vector getAllSumsValidToQuery(String s)
    {
        return null; // TODO
    }

    public Vector getAllFomulasValidToQuery(String s)
    {
        return null; // TODO
    }
}
