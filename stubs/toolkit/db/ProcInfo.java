/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

import jet.universe.JetUJDBCConnection;

import jet.universe.JetUConnection;

import java.sql.ResultSet;

public class ProcInfo
{

    public boolean hasBinaryParameter()
    {
        return false; // TODO
    }

    public boolean getINParamsCount()
    {
        return false; // TODO
    }

    public void fetchProcColumns(ResultSet resultSet)
    {
        // TODO
    }

    public void fetchProcedureParams(JetUConnection jetUConnection, JetUJDBCConnection jetUJDBCConnection)
    {
        // TODO
    }
}
