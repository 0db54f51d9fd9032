package jet.server.api;

import java.util.Properties;

/**
 * A user class the server runs as a scheduled task (through UserTaskProxy).
 */
public interface UserTask
{
	/** Called with the task's report properties before it runs. */
	public void initReportProperties(Properties props);

	/** Called with the task's own properties (jrs.user_task_prop) when it has any. */
	public void initUserTaskProperties(Properties props);

	/**
	 * Runs after initReportProperties; initUserTaskProperties is called only when the task has its
	 * own properties.
	 */
	public void run();

	public void stopExec();

	public boolean hasError();

	public String getErrorMsg();
}
