package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when a user, group or principal cannot be removed or created because it is still in use.
 */
public class InUseException extends JSException {

	/**
	 * Passes number, parameters and cause to JSException unchanged.
	 */
	public InUseException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}

	/**
	 * Only a message text, no error number.
	 */
	public InUseException(String message) {
		super(message);
	}
}
