package jet.server.api;

import jet.JSException;

/**
 * Thrown when a report cannot be run because the server already runs its maximum number of reports.
 */
public class TooManyReportsException extends JSException {

	/**
	 * Arguments go unchanged to JSException, in the same form as TaskListenerException.
	 */
	public TooManyReportsException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
