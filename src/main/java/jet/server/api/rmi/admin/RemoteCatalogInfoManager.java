package jet.server.api.rmi.admin;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.CatalogInfoManager.
 */
public interface RemoteCatalogInfoManager extends Remote
{
	/**
	 * A RemoteException means the outcome is unknown, not false, since the update may already have
	 * run.
	 */
	public boolean updateCubeAuthorization(String cubeName) throws RemoteException;
}
