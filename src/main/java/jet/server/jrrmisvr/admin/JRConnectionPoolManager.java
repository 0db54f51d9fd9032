/*
 * Exposes a remote connection pool manager locally. Listing connections wraps each remote record
 * in a JRConnectionInformation, and disconnecting turns such an object back into a
 * JRRemoteConnectionInformation before sending it to the remote side. Remote failures are logged,
 * after which listing returns null and disconnecting returns silently.
 */
package jet.server.jrrmisvr.admin;

import java.rmi.RemoteException;

import jet.server.api.admin.ConnectionInformation;
import jet.server.api.admin.ConnectionPoolManager;
import jet.server.api.rmi.admin.RemoteConnectionInformation;
import jet.server.api.rmi.admin.RemoteConnectionPoolManager;
import jet.server.jrrmisvr.ServiceLogger;
import jet.server.jrserver.rmi.admin.JRRemoteConnectionInformation;

public class JRConnectionPoolManager implements ConnectionPoolManager {
	/**
	 * 远程连接池管理器
	 */
	private RemoteConnectionPoolManager remoteConnectionPoolManager;

	/**
	 * @param remoteConnectionPoolManager
	 */
	public JRConnectionPoolManager(
			RemoteConnectionPoolManager remoteConnectionPoolManager)
			throws RemoteException {
		this.remoteConnectionPoolManager = remoteConnectionPoolManager;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * jet.server.api.admin.ConnectionPoolManager#disconnect(jet.server.api.admin
	 * .ConnectionInformation)
	 */
	public void disconnect(ConnectionInformation conn) {
		// The argument must be a JRConnectionInformation, such as one returned by getConnections;
		// any other implementation makes this cast throw ClassCastException before the remote
		// call.
		JRConnectionInformation jrconn = (JRConnectionInformation) conn;
		try {
			this.remoteConnectionPoolManager
					.disconnect(new JRRemoteConnectionInformation(
							jrconn));
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * jet.server.api.admin.ConnectionPoolManager#getConnections()
	 */
	public ConnectionInformation[] getConnections() {
		try {
			RemoteConnectionInformation[] remoteInfors = this.remoteConnectionPoolManager
					.getConnections();
			// The result array has the same length as the remote one, and element i wraps remote
			// element i; an empty remote array gives an empty result.
			ConnectionInformation[] infors = new ConnectionInformation[remoteInfors.length];
			for (int i = 0; i < remoteInfors.length; i++) {
				infors[i] = new JRConnectionInformation(remoteInfors[i]);
			}
			return infors;
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

}
