/* Stand-in for the maker's catalog connection (not in this tree): the connection of a data source, holding its tables, views, stored procedures and SQL files. */
package jet.universe;

import java.util.Vector;

/**
 * A connection of a data source. Its children are the tables and views (JetUTableView),
 * stored procedures (JetUProcedure) and SQL file queries (JetUFileQuery) taken from it.
 */
public class JetUConnection extends JetUResourceContainer
{
    private static final long serialVersionUID = 1L;

    public JetUConnection createNew()
    {
        return (JetUConnection)copyOf(this);
    }

    /**
     * Drops every table, view, procedure and file query of the connection.
     */
    public void removeall()
    {
        getChildren().removeAllElements();
    }

    // ------------------------------------------------------------ tables and views

    public Vector getTableViews()
    {
        return getChildren(JetUTableView.class);
    }

    public Vector getViews()
    {
        return getChildren(JetUView.class);
    }

    public void addTableView(JetUTableView table)
    {
        add(table);
    }

    public JetUTableView GetTableOrViewByResourceName(String name)
    {
        return (JetUTableView)getChild(JetUTableView.class, name);
    }

    /**
     * The table or view of that resource name and kind (JetUTableView.TABLE, VIEW, ALIAS,
     * SYNONYM, or an or of them); when none has that kind, the one of that name.
     */
    public JetUTableView getTableViewsByResourceName(String name, int kind)
    {
        Vector v = getTableViews();
        for(int i = 0; i < v.size(); i++)
        {
            JetUTableView t = (JetUTableView)v.elementAt(i);
            if(name != null && name.equalsIgnoreCase(t.getResourceName()) && (t.getKind() & kind) != 0)
                return t;
        }
        return GetTableOrViewByResourceName(name);
    }

    public boolean removeTableView(JetUTableView table)
    {
        return removeChild(table);
    }

    public void removeTableView(String name)
    {
        removeChild(GetTableOrViewByResourceName(name));
    }

    // ------------------------------------------------------------ procedures

    public Vector getProcedures()
    {
        return getChildren(JetUProcedure.class);
    }

    public void addProcedure(JetUProcedure procedure)
    {
        add(procedure);
    }

    public JetUProcedure getProcedureByResourceName(String name)
    {
        return (JetUProcedure)getChild(JetUProcedure.class, name);
    }

    public boolean removeProcedure(JetUProcedure procedure)
    {
        return removeChild(procedure);
    }

    // ------------------------------------------------------------ file queries

    public Vector getFileQueries()
    {
        return getChildren(JetUFileQuery.class);
    }

    public JetUFileQuery GetFileQueryByResourceName(String name)
    {
        return (JetUFileQuery)getChild(JetUFileQuery.class, name);
    }

    public boolean removeFileQuery(JetUFileQuery query)
    {
        return removeChild(query);
    }

    /**
     * Whether a table, view, procedure or file query of the connection has that name.
     */
    public boolean isQueryNameExist(String name)
    {
        return getChild(JetUQueriable.class, name) != null;
    }
}
