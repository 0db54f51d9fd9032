package jet.server.schedule.jrtasks;

import jet.JSException;

/**
 * Thrown when a running report task or its engine has been asked to stop.
 */
public class TaskCanceledException extends JSException {

	public TaskCanceledException(int errorNumber) {
		super(errorNumber);
	}

	/**
	 * errorNumber, params and cause go to JSException unchanged.
	 */
	public TaskCanceledException(int errorNumber, Object[] params, Throwable cause) {
		super(errorNumber, params, cause);
	}
}
