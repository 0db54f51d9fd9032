package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when the parameter file of a task cannot be made.
 */
public class GenerateParameterException extends JSException {

	/**
	 * Passes number, parameters and cause to JSException unchanged.
	 */
	public GenerateParameterException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}

	/**
	 * Wraps the cause that stopped the parameter file.
	 */
	public GenerateParameterException(Throwable throwable) {
		super(throwable);
	}
}
