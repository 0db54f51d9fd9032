/* Stand-in for the maker's catalog data source (not in this tree): one data source of a catalog with its connection, queries, formulas, summaries, parameters and other resources, and the formula check. */
package jet.universe;

import java.util.Vector;

import jet.exception.ParseFormulaFailedException;
import jet.universe.psql.RptPsqlQuery;
import jet.xml.model.ElementNode;

/**
 * A data source of a catalog. Its children are its connection (with the tables, views,
 * procedures and SQL files under it), queries, user and hierarchical data sources, formulas,
 * summaries, parameters and where portions. Resource names are unique within a data source,
 * ignoring case.
 */
public class JetUDatabase extends JetUDBTreeNode
{
    private static final long serialVersionUID = 1L;

    /** Whether a formula changed since the formulas were last parsed. */
    private boolean formulaModified;

    public JetUUniverse getUniverse()
    {
        Object p = getParent();
        return p instanceof JetUUniverse ? (JetUUniverse)p : null;
    }

    // ------------------------------------------------------------ connections

    /**
     * The connection of the data source (the first one); null when it has none.
     */
    public JetUConnection getConnection()
    {
        Vector v = getChildren(JetUConnection.class);
        return v.isEmpty() ? null : (JetUConnection)v.elementAt(0);
    }

    /** The connections (JetUConnection) of the data source, in order. */
    public Vector getConnections()
    {
        return getChildren(JetUConnection.class);
    }

    public void addConnection(JetUJDBCConnection connection)
    {
        add(connection);
    }

    public boolean removeConnection(JetUConnection connection)
    {
        return removeChild(connection);
    }

    public JetUConnection getConnectionByResourceName(String name)
    {
        return (JetUConnection)getChild(JetUConnection.class, name);
    }

    // ------------------------------------------------------------ queries

    /**
     * Adds a query of that name over the parsed SQL query; null when the name is taken.
     */
    public JetUQuery addQuery(String name, RptPsqlQuery query)
    {
        if(IsMappingNameExist(name))
            return null;
        JetUQuery q = new JetUQuery(name, query);
        add(q);
        return q;
    }

    public void addQuery(JetUQuery query)
    {
        add(query);
    }

    /**
     * Adds an on-demand query; false when its name is taken.
     */
    public boolean addQuery(JetUDemandQuery query)
    {
        if(IsMappingNameExist(query.getResourceName()))
            return false;
        add(query);
        return true;
    }

    public JetUQuery GetQueryByResourceName(String name)
    {
        return (JetUQuery)getChild(JetUQuery.class, name);
    }

    public Vector getQueries()
    {
        return getChildren(JetUQuery.class);
    }

    public boolean removeQuery(String name)
    {
        return removeChild(GetQueryByResourceName(name));
    }

    public boolean removeQuery(JetUQuery query)
    {
        return removeChild(query);
    }

    // ------------------------------------------------------------ queriables

    /**
     * Everything a report can take its data from: the tables, views, procedures and SQL files of
     * the connection, then the queries, user data sources and hierarchical data sources.
     */
    public Vector getQueriables()
    {
        Vector v = new Vector();
        JetUConnection con = getConnection();
        if(con != null)
            v.addAll(con.getChildren(JetUQueriable.class));
        v.addAll(getChildren(JetUQueriable.class));
        return v;
    }

    public JetUQueriable getQueriableByResourceName(String name)
    {
        Vector v = getQueriables();
        for(int i = 0; i < v.size(); i++)
        {
            JetUQueriable q = (JetUQueriable)v.elementAt(i);
            if(q.getResourceName() != null && q.getResourceName().equalsIgnoreCase(name))
                return q;
        }
        return null;
    }

    // ------------------------------------------------------------ user and hierarchical data sources

    public Vector getDataSources()
    {
        return getChildren(JetUUserDataSource.class);
    }

    public boolean addDataSource(JetUUserDataSource uds)
    {
        if(IsMappingNameExist(uds.getResourceName()))
            return false;
        add(uds);
        return true;
    }

    public boolean removeDataSource(JetUUserDataSource uds)
    {
        return removeChild(uds);
    }

    public JetUUserDataSource getDataSourceByResourceName(String name)
    {
        return (JetUUserDataSource)getChild(JetUUserDataSource.class, name);
    }

