package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when a resource path names no existing resource.
 */
public class UnknownResource extends JSException {

	/**
	 * Passes number, parameters and cause to JSException unchanged.
	 */
	public UnknownResource(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}

	public UnknownResource(String message) {
		super(message);
	}

	/**
	 * Wraps the cause alone.
	 */
	public UnknownResource(Throwable throwable) {
		super(throwable);
	}
}
