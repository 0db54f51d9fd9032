/*
 * Remote callback, exported over RMI when it is constructed (hence the RemoteException), that
 * forwards each subTasksFinished report to its PublishRptTask with the fixed index added, so the
 * task can tell which caller reported.
 */
package jet.server.schedule.bursting;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.schedule.jrtasks.PublishRptTask;

public class SubTaskControllerListenerImpl extends UnicastRemoteObject implements SubTaskControllerListener
{
	private int index ;
	private PublishRptTask publishTask ;

	public SubTaskControllerListenerImpl( int index , PublishRptTask publishTask ) throws RemoteException
	{
		this.index = index ;
		this.publishTask = publishTask ;
	}

	public void subTasksFinished(boolean finished, String errorDataID, boolean hasError, String errorMsg) throws RemoteException
	{
		this.publishTask.subTasksFinished( index, finished, errorDataID, hasError, errorMsg ) ;
	}
}
