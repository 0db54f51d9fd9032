package jet.server.api.exception;

import jet.JSException;

/**
 * Thrown when a resource node of the same name already exists in the folder.
 */
public class NodeExistsException extends JSException {

	/**
	 * Passes number, parameters and cause to JSException unchanged.
	 */
	public NodeExistsException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
