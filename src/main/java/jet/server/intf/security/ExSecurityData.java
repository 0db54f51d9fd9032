package jet.server.intf.security;

import java.util.Vector;

import jet.cs.jacl.JAcl;
import jet.cs.jacl.SecurityData;

/**
 * The security data of a realm as the server and the report engine read it: all users, roles and
 * groups, and the access control lists of the resources.
 */
public interface ExSecurityData extends SecurityData {

	/**
	 * These return every user, role and group, unfiltered; the Vector overloads that take authCtx
	 * keep only what that user may see.
	 */
	public User[] getAllUsers();

	public Role[] getAllRoles();

	public Group[] getAllGroups();

	/** @return the users (User) the user of the authorization context may see */
	public Vector getAllUsers(String authCtx);

	/** @return the roles (Role) the user of the authorization context may see */
	public Vector getAllRoles(String authCtx);

	/** @return the groups (Group) the user of the authorization context may see */
	public Vector getAllGroups(String authCtx);

	/**
	 * @param type the version number of a version resource, -1 for other resources
	 * @return the access control list of the resource, null if it has none
	 */
	public JAcl getAcl(String name, int type);

	/** @return the list of privileges of the users, roles and groups */
	public JAcl getExtendAcl();
}
