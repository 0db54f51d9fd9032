package jet.server.jrc.security.ldap;

import java.io.Serializable;

import jet.server.jrc.security.ldap.intf.RoleMap;

/**
 * A role map as LDAPProperties.xml keeps it: its id, the search filter and the role it binds.
 */
public class RoleMapImpl implements RoleMap, Serializable {
	/**
	 * The name is fixed once built. The filter and role name can change through the setters.
	 */
	private String name;
	private String searchFilter;
	private String roleName;

	/**
	 * Nothing is checked. LDAPXMLReader passes null for a filter or role whose element is missing.
	 */
	public RoleMapImpl(String name, String searchFilter, String roleName) {
		this.name = name;
		this.searchFilter = searchFilter;
		this.roleName = roleName;
	}

	public String getName() {
		return name;
	}

	public String getSearchFilter() {
		return searchFilter;
	}

	public void setSearchFilter(String searchFilter) {
		this.searchFilter = searchFilter;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
