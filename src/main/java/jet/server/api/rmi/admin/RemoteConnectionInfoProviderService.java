package jet.server.api.rmi.admin;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.ConnectionInfoProviderService.
 */
public interface RemoteConnectionInfoProviderService extends Remote
{
	/**
	 * A RemoteException leaves unknown whether the reload ran.
	 */
	public boolean reloadFile() throws RemoteException;
}
