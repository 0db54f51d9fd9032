package jet.server.jrserver.rmi.admin;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.admin.DataManager;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.rmi.admin.RemoteDataManager;

/**
 * Exports the data manager over RMI: every call is forwarded to it.
 */
public class JRRemoteDataManager extends UnicastRemoteObject implements RemoteDataManager {

	private DataManager manager;

	public JRRemoteDataManager(DataManager manager) throws RemoteException {
		// The superclass constructor exports this object on an anonymous port, so a failed export
		// shows up as a RemoteException from construction.
		super();
		// The manager is not checked for null here; a null one fails only at the first remote
		// call, with a NullPointerException.
		this.manager = manager;
	}

	/**
	 * The password comes after the node list here, while getAllInvalidDynamicNodes takes it
	 * directly after the user name.
	 */
	public void deleteInvalidDynamicNodes(String userName, Vector nodes, String password) throws RemoteException, NoPrivilegeException {
		manager.deleteInvalidDynamicNodes(userName, nodes, password);
	}

	public Vector getAllInvalidDynamicNodes(String userName, String password) throws RemoteException, NoPrivilegeException {
		return manager.getAllInvalidDynamicNodes(userName, password);
	}

}
