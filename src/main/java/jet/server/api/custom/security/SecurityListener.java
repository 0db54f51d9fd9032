package jet.server.api.custom.security;

/**
 * Told by a provider when the security data of a realm changed behind the server's back, so the
 * server can bring its cached users, roles, groups, permissions and privileges up to date.
 * Principal types: 1 user, 2 role, 3 group.
 */
public interface SecurityListener {

	/** Everything of the realm changed. */
	public void updateAll(String realmName);

	/**
	 * type is 1 user, 2 role or 3 group.
	 */
	public void addPrincipal(String realmName, String principal, int type);

	/**
	 * The principal is gone, with any relations the server cached for it.
	 */
	public void removePrincipal(String realmName, String principal, int type);

	/** The sub principal became a member of the parent principal (a role or a group). */
	public void addRelation(String realmName, String parentPrincipal, int parentType, String subPrincipal, int subType);

	/**
	 * The reverse of addRelation; same argument order.
	 */
	public void removeRelation(String realmName, String parentPrincipal, int parentType, String subPrincipal, int subType);

	/** The permissions on the resource (of that version, -1 for none) changed. */
	public void updatePermissons(String realmName, String resourcePath, int version);

	/**
	 * The privileges of that principal changed. type is 1 user, 2 role or 3 group.
	 */
	public void updatePrivileges(String realmName, String principal, int type);
}
