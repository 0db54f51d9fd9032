/*
 * Adapts a remote completed-task store to the CompletedTaskTable interface by forwarding each call
 * to the CompletedTable it was built with. Every method follows the same error policy. A lost
 * connection (ConnectException or ConnectIOException) is logged, reported to
 * ServerEnv.dealAdminServerCrash, and answered with null, false or a silent return. Any other
 * RemoteException is logged and rethrown as RptServerException. The ResourceManager is used only
 * to decide whether a user sees every record or only their own.
 */
package jet.server.jrserver;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import jet.server.ServerEnv;
import jet.server.api.CompletedTaskRecord;
import jet.server.api.CompletedTaskTable;
import jet.server.api.ResourceManager;
import jet.server.api.RptServerException;
import jet.server.db.CompletedTable;
import jet.server.log.ServiceLogger;

public class JRCompletedTaskTable implements CompletedTaskTable
{
	/**
	 * Calls dereference this without a check, so a null here fails with NullPointerException on
	 * first use.
	 */
	private CompletedTable completedTable = null;
	private ResourceManager resourceManager = null;
	
	public JRCompletedTaskTable(CompletedTable completedTable,ResourceManager resourceManager)
	{
		this.completedTable = completedTable;
		this.resourceManager = resourceManager;
	}

	/**
	 * <p>Get the completed task record by task id.</p>
	 * @param taskID
	 * @return Vector
	 * @throws RptServerException
	 */
	public Vector getCompletedTaskRecordsByTaskID(String taskID) throws RptServerException 
	{
		try 
		{
			// No local filtering or copying is done; the table's Vector is returned as is.
			return this.completedTable.getCompletedTaskRecordsByTaskID(taskID);
		}
		catch(java.rmi.ConnectException ce)
		{
			// Connection failures are caught before the general RemoteException handler because
			// both are its subclasses. With the order reversed, the compiler rejects these clauses
			// as unreachable.
			ServiceLogger.logError(ce );
			ServerEnv.dealAdminServerCrash();
			// Callers receive null instead of an exception and must check for it.
			return null;
		}
		catch(java.rmi.ConnectIOException cie)
		{
			ServiceLogger.logError(cie );
			ServerEnv.dealAdminServerCrash();
			return null;
		}
		catch(RemoteException re)
		{
			ServiceLogger.logError(re );
			// Other remote failures propagate wrapped, so only connection loss is absorbed.
			throw new RptServerException(re);
		}
	}

	/**
	 * <p>Get the completed task record by report name.</p>
	 * @param taskID
	 * @param reportName
	 * @return Vector
	 * @throws RptServerException
	 */
	public Vector getCompletedTaskRecordsByReport(String taskID,String reportName) throws RptServerException 
	{
		try
		{
			// Both the task ID and the report name are passed through unchanged.
			return this.completedTable.getCompletedTaskRecordsByReport(taskID,reportName);
		}
		catch(java.rmi.ConnectException ce)
		{
			ServiceLogger.logError(ce );
			ServerEnv.dealAdminServerCrash();
			return null;
		}
		catch(java.rmi.ConnectIOException cie)
		{
			ServiceLogger.logError(cie );
			ServerEnv.dealAdminServerCrash();
			return null;
		}
		catch(RemoteException re)
		{
			ServiceLogger.logError(re );
			throw new RptServerException(re);
		}
		
	}

	/**
	 * <p>Get the completed task record by user name.</p>
	 * @param userName
	 * @return Vector
	 * @throws RptServerException
	 */
	public Vector getCompletedTaskRecordsByUser(String userName) throws RptServerException 
	{
		try
		{
			// Administrators get every completed record, the same list getAllCompletedTaskRecords
			// enumerates. Other users get only the table's per-user result.
			if (this.resourceManager.isAdminUser(userName))
			{
				return completedTable.getAllCompletedTaskRecordsVector();
			}
			else
			{
				return completedTable.getCompletedTaskRecordsByUser(userName);
			}
		}
		catch(java.rmi.ConnectException ce)
		{
			ServiceLogger.logError(ce );
			ServerEnv.dealAdminServerCrash();
			return null;
		}
		catch(java.rmi.ConnectIOException cie)
		{
			ServiceLogger.logError(cie );
			ServerEnv.dealAdminServerCrash();
			return null;
		}
		catch(RemoteException re)
		{
			ServiceLogger.logError(re );
			throw new RptServerException(re);
		}
		
	}

