package jet.cs.jacl;

import java.security.Principal;
import java.util.Vector;

/**
 * A role as the access control lists see it: its members and the roles it is in.
 */
public interface BaseRole extends Principal {

	/** @return the names (String) of the roles this role is in */
	public Vector getParentRoleNames();

	/** @return the names (String) of the role's sub roles */
	public Vector getSubRoleNames();

	/** @return the names (String) of the role's users */
	public Vector getSubUserNames();

	/** @return the names (String) of the role's groups */
	public Vector getGroupNames();
}
