/* Stand-in for the maker's catalog connection (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

import java.util.Vector;

public class JetUConnection extends JetUResourceEntity
{

    public void removeall()
    {
        // TODO
    }

    public JetUFileQuery GetFileQueryByResourceName(String s)
    {
        return null; // TODO
    }

    public JetUTableView GetTableOrViewByResourceName(String s)
    {
        return null; // TODO
    }

    public boolean removeFileQuery(JetUFileQuery jetUFileQuery)
    {
        return false; // TODO
    }

    public boolean removeProcedure(JetUProcedure jetUProcedure)
    {
        return false; // TODO
    }

    public Vector getFileQueries()
    {
        return null; // TODO
    }

    public Vector getProcedures()
    {
        return null; // TODO
    }

    public JetUProcedure getProcedureByResourceName(String s)
    {
        return null; // TODO
    }

    public Vector getTableViews()
    {
        return null; // TODO
    }

    public void removeTableView(String s)
    {
        // TODO
    }

    public void addTableView(JetUTableView jetUTableView)
    {
        // TODO
    }

    public void addProcedure(JetUProcedure jetUProcedure)
    {
        // TODO
    }

    public boolean isQueryNameExist(String s)
    {
        return false; // TODO
    }

    public Vector getViews()
    {
        return null; // TODO
    }

    public JetUTableView getTableViewsByResourceName(String s, int value)
    {
        return null; // TODO
    }
}
