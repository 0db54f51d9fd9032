package jet.server.jrc.security.ldap;

import jet.JSException;

/**
 * Thrown when there is no LDAP role map of the given id.
 */
public class NoSuchRoleMapException extends JSException {

	/**
	 * The error number, parameters and cause go to JSException unchanged.
	 */
	public NoSuchRoleMapException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
