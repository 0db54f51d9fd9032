package jet.server.monitor.api.adhoc;

import java.util.Properties;
import java.util.Vector;

import jet.server.monitor.api.Monitor;

/**
 * The monitor of a report server's ad hoc services, engines and tasks.
 */
public interface AdhocMonitor extends Monitor
{
	public void init();

	public Vector getAllRunningTasks();

	public Vector getRunningTasksByUser(String user);

	public Vector getAllWaitingTasks();

	public Vector getWaitingTasksByUser(String user);

	public Vector getAllFinishedTasks();

	public Vector getFinishedTasksByUser(String user);

	public Vector getAllFailedTasks();

	public Vector getFailedTasksByUser(String user);

	/**
	 * Looked up by user name, not by task ID.
	 */
	public AdhocTaskInfo getTaskInfo(String userName);

	/**
	 * Stops a task by user name; the other overload takes the task itself.
	 */
	public void stopTask(String userName);

	public void stopTask(AdhocTaskInfo info);

	public Vector getAllEngines();

	public Vector getAllServices();

	public Vector getServicesByUser(String userName);

	public void addFinishedTask(AdhocTaskInfo task);

	public void addFailedTask(AdhocTaskInfo task);

	/**
	 * The type number selects the kind of event; the properties carry its fields.
	 */
	public void addTask(int type, Properties taskProp);

	public void addEngine(int type, Properties engineProp);

	public void addService(int type, Properties serviceProp);

	public int getWaitingRptNums();

	public int getRunningRptNums();

	public int getFinishedRptNums();

	public int getFinishedRptPages();

	/**
	 * These overloads take a number of minutes, limiting the count to that span.
	 */
	public int getFinishedRptNums(int min);

	public int getFinishedRptPages(int min);

	public int getAvgProcessTimeByRpt();

	public int getAvgWaitTimeByRpt();

	public int getAvgSubmitRptNumsByUser();

	public int getRptNumsSubmittedByUser(String userName);
}
