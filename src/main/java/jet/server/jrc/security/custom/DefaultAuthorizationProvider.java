package jet.server.jrc.security.custom;

import java.security.acl.Permission;

import jet.server.api.custom.security.AuthorizationProvider;

/**
 * The authorization provider taken with a customized authentication provider when no
 * authorization provider is configured (com.jinfonet.AuthenticationProvider alone): like
 * DefaultAuthenticationProvider it lets everything pass.
 */
public class DefaultAuthorizationProvider implements AuthorizationProvider {

	public boolean isPermissionOk(String realm, String userName, String resourceName, int resourceType, Permission permission) {
		// Returns true for any realm, user, resource, type and permission; checkPrivilege below
		// does the same for every command.
		return true;
	}

	public boolean checkPrivilege(String realm, String userName, String commands) {
		return true;
	}
}
