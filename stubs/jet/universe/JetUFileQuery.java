/* Stand-in for the maker's catalog SQL file query (not in this tree): a query whose SQL is read from a file. */
package jet.universe;

import java.util.Vector;

import jet.universe.psql.FileQuery;

/**
 * A query read from an SQL file: the file's statement, and one field per column it selects.
 */
public class JetUFileQuery extends JetUQueriable
{
    private static final long serialVersionUID = 1L;

    protected FileQuery fileQuery;

    public JetUFileQuery(String name, FileQuery query)
    {
        setResourceName(name);
        fileQuery = query;
        Vector cols = query.getColumns();
        for(int i = 0; i < cols.size(); i++)
            add(new JetUFileQueryField((String)cols.elementAt(i), null));
    }

    public FileQuery getFileQuery()
    {
        return fileQuery;
    }

    public String getSQLString()
    {
        return fileQuery.getStatement();
    }

    public JetUFileQuery getCopy()
    {
        return (JetUFileQuery)copyOf(this);
    }
}
