package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when a group does not exist.
 */
public class NoSuchGroupException extends JSException {

	/**
	 * Passes number, parameters and cause to JSException unchanged.
	 */
	public NoSuchGroupException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
