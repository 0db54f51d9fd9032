package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.TempResultOwnerManager;
import jet.server.api.rmi.RemoteTempResultOwnerManager;

/**
 * Exports a TempResultOwnerManager (who owns which temporary result) over RMI: every call is forwarded to it.
 */
public class JRRemoteTempResultOwnerManager extends UnicastRemoteObject implements RemoteTempResultOwnerManager {

	private TempResultOwnerManager manager;

	/**
	 * UnicastRemoteObject's constructor exports this object on an anonymous port, so it takes
	 * calls as soon as it is built; an export failure comes out as RemoteException.
	 */
	public JRRemoteTempResultOwnerManager(TempResultOwnerManager manager) throws RemoteException {
		super();
		this.manager = manager;
	}

	public boolean isOwner(String ownerId, String filename) throws RemoteException {
		return manager.isOwner(ownerId, filename);
	}

	public void registerOwner(String ownerId, String filename) throws RemoteException {
		manager.registerOwner(ownerId, filename);
	}

	public void removeOwner(String ownerId, String filename) throws RemoteException {
		manager.removeOwner(ownerId, filename);
	}

	/**
	 * This runs on the server holding the manager, against that server's clock and timeout.
	 */
	public void removeOwnersIfTimeout() throws RemoteException {
		manager.removeOwnersIfTimeout();
	}

	public void setTimeout(long timeout) throws RemoteException {
		manager.setTimeout(timeout);
	}

}
