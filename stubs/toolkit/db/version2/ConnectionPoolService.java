/* Stand-in for the maker's JDBC connection pool service (not in this tree): the pooled connections of the process, which can be listed and dropped. */
package toolkit.db.version2;

import java.util.Vector;

public class ConnectionPoolService
{
	private static Vector connections = new Vector();

	public ConnectionInfo[] getConnectionInfos()
	{
		return (ConnectionInfo[])connections.toArray(new ConnectionInfo[0]);
	}

	/** Drops the connection from the pool. */
	public void disconnect(ConnectionInfo info)
	{
		connections.removeElement(info);
	}
}
