package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.LargeReportManager.
 */
public interface RemoteLargeReportManager extends Remote
{
	/**
	 * Returns nothing; a failure reaches the caller only as an exception.
	 */
	public void removeLargeReport(String docuId, boolean isBreak) throws RemoteException;
}
