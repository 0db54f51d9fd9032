package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when an access control list does not exist.
 */
public class NoSuchAclException extends JSException {

	/**
	 * Only the error number, with no parameters or cause.
	 */
	public NoSuchAclException(int errorNumber) {
		super(errorNumber);
	}

	public NoSuchAclException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
