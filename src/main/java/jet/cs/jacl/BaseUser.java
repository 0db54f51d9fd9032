package jet.cs.jacl;

import java.security.Principal;
import java.util.Vector;

/**
 * A user as the access control lists see it: the roles and groups it belongs to.
 */
public interface BaseUser extends Principal {

	/** @return the names (String) of the roles the user is a direct member of */
	public Vector getParentRoleNames();

	/** @return the names (String) of the groups the user belongs to */
	public Vector getGroupNames();

	/**
	 * The user's email address.
	 */
	public String getEmail();
}
