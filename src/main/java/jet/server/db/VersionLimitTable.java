package jet.server.db;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The version limits of the reports (VersionLimitRecord).
 */
public interface VersionLimitTable extends Remote {

	/**
	 * @return the limit of the report; a report without a limit gets one of 0 (none)
	 */
	public int getMaxAmount(String catFile, String rptFile, String submitter) throws RemoteException;

	public void setMaxAmount(String catFile, String rptFile, String submitter, int amount) throws RemoteException;

	/**
	 * Afterwards getMaxAmount returns 0 for the report.
	 */
	public void delRecord(String catFile, String rptFile, String submitter) throws RemoteException;

	/**
	 * The elements are VersionLimitRecord objects.
	 */
	public Vector getAllRecords() throws RemoteException;

	/**
	 * Makes the changes made so far last.
	 */
	public void commit() throws RemoteException;
}
