package jet.server.jrserver.rmi.admin;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.ConnectionInformation;
import jet.server.api.admin.ConnectionPoolManager;
import jet.server.api.rmi.admin.RemoteConnectionInformation;
import jet.server.api.rmi.admin.RemoteConnectionPoolManager;

/**
 * Exports the connection pool manager over RMI: every call is forwarded to it.
 */
public class JRRemoteConnectionPoolManager extends UnicastRemoteObject implements RemoteConnectionPoolManager {

	private ConnectionPoolManager manager;

	public JRRemoteConnectionPoolManager(ConnectionPoolManager manager) throws RemoteException {
		super();
		this.manager = manager;
	}

	public RemoteConnectionInformation[] getConnections() throws RemoteException {
		ConnectionInformation[] connections = manager.getConnections();
		// A null list stays null; an empty one gives an empty array.
		if (connections == null)
			return null;
		RemoteConnectionInformation[] remotes = new RemoteConnectionInformation[connections.length];
		for (int i = 0; i < connections.length; i++)
			remotes[i] = new JRRemoteConnectionInformation(connections[i]);
		return remotes;
	}

	/**
	 * The caller holds a copy of the connection's information, so the pooled connection with the
	 * same URL, user and start time is disconnected.
	 */
	public void disconnect(RemoteConnectionInformation connectionInformation) throws RemoteException {
		ConnectionInformation[] connections = manager.getConnections();
		// The list is read afresh, and a null list disconnects nothing. Only the first match is
		// disconnected; no match does nothing.
		for (int i = 0; connections != null && i < connections.length; i++) {
			ConnectionInformation c = connections[i];
			// The argument's getters run again on every pass; when it is a remote stub, each is a
			// network call.
			if (c.getStartTime() == connectionInformation.getStartTime()
					&& String.valueOf(c.getUrl()).equals(String.valueOf(connectionInformation.getUrl()))
					&& String.valueOf(c.getUser()).equals(String.valueOf(connectionInformation.getUser()))) {
				manager.disconnect(c);
				return;
			}
		}
	}

}
