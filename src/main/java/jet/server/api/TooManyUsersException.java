package jet.server.api;

import jet.JSException;

/**
 * Thrown when a sign-in is refused because the server already holds its maximum number of user sessions.
 */
public class TooManyUsersException extends JSException {

	/**
	 * Takes only an error number, with no parameters or cause, unlike the report limit.
	 */
	public TooManyUsersException(int errorNumber) {
		super(errorNumber);
	}
}
