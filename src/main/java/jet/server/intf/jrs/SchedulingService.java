package jet.server.intf.jrs;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.RptServerException;

/**
 * The scheduling service of the admin server (registered over RMI as "SchedulingService"): the
 * scheduled tasks of the users, their scripts and the schedule files.
 */
public interface SchedulingService extends Remote {
	/**
	 * The String returned identifies the task; the other methods find a task by this id.
	 */
	public String submitScheduledTask(String uid, Properties props) throws RemoteException, RptServerException;

	public Properties getScheduledTask(String taskId) throws RemoteException;

	/**
	 * Returns all scheduled tasks; the ByUser variants keep only those of one user.
	 */
	public Vector getScheduledTasks() throws RemoteException;

	public Vector getScheduledTasksByUser(String uid) throws RemoteException;

	/**
	 * stopActiveScheduledTaskByUser also takes the user, so a stop can be limited to that user's
	 * tasks.
	 */
	public boolean stopActiveScheduledTask(String taskId) throws RemoteException;

	public boolean stopActiveScheduledTaskByUser(String taskId, String uid) throws RemoteException;

	public Vector getActiveScheduledTasks() throws RemoteException;

	public Vector getActiveScheduledTasksByUser(String user) throws RemoteException;

	/**
	 * The batch methods take an array of task ids and report through a String; the single-task
	 * methods report through a boolean.
	 */
	public String enableSchedules(String[] taskIds, String uid) throws RemoteException;

	public String disableSchedules(String[] taskIds, String uid) throws RemoteException;

	public boolean removeScheduledTask(String taskId) throws RemoteException;

	public String loadScheduledFromFile(String path) throws RemoteException;

	public String copySchedules(String[] taskIds, String uid) throws RemoteException;

	/**
	 * Unlike saveScheduledToFile, this takes no path and no isReplace flag.
	 */
	public String saveScheduledToScriptFile(String[] taskIds) throws RemoteException;

	public String saveScheduledToFile(String[] taskIds, String path, boolean isReplace) throws RemoteException;

	public String deleteSchedules(String[] taskIds, String uid) throws RemoteException;

	public boolean enableScheduledTask(String taskId) throws RemoteException;

	public boolean disableScheduledTask(String taskId) throws RemoteException;

	public String[] getScriptsList() throws RemoteException;

	public String loadScriptFromFile(String path) throws RemoteException;

	public boolean saveScriptToFile(String query, String path) throws RemoteException;

	public void delScriptFile(String path) throws RemoteException;

	public boolean isScriptFileExist(String path) throws RemoteException;

	/**
	 * The only methods here besides submitScheduledTask that declare RptServerException.
	 */
	public Properties[] parseScripts(String script) throws RemoteException, RptServerException;

	public String exportScripts(String uid,String[] taskIds) throws RemoteException, RptServerException;
}
