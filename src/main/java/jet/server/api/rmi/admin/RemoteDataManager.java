package jet.server.api.rmi.admin;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.exception.NoPrivilegeException;

/**
 * The remote form of jet.server.api.admin.DataManager.
 */
public interface RemoteDataManager extends Remote
{
	/**
	 * The Vector and its nodes arrive as copies, so the server can match them only by value, not
	 * by identity.
	 */
	public void deleteInvalidDynamicNodes(String userName, Vector nodes, String password) throws RemoteException, NoPrivilegeException;

	public Vector getAllInvalidDynamicNodes(String userName, String password) throws RemoteException, NoPrivilegeException;
}
