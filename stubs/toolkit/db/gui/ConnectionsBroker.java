/* Stand-in for the maker's database connection cache (not in this tree): keeps the JDBC connections the catalogs opened, to close them all when the server stops. */
package toolkit.db.gui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class ConnectionsBroker
{
    private static final Vector cached = new Vector();

    /**
     * Closes every cached connection and empties the cache; a connection that fails to close is
     * dropped all the same.
     */
    public static void closeAllCachedConnections()
    {
        synchronized(cached)
        {
            for(int i = 0; i < cached.size(); i++)
            {
                try {
                    ((Connection)cached.elementAt(i)).close();
                } catch(SQLException e) {
                }
            }
            cached.removeAllElements();
        }
    }
}
