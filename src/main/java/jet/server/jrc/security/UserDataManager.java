package jet.server.jrc.security;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.JSvrResource;
import jet.cs.jacl.BaseGroup;
import jet.cs.jacl.BaseRole;
import jet.cs.jacl.BaseUser;
import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.AuthenticationProvider;
import jet.server.api.custom.security.SecurityListener;
import jet.server.api.custom.security.relation.GroupUserRelationProvider;
import jet.server.api.custom.security.relation.RoleUserRelationProvider;
import jet.server.api.custom.security.role.RoleProvider;
import jet.server.api.custom.security.user.UserProvider;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UserExistsException;
import jet.server.intf.security.SecurityWebUIController;
import jet.server.intf.security.User;
import jet.server.jrc.security.cache.CachedSecurityDataImpl;
import jet.server.jrc.security.custom.SecurityListenerSynImpl;
import jet.server.jrc.security.custom.db.role.RoleProviderDBImpl;
import jet.server.log.ServiceLogger;

/**
 * This class contains the logic of user management.
 */
public class UserDataManager {
	private UserProvider userProvider;

	private RoleProvider roleProvider;

	private GroupUserRelationProvider groupUserRelationProvider;

	private RoleUserRelationProvider roleUserRelationProvider;

	private AuthenticationProvider authenticationProvider;

	private CachedSecurityDataImpl cachedSecurityData;

	private SecurityListener securityListener;

	private String realmName;

	boolean editProperties = true;
	boolean canAddUser = true;
	boolean canRemoveUser = true;
	boolean canEditGroupRelation = true;
	boolean canEditRoleRelation = true;
	boolean canEditPassword = true;

	/**
	 * Constructor, give the manager a cachedSecurityData to be handled.
	 * 
	 * @param cachedSecurityData
	 *            a CachedSecurityDataImpl
	 * @param controller
	 *            tells which kinds of editing are enabled
	 */
	public UserDataManager(ExCachedSecurityDataImpl cachedSecurityData, SecurityWebUIController controller) {
		// Every provider is taken from the same cachedSecurityData, so edits through them and the
		// cache the listener refreshes stay tied to one realm.
		this.cachedSecurityData = cachedSecurityData;
		this.realmName = cachedSecurityData.getRealmName();
		// Each flag is read once here. If the controller changes later, this manager still uses
		// the old values.
		editProperties = controller.isEditing(1);
		canAddUser = controller.isEditing(4);
		canRemoveUser = controller.isEditing(3);
		canEditGroupRelation = controller.isEditing(19);
		canEditRoleRelation = controller.isEditing(17);
		canEditPassword = controller.isEditing(0);
		this.userProvider = cachedSecurityData.getUserProvider();
		this.roleProvider = cachedSecurityData.getRoleProvider();
		this.groupUserRelationProvider = cachedSecurityData.getGroupUserRelationProvider();
		this.roleUserRelationProvider = cachedSecurityData.getRoleUserRelationProvider();
		this.authenticationProvider = cachedSecurityData.getAuthenticationProvider();
		// All in-memory updates after a provider write go through this listener, so a provider
		// call that succeeds without a matching listener call leaves the cache stale.
		this.securityListener = new SecurityListenerSynImpl(cachedSecurityData);
	}

	/**
	 * Leaves roleProvider null and every can* flag at its default of true. With a null
	 * roleProvider, addNewUser never reaches the everyone-role step, because instanceof is false
	 * for null.
	 */
	public UserDataManager(ExCachedSecurityDataImpl cachedSecurityData) {
		this.cachedSecurityData = cachedSecurityData;
		this.realmName = cachedSecurityData.getRealmName();
		this.userProvider = cachedSecurityData.getUserProvider();
		this.groupUserRelationProvider = cachedSecurityData.getGroupUserRelationProvider();
		this.roleUserRelationProvider = cachedSecurityData.getRoleUserRelationProvider();
		this.authenticationProvider = cachedSecurityData.getAuthenticationProvider();
		this.securityListener = new SecurityListenerSynImpl(cachedSecurityData);
	}

	/**
	 * Used by administrator, get the full data of the specified user
	 * 
	 * @param name
	 *            the user"s name
	 * @return the specified user
	 * @throws NoSuchUserException
	 *             when the user"s name is wrong
	 */
	public synchronized User getUser(String name) throws NoSuchUserException {
		User nuser = cachedSecurityData.getIntegrityUser(name);

		if (nuser == null) {
			throw new NoSuchUserException(JSvrResource.getMessage("SVR_93", name));
		}

		return nuser;
	}

