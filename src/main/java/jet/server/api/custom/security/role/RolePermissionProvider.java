package jet.server.api.custom.security.role;

import java.util.Hashtable;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.exception.NoSuchRoleException;

/**
 * The permissions roles have on the resources of a realm, as permission strings.
 */
public interface RolePermissionProvider {

	/** @return role name -> permission string, null if the resource has no permissions */
	public Hashtable getRolePermissions(String realm, String resource, int resourceType) throws JRCustomerException;

	/** Sets the role's permissions on the resource; null or empty permissions remove them. */
	public void setRolePermissions(String realm, String roleName, String resource, int resourceType, String permissions)
			throws NoSuchRoleException, JRCustomerException;

	/**
	 * False means the server must not call setRolePermissions.
	 */
	public boolean isEnableEdit();
}
