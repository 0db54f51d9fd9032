package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.TempResultOwnerManager.
 */
public interface RemoteTempResultOwnerManager extends Remote
{
	/**
	 * Owner id and file name together form the key for isOwner, registerOwner and removeOwner.
	 */
	public boolean isOwner(String ownerId, String filename) throws RemoteException;

	/**
	 * Each method is its own remote call, so a check with isOwner followed by register or remove
	 * is not one atomic step.
	 */
	public void registerOwner(String ownerId, String filename) throws RemoteException;

	public void removeOwner(String ownerId, String filename) throws RemoteException;

	public void removeOwnersIfTimeout() throws RemoteException;

	public void setTimeout(long timeout) throws RemoteException;
}
