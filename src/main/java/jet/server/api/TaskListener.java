package jet.server.api;

/**
 * A user class (named by the task's listener property) told before and after a task runs.
 */
public interface TaskListener
{
	/**
	 * @return false to stop the task from running
	 */
	public boolean beforeRun(ServerInfo serverInfo);

	/**
	 * Called once the task has run; being void, it cannot stop or undo the task.
	 */
	public void afterRun(ServerInfo serverInfo);
}
