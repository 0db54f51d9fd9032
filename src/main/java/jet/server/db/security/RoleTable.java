package jet.server.db.security;

/**
 * The roles of a realm of the older servers, read when their users are carried over.
 */
public interface RoleTable
{
	/**
	 * Adds a role under parentRole; give "RoleRoot" for a top role.
	 */
	public RoleRecord addRecord(String name, String parentRole, boolean builtin, String description);

	/**
	 * @return the role, or null
	 */
	public RoleRecord getRole(String name);

	public void close();
}
