/*
 * Serves the users, roles and groups of one realm and builds access-control lists for them. It
 * keeps these objects in a SecurityCache and fills cache misses from the custom providers handed
 * out by the SecurityProvidersManager. The constructor sizes the cache, fetches the providers,
 * then preloads every role and after that every group; users enter the cache only on first lookup.
 * Plain lookups return the cached object or load and cache it, while the getIntegrity variants
 * also re-read the basic attributes of an object already cached. Each loader turns a provider
 * property map into an object and links related names that still resolve, and the two ACL builders
 * merge the user, role and group tables into JAcl entries.
 */
package jet.server.jrc.security.cache;

import java.security.acl.NotOwnerException;
import java.security.acl.Permission;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import jet.JSRuntimeException;
import jet.cs.jacl.BaseGroup;
import jet.cs.jacl.BaseRole;
import jet.cs.jacl.BaseUser;
import jet.cs.jacl.JAcl;
import jet.cs.jacl.JAclEntry;
import jet.cs.jacl.JAclEntryImpl;
import jet.cs.jacl.JAclImpl;
import jet.server.ServerEnv;
import jet.server.api.custom.JRCustomerException;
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
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.intf.security.ExSecurityData;
import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.User;
import jet.server.intf.security.UserFolderListener;
import jet.server.jrc.security.GroupImpl;
import jet.server.jrc.security.PermissionUtil;
import jet.server.jrc.security.RoleImpl;
import jet.server.jrc.security.UserImpl;
import jet.server.jrc.security.config.intf.SecurityProvidersManager;
import jet.server.jrc.security.custom.SecurityUtil;
import jet.server.jrc.security.custom.db.group.GroupProviderDBImpl;
import jet.server.jrc.security.custom.db.role.RoleProviderDBImpl;
import jet.server.log.ServiceLogger;

/**
 * 实现ExSecurityData接口，提供高速缓存支持.
 *
 */
public class CachedSecurityDataImpl implements ExSecurityData {
	//安全信息高速缓存对象
	protected SecurityCache securityCache;
	//realm名称
	protected String realmName;
	//安全提供者管理器
	protected SecurityProvidersManager securityProvidersManager;
	//定制安全提供者
	protected AuthenticationProvider authenticationProvider;
	/**
	 * These provider references are assigned only by initProviders during construction. Every
	 * load, refresh and ACL method reads them without a null check, so they must be set before any
	 * lookup runs.
	 */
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
	//用户文件夹监听器
	protected UserFolderListener userFolderListener;

	/**
	 * 创建缓存安全数据对象.
	 *
	 * @param realmName 安全realm名称
	 * @param securityProvidersManager 安全提供者管理器实例
	 */
	public CachedSecurityDataImpl(String realmName,
			SecurityProvidersManager securityProvidersManager) {
		// Both values are stored before the init calls below, because initProviders reads
		// securityProvidersManager and every loader passes realmName to the providers.
		this.realmName = realmName; //realm名称
		this.securityProvidersManager = securityProvidersManager; //安全提供者管理器

		// The cache must exist before the preload calls below, since they write into it through
		// updateRole and updateGroup.
		initSecurityCache(); //初始化缓存
		// Providers are fetched before any loading, because loadRole and loadGroup call them
		// directly.
		initProviders(); //初始化安全提供者

		// Roles are preloaded before groups. The reverse scans used by loadGroup, and later by
		// loadUser, check cached Role objects first and fall back to the relation provider only
		// for roles that are not cached.
		loadAllRolesIntoCache(); //加载所有Role对象到缓存
		// No user preload happens here, so a user is read from the provider the first time
		// getUser, getIntegrityUser or an ACL build asks for it.
		loadAllGroupsIntoCache(); //加载所有Group对象到缓存
	}

	/**
	 * 获取安全提供者管理器.
	 *
	 * @return 返回实例.
	 */
	public SecurityProvidersManager getSecurityProvidersManager() {
		// Returns the manager passed to the constructor; the provider fields were taken from it
		// once, so later changes inside the manager are not reflected in them.
		return securityProvidersManager;
	}

	public BaseUser getUser(String userName) {
		// Cache-first lookup: a cached user is returned as is, with no re-read of its properties,
		// unlike getIntegrityUser.
		User user = securityCache.getUser(userName); //获取缓存中的User对象
		// A null from loadUser is not cached, so an unknown name reaches the provider again on
		// every call.
		if (user == null) { //缓存中不存在，从持义存储中加载User对象
			user = loadUser(userName); //获取用户详细信息
			if (user != null) {
				securityCache.updateUser(user); //更新缓存
			}
		}

		return user;
	}

	public BaseRole getRole(String roleName) {
		// Same cache-first pattern as getUser. During construction every role that loads is
		// already cached, so a miss here is usually a role added later or one the cache no longer
		// holds.
		Role role = securityCache.getRole(roleName); //获取缓存中的role对象
		if (role == null) { //缓存中不存在，从持义存储中加载role对象
			role = loadRole(roleName); //获取Ｒole对象详细信息
			if (role != null) {
				securityCache.updateRole(role); //更新缓存
			}
		}

		return role;
	}

	public BaseGroup getGroup(String groupName) {
		// Same cache-first pattern as getUser. Groups are preloaded by the constructor, so a miss
		// means the group was not in the cache.
		Group group = securityCache.getGroup(groupName); //获取缓存中的Group对象
		if (group == null) { //缓存中不存在，从持义存储中加载Group对象
			group = loadGroup(groupName); //获取group对象详细信息
			if (group != null) {
				securityCache.updateGroup(group); //更新缓存
			}
		}

		return group;
	}

