/* Stand-in for the maker's catalog query (not in this tree): a named SQL query of a data source over its tables, with its select columns as fields. */
package jet.universe;

import java.util.Vector;

import jet.universe.psql.RptPsqlQuery;
import toolkit.db.PsqlSelColumn;

/**
 * A query: its parsed SQL (RptPsqlQuery) and one field (JetUQueryField child) per select column,
 * under the column's mapping name.
 */
public class JetUQuery extends JetUQueriable
{
    private static final long serialVersionUID = 1L;

    protected RptPsqlQuery psqlQuery;

    public JetUQuery()
    {
    }

    public JetUQuery(String name, RptPsqlQuery query)
    {
        setResourceName(name);
        setPsqlQuery(query);
    }

    public RptPsqlQuery getPsqlQuery()
    {
        return psqlQuery;
    }

    /**
     * Takes the SQL query and makes the fields from its select columns.
     */
    public void setPsqlQuery(RptPsqlQuery query)
    {
        psqlQuery = query;
        Vector old = getChildren(JetUQueryField.class);
        for(int i = 0; i < old.size(); i++)
            remove((JetUQueryField)old.elementAt(i));
        if(query == null)
            return;
        Vector cols = query.getSelColsVector();
        for(int i = 0; i < cols.size(); i++)
            addField((PsqlSelColumn)cols.elementAt(i));
    }

    /**
     * Adds the field of a select column: a computed column, or a column of one of the tables
     * (its description taken from the catalog field it maps).
     */
    public void addField(PsqlSelColumn column)
    {
        if(column.isCompCol())
        {
            add(new JetUCompColQueryField(column));
            return;
        }
        JetUField source = null;
        JetUDatabase db = psqlQuery == null ? null : psqlQuery.getDatabase();
        if(db != null)
            source = db.getFieldByName(column.getMappingName());
        add(new JetUFldQueryField(column, source));
    }

    public void removeField(JetUQueryField field)
    {
        remove(field);
    }

    /**
     * The fields that are columns of the tables, computed columns left out.
     */
    public Vector getDBFields()
    {
        return getChildren(JetUFldQueryField.class);
    }

    public String getSQLString()
    {
        return psqlQuery == null ? null : psqlQuery.getSQLString();
    }

    /**
     * Renames what the query refers to: select columns and fields mapped under oldName, and
     * "@oldName" in its conditions.
     */
    public void replaceFieldName(String oldName, String newName)
    {
        if(psqlQuery != null)
            psqlQuery.replaceName(oldName, newName);
        Vector v = getFields();
        for(int i = 0; i < v.size(); i++)
        {
            JetUField f = (JetUField)v.elementAt(i);
            if(oldName.equalsIgnoreCase(f.getResourceName()))
                f.setResourceName(newName);
        }
    }

    /**
     * The names the query uses: the mapping names of its select columns and the names its
     * conditions refer to with '@'.
     */
    public String[] getUsedFiled()
    {
        Vector v = psqlQuery == null ? new Vector() : psqlQuery.getUsedNames();
        return (String[])v.toArray(new String[v.size()]);
    }
}
