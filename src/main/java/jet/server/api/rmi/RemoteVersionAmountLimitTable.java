package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jet.server.api.RptServerException;

/**
 * The remote form of jet.server.api.VersionAmountLimitTable.
 */
public interface RemoteVersionAmountLimitTable extends Remote
{
	public void commit() throws RemoteException, RptServerException;

	/**
	 * The same user id, category and file name triple addresses one entry in disable, get and set.
	 */
	public void disableVersionAmount(String userId, String category, String fileName) throws RemoteException, RptServerException;

	public int getVersionAmount(String userId, String category, String fileName) throws RemoteException, RptServerException;

	public void setVersionAmount(String userId, String category, String fileName, int item) throws RemoteException, RptServerException;
}