	public User[] getAllUsers() {
		// Takes the realm's user names from the provider and resolves each one through
		// getIntegrityUser, so cached users are refreshed and uncached ones are loaded and cached.
		Vector ret = new Vector();

		Iterator nameIter = null;
		try {
			nameIter = userProvider.getAllUsers(realmName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
		}

		if (nameIter != null) {
			while (nameIter.hasNext()) {
				String userName = (String) nameIter.next();
				User user = getIntegrityUser(userName);
				// Names that no longer load (missing, empty or failing properties) are left out,
				// so the array can be shorter than the provider's name list.
				if (user != null) {
					ret.add(user);
				}
			}
		}

		return (User[]) ret.toArray(new User[ret.size()]);
	}

	public Role[] getAllRoles() {
		// Mirrors getAllUsers for roles: every name is resolved through getIntegrityRole, which
		// refreshes the description, type and builtin flag of cached roles.
		Vector ret = new Vector();

		Iterator nameIter = null;
		try {
			nameIter = roleProvider.getAllRoles(realmName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
		}

		if (nameIter != null) {
			while (nameIter.hasNext()) {
				String roleName = (String) nameIter.next();
				Role role = getIntegrityRole(roleName);
				if (role != null) {
					ret.add(role);
				}
			}
		}

		return (Role[]) ret.toArray(new Role[ret.size()]);
	}

	public Group[] getAllGroups() {
		// Mirrors getAllUsers for groups, using getIntegrityGroup, which refreshes only the
		// description and type of cached groups.
		Vector ret = new Vector();

		Iterator nameIter = null;
		try {
			nameIter = groupProvider.getAllGroups(realmName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
		}

		if (nameIter != null) {
			while (nameIter.hasNext()) {
				String groupName = (String) nameIter.next();
				Group group = getIntegrityGroup(groupName);
				if (group != null) {
					ret.add(group);
				}
			}
		}

		return (Group[]) ret.toArray(new Group[ret.size()]);
	}

	public User getIntegrityUser(String userName) {
		// On a cache hit refreshUser re-reads the basic properties into the same object, but the
		// group and role names collected at load time stay as they were cached.
		User user = securityCache.getUser(userName); //获取缓存中的User对象
		// On a miss this behaves exactly like getUser: load, then cache only a non-null result.
		if (user == null) { //缓存中不存在，从持义存储中加载User对象
			user = loadUser(userName); //获取用户详细信息
			if (user != null) {
				securityCache.updateUser(user); //更新缓存
			}
		} else {
			refreshUser(user); //对象已经加载到缓存，更新该对象的基本属性
		}

		return user;
	}

	public Role getIntegrityRole(String roleName) {
		// A cached role gets its description, type and builtin flag re-read by refreshRole, while
		// its sub-role, parent, group and user links are left unchanged.
		Role role = securityCache.getRole(roleName); //获取缓存中的role对象
		if (role == null) { //缓存中不存在，从持义存储中加载role对象
			role = loadRole(roleName); //获取Ｒole对象详细信息
			if (role != null) {
				securityCache.updateRole(role); //更新缓存
			}
		} else {
			refreshRole(role); //对象已经加载到缓存，更新该对象的基本属性
		}

		return role;
	}

	public Group getIntegrityGroup(String groupName) {
		// A cached group gets only its description and type re-read by refreshGroup, while its
		// relation links are left unchanged.
		Group group = securityCache.getGroup(groupName); //获取缓存中的Group对象
		if (group == null) { //缓存中不存在，从持义存储中加载Group对象
			group= loadGroup(groupName); //获取group对象详细信息
			if (group != null) {
				securityCache.updateGroup(group); //更新缓存
			}
		} else {
			refreshGroup(group); //对象已经加载到缓存，更新该对象的基本属性
		}

		return group;
	}

	public JAcl getAcl(String granteeName, int aclType) {
		// The cache key is the same name that createAcl gives the JAcl it builds, so a built ACL
		// is found again under this grantee and type.
		String aclName = SecurityUtil.createAclName(granteeName, aclType);
		JAcl acl = securityCache.getAcl(aclName); //获取缓存中的JAcl
		// createAcl returns null only when none of the three permission providers returned a
		// table; that null is not cached, so the next call asks the providers again.
		if (acl == null) { //缓存中不存在，从持义存储中加载JAcl
			acl = createAcl(granteeName, aclType); //创建JAcl
			if (acl != null) {
				securityCache.updateAcl(acl); //更新缓存
			}
		}

		return acl;
	}

	public JAcl getExtendAcl() {
		// The extended ACL is a single cached instance for the whole realm, not keyed by grantee.
		JAcl acl = securityCache.getExtendAcl(); //获取缓存中的JAcl
		if (acl == null) { //缓存中不存在，从持义存储中加载JAcl
			// A null result from createExtendAcl, meaning no privilege tables at all, is not
			// cached, so later calls retry the build.
			acl = createExtendAcl(); //创建JAcl
			if (acl != null) {
				securityCache.updateExtendAcl(acl); //更新缓存
			}
		}

		return acl;
	}

	public Permission[] getUserPermissions(String userName, String resource,
			int aclType) {
		return new Permission[0]; //返回空
	}

	public Vector getAllUsers(String userName) {
		// Listing is limited to admin users: the authentication provider decides, and any other
		// caller gets an empty Vector.
		Vector ret = new Vector();

		//首先判断用户是否定义管理员
		boolean isAdminUser = authenticationProvider.isAdminUser(realmName, userName);
		if (! isAdminUser) { //用户不是管理员则直接返回
			return ret;
		}

		// From here on this matches getAllUsers(), but the result is a Vector and a provider
		// failure yields the empty Vector on both branches.
		Iterator nameIter = null;
		try {
			nameIter = userProvider.getAllUsers(realmName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
		}

		if (nameIter != null) {
			while (nameIter.hasNext()) {
				String nextUserName = (String) nameIter.next();
				User user = getIntegrityUser(nextUserName);
				if (user != null) {
					ret.add(user);
				}
			}

			return ret;
		} else {
			return ret;
		}
	}

	public Vector getAllRoles(String userName) {
		// Same admin check as getAllUsers(String); a non-admin caller gets an empty Vector, and an
		// admin gets every role that getIntegrityRole can resolve.
		Vector ret = new Vector();

		//首先判断用户是否定义管理员
		boolean isAdminUser = authenticationProvider.isAdminUser(realmName, userName);
		if (! isAdminUser) { //用户不是管理员则直接返回
			return ret;
		}

		Iterator nameIter = null;
		try {
			nameIter = roleProvider.getAllRoles(realmName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
		}

		if (nameIter != null) {
			while (nameIter.hasNext()) {
				String roleName = (String) nameIter.next();
				Role role = getIntegrityRole(roleName);
				if (role != null) {
					ret.add(role);
				}
			}

			return ret;
		} else {
			return ret;
		}
	}

	public Vector getAllGroups(String userName) {
		// Same admin check as getAllUsers(String); an admin gets every group that
		// getIntegrityGroup can resolve, refreshed when it was cached.
		Vector ret = new Vector();

		//首先判断用户是否定义管理员
		boolean isAdminUser = authenticationProvider.isAdminUser(realmName, userName);
		if (! isAdminUser) { //用户不是管理员则直接返回
			return ret;
		}

		Iterator nameIter = null;
		try {
			nameIter = groupProvider.getAllGroups(realmName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
		}

		if (nameIter != null) {
			while (nameIter.hasNext()) {
				String groupName = (String) nameIter.next();
				Group group = getIntegrityGroup(groupName);
				if (group != null) {
					ret.add(group);
				}
			}

			return ret;
		} else {
			return ret;
		}
	}

	/**
	 * 初始化基本安全元素的缓存.
	 */
	private void initSecurityCache() {
		// Any exception while reading the four sizes or building the sized cache falls back to the
		// no-argument SecurityCache constructor, so construction never fails here.
		try {
			int userCacheSize = ServerEnv.getSecurityUserCacheSize(); //获取User对象缓存大小
			int roleCacheSize = ServerEnv.getSecurityRoleCacheSize(); //获取Ｒole对象缓存大小
			int groupCacheSize = ServerEnv.getSecurityGroupCacheSize(); //获取Group对象缓存大小
			int protectionCacheSize = ServerEnv.getSecurityProtectionCacheSize(); //获取Permission对象缓存大小
			securityCache = new SecurityCache(userCacheSize, roleCacheSize, groupCacheSize, protectionCacheSize);
		} catch (Exception e) {
			securityCache = new SecurityCache(); //创建缓存对象
		}
	}

	/**
	 * 初始化定制安全提供者.
	 */
	private void initProviders() {
		// Fetches every provider from the manager in one block; a ClassCastException from any
		// getter is logged and rethrown as JSRuntimeException, which aborts the constructor.
		try {
			authenticationProvider = securityProvidersManager.getAuthenticationProvider();
			authorizationProvider = securityProvidersManager.getAuthorizationProvider();
			userProvider = securityProvidersManager.getUserProvider();
			userPermissionProvider = securityProvidersManager.getUserPermissionProvider();
			userPrivilegeProvider = securityProvidersManager.getUserPrivilegeProvider();
			roleProvider = securityProvidersManager.getRoleProvider();
			rolePermissionProvider = securityProvidersManager.getRolePermissionProvider();
			rolePrivilegeProvider = securityProvidersManager.getRolePrivilegeProvider();
			groupProvider = securityProvidersManager.getGroupProvider();
			groupPermissionProvider = securityProvidersManager.getGroupPermissinProvider();
			groupPrivilegeProvider = securityProvidersManager.getGroupPrivilegeProvider();
			roleGroupRelationProvider = securityProvidersManager.getRoleGroupRelationProvider();
			roleUserRelationProvider = securityProvidersManager.getRoleUserRelationProvider();
			groupUserRelationProvider = securityProvidersManager.getGroupUserRelationProvider();
		} catch (ClassCastException e){
			ServiceLogger.logError(e);
			throw new JSRuntimeException(e);
		}
	}

	/**
	 * 加载所有Role对象到缓存.
	 *
	 */
	private void loadAllRolesIntoCache() {
		// A failure to list the role names is logged and nothing is preloaded; lookups then load
		// roles one by one on demand.
		Iterator roleNames = null;
		try {
			roleNames = roleProvider.getAllRoles(realmName); //获取所有role的名称
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
		}
		if (roleNames == null) {
			return;
		}
		// Each loadRole call scans all roles for parents, so preloading n roles costs n full scans
		// of the role list.
		while (roleNames.hasNext()) {
			String nextRoleName = (String) roleNames.next();
			//获取Role对象
			Role role = loadRole(nextRoleName);
			if (role != null) {
				//更新缓存
				securityCache.updateRole(role);
			}
		}
	}

	/**
	 * 加载role对象详细信息.
	 *
	 * @param roleName 指定Role
	 * @return role对象
	 */
	private Role loadRole(String roleName) {
		// Builds a role from the provider: basic properties first, then four relation lists, each
		// filtered to names that still resolve.
		Role role = null;
		Properties props = null;

		// A missing role (NoSuchRoleException) is logged at debug level only, while a provider
		// error is logged as an error; both make this return null.
		try {
			props = roleProvider.getRoleProperties(realmName, roleName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e, 3);
			return null;
		} catch (NoSuchRoleException e) {
			ServiceLogger.logDebug(e.getMessage(), 6);
			return null;
		}
		// A null or empty property map is treated the same as a missing role, so nothing is built
		// or cached.
		if (props == null || props.size() == 0) { //role不存在
			return null;
		}
		// The description defaults to an empty string when the property is absent.
		String roleDesc = props.getProperty("role_description", "");

		boolean isBuildin = false;
		int type = 0;
		// The type is 1 only when this property equals "true" ignoring case, and 0 otherwise; for
		// example "TRUE" gives 1, while "yes" or an absent property gives 0.
		String isDbStr = props.getProperty(RoleProviderDBImpl.TAG_ROLE_DB_TYPE);
		boolean isSystem = false;
		if (isDbStr != null && isDbStr.equalsIgnoreCase("true")) {
			isSystem = true;
		}
		if (isSystem) {
			type = 1;
		}

		// The builtin flag follows the same rule: true only for a case-insensitive "true".
		String isBuildinStr = props.getProperty(RoleProviderDBImpl.TAG_ROLE_DB_BUILDIN);
		if (isBuildinStr != null && isBuildinStr.equalsIgnoreCase("true")) {
			isBuildin = true;
		}

		// The role object is created before any relation lookup, so a failing relation provider
		// still yields a role, only with fewer links.
		role = new RoleImpl(roleName, isBuildin, roleDesc, type);

		Iterator subRoles = null, parentRoles = null, groups = null, users = null;
		// Each of the four relation lookups has its own try, so one failing source is logged and
		// leaves only its iterator null; the matching block below is then skipped.
		try {
			subRoles = roleProvider.getSubRoles(realmName, roleName); //加载子Role名称迭代器
		} catch (JRCustomerException e1) {
			ServiceLogger.logError(e1);
		} catch (NoSuchRoleException e2) {
			ServiceLogger.logError(e2);
		}
		try {
			// Parent roles come from a reverse scan over all roles, because the role provider is
			// only asked for sub-roles.
			parentRoles = getParentRoleNames(roleName); //加载父Role名称迭代器
		} catch (NoSuchRoleException e3) {
			ServiceLogger.logError(e3);
		} catch (JRCustomerException e4) {
			ServiceLogger.logError(e4);
		}
		try {
			groups = roleGroupRelationProvider.getGroupsByRole(realmName, roleName); //加载role的Group名称迭代器
		} catch (NoSuchRoleException e5) {
			ServiceLogger.logError(e5);
		} catch (JRCustomerException e6) {
			ServiceLogger.logError(e6);
		}
		try {
			users = roleUserRelationProvider.getUsersByRole(realmName, roleName); //加载role的User名称迭代器
		} catch (NoSuchRoleException e7) {
			ServiceLogger.logError(e7);
		} catch (JRCustomerException e8) {
			ServiceLogger.logError(e8);
		}

		// A related name is linked only if its own properties can still be read and are non-empty;
		// names whose lookup throws or returns nothing are dropped without logging, for example a
		// sub-role deleted while still listed in the relation.
		if (subRoles != null) { //加载子Role
			while (subRoles.hasNext()) {
				String subRoleName = (String) subRoles.next();
				Properties nextProps = null;
				try {
					nextProps = roleProvider.getRoleProperties(realmName, subRoleName);
				} catch (NoSuchRoleException e9) {
					continue;
				} catch (JRCustomerException e10) {
					continue;
				}
				if (nextProps == null || nextProps.size() == 0) { //子Role已经不存在
					continue; //跳过
				}
				role.addSubRole(subRoleName); //添加子Role到当前Role
			}
		}

		// Parents are filtered with the same existence check as sub-roles before being linked.
		if (parentRoles != null) {
			while (parentRoles.hasNext()) {
				String parentRoleName = (String) parentRoles.next();
				Properties nextProps = null;
				try {
					nextProps = roleProvider.getRoleProperties(realmName, parentRoleName);
				} catch (NoSuchRoleException e11) {
					continue;
				} catch (JRCustomerException e12) {
					continue;
				}
				if (nextProps == null || nextProps.size() == 0) { //父Role已经不存在
					continue; //跳过
				}
				role.addParentRole(parentRoleName); //添加父Role到当前role
			}
		}

		// Group names come from the role-group relation provider and are checked against the group
		// provider before being linked.
		if (groups != null) { //加载Group
			while (groups.hasNext()) {
				String groupName = (String) groups.next();
				Properties nextProps = null;
				try {
					nextProps = groupProvider.getGroupProperties(realmName, groupName);
				} catch (NoSuchGroupException e13) {
					continue;
				} catch (JRCustomerException e14) {
					continue;
				}
				if (nextProps == null || nextProps.size() == 0) { //Group已经不存在
					continue; //跳过
				}
				role.addGroup(groupName); //添加Group到当前role
			}
		}

		// User names come from the role-user relation provider and are kept only if the user
		// provider still returns non-empty properties for them.
		if (users != null) { //加载User
			while (users.hasNext()) {
				String userName = (String) users.next();
				Properties nextProps = null;
				try {
					nextProps = userProvider.getUserProperties(realmName, userName);
				} catch (NoSuchUserException e15) {
					continue;
				} catch (JRCustomerException e16) {
					continue;
				}
				if (nextProps == null || nextProps.size() == 0) { //user已经不存在
					continue; //跳过
				}
				role.addSubUser(userName); //添加user到当前role
			}
		}

		return role;
	}

	/**
	 * 刷新role对象的基本属性.
	 *
	 * @param role 指定role
	 */
	private void refreshRole(Role role) {
		// Updates the cached role in place. Only provider errors and a null map stop it; relation
		// links are not touched.
		Properties props = null;
		try {
			props = roleProvider.getRoleProperties(realmName, role.getName());
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return;
		} catch (NoSuchRoleException e) {
			ServiceLogger.logError(e);
			return;
		}

		// Unlike loadRole, an empty map does not return early here: it resets the description to
		// "", the type to 0 and the builtin flag to false.
		if (props == null) { //role不存在
			return;
		}

		// Description, type and builtin flag are parsed exactly as in loadRole, so a refreshed
		// role matches a freshly loaded one on these three fields.
		String roleDesc = props.getProperty("role_description", "");

		boolean isBuildin = false;
		int type = 0;
		String isDbStr = props.getProperty(RoleProviderDBImpl.TAG_ROLE_DB_TYPE); //获取系统内置角色标记
		boolean isSystem = false; //标记是否系统内置角色
		if (isDbStr != null && isDbStr.equalsIgnoreCase("true")) {
			isSystem = true;
		}
		if (isSystem) {
			type = 1;
		}

		String isBuildinStr = props.getProperty(RoleProviderDBImpl.TAG_ROLE_DB_BUILDIN); //获取缺省角色标记
		if (isBuildinStr != null && isBuildinStr.equalsIgnoreCase("true")) {
			isBuildin = true;
		}

		//设置相关属性
		role.setDescription(roleDesc);
		role.setType(type);
		role.setBuildin(isBuildin);
	}

	/**
	 * 获取Ｒole为指定子Ｒole的所有父Ｒole的名称.
	 *
	 * @param roleName 指定子Ｒole名称
	 * @return 父Ｒole名称迭代器
	 * @throws NoSuchRoleException
	 * @throws JRCustomerException
	 */
	private Iterator getParentRoleNames(String roleName) throws NoSuchRoleException, JRCustomerException {
		// Finds the roles that list roleName as a sub-role. A cached role answers from its own
		// sub-role set, and an uncached one is asked through the role provider.
		Vector parentRoles = new Vector(); //创建一个向量变量

		// Provider exceptions are not caught here; they propagate to loadRole, which logs them and
		// leaves the parent list empty.
		Iterator roleNames = roleProvider.getAllRoles(realmName); //获取所有Ｒole的名称
		if (roleNames != null) {
			while (roleNames.hasNext()) {
				String nextRoleName = (String) roleNames.next();
				// During the constructor's preload, roles loaded earlier are found in the cache,
				// and the rest cost one getSubRoles call each.
				Role role = securityCache.getRole(nextRoleName);//实例化Ｒole对象角色
				if (role != null) {
					if (role.isHaveSubRole(roleName)) { //判断role是否包含子role，符合条件的把role的name加入平行容器
						parentRoles.add(nextRoleName);
					}
				} else {
					//判断子Ｒole是否属于这个父Ｒole，是则把父Ｒole的name也加入平行容器
					Iterator subRoles = roleProvider.getSubRoles(realmName, nextRoleName);
					if (subRoles != null) {
						while (subRoles.hasNext()) {
							if (((String) subRoles.next()).equals(roleName)) {
								parentRoles.add(nextRoleName);
							}
						}
					}
				}
			}
		}

		//返回父Ｒole容器的迭代器
		return parentRoles.iterator();
	}

	/**
	 * 加载所有Group对象到缓存.
	 *
	 */
	private void loadAllGroupsIntoCache() {
		// Runs after loadAllRolesIntoCache, so the role scan inside each loadGroup mostly reads
		// cached roles; a listing failure is logged and nothing is preloaded.
		Iterator groupNames = null;
		try {
			groupNames = groupProvider.getAllGroups(realmName); //获取所有Group的名称
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
		}
		if (groupNames == null) {
			return;
		}

		// Each group that loads is cached at once, so getParentGroupNames can read groups loaded
		// earlier in this same loop from the cache.
		while (groupNames.hasNext()) {
			String groupName = (String) groupNames.next();
			//加载Group对象
			Group group = loadGroup(groupName);
			if (group != null) {
				//更新缓存
				securityCache.updateGroup(group);
			}
		}
	}

	/**
	 * 加载指定Group对象详细信息.
	 *
	 * @param groupName 指定Group名称
	 * @return Group对象
	 */
	private Group loadGroup(String groupName) {
		// Builds a group like loadRole builds a role: properties, then sub-groups, parents, roles
		// and users, each filtered to names that still resolve.
		Group group = null;
		Properties props = null;

		// A missing group is logged at debug level and a provider error as an error; both return
		// null.
		try {
			//获取Group对象属性
			props = groupProvider.getGroupProperties(realmName, groupName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return null;
		} catch (NoSuchGroupException e) {
			ServiceLogger.logDebug(e.getMessage(), 6);
			return null;
		}
		// A null or empty property map means the group is absent, so null is returned and nothing
		// is cached.
		if (props == null || props.size() == 0) { //Group不存在
			return null;
		}

		// The description defaults to an empty string.
		String groupDesc = props.getProperty("group_description", "");

		boolean isBuildin = false;
		int type = 0;
		// The type is 1 only when this property equals "true" ignoring case; any other value or an
		// absent property gives 0.
		String isDbStr = props.getProperty(GroupProviderDBImpl.TAG_GROUP_DB_TYPE); //获取系统内置用户组标记
		boolean isSystem = false; //标记用户是否属于系统内置用户组
		if (isDbStr != null && isDbStr.equalsIgnoreCase("true")) {
			isSystem = true;
		}
		if (isSystem) {
			type = 1;
		}

		//实例化Group对象
		group = new GroupImpl(groupName, isBuildin, groupDesc, type);

		// As in loadRole, each relation source is fetched in its own try, so one failure only
		// empties that list.
		Iterator subGroups = null, parentGroups = null, roles = null, users = null;
		try {
			subGroups = groupProvider.getSubGroups(realmName, groupName); //加载子Group名称迭代器
		} catch (JRCustomerException e1) {
			ServiceLogger.logError(e1);
		} catch (NoSuchGroupException e2) {
			ServiceLogger.logError(e2);
		}
		try {
			parentGroups = getParentGroupNames(groupName); //加载父Group名称迭代器
		} catch (NoSuchGroupException e3) {
			ServiceLogger.logError(e3);
		} catch (JRCustomerException e4) {
			ServiceLogger.logError(e4);
		}
		try {
			// Roles are found by scanning every role in the realm; preloaded roles answer from the
			// cache.
			roles = getRoleNamesByGroup(groupName); //加载用户组对应的Ｒole迭代器
		} catch (NoSuchRoleException e5) {
			ServiceLogger.logError(e5);
		} catch (JRCustomerException e6) {
			ServiceLogger.logError(e6);
		}
		try {
			// Member users come from the group-user relation provider.
			users = groupUserRelationProvider.getSubUsers(realmName, groupName); //加载Group的User名称迭代器
		} catch (NoSuchGroupException e7) {
			ServiceLogger.logError(e7);
		} catch (JRCustomerException e8) {
			ServiceLogger.logError(e8);
		}

		// Only sub-groups whose properties can still be read and are non-empty are linked; the
		// rest are skipped without logging.
		if (subGroups != null) { //加载子Group
			while (subGroups.hasNext()) {
				String subGroupName = (String) subGroups.next();
				Properties nextProps = null;
				try {
					nextProps = groupProvider.getGroupProperties(realmName, subGroupName);
				} catch (NoSuchGroupException e9) {
					continue;
				} catch (JRCustomerException e10) {
					continue;
				}
				if (nextProps == null || nextProps.size() == 0) { //子Group已经不存在
					continue; //跳过
				}
				group.addSubGroup(subGroupName); //添加子Group到当前Group
			}
		}

		// Parent groups are checked with the same existence rule before being linked.
		if (parentGroups != null) {
			while (parentGroups.hasNext()) {
				String parentGroupName = (String) parentGroups.next();
				Properties nextProps = null;
				try {
					nextProps = groupProvider.getGroupProperties(realmName, parentGroupName);
				} catch (NoSuchGroupException e11) {
					continue;
				} catch (JRCustomerException e12) {
					continue;
				}
				if (nextProps == null || nextProps.size() == 0) { //父Group已经不存在
					continue; //跳过
				}
				group.addParentGroup(parentGroupName); //添加父Group到当前Group
			}
		}

		// Role names found by the scan are checked against the role provider before being linked
		// to the group.
		if (roles != null) { //加载Ｒole
			while (roles.hasNext()) {
				String roleName = (String) roles.next();
				Properties nextProps = null;
				try {
					nextProps = roleProvider.getRoleProperties(realmName, roleName);
				} catch (NoSuchRoleException e13) {
					continue;
				} catch (JRCustomerException e14) {
					continue;
				}
				if (nextProps == null || nextProps.size() == 0) { //Ｒole已经不存在
					continue; //跳过
				}
				group.addRole(roleName); //添加Ｒole到当前Group
			}
		}

		// Member users are kept only if the user provider still returns non-empty properties for
		// them.
		if (users != null) { //加载User
			while (users.hasNext()) {
				String userName = (String) users.next();
				Properties nextProps = null;
				try {
					nextProps = userProvider.getUserProperties(realmName, userName);
				} catch (NoSuchUserException e15) {
					continue;
				} catch (JRCustomerException e16) {
					continue;
				}
				if (nextProps == null || nextProps.size() == 0) { //user已经不存在
					continue; // 跳过
				}
				group.addUser(userName); //添加user到当前Group
			}
		}

		//返回Group对象
		return group;
	}

	/**
	 * 更新Group对象的基本属性.
	 *
	 * @param group 指定Group对象
	 */
	private void refreshGroup(Group group) {
		// Updates only the description and type of a cached group; its relation links stay as they
		// were loaded.
		Properties props = null;
		try {
			props = groupProvider.getGroupProperties(realmName, group.getName()); //获取group所有属性
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return;
		} catch (NoSuchGroupException e) {
			ServiceLogger.logError(e);
			return;
		}
		// As in refreshRole, only a null map stops the update; an empty map resets the description
		// to "" and the type to 0.
		if (props == null) { //Group不存在
			return;
		}

		String groupDesc = props.getProperty("group_description", "");

		// The type rule matches loadGroup: 1 for a case-insensitive "true", otherwise 0.
		int type = 0;
		String isDbStr = props.getProperty(GroupProviderDBImpl.TAG_GROUP_DB_TYPE); //获取系统内置用户组属性
		boolean isSystem = false; //标记用户组是否系统内置用户组
		if (isDbStr != null && isDbStr.equalsIgnoreCase("true")) {
			isSystem = true;
		}
		if (isSystem) {
			type = 1;
		}

		//设置相关属性
		group.setDescription(groupDesc);
		group.setType(type);
	}

	/**
	 * 获取将指定Group作为子Group的所有Group的名称.
	 *
	 * @param groupName 指定Group名称
	 * @return Group名称迭代器
	 * @throws NoSuchGroupException
	 * @throws JRCustomerException
	 */
	private Iterator getParentGroupNames(String groupName) throws NoSuchGroupException, JRCustomerException {
		// Finds every group that lists groupName as a sub-group, using the cached group's
		// sub-group set when present and the group provider otherwise.
		Vector parentGroups = new Vector(); //创建一个向量来保存值

		// Provider exceptions propagate to loadGroup, which logs them and continues with no
		// parents.
		Iterator groupNames = groupProvider.getAllGroups(realmName); //获取所有的Group名称
		if (groupNames != null) {
			while (groupNames.hasNext()) {
				String nextGroupName = (String) groupNames.next();
				// Groups preloaded earlier answer here without a provider call.
				Group group = securityCache.getGroup(nextGroupName); //实例化用户组
				if (group != null) {
					if (group.isHaveSubGroup(groupName)) { //判断group是否包含子group，是把group的name加入平行容器
						parentGroups.add(nextGroupName);
					}
				} else {
					//判断子用户组是否属于这个用户组，是则把父用户组的name也加入平行容器
					Iterator subGroups = groupProvider.getSubGroups(realmName, nextGroupName);
					while (subGroups.hasNext()) {
						if (((String) subGroups.next()).equals(groupName)) {
							parentGroups.add(nextGroupName);
						}
					}
				}
			}
		}

		//返回父Group容器的迭代器
		return parentGroups.iterator();
	}

	/**
	 * 获取包含指定Group的Ｒole的所有名称.
	 *
	 * @param groupName 指定Group
	 * @return Ｒole名称迭代器
	 * @throws JRCustomerException
	 * @throws NoSuchRoleException
	 */
	private Iterator getRoleNamesByGroup(String groupName) throws JRCustomerException, NoSuchRoleException {
		// Finds every role linked to groupName, reading a cached role's group set when present and
		// the role-group relation provider otherwise.
		Vector roleNames = new Vector(); //创建一个暂时容器来存储与用户组有关联的所有角色的名称

		Iterator allroleNames = roleProvider.getAllRoles(realmName); //获取所有Ｒole名称
		if (allroleNames != null) {
			while (allroleNames.hasNext()) {
				String nextRoleName = (String) allroleNames.next(); //获取不重复的下一Ｒole名称
				// After the constructor's role preload, most roles are cached, so this usually
				// needs no relation call.
				Role role = securityCache.getRole(nextRoleName); //实例化Ｒole对象
				if (role != null) {
					if (role.isHaveGroup(groupName)) { //判断role是否包含该用户组,是则加入role
						roleNames.add(nextRoleName);
					}
				} else {
					//判断当前遍历的角色是否包含该用户组，是则把角色也加入平行容器
					Iterator groupNames = roleGroupRelationProvider.getGroupsByRole(realmName, nextRoleName);
					if (groupNames != null) {
						while (groupNames.hasNext()) {
							if (((String) groupNames.next()).equals(groupName)) {
								roleNames.add(nextRoleName);
							}
						}
					}
				}
			}
		}

		//返回Ｒole名称容器的迭代器
		return roleNames.iterator();
	}

	/**
	 * 加载指定User对象详细信息.
	 *
	 * @param userName 指定User名称
	 * @return user对象
	 */
	private User loadUser(String userName) {
		// Builds a user from the provider property map, then links its groups and roles through
		// reverse scans over all groups and roles.
		User user = null;
		Properties props = null;

		// A missing user is logged at debug level only, and a provider error as an error; both
		// return null, which callers do not cache.
		try {
			//获取user对象属性
			props = userProvider.getUserProperties(realmName, userName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e, 3);
			return null;
		} catch (NoSuchUserException e) {
			ServiceLogger.logDebug(e.getMessage(), 6);
			return null;
		}
		// A null or empty map counts as a missing user.
		if (props == null || props.size() == 0) { //user不存在
			return null;
		}

		// The password value is passed to the user exactly as the provider returned it.
		String userPassword = props.getProperty("user_password");

		int authType = 0;
		int ldapType = 0;
		// Three outcomes: an absent property gives authType and ldapType -1, a case-insensitive
		// "true" gives 1, and any other value, for example "false", leaves both at 0.
		String isLdapUserStr = props.getProperty("user_db_ldapType");
		if (isLdapUserStr == null) { //区分是否ldap类型用户
			authType = -1;
			ldapType = -1;
		} else if (isLdapUserStr != null && isLdapUserStr.equalsIgnoreCase("true")) { //ldap用户验证本地数据库
			authType = 1;
			ldapType = 1;
		}

		boolean isBuildin = false;
		String isBuildinStr = props.getProperty("user_db_buildin");
		if (isBuildinStr != null && isBuildinStr.equalsIgnoreCase("true")) { //区分缺省用户
			isBuildin = true;
		}

		String fullName = props.getProperty("user_fullname");
		String description = props.getProperty("user_description");
		String email = props.getProperty("user_email");
		// The creation time is read with get rather than getProperty because the map holds a Date
		// object there; the provider must store a java.util.Date, or the cast throws
		// ClassCastException.
		Date createTime = (Date) props.get("user_create_time");
		// An absent creation time is replaced by the current time, so each reload of such a user
		// gets a new value.
		if (createTime == null) {
			createTime = new Date(System.currentTimeMillis());
		}

		boolean isEnableNullPS = false;
		String isEnableNullPSStr = props.getProperty("user_enable_null_pwd");
		if (isEnableNullPSStr != null && isEnableNullPSStr.equalsIgnoreCase("true")) { //区分是否允许用户密码为空
			isEnableNullPS = true;
		}

		// The minimum password length defaults to 6. Integer.parseInt throws NumberFormatException
		// on null or non-numeric text, so an absent or bad value is logged and 6 is kept; for
		// example "8" gives 8 and "abc" gives 6.
		int minPSLength = 6;
		String minPSLengthStr = props.getProperty("user_min_pwd_length");
		try { //获取用户密码最短长度
			minPSLength = Integer.parseInt(minPSLengthStr);
		} catch (NumberFormatException e1) {
			ServiceLogger.logError(3630091,
					new Object[] {minPSLengthStr, userName},
					3);
		}

		// The last-modify time is also read as a Date and may stay null; unlike the creation time,
		// it gets no default.
		Date lastModifyTime = (Date) props.get("user_last_modify_time");

		boolean isNeverExpire = false;
		String isNeverExpireStr = props.getProperty("user_never_expire");
		if (isNeverExpireStr != null && isNeverExpireStr.equalsIgnoreCase("true")) { //区分是否允许密码永久有效
			isNeverExpire = true;
		}

		// The expiry value defaults to 30 and is parsed the same way as the minimum length; for
		// example an absent property logs an error and keeps 30.
		int expireTime = 30;
		String expireTimeStr = props.getProperty("user_expire_time");
		try { //获取密码过期时间
			expireTime = Integer.parseInt(expireTimeStr);
		} catch (NumberFormatException e2) {
			ServiceLogger.logError(3630090,
					new Object[] {expireTimeStr, userName},
					3);
		}

		// The account is disabled only when this property equals "true" ignoring case.
		boolean isDisableAccount = false;
		String isDisableAccountStr = props.getProperty("user_disabled_account");
		if (isDisableAccountStr != null && isDisableAccountStr.equalsIgnoreCase("true")) { //区分账户是否无效
			isDisableAccount = true;
		}

		//获取与安全事件相关属性
		boolean isAccessEventSuc = false;
		// Each of the audit-event flags below is true only for a case-insensitive "true"; any
		// other value or an absent property leaves it false.
		String isAccessEventSucStr = props.getProperty("user_db_access_event_suc");
		if (isAccessEventSucStr != null && isAccessEventSucStr.equalsIgnoreCase("true")) {
			isAccessEventSuc = true;
		}

		boolean isAccessEventFail = false;
		String isAccessEventFailStr = props.getProperty("user_db_access_event_fail");
		if (isAccessEventFailStr != null && isAccessEventFailStr.equalsIgnoreCase("true")) {
			isAccessEventFail = true;
		}

		boolean isManagementEventSuc = false;
		String isManagementEventSucStr = props.getProperty("user_db_management_event_suc");
		if (isManagementEventSucStr != null && isManagementEventSucStr.equalsIgnoreCase("true")) {
			isManagementEventSuc = true;
		}

		boolean isManagementEventFail = false;
		String isManagementEventFailStr = props.getProperty("user_db_management_event_fail");
		if (isManagementEventFailStr != null && isManagementEventFailStr.equalsIgnoreCase("true")) {
			isManagementEventFail = true;
		}

		boolean isNoAudit = false;
		String isNoAuditStr = props.getProperty("user_db_noAudit");
		if (isNoAuditStr != null && isNoAuditStr.equalsIgnoreCase("true")) {
			isNoAudit = true;
		}

		//实例化User对象
		user = new UserImpl();
		// Every basic field is set before the relation lookups, so a user whose scans fail is
		// still returned with complete basic data.
		user.setName(userName);
		user.setFullName(fullName);
		user.setDescription(description);
		user.setEmail(email);
		user.setPassword(userPassword);
		user.setCreateTime(createTime);
		user.setBuildin(isBuildin);
		user.setEnableNullPS(isEnableNullPS);
		user.setMinPSLength(minPSLength);
		user.setNeverExpire(isNeverExpire);
		user.setLastModifyTime(lastModifyTime);
		user.setExpireTime(expireTime);
		user.setAccountDisable(isDisableAccount);
		user.setAccessEventSuc(isAccessEventSuc);
		user.setAccessEventFail(isAccessEventFail);
		user.setManagementEventSuc(isManagementEventSuc);
		user.setManagementEventFail(isManagementEventFail);
		user.setNoAudit(isNoAudit);
		user.setAuthType(authType);
		user.setLdapType(ldapType);

		Iterator roles = null, groups = null;
		// Both membership lists come from reverse scans; a failure is logged and leaves that list
		// null, so the user simply gets no links of that kind.
		try {
			roles = getRoleNamesByUser(userName); //加载User对应的Ｒole名称迭代器
		} catch (JRCustomerException e3) {
			ServiceLogger.logError(e3);
		} catch (NoSuchRoleException e4) {
			ServiceLogger.logError(e4);
		}
		try {
			groups = getGroupNamesByUser(userName); //加载User对应的Group名称迭代器
		} catch (JRCustomerException e5) {
			ServiceLogger.logError(e5);
		} catch (NoSuchGroupException e6) {
			ServiceLogger.logError(e6);
		}

		// A group name is added only if the group provider still returns non-empty properties for
		// it; unreadable names are skipped without logging.
		if (groups != null) { //加载Group
			while (groups.hasNext()) {
				String groupName = (String) groups.next();
				Properties nextProps = null;
				try {
					nextProps = groupProvider.getGroupProperties(realmName, groupName);
				} catch (NoSuchGroupException e7) {
					continue;
				} catch (JRCustomerException e8) {
					continue;
				}
				if (nextProps == null || nextProps.size() == 0) { //Group已经不存在
					continue;
				}
				user.addGroup(groupName); //添加Group到当前user对象
			}
		}

		// Role names are linked as parent roles of the user after the same existence check against
		// the role provider.
		if (roles != null) { //加载Ｒole
			while (roles.hasNext()) {
				String roleName = (String) roles.next();
				Properties nextProps = null;
				try {
					nextProps = roleProvider.getRoleProperties(realmName, roleName);
				} catch (NoSuchRoleException e9) {
					continue;
				} catch (JRCustomerException e10) {
					continue;
				}
				if (nextProps == null || nextProps.size() == 0) { //Ｒole已经不存在
					continue;
				}
				user.addParentRole(roleName); //添加Ｒole到当前user对象
			}
		}

		//返回user对象
		return user;
	}

	/**
	 * 更新指定user对象的基本属性.
	 *
	 * @param user 指定user对象
	 */
	private void refreshUser(User user) {
		// Re-reads a cached user's basic properties in place; its name, groups and roles are not
		// changed.
		Properties props = null;
		try {
			//从定制提供者获取user对象属性
			props = userProvider.getUserProperties(realmName, user.getName());
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return;
		} catch (NoSuchUserException e) {
			ServiceLogger.logError(e);
			return;
		}
		// Only a null map stops the refresh; an empty map resets every field to its default, for
		// example the minimum length to 6 and the expiry to 30 (each with a logged parse error).
		if (props == null) { //user不存在
			return;
		}

		String userPassword = props.getProperty("user_password");

		int authType = 0;
		int ldapType = 0;
		// Here an absent property and any value other than "true" both give authType and ldapType
		// 0, while loadUser gives -1 for an absent property; a user loaded with no such property
		// therefore changes from -1 to 0 after its first refresh.
		String isLdapUserStr = props.getProperty("user_db_ldapType");
		boolean isLdapUser = false;
		if (isLdapUserStr != null && isLdapUserStr.equalsIgnoreCase("true")) {
			isLdapUser = true;
		}
		if (isLdapUser) {
			authType = 1;
			ldapType = 1;
		}

		boolean isBuildin = false;
		String isBuildinStr = props.getProperty("user_db_buildin");
		if (isBuildinStr != null && isBuildinStr.equalsIgnoreCase("true")) {
			isBuildin = true;
		}

		String fullName = props.getProperty("user_fullname");
		String description = props.getProperty("user_description");
		String email = props.getProperty("user_email");
		// An absent creation time is reset to the current time on every refresh, as in loadUser.
		Date createTime = (Date) props.get("user_create_time");
		if (createTime == null) {
			createTime = new Date(System.currentTimeMillis());
		}

		boolean isEnableNullPS = false;
		String isEnableNullPSStr = props.getProperty("user_enable_null_pwd");
		if (isEnableNullPSStr != null && isEnableNullPSStr.equalsIgnoreCase("true")) {
			isEnableNullPS = true;
		}

		// Number parsing and the defaults 6 and 30 match loadUser, with errors logged under the
		// user's current name.
		int minPSLength = 6;
		String minPSLengthStr = props.getProperty("user_min_pwd_length");
		try {
			minPSLength = Integer.parseInt(minPSLengthStr);
		} catch (NumberFormatException e1) {
			ServiceLogger.logError(3630091,
					new Object[] {minPSLengthStr, user.getName()},
					3);
		}

		Date lastModifyTime = (Date) props.get("user_last_modify_time");

		boolean isNeverExpire = false;
		String isNeverExpireStr = props.getProperty("user_never_expire");
		if (isNeverExpireStr != null && isNeverExpireStr.equalsIgnoreCase("true")) {
			isNeverExpire = true;
		}

		int expireTime = 30;
		String expireTimeStr = props.getProperty("user_expire_time");
		try {
			expireTime = Integer.parseInt(expireTimeStr);
		} catch (NumberFormatException e2) {
			ServiceLogger.logError(3630090,
					new Object[] {expireTimeStr, user.getName()},
					3);
		}

		boolean isDisableAccount = false;
		String isDisableAccountStr = props.getProperty("user_disabled_account");
		if (isDisableAccountStr != null && isDisableAccountStr.equalsIgnoreCase("true")) {
			isDisableAccount = true;
		}

		// The audit-event flags are parsed exactly as in loadUser.
		boolean isAccessEventSuc = false;
		String isAccessEventSucStr = props.getProperty("user_db_access_event_suc");
		if (isAccessEventSucStr != null && isAccessEventSucStr.equalsIgnoreCase("true")) {
			isAccessEventSuc = true;
		}

		boolean isAccessEventFail = false;
		String isAccessEventFailStr = props.getProperty("user_db_access_event_fail");
		if (isAccessEventFailStr != null && isAccessEventFailStr.equalsIgnoreCase("true")) {
			isAccessEventFail = true;
		}

		boolean isManagementEventSuc = false;
		String isManagementEventSucStr = props.getProperty("user_db_management_event_suc");
		if (isManagementEventSucStr != null && isManagementEventSucStr.equalsIgnoreCase("true")) {
			isManagementEventSuc = true;
		}

		boolean isManagementEventFail = false;
		String isManagementEventFailStr = props.getProperty("user_db_management_event_fail");
		if (isManagementEventFailStr != null && isManagementEventFailStr.equalsIgnoreCase("true")) {
			isManagementEventFail = true;
		}

		boolean isNoAudit = false;
		String isNoAuditStr = props.getProperty("user_db_noAudit");
		if (isNoAuditStr != null && isNoAuditStr.equalsIgnoreCase("true")) {
			isNoAudit = true;
		}

		//设置相关属性
		user.setFullName(fullName);
		// The name is not set again, so the cache entry keeps the key it was stored under.
		user.setDescription(description);
		user.setEmail(email);
		user.setPassword(userPassword);
		user.setCreateTime(createTime);
		user.setBuildin(isBuildin);
		user.setEnableNullPS(isEnableNullPS);
		user.setMinPSLength(minPSLength);
		user.setNeverExpire(isNeverExpire);
		user.setLastModifyTime(lastModifyTime);
		user.setExpireTime(expireTime);
		user.setAccountDisable(isDisableAccount);
		user.setAccessEventSuc(isAccessEventSuc);
		user.setAccessEventFail(isAccessEventFail);
		user.setManagementEventSuc(isManagementEventSuc);
		user.setManagementEventFail(isManagementEventFail);
		user.setNoAudit(isNoAudit);
		user.setAuthType(authType);
		user.setLdapType(ldapType);
	}

	/**
	 * 获取指定user所属的所有Group名称.
	 *
	 * @param userName 指定user名称
	 * @return Group名称迭代器
	 * @throws JRCustomerException
	 * @throws NoSuchGroupException
	 */
	private Iterator getGroupNamesByUser(String userName) throws JRCustomerException, NoSuchGroupException {
		// Finds every group containing userName: a cached group is checked with isHaveUser, and an
		// uncached one is asked through the group-user relation provider.
		Vector groupNames = new Vector(); //创建一个临时容器来保存所有与用户相关的用户组的名称

		// Provider exceptions propagate to loadUser, which logs them and links no groups.
		Iterator allGroupNames = groupProvider.getAllGroups(realmName); //获取所有用户组名称
		if (allGroupNames != null) {
			while (allGroupNames.hasNext()) {
				String nextGroupName = (String) allGroupNames.next(); //通过循环不断地遍历用户组
				Group group = securityCache.getGroup(nextGroupName); //通过name得到实例化的用户组
				if (group != null) {
					if (group.isHaveUser(userName)) { //判断user是否有这个用户组，有则把用户组name加入平行容器，供以获取此容器的迭代器
						groupNames.add(nextGroupName);
					}
				} else {
					//取得指定Group的所有User名称迭代器
					Iterator users = groupUserRelationProvider.getSubUsers(realmName, nextGroupName);
					// On the provider path a null userName matches nothing, and a null member
					// iterator is skipped.
					if (userName != null && users != null) {
						while (users.hasNext()) {
							if (((String) users.next()).equals(userName)) {
								groupNames.add(nextGroupName);
							}
						}
					}
				}
			}
		}

		//返回用户组名称容器的迭代器
		return groupNames.iterator();
	}

	/**
	 * 获取包含指定user的Ｒole的名称.
	 *
	 * @param userName 指定user名称
	 * @return Ｒole名称迭代器
	 * @throws JRCustomerException
	 * @throws NoSuchRoleException
	 */
	private Iterator getRoleNamesByUser(String userName) throws JRCustomerException, NoSuchRoleException {
		// Finds every role that lists userName as a user, reading cached roles first and the
		// role-user relation provider otherwise.
		Vector roleNames = new Vector(); //创建一个暂时容器来保存所有的角色

		Iterator allroleNames = roleProvider.getAllRoles(realmName); //获取所有的角色名称
		if (allroleNames != null) {
			while (allroleNames.hasNext()) {
				String nextRoleName = (String) allroleNames.next(); //获取不重复的下一角色名称
				Role role = securityCache.getRole(nextRoleName); //实例化Ｒole对象
				if (role != null) {
					if (role.isHaveSubUser(userName)) { //判断role是否用户的角色,是值加入role
						roleNames.add(nextRoleName);
					}
				} else {
					//判断当前用户是否属于遍历的指定的角色，是则把角色也加入平行容器供以生成迭代器
					Iterator users = roleUserRelationProvider.getUsersByRole(realmName, nextRoleName);
					// The null check is part of the loop condition, so a role whose relation
					// provider returns null is simply skipped.
					while (users != null && users.hasNext()) {
						if (((String) users.next()).equals(userName)) {
							roleNames.add(nextRoleName);
						}
					}
				}
			}
		}

		//返回Ｒole名称容器的迭代器
		return roleNames.iterator();
	}

	/**
	 * 创建ACL对象.
	 *
	 * @param granteeName 被授权的grantee名称
	 * @param aclType ACL类型
	 * @return 控制列表对象
	 */
	private JAcl createAcl(String granteeName, int aclType) {
		// Uses the same name that getAcl uses as its cache key, so the finished ACL is stored and
		// found under it.
		String aclName = SecurityUtil.createAclName(granteeName, aclType);
		JAcl acl = new JAclImpl(aclName, this);//构造acl

		Hashtable userItems = null; //user权限列表
		Hashtable roleItems = null; //Ｒole权限列表
		Hashtable groupItems = null; //group权限列表
		// The three permission tables are fetched independently; each maps a principal name to a
		// permission string, and any failure is logged and leaves that table null.
		try {
			//获取user权限列表
			userItems = userPermissionProvider.getUserPermissions(realmName, granteeName, aclType);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
		}
		try {
			//获取Ｒole权限列表
			roleItems = rolePermissionProvider.getRolePermissions(realmName, granteeName, aclType);
		} catch (JRCustomerException e1) {
			ServiceLogger.logError(e1);
		}
		try {
			//获取group权限列表
			groupItems = groupPermissionProvider.getGroupPermissions(realmName, granteeName, aclType);
		} catch (JRCustomerException e2) {
			ServiceLogger.logError(e2);
		}

		// Only when all three tables are null is there no ACL; an empty but non-null table still
		// produces an empty ACL, which getAcl caches.
		if (userItems == null && roleItems == null && groupItems == null) { //以上列表都为空则返回null
			return null;
		}

		if (userItems != null) { //生成user权限列表
			// For each user in the table: resolve it through getUser (which may load and cache
			// it), skip unknown names, convert the permission string to a code, and add one entry.
			Enumeration userNames = userItems.keys();
			while (userNames.hasMoreElements()) {
				String userName = (String) userNames.nextElement();
				String perString = (String) userItems.get(userName);
				BaseUser user = getUser(userName); //获取user对象
				if (user == null) {
					continue;
				}
				JAclEntry entry = new JAclEntryImpl(userName, this);
				entry.setPrincipal(user);

				int perCode = 0;
				try {
					//转换权限字符串为权限代码
					perCode = SecurityUtil.getPermissionCodeFromString(perString);
				} catch (NumberFormatException e3) {
					// An unparsable permission string drops only this entry; the remaining
					// principals are still processed.
					ServiceLogger.logError(e3, 3);
					continue;
				}

				//生成权限条目
				entry = PermissionUtil.addPermissionToAclEntry(entry, perCode);

				try {
					// A NotOwnerException from addEntry is logged and the entry is lost, but the
					// loop continues.
					acl.addEntry(user, entry); //添加条目到ACL
				} catch (NotOwnerException e4) {
					ServiceLogger.logError(e4, 3);
				}
			}
		}

		if (roleItems != null) { //生成Ｒole权限列表
			// Role entries are built the same way, with principals resolved through getRole.
			Enumeration roleNames = roleItems.keys();
			while (roleNames.hasMoreElements()) {
				String roleName = (String) roleNames.nextElement();
				String perString = (String) roleItems.get(roleName);
				BaseRole role = getRole(roleName); //获取Ｒole对象
				if (role == null) {
					continue;
				}
				JAclEntry entry = new JAclEntryImpl(roleName, this);
				entry.setPrincipal(role);

				int perCode = 0;
				try {
					//转换权限字符串为权限代码
					perCode = SecurityUtil.getPermissionCodeFromString(perString);
				} catch (NumberFormatException e5) {
					ServiceLogger.logError(e5, 3);
					continue;
				}

				//生成权限条目
				entry = PermissionUtil.addPermissionToAclEntry(entry, perCode);

				try {
					acl.addEntry(role, entry); //添加条目到ACL
				} catch (NotOwnerException e6) {
					ServiceLogger.logError(e6, 3);
				}
			}
		}

		if (groupItems != null) { //生成group权限列表
			// Group entries are built the same way, with principals resolved through getGroup.
			Enumeration groupNames = groupItems.keys();
			while (groupNames.hasMoreElements()) {
				String groupName = (String) groupNames.nextElement();
				String perString = (String) groupItems.get(groupName);
				BaseGroup group = getGroup(groupName); //获取group对象
				if (group == null) {
					continue;
				}
				JAclEntry entry = new JAclEntryImpl(groupName, this);
				entry.setPrincipal(group);

				int perCode = 0;
				try {
					//转换权限字符串为权限代码
					perCode = SecurityUtil.getPermissionCodeFromString(perString);
				} catch (NumberFormatException e7) {
					ServiceLogger.logError(e7, 3);
					continue;
				}

				//生成权限条目
				entry = PermissionUtil.addPermissionToAclEntry(entry, perCode);

				try {
					acl.addEntry(group, entry); //添加条目到ACL
				} catch (NotOwnerException e8) {
					ServiceLogger.logError(e8, 3);
				}
			}
		}

		return acl;
	}

	/**
	 * 创建扩展ACL.
	 *
	 * @return 控制列表对象
	 */
	private JAcl createExtendAcl() {
		// The extended ACL always uses this fixed name, and getExtendAcl caches it in its own slot
		// rather than by name.
		JAcl acl = new JAclImpl("JAcl{extendAcl}", this); //构造扩展权限列表

		Hashtable userItems = null; //user扩展权限列表
		Hashtable roleItems = null; //Ｒole扩展权限列表
		Hashtable groupItems = null; //group扩展权限列表
		// Privilege tables are fetched per realm, not per grantee; each maps a principal name to a
		// String array of privilege names, and failures are logged and leave that table null.
		try {
			//获取user扩展权限列表
			userItems = userPrivilegeProvider.getUserPrivileges(realmName);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
		}
		try {
			//获取Ｒole扩展权限列表
			roleItems = rolePrivilegeProvider.getRolePrivileges(realmName);
		} catch (JRCustomerException e1) {
			ServiceLogger.logError(e1);
		}
		try {
			//获取Group扩展权限列表
			groupItems = groupPrivilegeProvider.getGroupPrivileges(realmName);
		} catch (JRCustomerException e2) {
			ServiceLogger.logError(e2);
		}

		// As in createAcl, only three null tables yield no ACL at all.
		if (userItems == null && roleItems == null && groupItems == null) { //以上列表都为空则返回null
			return null;
		}

		if (userItems != null) { //生成user扩展权限条目
			// Each user's privilege names are combined into one code by PermissionUtil and
			// attached as a privilege entry; users that getUser cannot resolve are skipped.
			Enumeration userNames = userItems.keys();
			while (userNames.hasMoreElements()) {
				String userName = (String) userNames.nextElement();
				String[] privilegeNames = (String[]) userItems.get(userName); //获取权限名称
				BaseUser user = getUser(userName);
				if (user == null) {
					continue;
				}
				JAclEntry entry = new JAclEntryImpl(userName, this);
				entry.setPrincipal(user);

				int privilegeCode = 0;
				//转换权限名称为权限代码
				privilegeCode = PermissionUtil.getPrivilegesCodeFromPrivilegeNames(privilegeNames);

				//生成扩展权限条目
				entry = PermissionUtil.addPrivilegeToAclEntry(entry, privilegeCode);

				try {
					acl.addEntry(user, entry); //添加条目到ACL
				} catch (NotOwnerException e3) {
					ServiceLogger.logError(e3, 3);
				}
			}
		}

		if (roleItems != null) { //生成Ｒole扩展权限条目
			// Role privilege entries follow the same steps, with principals resolved through
			// getRole.
			Enumeration roleNames = roleItems.keys();
			while (roleNames.hasMoreElements()) {
				String roleName = (String) roleNames.nextElement();
				String[] privilegeNames = (String[]) roleItems.get(roleName);
				BaseRole role = getRole(roleName);
				if (role == null) {
					continue;
				}
				JAclEntry entry = new JAclEntryImpl(roleName, this);
				entry.setPrincipal(role);

				int privilegeCode = 0;
				privilegeCode = PermissionUtil.getPrivilegesCodeFromPrivilegeNames(privilegeNames);

				entry = PermissionUtil.addPrivilegeToAclEntry(entry, privilegeCode);

				try {
					acl.addEntry(role, entry);
				} catch (NotOwnerException e4) {
					ServiceLogger.logError(e4, 3);
				}
			}
		}

		if (groupItems != null) { //生成Group扩展权限条目
			// Group privilege entries follow the same steps, with principals resolved through
			// getGroup.
			Enumeration groupNames = groupItems.keys();
			while (groupNames.hasMoreElements()) {
				String groupName = (String) groupNames.nextElement();
				String[] privilegeNames = (String[]) groupItems.get(groupName);
				BaseGroup group = getGroup(groupName); //获取用户组对象
				if (group == null) {
					continue;
				}
				JAclEntry entry = new JAclEntryImpl(groupName, this);
				entry.setPrincipal(group);

				int privilegeCode = 0;
				//转换权限名称为权限代码
				privilegeCode = PermissionUtil.getPrivilegesCodeFromPrivilegeNames(privilegeNames);

				//生成扩展权限条目
				entry = PermissionUtil.addPrivilegeToAclEntry(entry, privilegeCode);

				try {
					acl.addEntry(group, entry); //添加条目到ACL
				} catch (NotOwnerException e5) {
					ServiceLogger.logError(e5, 3);
				}
			}
		}

		return acl;
	}

	/**
	 * 获取AuthenticationProvider.
	 *
	 * @return AuthenticationProvider实例
	 */
	public AuthenticationProvider getAuthenticationProvider() {
		// Returns the provider fetched during construction; it is the same instance that the admin
		// checks in the getAll methods use.
		return authenticationProvider;
	}

	/**
	 * 获取AuthorizationProvider.
	 *
	 * @return AuthorizationProvider实例
	 */
	public AuthorizationProvider getAuthorizationProvider() {
		return authorizationProvider;
	}

	/**
	 * 获取UserProvider.
	 *
	 * @return UserProvider实例
	 */
	public UserProvider getUserProvider() {
		return userProvider;
	}

	/**
	 * 获取UserPermissionProvider.
	 *
	 * @return UserPermissionProvider实例
	 */
	public UserPermissionProvider getUserPermissionProvider() {
		return userPermissionProvider;
	}

	/**
	 * 获取UserPrivilegeProvider.
	 *
	 * @return UserPrivilegeProvider实例
	 */
	public UserPrivilegeProvider getUserPrivilegeProvider() {
		return userPrivilegeProvider;
	}

	/**
	 * 获取GroupProvider.
	 *
	 * @return GroupProvider实例
	 */
	public GroupProvider getGroupProvider() {
		return groupProvider;
	}

	/**
	 * 获取GroupPermissionProvider.
	 *
	 * @return GroupPermissionProvider实例
	 */
	public GroupPermissionProvider getGroupPermissionProvider() {
		return groupPermissionProvider;
	}

	/**
	 * 获取GroupPrivilegeProvider.
	 *
	 * @return GroupPrivilegeProvider实例
	 */
	public GroupPrivilegeProvider getGroupPrivilegeProvider() {
		return groupPrivilegeProvider;
	}

	/**
	 * 获取RoleProvider.
	 *
	 * @return RoleProvider实例
	 */
	public RoleProvider getRoleProvider() {
		return roleProvider;
	}

	/**
	 * 获取RolePermissionProvider.
	 *
	 * @return RolePermissionProvider实例
	 */
	public RolePermissionProvider getRolePermissionProvider() {
		return rolePermissionProvider;
	}

	/**
	 * 获取RolePrivilegeProvider.
	 *
	 * @return RolePrivilegeProvider实例
	 */
	public RolePrivilegeProvider getRolePrivilegeProvider() {
		return rolePrivilegeProvider;
	}

	/**
	 * 获取RoleGroupRelationProvider.
	 *
	 * @return RoleGroupRelationProvider实例
	 */
	public RoleGroupRelationProvider getRoleGroupRelationProvider() {
		return roleGroupRelationProvider;
	}

	/**
	 * 获取RoleUserRelationProvider.
	 *
	 * @return RoleUserRelationProvider实例
	 */
	public RoleUserRelationProvider getRoleUserRelationProvider() {
		return roleUserRelationProvider;
	}

	/**
	 * 获取GroupUserRelationProvider.
	 *
	 * @return GroupUserRelationProvider实例
	 */
	public GroupUserRelationProvider getGroupUserRelationProvider() {
		return groupUserRelationProvider;
	}

	/**
	 * 获取realm名称.
	 *
	 * @return realm名称
	 */
	public String getRealmName() {
		// The realm name fixed at construction and passed to every provider call.
		return realmName;
	}

	/**
	 * 设置用户文件夹监听器.
	 *
	 * @param listener 用户文件夹监听器
	 */
	public void addUserFolderListener(UserFolderListener listener) {
		// Only one listener is held: each call replaces the previous one rather than adding to a
		// list.
		userFolderListener = listener;
	}

}
