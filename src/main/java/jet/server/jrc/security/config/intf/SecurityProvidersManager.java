package jet.server.jrc.security.config.intf;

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

/**
 * Access to the instantiated security providers. Each getter may throw ClassCastException when the
 * configured class does not implement the requested interface.
 */
public interface SecurityProvidersManager {


	/**
	 * Get the custom AuthenticationProvider
	 * @return AuthenticationProvider
	 */
	public AuthenticationProvider getAuthenticationProvider() throws ClassCastException;

	/**
	 * Get the custom AuthorizationProvider
	 * @return AuthorizationProvider
	 */
	public AuthorizationProvider getAuthorizationProvider() throws ClassCastException;
		
	/**
	 * Get the custom UserPermissionProvider
	 * @return UserPermissionProvider
	 */
	public UserPermissionProvider getUserPermissionProvider() throws ClassCastException;

	/**
	 * Get the custom UserPrivilegeProvider
	 * @return UserPrivilegeProvider
	 */
	public UserPrivilegeProvider getUserPrivilegeProvider() throws ClassCastException;
	
	/**
	 * Get the custom UserProvider
	 * @return UserProvider
	 */
	public UserProvider getUserProvider() throws ClassCastException;
	
	
	/**
	 * Get the custom GroupPermissionProvider
	 * @return GroupPermissionProvider
	 */
	public GroupPermissionProvider getGroupPermissinProvider() throws ClassCastException;

	/**
	 * Get the custom GroupPrivilegeProvider
	 * @return GroupPrivilegeProvider
	 */
	public GroupPrivilegeProvider getGroupPrivilegeProvider() throws ClassCastException;
	
	/**
	 * Get the custom GroupProvider
	 * @return GroupProvider
	 */
	public GroupProvider getGroupProvider() throws ClassCastException;
	
	/**
	 * Get the custom RolePermissionProvider
	 * @return RolePermissionProvider
	 */
	public RolePermissionProvider getRolePermissionProvider() throws ClassCastException;

	/**
	 * Get the custom RolePrivilegeProvider
	 * @return RolePrivilegeProvider
	 */
	public RolePrivilegeProvider getRolePrivilegeProvider() throws ClassCastException;
	
	/**
	 * Get the custom RoleProvider
	 * @return RoleProvider
	 */
	public RoleProvider getRoleProvider() throws ClassCastException;

	/**
	 * Get the custom GroupUserRelationProvider
	 * @return GroupUserRelationProvider
	 */
	public GroupUserRelationProvider getGroupUserRelationProvider() throws ClassCastException;
	
	/**
	 * Get the custom RoleGroupRelationProvider
	 * @return RoleGroupRelationProvider
	 */
	public RoleGroupRelationProvider getRoleGroupRelationProvider() throws ClassCastException;
	
	/**
	 * Get the custom RoleUserRelationProvider
	 * @return RoleUserRelationProvider
	 */
	public RoleUserRelationProvider getRoleUserRelationProvider() throws ClassCastException;
}
