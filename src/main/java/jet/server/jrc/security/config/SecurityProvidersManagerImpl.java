/*
 * Creates every security provider object once, at construction, from a SecurityConfiguration, and
 * hands them out through typed getters. init walks the configuration's provider names and resolves
 * each one to a class name, either the configured class or the default at the same index. It loads
 * that class reflectively, creates an instance and stores it in a table keyed by provider name.
 * Each getter reads one fixed SecurityConfiguration key from that table and casts the object to
 * the matching interface. A configured class that does not implement the interface therefore fails
 * with ClassCastException when its getter is called, not when the manager is built.
 */
package jet.server.jrc.security.config;

import java.util.Hashtable;

import jet.server.api.custom.security.AuthenticationProvider;
import jet.server.api.custom.security.AuthorizationProvider;
import jet.server.api.custom.security.group.GroupPermissionProvider;
import jet.server.api.custom.security.group.GroupPrivilegeProvider;
import jet.server.api.custom.security.group.GroupProvider;
import jet.server.api.custom.security.relation.GroupUserRelationProvider;
import jet.server.api.custom.security.relation.RoleGroupRelationProvider;
import jet.server.api.custom.security.relation.RoleUserRelationProvider;
import jet.server.api.custom.security.role.RolePermissionProvider;
import jet.server.api.custom.security.role.RolePrivilegeProvider;
import jet.server.api.custom.security.role.RoleProvider;
import jet.server.api.custom.security.user.UserPermissionProvider;
import jet.server.api.custom.security.user.UserPrivilegeProvider;
import jet.server.api.custom.security.user.UserProvider;
import jet.server.jrc.security.config.intf.SecurityConfiguration;
import jet.server.jrc.security.config.intf.SecurityProvidersManager;

public class SecurityProvidersManagerImpl implements SecurityProvidersManager {

	/**
	 * Read only by init; the table built from it is not refreshed if the configuration changes
	 * later.
	 */
	SecurityConfiguration configuration;
	/**
	 * Provider name to provider instance; filled only by init, and several names may map to the
	 * same object.
	 */
	private Hashtable providers;

	/**
	 * Reflection failures (unknown class, abstract class, no accessible no-argument constructor)
	 * propagate out of the constructor, so no half-built manager is returned.
	 */
	public SecurityProvidersManagerImpl(SecurityConfiguration c)throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		configuration = c;
		init();
	}

	private void init() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		providers = new Hashtable(14);
		String[] names = configuration.getAllNames();
		// names and defaultClasses are read as parallel arrays: index i of both must describe the
		// same provider, or the wrong default class is loaded for a name.
		String[] defaultClasses = configuration.getDefaultClasses();
		// providers configured with the same class share one instance
		Hashtable classes = new Hashtable();
		for (int i = 0; i < names.length; i++) {
			// If a name occurs twice in names, only its first occurrence is used.
			if (!providers.containsKey(names[i])) {
				String className = configuration.getClassName(names[i]);
				// For example, with no configured class for user_provider (index 4 in the shown
				// implementation), the class at defaultClasses[4] is loaded instead.
				if (className == null)
					className = defaultClasses[i];
				// With authentication_provider and authorization_provider both configured as class
				// X, X is created once and both names map to that single object, so state kept in
				// it is shared.
				if (!classes.containsKey(className)) {
					Class cls = Class.forName(className);
					// Needs a public no-argument constructor; there is no way to pass the
					// configuration or other arguments to the provider.
					Object provider = cls.newInstance();
					providers.put(names[i], provider);
					classes.put(className, provider);
				} else
					providers.put(names[i], classes.get(className));
			}
		}
		classes.clear();
	}

	/**
	 * Returns null only if this key was absent from getAllNames during init, because init stores
	 * an entry for every name it receives.
	 */
	public AuthenticationProvider getAuthenticationProvider() throws ClassCastException {

		return (AuthenticationProvider) providers.get(SecurityConfiguration.AUTHENTICATION_PROVIDER);
	}


	public AuthorizationProvider getAuthorizationProvider() throws ClassCastException {

		return (AuthorizationProvider) providers.get(SecurityConfiguration.AUTHORIZATION_PROVIDER);
	}


	public UserPermissionProvider getUserPermissionProvider() throws ClassCastException {
		return (UserPermissionProvider) providers.get(SecurityConfiguration.USER_PERMISSION_PROVIDER);
	}

	public UserPrivilegeProvider getUserPrivilegeProvider()
			throws ClassCastException {
		return (UserPrivilegeProvider) providers.get(SecurityConfiguration.USER_PRIVILEGE_PROVIDER);
	}

	public UserProvider getUserProvider() throws ClassCastException {
		return (UserProvider) providers.get(SecurityConfiguration.USER_PROVIDER);
	}

	public GroupPermissionProvider getGroupPermissinProvider()
			throws ClassCastException {
		return (GroupPermissionProvider) providers.get(SecurityConfiguration.GROUP_PERMISSION_PROVIDER);
	}

	public GroupPrivilegeProvider getGroupPrivilegeProvider()
			throws ClassCastException {
		return (GroupPrivilegeProvider) providers.get(SecurityConfiguration.GROUP_PRIVILEGE_PROVIDER);
	}

	public GroupProvider getGroupProvider() throws ClassCastException {
		return (GroupProvider) providers.get(SecurityConfiguration.GROUP_PROVIDER);
	}

	public RolePermissionProvider getRolePermissionProvider()
			throws ClassCastException {
		return (RolePermissionProvider) providers.get(SecurityConfiguration.ROLE_PERMISSION_PROVIDER);
	}

	public RolePrivilegeProvider getRolePrivilegeProvider()
			throws ClassCastException {
		return (RolePrivilegeProvider) providers.get(SecurityConfiguration.ROLE_PRIVILEGE_PROVIDER);
	}

	public RoleProvider getRoleProvider() throws ClassCastException {
		return (RoleProvider) providers.get(SecurityConfiguration.ROLE_PROVIDER);
	}

	public GroupUserRelationProvider getGroupUserRelationProvider()
			throws ClassCastException {
		return (GroupUserRelationProvider) providers.get(SecurityConfiguration.GROUP_USER_RELATION_PROVIDER);
	}

	public RoleGroupRelationProvider getRoleGroupRelationProvider()
			throws ClassCastException {
		return (RoleGroupRelationProvider) providers.get(SecurityConfiguration.ROLE_GROUP_RELATION_PROVIDER);
	}

	public RoleUserRelationProvider getRoleUserRelationProvider()
			throws ClassCastException {
		return (RoleUserRelationProvider) providers.get(SecurityConfiguration.ROLE_USER_RELATION_PROVIDER);
	}

}
