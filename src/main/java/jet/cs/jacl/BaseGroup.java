package jet.cs.jacl;

import java.security.Principal;
import java.util.Vector;

/**
 * A group as the access control lists see it: its members, the groups it is in and its roles.
 */
public interface BaseGroup extends Principal {

	/** @return the names (String) of the group's users */
	public Vector getUserNames();

	/** @return the names (String) of the group's sub groups */
	public Vector getSubGroupNames();

	/** @return the names (String) of the groups this group is in */
	public Vector getParentGroupNames();

	/** @return the names (String) of the roles the group is a member of */
	public Vector getRoleNames();
}