	/**
	 * Get the specified user in base data only include properties and
	 * relationships, used by some inner code.
	 * 
	 * @param name
	 *            the user"s name
	 * @return the specified user
	 * @throws NoSuchUserException
	 *             when the user"s name is wrong
	 */
	public synchronized BaseUser getBaseUser(String name) throws NoSuchUserException {
		BaseUser nuser = cachedSecurityData.getUser(name);

		if (nuser == null) {
			throw new NoSuchUserException(JSvrResource.getMessage("SVR_93", name));
		}

		return nuser;
	}

	/**
	 * Add a new user
	 * 
	 * @param name
	 *            the user name
	 * @param fName
	 *            full name of the user
	 * @param description
	 *            the user's description
	 * @param email
	 *            the user's e-mail
	 * @param cDate
	 *            not used, the create time is the current time
	 * @param password
	 *            the user's password
	 * @param enablePNull
	 *            true is the password can be null
	 * @param minPLen
	 *            the length of the minimum length of the password
	 * @param mDate
	 *            not used, the modify time is the current time
	 * @param neverExpire
	 *            is never expire ?
	 * @param expireTime
	 *            the expire time
	 * @param isLock
	 *            is the account disabled
	 * @param ldapType
	 *            true for the authentication type 1, otherwise 0
	 * @return error message
	 * @throws UserExistsException
	 *             when the user has existed
	 */
	public synchronized String addNewUser(String name, String fName, String description, String email, Date cDate,
			String password, boolean enablePNull, int minPLen, Date mDate, boolean neverExpire, int expireTime,
			boolean isLock, boolean ldapType) throws UserExistsException {

		/* Check edit flag */
		if (!canAddUser) {
			return "Can not add user when the UserProvider isEnableEdit() method return false";
		}

		// Validate user name
		try {
			// The lookup is used as an existence test. Reaching the throw means the name is
			// already taken, and the NoSuchUserException caught below is the normal path onward.
			this.getBaseUser(name);
			throw new UserExistsException(630083, new String[] { name }, null);
		} catch (NoSuchUserException e1) {
			// The user does not exist yet, go on adding it.
		}

		int type = 0;

		if (ldapType) {
			type = 1;
		}

		Properties props = new Properties();
		props.setProperty("user_name", name);
		props.setProperty("user_password", password);
		props.setProperty("user_db_ldapType", "false");
		props.setProperty("user_fullname", fName);
		props.setProperty("user_description", description);
		props.setProperty("user_email", email);
		// cDate and mDate are ignored, and both times come from the clock at the moment of the
		// call.
		props.put("user_create_time", new Date(System.currentTimeMillis()));
		props.setProperty("user_enable_null_pwd", String.valueOf(enablePNull));
		props.setProperty("user_min_pwd_length", String.valueOf(minPLen));
		props.put("user_last_modify_time", new Date(System.currentTimeMillis()));
		props.setProperty("user_never_expire", String.valueOf(neverExpire));
		props.setProperty("user_expire_time", String.valueOf(expireTime));
		props.setProperty("user_disabled_account", String.valueOf(isLock));
		// This overwrites the "false" set earlier under the same key, so the stored value is "0"
		// or "1", never "false".
		props.setProperty("user_db_ldapType", String.valueOf(type));

		try {
			// The provider write comes before the listener call, so a failed write returns an
			// error and leaves the cache unchanged.
			this.userProvider.addUser(this.realmName, props);
			securityListener.addPrincipal(realmName, name, 1);

		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_00001", name);
		}
		// Add the new user to the everyone role when that role exists.
		if (this.roleProvider instanceof RoleProviderDBImpl) {
			Properties everyoneProps = null;
			try {
				everyoneProps = this.roleProvider.getRoleProperties(this.realmName, "everyone");
			} catch (NoSuchRoleException e) {
				ServiceLogger.logError(e, 3);
			} catch (JRCustomerException e) {
				ServiceLogger.logError(e, 3);
			}

			// canEditRoleRelation applies here as well, so a user can be created but not joined to
			// everyone. The method still returns null in that case.
			if ((everyoneProps != null) && (everyoneProps.size() != 0) && canEditRoleRelation) {
				// Errors here are only logged. The user already exists in the provider and cache,
				// so addNewUser reports success even if this join fails.
				try {
					this.roleUserRelationProvider.addUserToRole(this.realmName, "everyone", name);
					securityListener.addRelation(realmName, "everyone", 2, name, 1);

				} catch (NoSuchRoleException e) {
					ServiceLogger.logError(e);
				} catch (NoSuchUserException e) {
					ServiceLogger.logError(e);
				} catch (JRCustomerException e) {
					ServiceLogger.logError(e);
				}
			}
		}
		return null;
	}

