package jet.server.api.custom.security.user;

import java.util.Hashtable;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.exception.NoSuchUserException;

/**
 * The permissions users have on the resources of a realm, as permission strings (one flag a
 * permission).
 */
public interface UserPermissionProvider {

	/**
	 * @param resourceType the version number of a version resource, -1 for other resources
	 * @return user name -> permission string, null if the resource has no permissions
	 */
	public Hashtable getUserPermissions(String realm, String resource, int resourceType) throws JRCustomerException;

	/** Sets the user's permissions on the resource; null or empty permissions remove them. */
	public void setUserPermissions(String realm, String userName, String resource, int resourceType, String permissions)
			throws NoSuchUserException, JRCustomerException;

	/**
	 * False means the server must not call setUserPermissions.
	 */
	public boolean isEnableEdit();
}
