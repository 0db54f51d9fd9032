package jet.server.api.rmi.admin;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.ConnectionPoolManager.
 */
public interface RemoteConnectionPoolManager extends Remote
{
	public RemoteConnectionInformation[] getConnections() throws RemoteException;

	/**
	 * The argument is Remote, so an exported instance is sent as a reference, not a copy.
	 */
	public void disconnect(RemoteConnectionInformation connectionInformation) throws RemoteException;
}
