package jet.server.db;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.CompletedTaskRecord;

/**
 * The records of completed tasks. With a cluster licence the admin server exports its table under
 * the name "CompletedTable" and the other members use it remotely.
 */
public interface CompletedTable extends Remote {

	/**
	 * Calling this is the same as calling the next overload with a null task name.
	 */
	public void addRecord(String taskID, String catalogFile, String rptFile, String paramFile,
		String results, Date completedTime, String submitter, boolean successful, long[] postInfo,
		String errorMessage, String taskClass, int versionID, String completedRecordID, int launchType,
		String engineStatus) throws RemoteException;

	public void addRecord(String taskID, String catalogFile, String rptFile, String paramFile,
		String results, Date completedTime, String submitter, boolean successful, long[] postInfo,
		String errorMessage, String taskClass, int versionID, String completedRecordID, int launchType,
		String engineStatus, String taskName) throws RemoteException;

	/**
	 * postInfo, when not null, needs at least two values, for formatExists and formatSuccessful. A
	 * null publishTaskRecords stores no publish records.
	 */
	public void addRecord(String taskID, String catalogFile, String rptFile, String paramFile,
		String results, Date completedTime, String submitter, boolean successful, long[] postInfo,
		String errorMessage, String taskClass, int versionID, String completedRecordID, int launchType,
		String engineStatus, String taskName, boolean isMissed, String scheduleTrigger, String conditionsLogic,
		Hashtable publishTaskRecords, String rptNames) throws RemoteException;

	/**
	 * Makes the changes made so far last.
	 */
	public void commit() throws RemoteException;

	/**
	 * The Vector holds one record per row, with the highest id first.
	 */
	public Vector getAllCompletedTaskRecordsVector() throws RemoteException;

	/**
	 * Returns null when no row has that record id.
	 */
	public CompletedTaskRecord getCompletedTaskRecord(String completedRecordID) throws RemoteException;

	public Vector getCompletedTaskRecordsByReport(String catalogFile, String rptFile) throws RemoteException;

	public Vector getCompletedTaskRecordsByTaskID(String taskID) throws RemoteException;

	public Vector getCompletedTaskRecordsByUser(String submitter) throws RemoteException;

	/**
	 * True when at least one row was deleted.
	 */
	public boolean removeAllCompletedTaskRecord() throws RemoteException;

	public boolean removeCompletedTaskRecord(String completedRecordID) throws RemoteException;

	/**
	 * True when at least one row was deleted. The record's parameter file and publish records go
	 * with it.
	 */
	public boolean removeRecord(String completedRecordID) throws RemoteException;
}
