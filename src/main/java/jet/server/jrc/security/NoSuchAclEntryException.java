package jet.server.jrc.security;

import jet.JSException;

/**
 * Thrown when an access control list has no entry for the principal.
 */
public class NoSuchAclEntryException extends JSException {

	public NoSuchAclEntryException(int errorNumber, Object[] parameters, Throwable throwable) {
		// The error number, message parameters and cause pass to JSException unchanged.
		super(errorNumber, parameters, throwable);
	}
}