	/**
	 * Remove a user and all relations
	 * 
	 * @param name
	 *            the user's name
	 * @return error message
	 * @throws NoSuchUserException
	 *             when the user's name is wrong
	 */
	public synchronized String removeUser(String name) throws NoSuchUserException {
		/* Check edit flag */
		if (!canRemoveUser) {
			return "Can not remove the user when the UserProvider isEnableEdit() method return false";
		}

		// This throws NoSuchUserException before any provider call, so an unknown name never
		// reaches removeUser.
		getBaseUser(name);
		try {
			this.userProvider.removeUser(this.realmName, name);
			// This runs only after the provider removal succeeds. If either call throws
			// JRCustomerException, the listener is never told and the cache keeps the user.
			UserDataToolkit.getAdhocResourceManager().removeUpload(this.realmName, name);
		} catch (JRCustomerException e) {
			return JSvrResource.getMessage("SECURITY_M_00002", name);
		}
		// The principal is dropped from memory only after the stored removal has finished.
		securityListener.removePrincipal(realmName, name, 1);
		return null;
	}

	/**
	 * Get the parent role names of the user
	 * 
	 * @param name
	 *            the user name
	 * @return the names of the parent roles
	 * @throws NoSuchUserException
	 *             when the user name is wrong
	 */
	public synchronized Vector getParentRoleNames(String name) throws NoSuchUserException {
		BaseUser user = getBaseUser(name);
		return user.getParentRoleNames();
	}

	/**
	 * Update attributes of the user
	 * 
	 * @param name
	 *            the user's name
	 * @param fName
	 *            full name of the user
	 * @param description
	 *            the user's description
	 * @param email
	 *            the user's e-mail
	 * @param enablePNull
	 *            true is the password can be null
	 * @param minPLen
	 *            the length of the minimum length of the password
	 * @param cDate
	 *            not used, the create time is the current time
	 * @param neverExpire
	 *            is never expire ?
	 * @param expireTime
	 *            the expire time
	 * @param isLock
	 *            is the account disabled
	 * @return error message
	 * @throws NoSuchUserException
	 *             when the user's name is wrong
	 */
	public synchronized String updataAttributes(String name, String fName, String description, String email, boolean enablePNull,
			int minPLen, Date cDate, boolean neverExpire, int expireTime, boolean isLock) throws NoSuchUserException {

		/* Check edit flag */
		if (!editProperties) {
			return "Can not edit the user's properties when the UserProvider isEnableEdit() method return false";
		}

		// getUser throws for an unknown name before any properties are built.
		User nuser = getUser(name);
		// The auth type and audit flags are copied from the current user so that setUser does not
		// reset what this method leaves alone.
		int type = nuser.getAuthType();
		boolean access_event_suc = nuser.isAccessEventSuc();
		boolean access_event_fail = nuser.isAccessEventFail();
		boolean management_event_suc = nuser.isManagementEventSuc();
		boolean management_event_fail = nuser.isManagementEventFail();
		boolean no_audit = nuser.isNoAudit();

		// Generate update data.
		Properties props = new Properties();
		props.setProperty("user_name", name);
		props.setProperty("user_db_ldapType", "false");
		props.setProperty("user_fullname", fName);
		props.setProperty("user_description", description);
		props.setProperty("user_email", email);
		// The create time is replaced with the current time on every attribute update; cDate is
		// not used.
		props.put("user_create_time", new Date(System.currentTimeMillis()));
		props.setProperty("user_enable_null_pwd", String.valueOf(enablePNull));
		props.setProperty("user_min_pwd_length", String.valueOf(minPLen));
		props.put("user_last_modify_time", new Date(System.currentTimeMillis()));
		props.setProperty("user_never_expire", String.valueOf(neverExpire));
		props.setProperty("user_expire_time", String.valueOf(expireTime));
		props.setProperty("user_disabled_account", String.valueOf(isLock));

		// As in addNewUser, this replaces the earlier "false" under the same key.
		props.setProperty("user_db_ldapType", String.valueOf(type));
		props.setProperty("user_db_access_event_suc", String.valueOf(access_event_suc));
		props.setProperty("user_db_access_event_fail", String.valueOf(access_event_fail));
		props.setProperty("user_db_management_event_suc", String.valueOf(management_event_suc));
		props.setProperty("user_db_management_event_fail", String.valueOf(management_event_fail));
		props.setProperty("user_db_noAudit", String.valueOf(no_audit));

		// No listener call follows the write, so the cache is updated only through whatever the
		// provider does itself.
		try {
			this.userProvider.setUser(this.realmName, props);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_00003", name);
		}

		return null;
	}