    public Vector getHierDataSources()
    {
        return getChildren(JetUHierDataSource.class);
    }

    public boolean addHierDataSource(JetUHierDataSource hds)
    {
        if(IsMappingNameExist(hds.getResourceName()))
            return false;
        add(hds);
        return true;
    }

    /**
     * Adds a hierarchical data source of that name over the element tree; null when the name is
     * taken.
     */
    public JetUHierDataSource addHierDataSource(ElementNode root, String name)
    {
        JetUHierDataSource hds = new JetUHierDataSource();
        hds.setResourceName(name);
        hds.setEltRoot(root);
        return addHierDataSource(hds) ? hds : null;
    }

    // ------------------------------------------------------------ formulas and summaries

    public void addFormula(JetUFormula formula)
    {
        add(formula);
        formulaModified = true;
    }

    /**
     * Adds a formula; null when the name is taken or not allowed.
     */
    public JetUFormula addFormula(String name, String expression, String description)
    {
        if(!IsMappingNameOK(name, new StringBuffer()))
            return null;
        JetUFormula formula = new JetUFormula(name, description, expression);
        addFormula(formula);
        return formula;
    }

    public boolean removeFormula(JetUFormula formula)
    {
        formulaModified = true;
        return removeChild(formula);
    }

    /**
     * The formulas, summaries excluded.
     */
    public Vector getFormulas()
    {
        Vector v = getChildren(JetUFormula.class);
        v.removeAll(getSummaries());
        return v;
    }

    /** The formula or summary of that name (a summary is a formula of the data source too). */
    public JetUFormula getFormulaByResourceName(String name)
    {
        return (JetUFormula)getChild(JetUFormula.class, name);
    }

    public void addSummary(JetUSummary summary)
    {
        add(summary);
        formulaModified = true;
    }

    /**
     * Adds a summary of field by function, grouped by groupBy (empty for the whole report);
     * null when the name is taken or not allowed.
     */
    public JetUSummary addSummary(String name, String description, String function, String field, String groupBy)
    {
        if(!IsMappingNameOK(name, new StringBuffer()))
            return null;
        JetUSummary summary = new JetUSummary();
        summary.setResourceName(name);
        summary.desc.set(description);
        summary.setFunction(function);
        summary.setFieldName(field);
        summary.setGroupByFld(groupBy);
        addSummary(summary);
        return summary;
    }

    public boolean removeSummary(JetUSummary summary)
    {
        formulaModified = true;
        return removeChild(summary);
    }

    public Vector getSummaries()
    {
        return getChildren(JetUSummary.class);
    }

    public JetUSummary getSummaryByResourceName(String name)
    {
        return (JetUSummary)getChild(JetUSummary.class, name);
    }

    public Vector getFormulasAndSummaries()
    {
        return getChildren(JetUFormula.class);
    }

    public void setFormulaModified(boolean modified)
    {
        formulaModified = modified;
    }

    /**
     * Marks the formulas as changed.
     */
    public void FormulaModified()
    {
        formulaModified = true;
    }

    /**
     * Whether the Java code of the formulas must be generated again: the formulas were changed
     * since they were last parsed.
     */
    public boolean isNeedGenerateJava()
    {
        return formulaModified;
    }

    /**
     * Parses every formula of the data source, in order, recording what each refers to and the
     * type of its value. Stops at the first formula that does not parse.
     * @exception ParseFormulaFailedException naming the formula and what is wrong with it
     */
    public void parseFormulas(boolean all, boolean checkRefs) throws ParseFormulaFailedException
    {
        Vector v = getFormulas();
        for(int i = 0; i < v.size(); i++)
            ((JetUFormula)v.elementAt(i)).parse();
        formulaModified = false;
    }

    /**
     * Checks a summary: its function must be known, the field it summarizes and the field it is
     * grouped by must be fields, formulas or parameters of the data source.
     */
    public void parseSummary(JetUSummary summary) throws ParseFormulaFailedException
    {
        summary.parse();
    }

    /**
     * The formulas (summaries excluded) whose references are all fields of the queriable.
     */
    public Vector getAllFomulasValidToQuery(String queriable)
    {
        return validTo(getFormulas(), queriable);
    }

