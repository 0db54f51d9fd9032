package jet.server.api.http;

import jet.JSException;

/**
 * Thrown when a user has signed in more times at once than the server allows.
 */
public class TooManyTimesException extends JSException {

	/**
	 * Only an error number, with no parameters or cause.
	 */
	public TooManyTimesException(int errorNumber) {
		super(errorNumber);
	}
}