	/**
	 * Update the audit event settings of the user
	 * 
	 * @param name
	 *            the user's name
	 * @param access_event_suc
	 *            audit successful access events
	 * @param access_event_fail
	 *            audit failed access events
	 * @param management_event_suc
	 *            audit successful management events
	 * @param management_event_fail
	 *            audit failed management events
	 * @param no_audit
	 *            no audit for the user
	 * @return error message
	 * @throws NoSuchUserException
	 *             when the user's name is wrong
	 */
	public synchronized String updataEvent(String name,
	boolean access_event_suc, boolean access_event_fail, boolean management_event_suc, boolean management_event_fail, boolean no_audit)
			throws NoSuchUserException {

		/* Check edit flag */
		if (!editProperties) {
			return "Can not edit the user's properties when the UserProvider isEnableEdit() method return false";
		}

		// Every field other than the audit flags is copied from the cached user, so this write
		// changes only auditing and the modify time.
		User nuser = getUser(name);
		// Generate update data.
		Properties props = new Properties();
		props.setProperty("user_name", name);
		props.setProperty("user_db_ldapType", "false");
		props.setProperty("user_fullname", nuser.getFullName());
		props.setProperty("user_description", nuser.getDescription());
		props.setProperty("user_email", nuser.getEmail());
		// The existing create time is kept here, unlike updataAttributes, which resets it.
		props.put("user_create_time", nuser.getCreateTime());
		props.setProperty("user_enable_null_pwd", String.valueOf(nuser.isEnableNullPS()));
		props.setProperty("user_min_pwd_length", String.valueOf(nuser.getMinPSLength()));
		props.put("user_last_modify_time", new Date(System.currentTimeMillis()));
		props.setProperty("user_never_expire", String.valueOf(nuser.isNeverExpire()));
		props.setProperty("user_expire_time", String.valueOf(nuser.getExpireTime()));
		props.setProperty("user_disabled_account", String.valueOf(nuser.isAccountDisable()));

		props.setProperty("user_db_ldapType", String.valueOf(nuser.getAuthType()));
		props.setProperty("user_db_access_event_suc", String.valueOf(access_event_suc));
		props.setProperty("user_db_access_event_fail", String.valueOf(access_event_fail));
		props.setProperty("user_db_management_event_suc", String.valueOf(management_event_suc));
		props.setProperty("user_db_management_event_fail", String.valueOf(management_event_fail));
		props.setProperty("user_db_noAudit", String.valueOf(no_audit));

		try {
			this.userProvider.setUser(this.realmName, props);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_00004", name);
		}

		return null;
	}

	/**
	 * Change a user's password
	 * 
	 * @param caller
	 *            the caller's name
	 * @param name
	 *            the user name
	 * @param newPassword
	 *            the new password
	 * @throws NoSuchUserException
	 *             when the user's name is wrong
	 * @return the result of the authentication provider
	 */
	public synchronized String changePassword(String caller, String name, String newPassword) throws NoSuchUserException {

		/* Check edit flag */
		if (!canEditPassword) {
			return "Can not edit the user's password when the AuthenticationProvider isEnableEdit() method return false";
		}

		// Get the user
		User user = getUser(name);
		// Get old password
		String oldPassword = user.getPassword();
		// args is never read.
		Object args = null;
		// Change password.
		return this.authenticationProvider.changePassword(this.realmName, caller, name, oldPassword, newPassword);
	}

