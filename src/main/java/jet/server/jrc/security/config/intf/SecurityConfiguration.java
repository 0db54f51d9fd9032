/*
 * Contract for reading which security provider classes to use, plus the constants shared by the
 * configuration implementation and the provider manager. The *_PROVIDER strings are the keys under
 * which providers are configured, stored and looked up. The default* strings are fully qualified
 * class names loaded when a key has no configured class, in a database-backed set and a smaller
 * LDAP-backed set. Callers pair getAllNames with getDefaultClasses by index, so the two arrays an
 * implementation returns must stay aligned.
 */
package jet.server.jrc.security.config.intf;

public interface SecurityConfiguration {

    /**
     * Lookup keys; the manager creates a provider only for keys returned by getAllNames, and its
     * getters read back by these same constants.
     */
    public static final String AUTHENTICATION_PROVIDER = "authentication_provider";
    public static final String AUTHORIZATION_PROVIDER = "authorization_provider";

    public static final String USER_PERMISSION_PROVIDER = "user_permission_provider";
    public static final String USER_PRIVILEGE_PROVIDER = "user_privilege_provider";
    public static final String USER_PROVIDER = "user_provider";

    public static final String ROLE_PERMISSION_PROVIDER = "role_permission_provider";
    public static final String ROLE_PRIVILEGE_PROVIDER = "role_privilege_provider";
    public static final String ROLE_PROVIDER = "role_provider";

    public static final String GROUP_PERMISSION_PROVIDER = "group_permission_provider";
    public static final String GROUP_PRIVILEGE_PROVIDER = "group_privilege_provider";
    public static final String GROUP_PROVIDER = "group_provider";

    public static final String GROUP_USER_RELATION_PROVIDER = "group_user_relation_provider";
    public static final String ROLE_GROUP_RELATION_PROVIDER = "role_group_relation_provider";
    public static final String ROLE_USER_RELATION_PROVIDER = "role_user_relation_provider";

    /**
     * Loaded by Class.forName, so a wrong or renamed class here fails with ClassNotFoundException
     * when the provider manager is constructed.
     */
    public static final String defaultAuthenticationProvider = "jet.server.jrc.security.custom.db.AuthenticationProviderDBImpl";
    public static final String defaultAuthorizationProvider = "jet.server.jrc.security.custom.db.AuthorizationProviderDBImpl";

    public static final String defaultUserPermissionProvider = "jet.server.jrc.security.custom.db.user.UserPermissionProviderDBImpl";
    public static final String defaultUserPrivilegeProvider = "jet.server.jrc.security.custom.db.user.UserPrivilegeProviderDBImpl";
    public static final String defaultUserProvider = "jet.server.jrc.security.custom.db.user.UserProviderDBImpl";

    public static final String defaultRolePermissionProvider = "jet.server.jrc.security.custom.db.role.RolePermissionProviderDBImpl";
    public static final String defaultRolePrivilegeProvider = "jet.server.jrc.security.custom.db.role.RolePrivilegeProviderDBImpl";
    public static final String defaultRoleProvider = "jet.server.jrc.security.custom.db.role.RoleProviderDBImpl";

    public static final String defaultGroupPermissionProvider = "jet.server.jrc.security.custom.db.group.GroupPermissionProviderDBImpl";
    public static final String defaultGroupPrivilegeProvider = "jet.server.jrc.security.custom.db.group.GroupPrivilegeProviderDBImpl";
    public static final String defaultGroupProvider = "jet.server.jrc.security.custom.db.group.GroupProviderDBImpl";

    public static final String defaultRoleUserRelationProvider = "jet.server.jrc.security.custom.db.relation.RoleUserRelationProviderDBImpl";
    public static final String defaultRoleGroupRelationProvider = "jet.server.jrc.security.custom.db.relation.RoleGroupRelationProviderDBImpl";
    public static final String defaultGroupUserRelationProvider = "jet.server.jrc.security.custom.db.relation.GroupUserRelationProviderDBImpl";

    //Default classes for LDAP
    public static final String defaultLDAPAuthenticationProvider = "jet.server.jrc.security.custom.ldap.AuthenticationProviderLDAPImpl";

    /**
     * LDAP variants exist only for authentication, user, group and the group-user and role-user
     * relations; the implementation's LDAP default array reuses the database classes for every
     * other slot.
     */
    public static final String defaultLDAPUserProvider = "jet.server.jrc.security.custom.ldap.user.UserProviderLDAPImpl";

    public static final String defaultLDAPGroupProvider = "jet.server.jrc.security.custom.ldap.group.GroupProviderLDAPImpl";

    public static final String defaultLDAPGroupUserRelationProvider = "jet.server.jrc.security.custom.ldap.relation.GroupUserRelationProviderLDAPImpl";

    public static final String defaultLDAPRoleUserRelationProvider = "jet.server.jrc.security.custom.ldap.relation.RoleUserRelationProviderLDAPImpl";

    /**
     * Provider keys in a fixed order; position i corresponds to position i of getDefaultClasses.
     */
    public String[] getAllNames();

    /**
     * Must have the same length and order as getAllNames, since a missing class name at index i is
     * replaced by element i.
     */
    public String[] getDefaultClasses();

    /**
     * In the shown implementation, an unknown provider name yields false.
     */
    public boolean isActive(String providerName);

    /**
     * Null means no class is configured for the name, which makes the manager fall back to the
     * default class.
     */
    public String getClassName(String providerName);

    /**
     * In the shown implementation, true when nothing was configured or the authentication provider
     * is the default database class.
     */
    public boolean useBuiltinAPI();

}
