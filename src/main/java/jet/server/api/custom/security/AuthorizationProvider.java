package jet.server.api.custom.security;

import java.security.acl.Permission;

/**
 * Decides what a user may do: a permission on a resource and a privilege (a command).
 */
public interface AuthorizationProvider {

	/**
	 * @param resourceType the version number of a version resource, -1 for other resources
	 */
	public boolean isPermissionOk(String realm, String userName, String resourceName, int resourceType, Permission permission);

	/**
	 * commands names the privilege asked for. The result is true when the user holds it.
	 */
	public boolean checkPrivilege(String realm, String userName, String commands);
}
