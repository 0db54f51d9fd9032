package jet.server.jrserver.rmi.admin;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.ConnectionInformation;
import jet.server.api.rmi.admin.RemoteConnectionInformation;

/**
 * Exports the information of one pooled database connection over RMI: every call is forwarded to it.
 */
public class JRRemoteConnectionInformation extends UnicastRemoteObject implements RemoteConnectionInformation {

	private ConnectionInformation info;

	public JRRemoteConnectionInformation(ConnectionInformation info) throws RemoteException {
		super();
		this.info = info;
	}

	/**
	 * Each getter reads the wrapped information at call time; this wrapper keeps no copy of its
	 * values.
	 */
	public int getAttempt() throws RemoteException {
		return info.getAttempt();
	}

	public int getExpire() throws RemoteException {
		return info.getExpire();
	}

	public int getIdleExpire() throws RemoteException {
		return info.getIdleExpire();
	}

	public int getIdleTime() throws RemoteException {
		return info.getIdleTime();
	}

	public int getInterval() throws RemoteException {
		return info.getInterval();
	}

	public int getLockNumber() throws RemoteException {
		return info.getLockNumber();
	}

	public int getMaxCount() throws RemoteException {
		return info.getMaxCount();
	}

	public int getShare() throws RemoteException {
		return info.getShare();
	}

	/**
	 * Start time, URL and user together pick out the connection when
	 * JRRemoteConnectionPoolManager.disconnect looks for it.
	 */
	public int getStartTime() throws RemoteException {
		return info.getStartTime();
	}

	public String getUrl() throws RemoteException {
		return info.getUrl();
	}

	public String getUser() throws RemoteException {
		return info.getUser();
	}

}