	/**
	 * <p>Get all completed task record.</p>
	 * @return Enumeration
	 * @throws RptServerException
	 */
	public Enumeration getAllCompletedTaskRecords() throws RptServerException 
	{
		try
		{
			// Wraps the table's Vector in an Enumeration. On connection loss the method returns
			// null instead, so callers must check before iterating.
			return this.completedTable.getAllCompletedTaskRecordsVector().elements();
		}
		catch(java.rmi.ConnectException ce)
		{
			ServiceLogger.logError(ce );
			ServerEnv.dealAdminServerCrash();
			return null;
		}
		catch(java.rmi.ConnectIOException cie)
		{
			ServiceLogger.logError(cie );
			ServerEnv.dealAdminServerCrash();
			return null;
		}
		catch(RemoteException re)
		{
			ServiceLogger.logError(re );
			throw new RptServerException(re);
		}
		
	}

	/**
	 * <p>Get a completed task record.</p>
	 * @param recordID
	 * @return CompletedTaskRecord 
	 * @throws RptServerException
	 */
	public CompletedTaskRecord getCompletedTaskRecord(String recordID)
			throws RptServerException 
	{
		// Held in a local so the normal path returns after the try, while the connection-loss
		// handlers return null directly.
		CompletedTaskRecord ret = null;
		try
		{
			ret = this.completedTable.getCompletedTaskRecord(recordID);
		}
		catch(java.rmi.ConnectException ce)
		{
			ServiceLogger.logError(ce );
			ServerEnv.dealAdminServerCrash();
			return null;
		}
		catch(java.rmi.ConnectIOException cie)
		{
			ServiceLogger.logError(cie );
			ServerEnv.dealAdminServerCrash();
			return null;
		}
		catch(RemoteException re)
		{
			ServiceLogger.logError(re );
			throw new RptServerException(re);
		}
		
		return ret;
	}

	/**
	 * <p>Delete a completed task record.</p>
	 * @param recordID the completed task record id
	 * @return boolean
	 * @throws RptServerException
	 */
	public boolean removeCompletedTaskRecord(String recordID)
			throws RptServerException 
	{
		try
		{
			// The table's result is returned, but false also stands for a lost connection, so
			// false alone does not mean the record was absent.
			return this.completedTable.removeCompletedTaskRecord(recordID);
		}
		catch(java.rmi.ConnectException ce)
		{
			ServiceLogger.logError(ce );
			ServerEnv.dealAdminServerCrash();
			return false;
		}
		catch(java.rmi.ConnectIOException cie)
		{
			ServiceLogger.logError(cie );
			ServerEnv.dealAdminServerCrash();
			return false;
		}
		catch(RemoteException re)
		{
			ServiceLogger.logError(re );
			throw new RptServerException(re);
		}
		
	}

	/**
	 * <p>Delete all the completed task records.</p>
	 * @return boolean
	 * @throws RptServerException
	 */
	public boolean removeAllCompletedTaskRecord() throws RptServerException 
	{
		try
		{
			// As with single removal, false covers both the table's own answer and a lost
			// connection.
			return this.completedTable.removeAllCompletedTaskRecord();
		}
		catch(java.rmi.ConnectException ce)
		{
			ServiceLogger.logError(ce );
			ServerEnv.dealAdminServerCrash();
			return false;
		}
		catch(java.rmi.ConnectIOException cie)
		{
			ServiceLogger.logError(cie );
			ServerEnv.dealAdminServerCrash();
			return false;
		}
		catch(RemoteException re)
		{
			ServiceLogger.logError(re );
			throw new RptServerException(re);
		}
		
	}
	
	/**
	 * <p>Commit the data change to completed task table.</p>
	 * @throws RptServerException
	 */
	public void commit() throws RptServerException
	{
		try
		{
			// On a lost connection the method ends normally after crash handling, so the caller
			// sees no error even though nothing may have been committed.
			this.completedTable.commit();
		}
		catch(java.rmi.ConnectException ce)
		{
			ServiceLogger.logError(ce );
			ServerEnv.dealAdminServerCrash();
		}
		catch(java.rmi.ConnectIOException cie)
		{
			ServiceLogger.logError(cie );
			ServerEnv.dealAdminServerCrash();
		}
		catch(RemoteException re)
		{
			ServiceLogger.logError(re );
			throw new RptServerException(re);
		}
	}

}
