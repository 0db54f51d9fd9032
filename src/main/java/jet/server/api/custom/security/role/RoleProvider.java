package jet.server.api.custom.security.role;

import java.util.Iterator;
import java.util.Properties;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.RoleExistsException;

/**
 * The roles of a realm, their properties (role_name, role_description, ...) and sub roles.
 */
public interface RoleProvider {

	/** @return the names (String) of all roles */
	public Iterator getAllRoles(String realm) throws JRCustomerException;

	/**
	 * The same keys addRole takes, role_name and role_description among them.
	 */
	public Properties getRoleProperties(String realm, String roleName) throws NoSuchRoleException, JRCustomerException;

	/** @return the names (String) of the role's sub roles */
	public Iterator getSubRoles(String realm, String roleName) throws NoSuchRoleException, JRCustomerException;

	/**
	 * The name comes from the role_name property. RoleExistsException is thrown when it is already
	 * used.
	 */
	public void addRole(String realm, Properties properties) throws RoleExistsException, JRCustomerException;

	/**
	 * Throws NoSuchRoleException when the role is unknown.
	 */
	public void removeRole(String realm, String roleName) throws NoSuchRoleException, JRCustomerException;

	/**
	 * RoleExistsException is thrown when subRoleName is already a sub role of roleName.
	 */
	public void addSubRole(String realm, String roleName, String subRoleName) throws NoSuchRoleException, RoleExistsException, JRCustomerException;

	public void removeSubRole(String realm, String roleName, String subRoleName) throws NoSuchRoleException, JRCustomerException;

	/**
	 * False means the add, remove and sub role calls must not be made.
	 */
	public boolean isEnableEdit();
}