    /**
     * The summaries whose references are all fields of the queriable.
     */
    public Vector getAllSumsValidToQuery(String queriable)
    {
        return validTo(getSummaries(), queriable);
    }

    Vector validTo(Vector formulas, String queriable)
    {
        Vector v = new Vector();
        JetUQueriable q = getQueriableByResourceName(queriable);
        if(q == null)
            return v;
        for(int i = 0; i < formulas.size(); i++)
        {
            JetUFormula f = (JetUFormula)formulas.elementAt(i);
            if(q.refersOnlyTo(f))
                v.addElement(f);
        }
        return v;
    }

    // ------------------------------------------------------------ parameters

    /**
     * Adds a parameter; false when its name is taken.
     */
    public boolean addParameter(JetUParameter parameter)
    {
        if(IsMappingNameExist(parameter.getResourceName()))
            return false;
        add(parameter);
        return true;
    }

    /**
     * Adds a parameter of that type (see JetUParameter.TYPES) and default value; null when the
     * name is taken or not allowed. formula is the format of its values.
     */
    public JetUParameter addParameter(String name, String type, String defaultValue, String description, String formula)
    {
        if(!IsMappingNameOK(name, new StringBuffer()))
            return null;
        JetUParameter p = new JetUParameter(name, description, null, defaultValue, formula);
        if(type != null)
            p.type.set(type);
        p.InitAfterCreate();
        add(p);
        return p;
    }

    public boolean removeParameter(JetUParameter parameter)
    {
        return removeChild(parameter);
    }

    public Vector getParameters()
    {
        return getChildren(JetUParameter.class);
    }

    public JetUParameter getParameterByResourceName(String name)
    {
        return (JetUParameter)getChild(JetUParameter.class, name);
    }

    // ------------------------------------------------------------ where portions

    public boolean addWherePortion(JetUWherePortion wp)
    {
        if(IsMappingNameExist(wp.getResourceName()))
            return false;
        add(wp);
        return true;
    }

    public boolean removeWherePortion(JetUWherePortion wp)
    {
        return removeChild(wp);
    }

    public JetUWherePortion getWherePortionByResourceName(String name)
    {
        return (JetUWherePortion)getChild(JetUWherePortion.class, name);
    }

    // ------------------------------------------------------------ names

    /**
     * The resource of that name: a child of the data source, a queriable, or a field of one of
     * the queriables (the first found); null when there is none.
     */
    public JetUResourceEntity getResourceByName(String name)
    {
        JetUDBTreeNode n = getChild(JetUResourceEntity.class, name);
        if(n != null)
            return (JetUResourceEntity)n;
        JetUQueriable q = getQueriableByResourceName(name);
        if(q != null)
            return q;
        return getFieldByName(name);
    }

    /**
     * The field of that resource name in one of the queriables (the first found).
     */
    JetUField getFieldByName(String name)
    {
        Vector v = getQueriables();
        for(int i = 0; i < v.size(); i++)
        {
            JetUResourceEntity f = ((JetUQueriable)v.elementAt(i)).getFieldByResourceName(name);
            if(f instanceof JetUField)
                return (JetUField)f;
        }
        return null;
    }

    /**
     * Whether a resource of the data source (queriable, field, formula, summary, parameter ...)
     * has that name, ignoring case.
     */
    public boolean IsMappingNameExist(String name)
    {
        return name != null && getResourceByName(name) != null;
    }

    /**
     * Whether the name may be given to a new resource: a non-empty name of letters, digits,
     * blanks and underscores, not starting with a digit, and not taken. Why not is appended to
     * reason.
     */
    public boolean IsMappingNameOK(String name, StringBuffer reason)
    {
        if(name == null || name.trim().length() == 0)
        {
            reason.append("The name is empty.");
            return false;
        }
        if(Character.isDigit(name.charAt(0)))
        {
            reason.append("The name " + name + " starts with a digit.");
            return false;
        }
        for(int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if(!Character.isLetterOrDigit(c) && c != '_' && c != ' ')
            {
                reason.append("The name " + name + " contains '" + c + "'.");
                return false;
            }
        }
        if(IsMappingNameExist(name))
        {
            reason.append("The name " + name + " is taken.");
            return false;
        }
        return true;
    }
}
