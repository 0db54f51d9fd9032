package jet.server.db;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import jet.server.api.ResultVersionRecord;

/**
 * The result versions of the reports (ResultVersionRecord).
 */
public interface VersionTable extends Remote {

	public ResultVersionRecord getRecord(int versionId) throws RemoteException;

	/**
	 * The versions matching the given values; a null value (or launchType -1) matches any.
	 */
	public Vector getRecords(String catFile, String rptFile, String taskID, String submitter, Date createdTime, int launchType) throws RemoteException;

	public Vector getAllRecords() throws RemoteException;

	/**
	 * Lasts only once commit() is called.
	 */
	public void delRecord(int versionId) throws RemoteException;

	/**
	 * Removes the oldest versions of a report beyond maxAmount (when maxAmount > 0).
	 */
	public void adjustAmount(String catalogFile, String reportFile, String submitter, int maxAmount) throws RemoteException;

	/**
	 * Makes the changes made so far last.
	 */
	public void commit() throws RemoteException;
}
