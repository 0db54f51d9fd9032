package jet.server.api;

import jet.JSException;

/**
 * Thrown when a task's listener refuses to let the task run, or cannot be loaded.
 */
public class TaskListenerException extends JSException {

	/**
	 * All three arguments go unchanged to JSException; throwable can carry the failure to load the
	 * listener.
	 */
	public TaskListenerException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
