package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when a realm does not exist.
 */
public class NoSuchRealmException extends JSException {

	/**
	 * Passes number, parameters and cause to JSException unchanged.
	 */
	public NoSuchRealmException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}

	public NoSuchRealmException(String message) {
		super(message);
	}
}