	/**
	 * Get old password
	 * 
	 * @param name
	 *            the user name
	 * @return ps
	 * @throws NoSuchUserException
	 */
	public synchronized String getPassword(String name) throws NoSuchUserException {
		User user = getUser(name);
		// Get old password
		return user.getPassword();
	}

	/**
	 * Add a new relation from the user to a role
	 * 
	 * @param userId
	 *            the user name
	 * @param roleName
	 *            the role name
	 * @return error message
	 * @throws NoSuchUserException
	 *             when the user's name is wrong
	 * @throws NoSuchRoleException
	 *             when the role's name is wrong
	 */
	public synchronized String addUserToParentRole(String userId, String roleName) throws NoSuchUserException, NoSuchRoleException {
		/* Check edit flag */
		if (!canEditRoleRelation) {
			return "Can not edit the user's relationship when the RoleUserRelationProvider isEnableEdit() method return false";
		}

		BaseUser user = getBaseUser(userId);
		// Membership is checked on both sides, the user's parent roles and the role's sub-users,
		// so a one-sided stale cache entry is reported rather than written twice.
		if (user.getParentRoleNames().contains(roleName)) {
			return JSvrResource.getMessage("SECURITY_ERR_43_USER_EXIST_PARENT_ROLE", userId);
		}

		// getRole throws NoSuchRoleException when the role is not in the cache.
		BaseRole role = getRole(roleName);
		if (role.getSubUserNames().contains(userId)) {
			return JSvrResource.getMessage("SECURITY_ERR_44_ROLE_EXIST_SUB_USER", new String[] { roleName, userId });
		}

		try {
			this.roleUserRelationProvider.addUserToRole(this.realmName, roleName, userId);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04001", new String[] { userId, roleName });
		} catch (UserExistsException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04020", new String[] { userId, roleName });
		}

		// Update memory data.
		securityListener.addRelation(realmName, roleName, 2, userId, 1);
		return null;
	}

	/**
	 * Remove a parent relation from the user to a role
	 * 
	 * @param userId
	 *            the user's name
	 * @param roleName
	 *            the roles's name
	 * @return error message
	 * @throws NoSuchUserException
	 *             when the user's name is wrong
	 * @throws NoSuchRoleException
	 *             when the role's name is wrong
	 */

	public synchronized String removeUserFromParentRole(String userId, String roleName) throws NoSuchUserException, NoSuchRoleException {
		/* Check edit flag */
		if (!canEditRoleRelation) {
			return "Can not edit the user's relationship when the RoleUserRelationProvider isEnableEdit() method return false";
		}

		// This check comes before any lookup, so the pair "admin" and "administrators" is refused
		// even if either name is missing from the cache. The match is exact and case-sensitive.
		if ((userId.equals("admin")) && (roleName.equals("administrators"))) {
			return JSvrResource.getMessage("SECURITY_ERR_49_REMOVE_ADMIN_FROM_ADMINROLE");
		}

		BaseUser user = getBaseUser(userId);
		// Both sides must show the relation before removal. If only one does, an error message is
		// returned and nothing is written.
		if (!user.getParentRoleNames().contains(roleName)) {
			return JSvrResource.getMessage("SECURITY_ERR_46_USER_HAVE_NOT_PARENT_ROLE", new String[] { userId, roleName });
		}

		BaseRole role = getRole(roleName);
		if (!role.getSubUserNames().contains(userId)) {
			return JSvrResource.getMessage("SECURITY_ERR_47_ROLE_NOT_EXIST_SUB_USER", new String[] { roleName, userId });
		}

		try {
			this.roleUserRelationProvider.removeUserFromRole(this.realmName, roleName, userId);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04002", new String[] { userId, roleName });
		}
		// Type 2 is used for roles, as in addUserToParentRole.
		securityListener.removeRelation(realmName, roleName, 2, userId, 1);

		return null;
	}

