/* Stand-in for the maker's file query reader (not in this tree): TODO. */
package jet.universe.psql;

import jet.universe.JetUUniverse;

import jet.universe.JetUJDBCConnection;

public class FileQuery
{

    public static FileQuery createFileQuery(String s, JetUUniverse jetUUniverse)
    {
        return null; // TODO
    }

    public static FileQuery createFileQuery(String s, JetUUniverse jetUUniverse, String s2)
    {
        return null; // TODO
    }

    public boolean parseStatement(JetUUniverse jetUUniverse, String s, JetUJDBCConnection jetUJDBCConnection)
    {
        return false; // TODO
    }

    public String[] getParamNames()
    {
        return null; // TODO
    }

    public void update(String s)
    {
        // TODO
    }
}
