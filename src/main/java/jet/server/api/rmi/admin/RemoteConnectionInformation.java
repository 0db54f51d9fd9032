package jet.server.api.rmi.admin;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.ConnectionInformation.
 */
public interface RemoteConnectionInformation extends Remote
{
	/**
	 * Each getter is its own remote call, so values read one after another may come from different
	 * moments.
	 */
	public int getAttempt() throws RemoteException;

	public int getExpire() throws RemoteException;

	public int getIdleExpire() throws RemoteException;

	public int getIdleTime() throws RemoteException;

	public int getInterval() throws RemoteException;

	public int getLockNumber() throws RemoteException;

	public int getMaxCount() throws RemoteException;

	public int getShare() throws RemoteException;

	public int getStartTime() throws RemoteException;

	public String getUrl() throws RemoteException;

	public String getUser() throws RemoteException;
}
