package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when the remote report server at a host and port cannot be reached.
 */
public class NoRemoteServerException extends JSException {

	/**
	 * Passes number, parameters and cause to JSException unchanged.
	 */
	public NoRemoteServerException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
