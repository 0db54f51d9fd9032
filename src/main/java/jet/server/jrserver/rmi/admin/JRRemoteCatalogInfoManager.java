package jet.server.jrserver.rmi.admin;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.CatalogInfoManager;
import jet.server.api.rmi.admin.RemoteCatalogInfoManager;

/**
 * Exports the catalog info manager over RMI: every call is forwarded to it.
 */
public class JRRemoteCatalogInfoManager extends UnicastRemoteObject implements RemoteCatalogInfoManager {

	private CatalogInfoManager manager;

	public JRRemoteCatalogInfoManager(CatalogInfoManager manager) throws RemoteException {
		super();
		this.manager = manager;
	}

	/**
	 * The cube name passes unchanged and the manager's result is returned as is; this wrapper adds
	 * no check.
	 */
	public boolean updateCubeAuthorization(String cubeName) throws RemoteException {
		return manager.updateCubeAuthorization(cubeName);
	}

}
