package jet.server.api;

import jet.JSException;

/**
 * Thrown when a user session id is unknown or the session is no longer valid.
 */
public class InvalidUserSessionException extends JSException {

	public InvalidUserSessionException() {
		super();
	}

	/**
	 * Keeps the cause of the failed session check.
	 */
	public InvalidUserSessionException(Throwable cause) {
		super(cause);
	}
}
