/*
 * Answers, for each numbered entity type of the security web UI, whether that kind of data may be
 * edited. The constructor pulls every provider from the given SecurityProvidersManager once and
 * caches them in fields. isEditing reads only those cached references and never goes back to the
 * manager, so replacing a provider in the manager later does not reach an existing instance
 * through this class. isEditing maps a type code to one provider and returns that provider's
 * isEnableEdit flag, and several codes share the same provider.
 */
package jet.server.jrc.security;

import jet.JSRuntimeException;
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
import jet.server.intf.security.SecurityWebUIController;
import jet.server.jrc.security.config.intf.SecurityProvidersManager;
import jet.server.jrc.security.custom.db.user.UserProviderDBImpl;
import jet.server.log.ServiceLogger;

/**
 * 
 * a SecurityWebUIController that takes in a SecurityProvidersManager object.
 * it obtains the various providers from the manager and reports whether editing
 * is enabled for each kind of user information.
 * The information includes user/role/groups and username-password authentication,
 * the relationship between user/role/group, the resource permissions assigned to each entity
 * and resource privileges assigned to each entity.
 */
public class SecurityWebUIControllerImpl implements SecurityWebUIController {
	/**
	 * Source of all providers; only initProviders reads it, during construction.
	 */
	private SecurityProvidersManager providersManager;
	private String authenticationProviderName;
	
	/**
	 * Cached providers filled by initProviders. isEditing calls isEnableEdit on them directly, so
	 * a provider the manager returned as null raises a NullPointerException for every type code
	 * that maps to it.
	 */
	protected AuthenticationProvider authenticationProvider;
	protected AuthorizationProvider authorizationProvider;
	protected UserProvider userProvider;
	protected UserPermissionProvider userPermissionProvider;
	protected UserPrivilegeProvider userPrivilegeProvider;
	protected GroupProvider groupProvider;
	protected GroupPermissionProvider groupPermissionProvider;
	protected GroupPrivilegeProvider groupPrivilegeProvider;
	protected RoleProvider roleProvider;
	protected RolePermissionProvider rolePermissionProvider;
	protected RolePrivilegeProvider rolePrivilegeProvider;
	protected RoleGroupRelationProvider roleGroupRelationProvider;
	protected RoleUserRelationProvider roleUserRelationProvider;
	protected GroupUserRelationProvider groupUserRelationProvider;

	public SecurityWebUIControllerImpl(String authenticationProviderName, SecurityProvidersManager providersManager) {
		super();
		this.authenticationProviderName = authenticationProviderName;
		this.providersManager = providersManager;
		// Must come after providersManager is assigned, because initProviders reads that field to
		// fetch all fourteen providers.
		initProviders();
	}

	private void initProviders() {
		// A ClassCastException from any getter is logged and rethrown as JSRuntimeException, so
		// the constructor fails and no partly filled controller is ever handed out.
		try{
		authenticationProvider = providersManager.getAuthenticationProvider();
		authorizationProvider = providersManager.getAuthorizationProvider();
		userProvider = providersManager.getUserProvider();
		userPermissionProvider = providersManager.getUserPermissionProvider();
		userPrivilegeProvider = providersManager.getUserPrivilegeProvider();
		roleProvider = providersManager.getRoleProvider();
		rolePermissionProvider =providersManager.getRolePermissionProvider();
		rolePrivilegeProvider = providersManager.getRolePrivilegeProvider();
		groupProvider = providersManager.getGroupProvider();
		groupPermissionProvider = providersManager.getGroupPermissinProvider();
		groupPrivilegeProvider = providersManager.getGroupPrivilegeProvider();
		roleGroupRelationProvider = providersManager.getRoleGroupRelationProvider();
		roleUserRelationProvider = providersManager.getRoleUserRelationProvider();
		groupUserRelationProvider = providersManager.getGroupUserRelationProvider();
		}catch(ClassCastException ce){
			ServiceLogger.logError(ce);
			throw new JSRuntimeException(ce);
		}
		
		
	}
	
	/**
	 * determine whether editing is enabled for an entity of the given type.
	 * type 2 is editable only when the user provider is the database one;
	 * unknown types are not editable.
	 */
	public boolean isEditing(int type) {
		// Stays false for any code outside 0 to 21, negatives included, because the default branch
		// leaves it untouched.
		boolean editing = false;
		
		switch(type){
		  
		  // Only code 0 consults the authentication provider; codes 1 to 4 all read the user
		  // provider's flag.
		  case 0:
			  editing = authenticationProvider.isEnableEdit();
			  break;
		  
		  case 1:
			  editing = userProvider.isEnableEdit();
			  break;
		  
		  case 2:
			  editing = userProvider.isEnableEdit();
			  // Worked case: userProvider.isEnableEdit() returns true, but the provider is some
			  // other UserProvider implementation, so the result is forced back to false. A
			  // subclass of UserProviderDBImpl still passes the instanceof test.
			  if(!(userProvider instanceof UserProviderDBImpl)) editing = false;
			  break;
			  
		  case 3:
			  editing = userProvider.isEnableEdit();
			  break;
		  
		  case 4:
			  editing = userProvider.isEnableEdit();
			  break;
		  
		  // Codes 5 to 7 and 21 read the role provider; codes 8 to 10 and 20 read the group
		  // provider.
		  case 5:
			  editing = roleProvider.isEnableEdit();
			  break;
		  
		  case 6:
			  editing = roleProvider.isEnableEdit();
			  break;
		  
		  case 7:
			  editing = roleProvider.isEnableEdit();
			  break;
		  
		  case 8:
			  editing = groupProvider.isEnableEdit();
			  break;
		  
		  case 9:
			  editing = groupProvider.isEnableEdit();
			  break;
		  
		  case 10:
			  editing = groupProvider.isEnableEdit();
			  break;
		  
		  // Codes 11 to 19 each map to their own permission, privilege or relation provider, one
		  // code per provider.
		  case 11:
			  editing = userPermissionProvider.isEnableEdit();
			  break;
		  
		  case 12:
			  editing = rolePermissionProvider.isEnableEdit();
			  break;
		  
		  case 13:
			  editing = groupPermissionProvider.isEnableEdit();
			  break;
		  
		  case 14:
			  editing = userPrivilegeProvider.isEnableEdit();
			  break;
		  
		  case 15:
			  editing = rolePrivilegeProvider.isEnableEdit();
			  break;
		  
		  case 16:
			  editing = groupPrivilegeProvider.isEnableEdit();
			  break;
		  
		  case 17:
			  editing = roleUserRelationProvider.isEnableEdit();
			  break;
		  
		  case 18:
			  editing = roleGroupRelationProvider.isEnableEdit();
			  break;
		  
		  case 19:
			  editing = groupUserRelationProvider.isEnableEdit();
			  break;
		  
		  case 20:
			  editing = groupProvider.isEnableEdit();
			  break;
		  
		  case 21:
			  editing = roleProvider.isEnableEdit();
			  break;
		  
		  default:
			  break;
		}
		return editing;
	}

}
