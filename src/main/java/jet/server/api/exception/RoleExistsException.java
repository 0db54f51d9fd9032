package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when a role of the same name already exists.
 */
public class RoleExistsException extends JSException {

	/**
	 * Only a message text, with no error number or cause.
	 */
	public RoleExistsException(String message) {
		super(message);
	}
}
