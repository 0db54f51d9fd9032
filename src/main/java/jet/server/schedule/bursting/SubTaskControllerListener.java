package jet.server.schedule.bursting;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Told by a SubBurstingTaskController when all of its sub tasks have finished.
 */
public interface SubTaskControllerListener extends Remote
{
	/**
	 * finished is false when the sub tasks could not be started.
	 */
	public void subTasksFinished(boolean finished, String errorDataID, boolean hasError, String errorMsg)
			throws RemoteException;
}
