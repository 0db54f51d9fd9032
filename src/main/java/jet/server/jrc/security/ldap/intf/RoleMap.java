package jet.server.jrc.security.ldap.intf;

/**
 * Maps the LDAP entries a search filter matches to a role of the server.
 */
public interface RoleMap {

	/** @return the id of the map */
	public String getName();

	/**
	 * The filter and role can change after creation. The id has no setter.
	 */
	public String getSearchFilter();

	public void setSearchFilter(String searchFilter);

	public String getRoleName();

	public void setRoleName(String roleName);
}
