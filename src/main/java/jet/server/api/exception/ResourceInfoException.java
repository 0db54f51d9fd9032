package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when the information of a resource cannot be saved or read.
 */
public class ResourceInfoException extends JSException {

	/**
	 * Only a message text, with no error number or cause.
	 */
	public ResourceInfoException(String message) {
		super(message);
	}
}
