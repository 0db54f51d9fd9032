package jet.server.api.custom.security.group;

import java.util.Hashtable;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.exception.NoSuchGroupException;

/**
 * The permissions groups have on the resources of a realm, as permission strings.
 */
public interface GroupPermissionProvider {

	/** @return group name -> permission string, null if the resource has no permissions */
	public Hashtable getGroupPermissions(String realm, String resource, int resourceType) throws JRCustomerException;

	/** Sets the group's permissions on the resource; null or empty permissions remove them. */
	public void setGroupPermissions(String realm, String groupName, String resource, int resourceType, String permissions)
			throws NoSuchGroupException, JRCustomerException;

	/**
	 * False means the server must not call setGroupPermissions.
	 */
	public boolean isEnableEdit();
}
