/*
 * Answers permission and privilege queries by delegating to the static UserAuthenticator of
 * AuthenticationProviderCompImpl, so it works only after that field is set. Each Permission is
 * passed on as its command string from JSPermissionImpl.getCmd.
 */
package jet.server.jrc.security.custom.comp;

import java.security.acl.Permission;

import jet.server.api.custom.security.AuthorizationProvider;
import jet.server.jrc.security.JSPermissionImpl;

public class AuthorizationProviderCompImpl implements AuthorizationProvider {
	public boolean isPermissionOk(String realm, String userName, String resourceName, int resourceType, Permission permission) {
		boolean ret=true;

		if (resourceType > 0)
			ret = AuthenticationProviderCompImpl.userAuthenticator.isPermissionOk(realm, userName, resourceName, resourceType, JSPermissionImpl.getCmd(permission));
		else
			ret = AuthenticationProviderCompImpl.userAuthenticator.isPermissionOk(realm, userName, resourceName, resourceType, JSPermissionImpl.getCmd(permission));
		return ret;
	}
	public boolean checkPrivilege(String realm, String userName, String commands) {
		boolean ret=true;
		// A privilege is checked as a permission on a fixed pseudo-resource name, through the
		// four-argument isPermissionOk that takes no resource type.
		ret = AuthenticationProviderCompImpl.userAuthenticator.isPermissionOk(realm, userName, "jrs.p_r_i_v_i_l_e_g_e_uri", commands);
		return ret;
	}
}
