/*
 * Forwards queries and deletions of invalid dynamic nodes, together with the caller's user name
 * and password, to a remote data manager. Both methods catch only RemoteException, log it and then
 * return null or nothing.
 */
package jet.server.jrrmisvr.admin;

import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.admin.DataManager;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.rmi.admin.RemoteDataManager;
import jet.server.jrrmisvr.ServiceLogger;

public class JRDataManager implements DataManager {
	/**
	 * 远程DataManager
	 */
	private RemoteDataManager remoteDataManager;

	/**
	 * @param remoteDataManager
	 */
	public JRDataManager(RemoteDataManager remoteDataManager) {
		// Unlike the other constructors in this package, this one declares no checked exception.
		this.remoteDataManager = remoteDataManager;
	}

	/*
	 * (non-Javadoc)
	 * jet.server.api.admin.DataManager#deleteInvalidDynamicNodes
	 * (java.lang.String, java.util.Vector, java.lang.String)
	 */
	public void deleteInvalidDynamicNodes(String userName, Vector nodes,
			String password) throws NoPrivilegeException {
		try {
			// A failed remote delete is logged and the method returns normally, so callers cannot
			// tell whether any nodes were removed.
			this.remoteDataManager.deleteInvalidDynamicNodes(userName, nodes,
					password);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}

	}

	/*
	 * (non-Javadoc)
	 * jet.server.api.admin.DataManager#getAllInvalidDynamicNodes
	 * (java.lang.String, java.lang.String)
	 */
	public Vector getAllInvalidDynamicNodes(String userName,String password) throws NoPrivilegeException {
		try {
			return remoteDataManager.getAllInvalidDynamicNodes(userName, password);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// Returns null on failure rather than an empty Vector.
			return null;
		}
	}

}
