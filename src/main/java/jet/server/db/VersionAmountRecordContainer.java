package jet.server.db;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The version limits of the reports (VersionAmountRecord), by catalog and report.
 */
public interface VersionAmountRecordContainer extends Remote {

	/**
	 * @return the limits in force (VersionAmountRecord)
	 */
	public Vector getVersionAmountRecords() throws RemoteException;

	/**
	 * @return the limit of the report; 0 (none) when it has none in force
	 */
	public int getMaxAmount(String catFile, String reportFile) throws RemoteException;

	/**
	 * The limit is recorded with submitUser, and like disableAmount it reaches the table file only
	 * on commit().
	 */
	public void setMaxAmount(String catFile, String reportFile, String submitUser, int amount) throws RemoteException;

	/**
	 * Takes the limit of the report out of force.
	 */
	public void disableAmount(String catFile, String reportFile, String submitUser) throws RemoteException;

	/**
	 * Writes the changes to the table file.
	 */
	public void commit() throws RemoteException;
}
