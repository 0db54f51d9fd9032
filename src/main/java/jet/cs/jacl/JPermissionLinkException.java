package jet.cs.jacl;

import jet.JSException;

/**
 * Thrown when two permissions of different names or types are combined.
 */
public class JPermissionLinkException extends JSException {

	/**
	 * Passes the error number, its parameters and the cause on to JSException.
	 */
	public JPermissionLinkException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
