package jet.server.api;

import jet.JSException;

/**
 * Thrown when the page security of a report does not let the user have its pages.
 */
public class PageSecurityException extends JSException {

	/**
	 * Takes only an error number, with no parameters or cause.
	 */
	public PageSecurityException(int errorNumber) {
		super(errorNumber);
	}
}
