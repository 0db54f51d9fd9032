package jet.server.monitor.api;

import jet.JSException;

/**
 * Thrown when a monitor user session is unknown or no longer valid, or a sign-on is refused.
 */
public class InvalidUserSessionException extends JSException {

	public InvalidUserSessionException(int errorNumber) {
		super(errorNumber);
	}

	/**
	 * Both constructors pass their arguments to JSException unchanged.
	 */
	public InvalidUserSessionException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
