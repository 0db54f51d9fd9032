package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when a user already exists, or already holds the role it is added to.
 */
public class UserExistsException extends JSException {

	/**
	 * Passes number, parameters and cause to JSException unchanged.
	 */
	public UserExistsException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
