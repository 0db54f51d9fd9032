package jet.server.api.exception;

import jet.server.api.RptServerException;

/**
 * Thrown when a report task is cancelled before its result is ready.
 */
public class TaskCancellationException extends RptServerException {

	/**
	 * Extends RptServerException, unlike its neighbours here, which extend JSException.
	 */
	public TaskCancellationException(String message) {
		super(message);
	}
}
