package jet.server.db;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The last execution time of each scheduled task, by task id.
 */
public interface SchdLastExeTimeTable extends Remote {

	/**
	 * After this call getLastExeTime returns time for the task instead of its defaultTime.
	 */
	public void updateLastExeTime(String taskId, long time) throws RemoteException;

	public boolean deleteRecord(String taskId) throws RemoteException;

	/**
	 * @return the last execution time of the task, or defaultTime when there is none
	 */
	public long getLastExeTime(String taskId, long defaultTime) throws RemoteException;
}
