package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when the resource administration refuses or fails a change.
 */
public class ResourceAdminServiceException extends JSException {

	/**
	 * A plain message text, no error number.
	 */
	public ResourceAdminServiceException(String message) {
		super(message);
	}

	/**
	 * Only the error number, with no parameters or cause.
	 */
	public ResourceAdminServiceException(int errorNumber) {
		super(errorNumber);
	}

	public ResourceAdminServiceException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
