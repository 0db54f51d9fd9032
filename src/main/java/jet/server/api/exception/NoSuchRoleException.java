package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when a role does not exist.
 */
public class NoSuchRoleException extends JSException {

	/**
	 * Passes number, parameters and cause to JSException unchanged.
	 */
	public NoSuchRoleException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
