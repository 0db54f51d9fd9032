/*
 * Declares task queries grouped by state (running, waiting, finished, failed), each over all users
 * or for one user id, with lookup by task id and stop or kill of one task. Results are raw
 * Vectors.
 */
package jet.server.monitor.api.task;

import java.util.Vector;

import jet.server.monitor.api.Monitor;

public interface TaskMonitor extends Monitor {
	public Vector getAllRunningTasks();
	public Vector getRunningTasksByUser(String userId);
	public Vector getAllWaitingTasks();
	public Vector getWaitingTasksByUser(String userId);
	public Vector getAllFinishedTasks();
	public Vector getFinishedTasksByUser(String userId);
	public Vector getAllFinishedTasks(int total);
	public Vector getFinishedTasksByUser(String userId, int total);
	public Vector getAllFailedTasks();
	public Vector getFailedTasksByUser(String userId);
	public TaskInfo getTask(String taskId);
	public void stopTask(TaskInfo taskInfo);
	public void killTask(TaskInfo taskInfo);
}
