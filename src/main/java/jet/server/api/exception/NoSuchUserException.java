package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when a user does not exist.
 */
public class NoSuchUserException extends JSException {

	/**
	 * Only the error number, with no parameters or cause.
	 */
	public NoSuchUserException(int errorNumber) {
		super(errorNumber);
	}

	public NoSuchUserException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}

	/**
	 * A plain message text, no error number.
	 */
	public NoSuchUserException(String message) {
		super(message);
	}
}