	/**
	 * Add a relation from the user to a group
	 * 
	 * @param userId
	 *            the user's name
	 * @param groupName
	 *            the group's name
	 * @throws NoSuchUserException
	 *             when the user's name is wrong
	 * @throws NoSuchGroupException
	 *             when the group's name is wrong
	 * @return error message
	 */
	public synchronized String addUserToGroup(String userId, String groupName) throws NoSuchUserException, NoSuchGroupException {
		/* Check edit flag */
		if (!canEditGroupRelation) {
			return "Can not edit the user's relationship when the GroupUserRelationProvider isEnableEdit() method return false";
		}

		BaseUser user = getBaseUser(userId);
		// As with roles, the user's group list and the group's user list are both checked before
		// the write.
		if (user.getGroupNames().contains(groupName)) {
			return JSvrResource.getMessage("SECURITY_ERR_80_USER_EXIST_PARENT_GROUP", userId);
		}

		BaseGroup group = getGroup(groupName);
		if (group.getUserNames().contains(userId)) {
			return JSvrResource.getMessage("SECURITY_ERR_81_GROUP_EXIST_SUB_USER", new String[] { groupName, userId });
		}

		try {
			this.groupUserRelationProvider.addUserToGroup(this.realmName, groupName, userId);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04003", new String[] { userId, groupName });
		} catch (UserExistsException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04022", new String[] { userId, groupName });
		}

		// Update memory data.
		securityListener.addRelation(realmName, groupName, 3, userId, 1);
		return null;
	}

	/**
	 * Remove a relation from the user to a group
	 * 
	 * @param userId
	 *            the user's name
	 * @param groupName
	 *            the group's name
	 * @return error message
	 * @throws NoSuchUserException
	 *             when the user's name is wrong
	 * @throws NoSuchGroupException
	 *             when the group's name is wrong
	 */
	public synchronized String removeUserFromGroup(String userId, String groupName) throws NoSuchUserException, NoSuchGroupException {
		/* Check edit flag */
		if (!canEditGroupRelation) {
			return "Can not edit the user's relationship when the GroupUserRelationProvider isEnableEdit() method return false";
		}

		BaseUser user = getBaseUser(userId);
		if (!user.getGroupNames().contains(groupName)) {
			return JSvrResource.getMessage("SECURITY_ERR_83_USER_HAVE_NOT_PARENT_GROUP", new String[] { userId, groupName });
		}

		BaseGroup group = getGroup(groupName);
		if (!group.getUserNames().contains(userId)) {
			return JSvrResource.getMessage("SECURITY_ERR_84_GROUP_NOT_EXIST_SUB_USER", new String[] { groupName, userId });
		}

		try {
			this.groupUserRelationProvider.removeUserFromGroup(this.realmName, groupName, userId);
		} catch (JRCustomerException e) {
			ServiceLogger.logError(e);
			return JSvrResource.getMessage("SECURITY_M_04004", new String[] { userId, groupName });
		}
		// Update memory data.
		securityListener.removeRelation(realmName, groupName, 3, userId, 1);
		return null;
	}

	/**
	 * Get all the users
	 * 
	 * @return the Enumeration of all users
	 */
	public Enumeration getAllUsers() {
		User[] users = cachedSecurityData.getAllUsers();
		Vector v = new Vector();
		for (int i = 0; i < users.length; i++) {
			v.add(users[i]);
		}
		return v.elements();
	}

	/**
	 * Get all the users' name
	 * 
	 * @return the Enumeration of all user names
	 */
	public Enumeration getAllUserNames() {
		User[] users = cachedSecurityData.getAllUsers();
		Vector v = new Vector();

		for (int i = 0; i < users.length; i++) {
			v.add(users[i].getName());
		}
		return v.elements();
	}

	/**
	 * To get the parent role count of the user
	 * 
	 * @param name
	 *            user's name
	 * @return the count of the parent role
	 * @throws NoSuchUserException
	 *             when the user's name is wrong
	 */
	public int getParentRolesCount(String name) throws NoSuchUserException {
		BaseUser user = getBaseUser(name);
		return user.getParentRoleNames().size();
	}

	/**
	 * @param roleName
	 *            the role's name
	 * @return the role
	 * @throws NoSuchRoleException
	 *             when the role does not exist
	 */
	private BaseRole getRole(String roleName) throws NoSuchRoleException {
		BaseRole role = cachedSecurityData.getRole(roleName);
		if (role == null)
			throw new NoSuchRoleException(630005, new String[] { roleName }, null);

		return role;
	}

	/**
	 * @param groupName
	 *            the group's name
	 * @return the group
	 * @throws NoSuchGroupException
	 *             when the group does not exist
	 */
	private BaseGroup getGroup(String groupName) throws NoSuchGroupException {
		BaseGroup group = cachedSecurityData.getGroup(groupName);
		if (group == null)
			throw new NoSuchGroupException(630001, new String[] { groupName }, null);

		return group;
	}

}
