package jet.server.monitor.api.jmx.mbeans;

import jet.server.monitor.api.task.TaskInfo;

/**
 * Management interface exposed through JMX; TaskRuntime registers itself under this interface:
 * the waiting, running, finished and failed tasks of one report server.
 */
public interface TaskRuntimeMBean {
	// *** Attributes *** //
	public TaskInfo[] getAllRunningTaskInfos();
	/**
	 * JMX exposes these as attributes because they take no argument; the per-user lookups take one
	 * and are operations.
	 */
	public TaskInfo[] getAllWaitingTaskInfos();
	public TaskInfo[] getAllFinishedTaskInfos();
	public TaskInfo[] getAllFailedTaskInfos();
	// *** Operations *** //
	public TaskInfo[] getRunningTaskInfosByUser(String userName);
	public TaskInfo[] getWaitingTaskInfosByUser(String userName);
	public TaskInfo[] getFinishedTaskInfosByUser(String userName);
	public TaskInfo[] getFailedTaskInfosByUser(String userName);
	/**
	 * Takes a task ID, not a user name.
	 */
	public void stopTask(String taskID);
}
