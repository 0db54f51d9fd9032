package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when a group to be added already exists.
 */
public class GroupExistsException extends JSException {

	/**
	 * Passes number, parameters and cause to JSException unchanged.
	 */
	public GroupExistsException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
