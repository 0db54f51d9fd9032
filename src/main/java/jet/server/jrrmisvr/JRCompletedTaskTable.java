package jet.server.jrrmisvr;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import jet.server.api.CompletedTaskRecord;
import jet.server.api.CompletedTaskTable;
import jet.server.api.RptServerException;
import jet.server.db.CompletedTable;

/**
 * The CompletedTaskTable proxy over the server's completed task table; a remote failure is thrown
 * as RptServerException.
 */
public class JRCompletedTaskTable implements CompletedTaskTable
{
	/**
	 * The table's methods throw RemoteException, which each method here logs and rethrows as
	 * RptServerException.
	 */
	private CompletedTable remote = null;

	public JRCompletedTaskTable(CompletedTable remote)
	{
		this.remote = remote;
	}

	public Vector getCompletedTaskRecordsByTaskID(String taskID) throws RptServerException
	{
		try
		{
			return remote.getCompletedTaskRecordsByTaskID(taskID);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getCompletedTaskRecordsByReport(String taskID, String reportName) throws RptServerException
	{
		try
		{
			return remote.getCompletedTaskRecordsByReport(taskID, reportName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getCompletedTaskRecordsByUser(String userName) throws RptServerException
	{
		try
		{
			return remote.getCompletedTaskRecordsByUser(userName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Enumeration getAllCompletedTaskRecords() throws RptServerException
	{
		try
		{
			// The whole Vector is fetched in one call, and the Enumeration walks that Vector.
			return remote.getAllCompletedTaskRecordsVector().elements();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public CompletedTaskRecord getCompletedTaskRecord(String recordID) throws RptServerException
	{
		try
		{
			return remote.getCompletedTaskRecord(recordID);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public boolean removeCompletedTaskRecord(String recordID) throws RptServerException
	{
		try
		{
			// False is the table's own answer. A failed call throws instead, so false never means
			// a transport error.
			return remote.removeCompletedTaskRecord(recordID);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public boolean removeAllCompletedTaskRecord() throws RptServerException
	{
		try
		{
			return remote.removeAllCompletedTaskRecord();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public void commit() throws RptServerException
	{
		try
		{
			// A failed commit reaches the caller as RptServerException.
			remote.commit();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}
}
