/*
 * Forwards cube authorization updates to a remote catalog manager that is held for the object's
 * lifetime.
 */
package jet.server.jrrmisvr.admin;

import java.rmi.RemoteException;

import jet.server.api.admin.CatalogInfoManager;
import jet.server.api.rmi.admin.RemoteCatalogInfoManager;
import jet.server.jrrmisvr.ServiceLogger;

public class JRCatalogInfoManager implements CatalogInfoManager {
	private RemoteCatalogInfoManager remoteCatalogInfoManager;
	/**
	 * @param remoteCatalogInfoManager
	 */
	protected JRCatalogInfoManager(RemoteCatalogInfoManager remoteCatalogInfoManager) throws RemoteException {
		this.remoteCatalogInfoManager = remoteCatalogInfoManager;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.CatalogInfoManager#updateCubeAuthorization(java.lang.String)
	 */
	public boolean updateCubeAuthorization(String cubeName) {
		try {
			// A RemoteException is logged and reported as false, the same value the remote side
			// can return, so callers cannot tell a transport failure from a negative result.
			return remoteCatalogInfoManager.updateCubeAuthorization(cubeName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

}
