package jet.server.userman;

import java.security.Principal;

import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.NoSuchUserException;

/**
 * A user of a realm; the authentication information is the user's password.
 */
public interface User extends Principal
{
	/**
	 * Returns the user's password, the information the user is authenticated with.
	 */
	public Object getAuthInfo() throws NoSuchUserException;

	/**
	 * Sets the user's password.
	 */
	public void setAuthInfo(Object authInfo) throws BadRealmException;
}
