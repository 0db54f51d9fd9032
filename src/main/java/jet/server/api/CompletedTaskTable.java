package jet.server.api;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Access to the records of completed tasks.
 */
public interface CompletedTaskTable
{
	public Vector getCompletedTaskRecordsByTaskID(String taskID) throws RptServerException;

	public Vector getCompletedTaskRecordsByReport(String taskID, String reportName) throws RptServerException;

	public Vector getCompletedTaskRecordsByUser(String userName) throws RptServerException;

	public Enumeration getAllCompletedTaskRecords() throws RptServerException;

	public CompletedTaskRecord getCompletedTaskRecord(String recordID) throws RptServerException;

	public boolean removeCompletedTaskRecord(String recordID) throws RptServerException;

	public boolean removeAllCompletedTaskRecord() throws RptServerException;

	/**
	 * Commits the table's changes, such as the removals above.
	 */
	public void commit() throws RptServerException;
}
