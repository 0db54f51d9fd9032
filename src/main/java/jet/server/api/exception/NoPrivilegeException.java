package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when a user lacks the permission for an operation on a resource.
 */
public class NoPrivilegeException extends JSException {

	/**
	 * Only the error number, with no parameters or cause.
	 */
	public NoPrivilegeException(int errorNumber) {
		super(errorNumber);
	}

	public NoPrivilegeException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}

	/**
	 * A plain message text, without an error number.
	 */
	public NoPrivilegeException(String message) {
		super(message);
	}

	/**
	 * Wraps the cause alone.
	 */
	public NoPrivilegeException(Throwable throwable) {
		super(throwable);
	}
}
