package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when a realm cannot be read or is in a bad state.
 */
public class BadRealmException extends JSException {

	/**
	 * Only a message text, with no error number or cause.
	 */
	public BadRealmException(String message) {
		super(message);
	}
}
