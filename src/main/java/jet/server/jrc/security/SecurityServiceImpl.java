/*
 * Acts as the server's security service: it checks logins and permissions and manages users,
 * roles, groups, ACLs and LDAP imports. Both constructors build four data managers over one cached
 * security data object and wrap them in user, role, group and ACL managers. They then read the
 * authentication and authorization providers from that data and register a synchronizing listener
 * with the authentication provider. Permission checks first climb from a resource node to the
 * ancestor whose ACL applies, then ask the authorization provider. Membership queries turn the
 * managers' name lists into objects and usually log or skip names that no longer resolve.
 */
package jet.server.jrc.security;

import java.security.Principal;
import java.security.acl.NotOwnerException;
import java.security.acl.Permission;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import jet.JSvrResource;
import jet.cs.jacl.JAcl;
import jet.server.ServerEnv;
import jet.server.api.admin.cfg.ConfigurationLDAP;
import jet.server.api.custom.security.AuthenticationProvider;
import jet.server.api.custom.security.AuthorizationProvider;
import jet.server.api.exception.GroupExistsException;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchAclException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.RoleExistsException;
import jet.server.api.exception.UserExistsException;
import jet.server.api.http.HttpUtil;
import jet.server.intf.resource.Node;
import jet.server.intf.resource.Version;
import jet.server.intf.security.ExSecurityData;
import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.SecurityProvider;
import jet.server.intf.security.SecurityService;
import jet.server.intf.security.SecurityWebUIController;
import jet.server.intf.security.User;
import jet.server.intf.security.UserFolderListener;
import jet.server.jrc.resource.VersionImpl;
import jet.server.jrc.security.cache.CachedSecurityDataImpl;
import jet.server.jrc.security.custom.SecurityListenerSynImpl;
import jet.server.jrc.security.ldap.LDAPData;
import jet.server.jrc.security.ldap.intf.LDAPGroup;
import jet.server.jrc.security.ldap.intf.LDAPUser;
import jet.server.log.ServiceLogger;
import jet.util.MiscTools;

public class SecurityServiceImpl implements SecurityService, SecurityProvider 
{
	/**
	 * User lookups, membership edits and password reads go to this manager; either constructor
	 * sets it once and nothing here reassigns it.
	 */
	UserManager userManager = null;

	RoleManager roleManager = null;

	/**
	 * Holds ACLs and principal privileges; of the four managers it is the only one built with both
	 * its data manager and the shared security data.
	 */
	AclManager aclManager = null;

	GroupManagerImpl groupManager = null;

	/**
	 * Shared cached store behind all four data managers; it also supplies both providers and
	 * receives user-folder listeners.
	 */
	CachedSecurityDataImpl securityData = null;

	/**
	 * Left null by the two-argument constructor, which is why isEditing tests it before use.
	 */
	SecurityWebUIController webUiController = null;

	/**
	 * Static, so one table is shared by every instance; entries are keyed by absolute path, and
	 * removeKey is the only member here that touches it.
	 */
	private static Hashtable cachedRoles = new Hashtable();

	/**
	 * Acting user name fixed at construction; it is passed as the first argument to the providers'
	 * privilege, permission, validity, admin and password calls.
	 */
	private String currentUser;

    private AuthenticationProvider authenticationProvider;

    private AuthorizationProvider authorizationProvider;
    
	/**
	 * Passes the web UI controller to every data manager and keeps it for isEditing; otherwise the
	 * wiring matches the two-argument constructor step for step.
	 */
	public SecurityServiceImpl(String username,
			ExCachedSecurityDataImpl securityData,
			SecurityWebUIController webUIController)
	{
		this.currentUser = username;
		this.securityData = securityData;
		this.webUiController = webUIController;
                                
		// Each construction adds one more listener over the same security data to the
		// authentication provider.
		SecurityListenerSynImpl listener = new SecurityListenerSynImpl(securityData);

		UserDataManager uDataManager = new UserDataManager(securityData,
				webUIController);
		RoleDataManager rDataManager = new RoleDataManager(securityData,
				webUIController);
		AclDataManager aDataManager = new AclDataManager(securityData,
				webUIController);
		GroupDataManager gDataManager = new GroupDataManager(securityData,
				webUIController);

		// Each manager wraps its own data manager, and all four data managers share the one
		// security data object.
		groupManager = new GroupManagerImpl(gDataManager);
		userManager = new UserManager(uDataManager);
		roleManager = new RoleManager(rDataManager);
		aclManager = new AclManager(aDataManager, securityData);

        authenticationProvider = securityData.getAuthenticationProvider();
        authorizationProvider = securityData.getAuthorizationProvider();

        // Must come after the provider is read into the field above, because the listener is
        // registered through that field.
        authenticationProvider.addSecurityListener(listener);
	}
    
	/**
	 * Same wiring as the three-argument constructor without a web UI controller, so
	 * webUiController stays null and isEditing returns false for every id.
	 */
	public SecurityServiceImpl(String username,
                               ExCachedSecurityDataImpl securityData)
	{
		this.currentUser = username;
		this.securityData = securityData;

		SecurityListenerSynImpl listener = new SecurityListenerSynImpl(securityData);

		UserDataManager uDataManager = new UserDataManager(securityData);
		RoleDataManager rDataManager = new RoleDataManager(securityData);
		AclDataManager aDataManager = new AclDataManager(securityData);
		GroupDataManager gDataManager = new GroupDataManager(securityData);

		groupManager = new GroupManagerImpl(gDataManager);
		userManager = new UserManager(uDataManager);
		roleManager = new RoleManager(rDataManager);
		aclManager = new AclManager(aDataManager, securityData);

        authenticationProvider = securityData.getAuthenticationProvider();
        authorizationProvider = securityData.getAuthorizationProvider();

        authenticationProvider.addSecurityListener(listener);
	}

	/**
	 * Checks only the current user; unlike checkPermission there is no parameter for another user
	 * name.
	 */
	public boolean checkPrivilege(String resource, String privilege)
	{
		return authorizationProvider.checkPrivilege(currentUser, resource, privilege);
	}
    
    /**
     * Grants access without asking the provider when security is off, when the user is an admin,
     * or when the user owns or created the node. Otherwise it resolves the node and asks the
     * provider. A version node is checked against its parent's path, with its version number as
     * the limit. Any other node is checked against its own path, with -1 as the limit.
     */
    public boolean checkPermission(Node node, String username, Permission permission)
    {
        // The order of the tests matters: when security is off, neither the admin test (a provider
        // call) nor the owner test runs.
        if (!ServerEnv.needSecurity() ||
            isAdminUser(username) ||
            node.isOwnerOrCreator(username))
        {
            // return true if needn't security, or the current user is admin or owner or creator.
            return true;
        }

        // Climbs to the node whose ACL governs this one; see resolveNode for the rules.
        Node resolved = resolveNode(node);

        // -1 stays as the version limit for non-version nodes, the same value the ACL methods
        // below use for plain resources.
        int maxVersion = -1;
        boolean isVcVersion = false;
        boolean res = false;
        // node type 3 is a version node
        if (resolved.getNodeType() == 3)
        {
            isVcVersion = true;
            // The cast relies on every node of type 3 also being a Version.
            maxVersion = ((Version) resolved).getVersionNumber();
        }
        if (isVcVersion)
        {
            // A version's ACL is looked up on its parent's path, so version 4 of an item is
            // checked as the parent path with maxVersion 4.
            res = authorizationProvider.isPermissionOk(currentUser, username, resolved.getParent()
                    .getAbsolutePath(), maxVersion, permission);
            ServiceLogger.logDebug(6630002,
                                   new Object[]{node.getParent().getAbsolutePath(),
                                                username, permission, String.valueOf(res)},
                                   6);
        }
        else
        {
            res = authorizationProvider.isPermissionOk(currentUser, username, resolved
                    .getAbsolutePath(), maxVersion, permission);
            ServiceLogger.logDebug(6630002,
                                   new Object[]{resolved.getAbsolutePath(),
                                                username, permission, String.valueOf(res)},
                                   6);
        }
        return res;
    }

    /**
     * Recurses upward until a node qualifies. With the built-in security API, a node whose ACL id
     * is -1 defers to its parent until a node with an ACL, or the root, is reached. In every mode
     * a dynamic version node defers to its parent. Example: a dynamic version under a folder with
     * ACL id 7 resolves to that folder. If that folder had -1 and were not the root, the climb
     * would continue.
     */
    private Node resolveNode(Node node)
    {
        if (UserDataToolkit.useBuiltinSecurityAPI())
        {
            // The isRoot test ends the climb at the top, so a tree with no ACLs resolves to the
            // root instead of stepping past it.
            if (node.getAclID() == -1 && !node.isRoot())
            {
                // resolve its parent if it has no acl of its own.
                return resolveNode(node.getParent());
            }
        }

        // This test runs outside the built-in branch too, so a dynamic version node is never
        // returned; its parent's result is returned instead.
        if (node.getNodeType() == 3 &&
            node.isDynamic())
        {
            // resolve its parent if it is dynamic version resource.
            return resolveNode(node.getParent());
        }

        return node;
    }

    /**
     * Chooses the check by the stored user's auth type: local accounts go to the authentication
     * provider, and LDAP accounts go to the LDAP configuration only when LDAP support is on. An
     * unknown name can be created on the fly by auto-import when both LDAP flags are on. All other
     * paths return false, including an LDAP account while support is off and any auth type other
     * than 0, -1 or 1.
     */
    public boolean isValidUser(String username, String password)
    {
        // Fetched on every call before the user lookup, because both the LDAP branch and the
        // auto-import branch need it.
        ConfigurationLDAP configurationLDAP =
                HttpUtil.getHttpRptServer().getAdminService().getConfigService().getConfigurationLDAP();
        boolean isLDAPSupport = false;
        // Only the exact string true turns a flag on; a missing property, or a value such as TRUE,
        // leaves it false.
        String isLDAPSupportStr = LDAPData.getProperty("enableLDAPSupport");
        if (isLDAPSupportStr != null && isLDAPSupportStr.equals("true"))
        {
            isLDAPSupport = true;
        }
        boolean isImportLDAPUserAllowed = false;
        String isImportLDAPUserStr = LDAPData.getProperty("enableAutoImportLDAPUser");
        if (isImportLDAPUserStr != null && isImportLDAPUserStr.equals("true"))
        {
            isImportLDAPUserAllowed = true;
        }

        try
        {
            // Looks the user up through the user manager, unlike getUser, which reads the security
            // data directly.
            User u = getIntegrityUser(username);
            //  if u equals to null, an exception(NoSuchUserException.class) will be thrown
            int authType = u.getAuthType();
            // auth type 0 and -1 are local users, 1 is an LDAP user
            if (authType == 0 || authType == -1)
            {
                //Match with the current user, O.K.
                return checkValidUser(username, password);
            }
            else if (authType == 1 && isLDAPSupport)
            {
                String ldapUserName = u.getPassword();
                String ldapUserPassword = password;
                // An empty stored DN makes the LDAP check work from the user name alone; otherwise
                // the stored DN is checked together with the supplied password.
                if (ldapUserName == null || ldapUserName.length() == 0)
                    return configurationLDAP.isValidLDAPUser(username, ldapUserPassword);
                return configurationLDAP.isValidLDAPUserByDN(username, ldapUserName, ldapUserPassword);
            }
        }
        catch (NoSuchUserException e)
        {
            if (isLDAPSupport && isImportLDAPUserAllowed)
            {
                // Import reports failure with a message and success with null; a message is only
                // logged at debug level and the method then returns false, while null is treated
                // as a successful login.
                String retStr = configurationLDAP.autoImportLDAPUser(username, password);
                if (retStr != null)
                {
                    ServiceLogger.logDebug(retStr);
                }
                else
                {
                    return true;
                }
            }
        }

        return false;
    }

	/**
	 * Local password checks are handed to the authentication provider, with the current user as
	 * the acting caller.
	 */
	private boolean checkValidUser(String username, String password)
	{
		int expireTime = 0;
		return authenticationProvider.isValidUser(currentUser, username, password);
	}

	public boolean isAdminUser(String username)
	{
		return authenticationProvider.isAdminUser(currentUser, username);
	}

	/**
	 * Static so it can be called without an instance; it drops the shared cachedRoles entry for
	 * one absolute path, and a null path makes Hashtable throw NullPointerException.
	 */
	public static void removeKey(String abspath)
	{
		if (cachedRoles.containsKey(abspath))
		{
			cachedRoles.remove(abspath);
		}
	}

	/**
	 * Null or empty names throw NoSuchUserException before any lookup. The reserved system name
	 * returns the shared system user without touching the store. Every other name is read from the
	 * security data and cast to User.
	 */
	public User getUser(String username) throws NoSuchUserException
	{
		if (username == null || username.length() == 0)
		{
			throw new NoSuchUserException(630004);
		}

        if(username.equals("JReport_System_User"))
        {
            return UserImpl.systemUser;          
        }		               
		return (User)securityData.getUser(username);
	}

	/**
	 * Same guards as getUser, but ordinary names go through the user manager; isValidUser,
	 * isExpired and addLDAPUser all use this path.
	 */
	public User getIntegrityUser(String username) throws NoSuchUserException
	{
		if (username == null || username.length() == 0)
		{
			throw new NoSuchUserException(630004);
		}

		if (username.equals("JReport_System_User"))
		{
			return UserImpl.systemUser;          
		}		               
		return userManager.getUser(username);
	}

	/**
	 * Copies the manager's enumeration into a new Vector and sorts it in place with
	 * UserComparator, so each call returns a fresh sorted list.
	 */
	public Vector getAllUsers()
	{
		Vector vector = new Vector();
		Enumeration allUsers = this.userManager.getAllUsers();
		while (allUsers.hasMoreElements())
		{
			vector.add(allUsers.nextElement());
		}
		Vector vector2 = vector;
		UserComparator uc = new UserComparator();
		Sorter.sort(vector2, uc);
		return vector2;
	}

	public Vector getUsersNameByRole(String roleName) throws NoSuchRoleException
	{
		return roleManager.getSubUserNames(roleName);
	}

	public Role getRole(String rolename) throws NoSuchRoleException
	{
		return roleManager.getRole(rolename);
	}

	/**
	 * Same copy-then-sort pattern as getAllUsers, ordered by RoleComparator.
	 */
	public Vector getAllRoles()
	{
		Vector vector = new Vector();
		Enumeration allRoles = this.roleManager.getAllRoles();
		while (allRoles.hasMoreElements())
		{
			vector.add(allRoles.nextElement());
		}
		Vector vector3 = vector;
		RoleComparator rc = new RoleComparator();
		Sorter.sort(vector3, rc);
		return vector3;
	}

	/**
	 * Only direct parent roles as the user manager records them; inherited ones come from
	 * getAllInheritRoleNames.
	 */
	public Vector getRolesNameByUser(String username) throws NoSuchUserException
	{
		return userManager.getParentRoleNames(username);
	}

	public Group getGroup(String groupname) throws NoSuchGroupException
	{
		return groupManager.getGroup(groupname);
	}

	/**
	 * Same copy-then-sort pattern, ordered by GroupComparator.
	 */
	public Vector getAllGroups()
	{
		Vector vector = new Vector();
		Enumeration allGroups = this.groupManager.getAllGroups();
		while (allGroups.hasMoreElements())
		{
			vector.add(allGroups.nextElement());
		}
		Vector vector3 = vector;
		GroupComparator gc = new GroupComparator();
		Sorter.sort(vector3, gc);
		return vector3;
	}

	/**
	 * Goes through getUser, so the empty-name and system-user rules apply, and the Vector comes
	 * straight from the User object.
	 */
	public Vector getGroupsNameByUser(String username)
			throws NoSuchUserException
	{
		return this.getUser(username).getGroupNames();
	}
	
	public Vector getUsersNameByGroup(String groupName)
	throws NoSuchGroupException
	{
		return getGroup(groupName).getUserNames();
	}

	/**
	 * Turns each of the user's group names into a Group. Names whose group is gone are logged and
	 * dropped, so the result can be shorter than the name list.
	 */
	public Vector getGroupsByUser(String userName) throws NoSuchUserException
	{
		Vector vector = new Vector();
		Vector groupNames = getUser(userName).getGroupNames();
		for (int i = 0; i < groupNames.size(); i++)
		{
			// it may has NoSuchGroupException
			String groupName = (String) groupNames.elementAt(i);
			try
			{
				vector.add(getGroup(groupName));
			}
			catch (NoSuchGroupException e)
			{
				ServiceLogger.logError(e);
				// swallow this exception
			}

		}
		return vector;
	}

	/**
	 * A missing group still throws, but members that no longer resolve are logged and skipped.
	 */
	public Vector getUsersByGroup(String groupName)
			throws NoSuchGroupException
	{
		Group group = this.groupManager.getGroup(groupName);
		Vector vector = new Vector();
		Vector names = group.getUserNames();
		for (int i = 0; i < names.size(); i++)
		{
			String username = (String) names.elementAt(i);
			User u = null;
			try
			{
				u = getUser(username);
			}
			catch (NoSuchUserException e)
			{
				ServiceLogger.logError(e);
				// swallow this exception
				continue;
			}
			vector.add(u);
		}

		return vector;
	}

	/**
	 * Role counterpart of the group lookups above: unresolvable role names are logged and left
	 * out.
	 */
	public Vector getRolesByGroup(String groupname) throws NoSuchGroupException
	{
		Vector rolenames = this.getGroup(groupname).getRoleNames();
		Vector vector2 = new Vector();
		for (int i = 0; i < rolenames.size(); i++)
		{
			String rolename = (String) rolenames.elementAt(i);
			try
			{
				vector2.add(this.getRole(rolename));
			}
			catch (NoSuchRoleException e)
			{
				ServiceLogger.logError(e);
				// swallow this exception
			}
		}
		return vector2;
	}

	/**
	 * Groups that belong to the role are resolved one by one; missing ones are logged and skipped,
	 * and getAllUserNamesByReferedRole relies on this list.
	 */
	public Vector getGroupsByRole(String roleName) throws NoSuchRoleException
	{
		Vector vector = new Vector();
		Vector groupNames = getRole(roleName).getGroupNames();
		for (int i = 0; i < groupNames.size(); i++)
		{
			String groupName = (String) groupNames.elementAt(i);
			try
			{
				vector.add(getGroup(groupName));
			}
			catch (NoSuchGroupException e)
			{
				ServiceLogger.logError(e);
				// swallow this exception
			}

		}
		return vector;
	}

	/**
	 * Returns the ACL's permission tables for the resource. When there is no ACL, or the manager
	 * throws NotOwnerException, it returns three new empty tables, so callers get a non-null array
	 * either way.
	 */
	public Hashtable[] getPermissions(Node resource)
	{
		String abspath = resource.getAbsolutePath();
		Hashtable p[] = null;
		int maxVersion = -1;
		if (resource.getNodeType() == 3)
		{
			// Casts to VersionImpl, so a type 3 node of any other class throws ClassCastException
			// here.
			maxVersion = ((VersionImpl) resource).getVersionNumber();
		}

		// users, roles and groups
		Hashtable[] emptyArray = new Hashtable[3];
		emptyArray[0] = new Hashtable();
		emptyArray[1] = new Hashtable();
		emptyArray[2] = new Hashtable();

		try
		{
			// Either exception leaves p null, and the method then falls through to the empty
			// tables.
			p = aclManager.getPermssions(abspath, maxVersion);
		}
		catch (NotOwnerException e)
		{
		}
		catch (NoSuchAclException e)
		{
		}
		if (p != null)
		{
			return p;
		}

		return emptyArray;
	}
	
	/**
	 * Writes the permission tables to the ACL for the node's path, using the version number for
	 * type 3 nodes and -1 for all others, and returns the manager's result.
	 */
	public int setPermissions(Node resource, String fullname, Hashtable[] perms)
			throws NoSuchAclException
	{
		String abspath = resource.getAbsolutePath();
		int version = -1;

		if (resource.getNodeType() == 3)
		{
			version = ((VersionImpl) resource).getVersionNumber();
		}

		return aclManager.setPermissions(abspath, version, perms);
	}

	/**
	 * An unknown user yields false rather than an exception. Otherwise the ACL manager removes
	 * that principal's entry for the node's path and version.
	 */
	public boolean removeUserPermissions(Node resource, String username)
			throws NoSuchAclException, NoSuchAclEntryException
	{
		User u = null;

		try
		{
			u = getUser(username);
		}
		catch (NoSuchUserException e2)
		{
			return false;
		}

		String abspath = resource.getAbsolutePath();
		int version = -1;
		if (resource.getNodeType() == 3)
		{
			version = ((VersionImpl) resource).getVersionNumber();
		}

		return aclManager.removeAclEntry(abspath, version, u);
	}

	/**
	 * Role counterpart of removeUserPermissions: an unknown role yields false, a known one has its
	 * entry removed for the node's path and version.
	 */
	public boolean removeRolePermissions(Node resource, String rolename)
			throws NoSuchAclException, NoSuchAclEntryException
	{
		Role r = null;

		try
		{
			r = getRole(rolename);
		}
		catch (NoSuchRoleException e2)
		{
			return false;
		}

		String abspath = resource.getAbsolutePath();
		int version = -1;
		if (resource.getNodeType() == 3)
		{
			version = ((VersionImpl) resource).getVersionNumber();
		}

		return aclManager.removeAclEntry(abspath, version, r);
	}

	/**
	 * Group counterpart of removeUserPermissions, with the same false-on-unknown rule.
	 */
	public boolean removeGroupPermissions(Node resource, String groupname)
			throws NoSuchAclException, NoSuchAclEntryException
	{
		Group g = null;

		try
		{
			g = getGroup(groupname);
		}
		catch (NoSuchGroupException ignore)
		{
			return false;
		}

		String abspath = resource.getAbsolutePath();
		int version = -1;
		if (resource.getNodeType() == 3)
		{
			version = ((VersionImpl) resource).getVersionNumber();
		}

		return aclManager.removeAclEntry(abspath, version, g);
	}

	public boolean addAcl(String absoluteAddr, String aclName, int aclVersion,
			Hashtable[] hashTables)
	{
		aclManager.setPermissions(aclName, aclVersion, hashTables);
		return true;
	}

	public JAcl getAclByID(int id)
	{
		return null;
	}

	public JAcl getAcl(String absoluteAddr, int aclVersion)
			throws NoSuchAclException, NotOwnerException
	{
		return this.aclManager.getAcl(absoluteAddr, aclVersion);
	}

	/**
	 * Returns null on success and a message otherwise. Without the other-users flag, the session
	 * user must not be guest and must prove the old password, and must be admin to change another
	 * user's password. With the flag, the session user must be admin, and oldPassword is the
	 * admin's own password. Both users must then exist and the new password must pass the
	 * character and length rules before the provider changes it.
	 */
	public String changePassword(boolean changePSforOtherUsers,
                                 String sessionUser,
                                 String oldPassword,
                                 String userName,
                                 String newpassword)
	throws NoSuchUserException
	{
		if (!changePSforOtherUsers)
		{
			// sessionUser must be non-null in both branches, since equals and isValidUser are
			// called on it first.
			if (sessionUser.equals("guest"))
			{
				return JSvrResource.getMessage("SECURITY_ERR_26_GUEST_NO_POWER_CHANGE_PS");

			}

			// Runs before the existence checks below, so a wrong old password is reported even
			// when the target user does not exist.
			if (!this.isValidUser(sessionUser, oldPassword))
			{
				return JSvrResource.getMessage("SECURITY_ERR_27_USER_NO_POWER_CHANGE_PS");
			}

			if (!sessionUser.equals(userName))
			{
				if (!this.isAdminUser(sessionUser))
				{
					return JSvrResource.getMessage("SECURITY_ERR_27_USER_NO_POWER_CHANGE_PS");
				}
			}

		}
		else
		{
			if (!this.isAdminUser(sessionUser))
			{
				// Unlike the resource messages in the other branch, these two replies are fixed
				// English text.
				return "The user: " + sessionUser 
						+ " is not administrator.";
			}

			if (!this.isValidUser(sessionUser, oldPassword))
			{
				return "The user password is wrong.";
			}
		}

		User u = null;

		try
		{
			u = this.userManager.getUser(userName);
		}
		catch (NoSuchUserException e)
		{
			return JSvrResource.getMessage("SVR_93", userName);
		}

		try
		{
			// Only checks that the session user exists; the returned user is discarded.
			this.userManager.getUser(sessionUser);
		}
		catch (NoSuchUserException e1)
		{
			return JSvrResource.getMessage("SVR_93", sessionUser);
		}

		// Spaces and colons are checked for every user, before the empty-password setting is
		// looked at.
		if (MiscTools.containChar(newpassword, " :"))
		{
			return JSvrResource.getMessage("SVR_26", "space and ':'");
		}

		// With empty passwords disabled, a null or blank password is refused and the length must
		// reach the user's minimum; a minimum of 6 rejects a 5-character password. With empty
		// passwords enabled, no length check runs at all.
		if (!u.isEnableNullPS())
		{
			if (newpassword == null || newpassword.trim().length() == 0)
			{
				return JSvrResource.getMessage("SVR_27");
			}
			
			int min = u.getMinPSLength();
			if (newpassword.length() < min)
			{
				return JSvrResource.getMessage("SVR_32", min + "");
			}

		}

		String retMsg = authenticationProvider.changePassword(currentUser, sessionUser, userName,
                                                              oldPassword, newpassword);

		// Only a successful change is logged as a management event; a provider message is returned
		// without logging.
		if (retMsg == null)
		{
			ServiceLogger.logManageSuccessEvent(currentUser, userName,
                                                6630079, userName,
                                                6);
		}
		
		return retMsg;
	}

	public String updateAttributes(String username, String fullname,
                                   String description, String email,
                                   boolean enableNullPS,
                                   int minPSLength, Date lastPSMody,
                                   boolean isEnabled, int expireTime,
                                   boolean noAuditUser) throws NoSuchUserException
	{
		return this.userManager.updataAttributes(username, fullname,
				description, email, enableNullPS, minPSLength, lastPSMody, isEnabled,
				expireTime, noAuditUser);
	}

	/**
	 * Passes false as the manager's last argument, where addLDAPUser passes true for the same
	 * parameter.
	 */
	public String addNewUser(String reserved, String userName, String password,
                             String fullName, String description, Date created,
                             String email, boolean isEnabled, int authType,
                             Date modify, boolean enableNullPS,
                             int minPSLength, boolean isNoAudit)
	throws UserExistsException
	{
		return this.userManager.addNewUser(userName, password, fullName,
				description, created, email, isEnabled, authType, modify,
				enableNullPS, minPSLength, isNoAudit, false);
	}

	public String updataEvent(String username, boolean canAccessSucc,
			boolean canAccessFail, boolean canManageSucc,
			boolean canManageFail, boolean isNoAudit)
			throws NoSuchUserException
	{
		return this.userManager.updataEvent(username, canAccessSucc,
				canAccessFail, canManageSucc, canManageFail, isNoAudit);
	}

	/**
	 * Users flagged no-audit are never audited. Access events (0) and management events (1) use
	 * the user's own success or failure flag, and every other event type is audited. Example:
	 * eventType 1 with isSucess false returns isManagementEventFail().
	 */
	public boolean getAuditState(String username, int eventType,
			boolean isSucess) throws NoSuchUserException
	{
		int User_Access_Event = 0;
		int User_Management_Event = 1;

		User u = this.getUser(username);

		if (u.isNoAudit())
		{
			return false;
		}

		if (eventType == User_Access_Event)
		{
			if (isSucess)
				return u.isAccessEventSuc();
			else
				return u.isAccessEventFail();
		}
		else if (eventType == User_Management_Event)
		{
			if (isSucess)
				return u.isManagementEventSuc();
			else
				return u.isManagementEventFail();
		}
		else
		//other type check is success 
		{
			return true;
		}

	}

	/**
	 * Counts only the direct parent roles of the user returned by getUser.
	 */
	public int getUserParentRolesCount(String userName)
			throws NoSuchUserException
	{
		return this.getUser(userName).getParentRoleNames().size();
	}

	public String addUserToParentRole(String username, String rolename)
			throws NoSuchRoleException, NoSuchUserException
	{
		return userManager.addUserToParentRole(username, rolename);
	}

	/**
	 * Adds up direct sub-roles, sub-users and member groups, without counting nested members: 2
	 * sub-roles, 3 users and 1 group give 6.
	 */
	public int getRoleSubMembersCount(String rolename)
			throws NoSuchRoleException
	{
		Role role = this.getRole(rolename);

		int roles = role.getSubRoleNames().size();
		int users = role.getSubUserNames().size();
		int groups = role.getGroupNames().size();

		return roles + groups + users;
	}

	/**
	 * Unlike getSubUsersByRole, a sub-role that no longer resolves is not skipped; getRole's
	 * NoSuchRoleException propagates out of the method.
	 */
	public Vector getSubRolesByRole(String rolename)
			throws NoSuchRoleException
	{
		Vector v = new Vector();
		Vector subs = this.roleManager.getSubRoleNames(rolename);
		for (Enumeration e = subs.elements(); e.hasMoreElements();)
		{
			String sub = (String) e.nextElement();
			v.add(this.getRole(sub));
		}
		return v;
	}

	/**
	 * Users that no longer resolve are skipped silently, without logging.
	 */
	public Vector getSubUsersByRole(String rolename)
			throws NoSuchRoleException
	{
		Vector vec = new Vector();
		Vector sub = this.roleManager.getSubUserNames(rolename);
		for (Enumeration e = sub.elements(); e.hasMoreElements();)
		{
			String name = (String) e.nextElement();
			try
			{
				User user = this.getUser(name);
				vec.add(user);
			}
			catch (NoSuchUserException ig)
			{
				
			}
		}
		return vec;
	}

	public Vector getSubUsersNameByRole(String rolename)
			throws NoSuchRoleException
	{
		return roleManager.getSubUserNames(rolename);
	}

	/**
	 * Returned in the manager's order, not sorted, unlike getAllGroupsName.
	 */
	public Vector getAllUsersName()
	{
		Vector vector = new Vector();
		Enumeration allUserNames = userManager.getAllUserNames();
		while (allUserNames.hasMoreElements())
		{
			vector.add(allUserNames.nextElement());
		}
		return vector;
	}

	/**
	 * Same operation as addUserToParentRole, offered from the role side.
	 */
	public String addSubUserToRole(String fullName, String rolename)
			throws NoSuchRoleException, NoSuchUserException
	{
		return userManager.addUserToParentRole(fullName, rolename);
	}

	public String addSubRoleToRole(String subrolename, String rolename)
			throws NoSuchRoleException
	{
		return this.roleManager.addRoleToParentRole(subrolename, rolename);
	}

	/**
	 * Roles created here get type 0; LDAP imports use 1, which getImportedLDAPRoles and
	 * getImportedLDAPRoleNames filter on.
	 */
	public String addNewRole(String rolename, String description)
			throws RoleExistsException
	{
		return this.roleManager.addNewRole(rolename, description,
				0);
	}

	public String removeRoleFromParentRole(String subroleName,
			String roleName) throws NoSuchRoleException
	{
		return this.roleManager.removeRoleFromParentRole(subroleName, roleName);
	}

	public String removeUserFromParentRole(String fullName, String roleName)
			throws NoSuchRoleException, NoSuchUserException
	{
		return userManager.removeUserFromParentRole(fullName, roleName);
	}

	public String removeUser(String userName, String reserved)
			throws NoSuchUserException, InUseException
	{
		return userManager.removeUser(userName);
	}

	public String removeRole(String rolename) throws NoSuchRoleException,
			InUseException
	{
		return this.roleManager.removeRole(rolename);
	}

	/**
	 * Returned unsorted in the manager's enumeration order.
	 */
	public Vector getAllRolesName()
	{
		Vector names = new Vector();
		for (Enumeration e = this.roleManager.getAllRoleNames(); e
				.hasMoreElements();)
		{
			names.add(e.nextElement());
		}

		return names;
	}

	/**
	 * Sorted by NameComparator before returning, so getReferGroups receives names already in
	 * order.
	 */
	public Vector getAllGroupsName()
	{
		Vector vec = new Vector();
		for (Enumeration e = this.groupManager.getAllGroupNames(); e
				.hasMoreElements();)
		{
			Object gName = e.nextElement();
			vec.add(gName);
		}
		NameComparator nc = new NameComparator();
		Sorter.sort(vec, nc);
		return vec;
	}

	/**
	 * Reads roles through the role manager directly and skips names whose role is gone, without
	 * logging.
	 */
	public Vector getParentRolesByUser(String username)
			throws NoSuchUserException
	{
		Vector v = new Vector();
		User u = this.getUser(username);
		Vector names = u.getParentRoleNames();
		for (Enumeration e = names.elements(); e.hasMoreElements();)
		{
			String name = (String) e.nextElement();
			Role r = null;
			try
			{
				r = this.roleManager.getRole(name);
			}
			catch (NoSuchRoleException ig)
			{
				continue;
			}
			v.add(r);
		}
		return v;
	}

	public AclManager getAclManager()
	{
		return aclManager;
	}

	public RoleManager getRoleManager()
	{
		return roleManager;
	}

	public UserManager getUserManager()
	{
		return userManager;
	}

	public JAcl getDefaultAcl() throws NoSuchAclException
	{
		return this.aclManager.getDefaultAcl();
	}

	public void addUserFolderListener(UserFolderListener l)
	{		
		this.securityData.addUserFolderListener(l);		
	}

	/**
	 * Removes the whole ACL for the node's path and version, not single entries.
	 */
	public void clearPermissions(Node resource)
	{
		String abspath = resource.getAbsolutePath();
		int version = -1;
		if (resource.getNodeType() == 3)
		{
			version = ((VersionImpl) resource).getVersionNumber();
		}

		this.aclManager.removeAcl(abspath, version);
	}

	/**
	 * An account expires once the current time is after its last modify time plus expireTime
	 * calendar days. A user modified at noon with 30 days stays valid until noon thirty days
	 * later. The last modify time is read before the type test, so it must be non-null for every
	 * user, LDAP ones included.
	 */
	private boolean isUserExpired(User u)
	{
		boolean neverExpire = u.isNeverExpire();
		long lastModifyTime = u.getLastModifyTime().getTime();
		int expireDays = u.getExpireTime();

		// LDAP users never expire
		if (u.getAuthType() == 1)
		{
			return false;
		}
		else
		{
			if (neverExpire)
				return false;

			Calendar now = new GregorianCalendar();
			now.setTimeInMillis(System.currentTimeMillis());

			Calendar modify = new GregorianCalendar();
			modify.setTimeInMillis(lastModifyTime);
			// With expireTime 0 and neverExpire off, any moment after the modify instant counts as
			// expired.
			modify.add(Calendar.DATE, expireDays);

			return now.after(modify);
		}
	}
	
	/**
	 * An unknown or empty user name counts as expired and returns true.
	 */
	public boolean isExpired(String userName)
	{
		User u = null;
		try
		{
			u = getIntegrityUser(userName);
		}
		catch (NoSuchUserException e)
		{
			return true;	
		}
		return isUserExpired(u);		
	}
	
	/**
	 * Always false when no web UI controller was supplied; otherwise the controller decides.
	 */
	public boolean isEditing(int aclID)
	{
		if(this.webUiController != null)
			return this.webUiController.isEditing(aclID);
		return false;		
	}
	
	/**
	 * Each direct parent role is listed first, followed by its ancestors depth-first. After that,
	 * each group's roles and their ancestors are added. Parent groups of those groups are not
	 * followed. The list keeps duplicates: roles A and B that both sit under C give A, C, B, C.
	 */
	public String[] getAllInheritRoleNames(String userName)
	throws NoSuchUserException
	{
		LinkedList list = new LinkedList();
		User user = getUser(userName);
		Vector v = user.getParentRoleNames();
		for(int i=0; i<v.size(); i++)
		{
			String roleName = (String) v.elementAt(i);
			list.add(roleName);
			collectParentRoles(roleName, list);
		}
		
		// roles inherited through the user's groups
		Vector groups = user.getGroupNames();
		for(int i=0; i<groups.size(); i++)
		{
			String groupName = (String)groups.elementAt(i);
			collectGroupRoles(groupName, list);
		}
		
		String[] roleNames = new String[list.size()];
		list.toArray(roleNames);
		
		return roleNames;
	}
	
	/**
	 * Appends each parent name before recursing into it, so ancestors appear in pre-order. A name
	 * that no longer resolves is logged and ends that branch.
	 */
	private void collectParentRoles(String roleName, LinkedList list)
	{
		Role role = null;
		try
		{
			role = getRole(roleName);
		}
		catch (NoSuchRoleException e)
		{
			ServiceLogger.logError(e);
			return;
		}
		if (role != null)
		{
			Vector v = role.getParentRoleNames();
			for(int i=0; i<v.size(); i++)
			{
				String pRoleName = (String)v.elementAt(i);
				list.add(pRoleName);
				collectParentRoles(pRoleName, list);
			}
		}
	}
	
	/**
	 * Adds each role of the group and then that role's ancestors; an unknown group is logged and
	 * contributes nothing.
	 */
	private void collectGroupRoles(String groupName, LinkedList list)
	{
		Group group = null;
		try
		{
			group = getGroup(groupName);
		}
		catch (NoSuchGroupException e)
		{
			ServiceLogger.logError(e);
			return;
		}
		if (group != null)
		{
			Vector v = group.getRoleNames();
			for(int i=0; i<v.size(); i++)
			{
				String roleName = (String)v.elementAt(i);
				list.add(roleName);
				collectParentRoles(roleName, list);
			}
		}
	}
	
	/**
	 * Returns only the ancestors of the user's groups, not the direct groups: a user in G whose
	 * parent is P yields just P.
	 */
	public String[] getAllInheritGroupNames(String userName)
	throws NoSuchUserException
	{
		LinkedList list = new LinkedList();
		User user = getUser(userName);
		Vector groups = user.getGroupNames();
		for(int i=0; i<groups.size(); i++)
		{
			String groupName = (String)groups.elementAt(i);
			collectParentGroups(groupName, list);
		}
		String[] groupNames = new String[list.size()];
		list.toArray(groupNames);
		return groupNames;
	}
	
	/**
	 * Same pre-order walk as collectParentRoles, over parent groups, logging and stopping on names
	 * that no longer resolve.
	 */
	private void collectParentGroups(String groupName, LinkedList list)
	{
		Group group = null;
		try
		{
			group = getGroup(groupName);
		}
		catch (NoSuchGroupException e)
		{
			ServiceLogger.logError(e);
			return;
		}
		if (group != null)
		{
			Vector v = group.getParentGroupNames();
			for(int i=0; i<v.size(); i++)
			{
				String pGroupName = (String)v.elementAt(i);
				list.add(pGroupName);
				collectParentGroups(pGroupName, list);
			}
		}
	}
	
	/**
	 * Admins get every user name except admin and themselves. Other users get the members of their
	 * own groups, minus themselves. Both results are sorted by NameComparator.
	 */
	public Vector getReferUsers(String userName) throws NoSuchUserException
	{
		Vector retList = new Vector();
		
		NameComparator nc = new NameComparator();
		
		if(isAdminUser(userName))
		{
			Enumeration e = getAllUsersName().elements();
			while (e.hasMoreElements())
			{
				retList.addElement(e.nextElement());
			}
			// Removes the built-in admin name even when the caller is a different administrator.
			retList.remove("admin");
			retList.remove(userName);
			
			Sorter.sort(retList, nc);
			return retList;
		}
		
		// Iterates over a clone rather than the User's own group list.
		Vector groups = (Vector) (getUser(userName).getGroupNames()).clone();
		
		Enumeration e = groups.elements();
		while (e.hasMoreElements())
		{
			String groupName = (String) e.nextElement();

			Group group = null;
			try
			{
				group = this.groupManager.getGroup(groupName);
			}
			catch (NoSuchGroupException ignore)
			{
				ServiceLogger.logDebug(6630066, 6);
				continue;
			}

			Enumeration users = group.getUserNames().elements();
			while (users.hasMoreElements())
			{
				String sibling = (String) users.nextElement();
				// contains keeps each sibling once even when several groups share it; it is a
				// linear scan for each name.
				if ((!retList.contains(sibling)) && (!sibling.equals(userName)))
				{
					retList.add(sibling);
				}
			}
		}
		
		Sorter.sort(retList, nc);
		return retList;
	}
	
	public Vector getReferRoles(String userName) throws NoSuchUserException
	{
		// Only validates the name, throwing NoSuchUserException for unknown users; every valid
		// user gets the same list.
		userManager.getUser(userName);
		
		Vector retList = new Vector();
		
		NameComparator nc = new NameComparator();
		
		Enumeration e = getAllRolesName().elements();
		while(e.hasMoreElements())
		{
			// the administrators role is excluded
			String roleName = (String) e.nextElement();
			if(roleName.equals("administrators"))
				continue;
			retList.add(roleName);
		}
		
		Sorter.sort(retList, nc);
		return retList;
	}
	
	public Vector getReferGroups(String userName) throws NoSuchUserException
	{
		// Same validation only; getAllGroupsName already sorts with the same comparator, so the
		// second sort keeps that order.
		userManager.getUser(userName);
		
		Vector retList = new Vector();
		
		NameComparator nc = new NameComparator();
		
		Enumeration e = getAllGroupsName().elements();
		while(e.hasMoreElements())
		{
			retList.add((String) e.nextElement());
		}
		
		Sorter.sort(retList, nc);
		return retList;
	}

	/**
	 * Filters the full user list on auth type 1, the type addLDAPUser passes for imported
	 * accounts.
	 */
	public Vector getImportedLDAPUsers()
	{
		Enumeration enums = userManager.getAllUsers();
		Vector vec = new Vector();
		while (enums.hasMoreElements())
		{
			User user = (User) enums.nextElement();
			if (user.getAuthType() == 1)
			{
				vec.add(user);
			}
		}
		return vec;
	}

	public Vector getImportedLDAPUserNames()
	{
		Enumeration enums = userManager.getAllUsers();
		Vector vec = new Vector();
		while (enums.hasMoreElements())
		{
			User user = (User) enums.nextElement();
			if (user.getAuthType() == 1)
			{
				vec.add(user.getName());
			}
		}
		return vec;
	}
	
	/**
	 * Keeps roles of type 1, the type addLDAPGroup uses when it imports a group as a role.
	 */
	public Vector getImportedLDAPRoles()
	{
		Enumeration enums = roleManager.getAllRoles();
		Vector vec = new Vector();
		while (enums.hasMoreElements())
		{
			Role role = (Role) enums.nextElement();
			if (role.getType() == 1)
			{
				vec.add(role);
			}
		}
		return vec;
	}
	
	public Vector getImportedLDAPRoleNames()
	{
		Enumeration enums = roleManager.getAllRoles();
		Vector vec = new Vector();
		while (enums.hasMoreElements())
		{
			Role role = (Role) enums.nextElement();
			if (role.getType() == 1)
			{
				vec.add(role.getName());
			}
		}
		return vec;
	}
	
	/**
	 * Keeps groups of type 1, the type addLDAPGroup uses on its group branch.
	 */
	public Vector getImportedLDAPGroups()
	{
		Enumeration enums = groupManager.getAllGroups();
		Vector vec = new Vector();
		while (enums.hasMoreElements())
		{
			Group grp = (Group) enums.nextElement();
			if (grp.getType() == 1)
			{
				vec.add(grp);
			}
		}
		return vec;
	}
	
	public Vector getImportedLDAPGroupNames()
	{
		Enumeration enums = groupManager.getAllGroups();
		Vector vec = new Vector();
		while (enums.hasMoreElements())
		{
			Group grp = (Group) enums.nextElement();
			if (grp.getType() == 1)
			{
				vec.add(grp.getName());
			}
		}
		return vec;
	}
	
	/**
	 * Returns null when the user is in place and a message otherwise. An existing LDAP user is
	 * left as it is. An existing local user is refused unless override is set; with override it is
	 * removed and recreated as an LDAP account. A successful creation also gets an empty privilege
	 * list.
	 */
	public String addLDAPUser(LDAPUser ldapUser, boolean override)
	{
		String userName = ldapUser.getName();
		if (userName == null)
		{
			return JSvrResource.getMessage("SECURITY_ERR_30_LDAP_NULL_NAME");
		}
		// The built-in admin and guest accounts can never be replaced by an import, whatever
		// override says.
		if (userName.equals("admin") || userName.equals("guest"))
		{
			return JSvrResource.getMessage("SECURITY_ERR_31_IMPORTED_BUILDED_USER", new String[]{"admin", "guest"});
		}
		
		User user = null;
		try
		{
			user = getIntegrityUser(userName); // may cause exception
			int exitsUserType = user.getAuthType();
			if (exitsUserType == 1)
			{
				// Already imported: nothing is changed and the call reports success.
				return null;
			}
			if (!override)
			{
				return JSvrResource.getMessage("SECURITY_ERR_32_LDAP_USER_EXIST");
			}
			
			// Remove existing user
			userManager.removeUser(userName);
		}
		catch (InUseException e)
		{
			ServiceLogger.logDebug(6630067, userName, 6);
			// A user still in use can't be removed, so override fails with this message and
			// nothing is created.
			return JSvrResource.getMessage("SECURITY_ERR_33_CAN_NOT_COVER", userName);
		}
		catch (NoSuchUserException e)
		{
			// swallow this
			ServiceLogger.logError(e, 3);
		}
		
		// Missing LDAP attributes become empty strings before being stored.
		String fullName = ldapUser.getProperty("full_name");
		if (fullName == null)
			fullName = "";
		
		String description = ldapUser.getProperty("description");
		if (description == null)
			description = "";
		
		String email = ldapUser.getProperty("email");
		if (email == null)
			email = "";
		
		Date modifyTime = new Date(System.currentTimeMillis());
		String ldapUserDN = ldapUser.getProperty("ldapuser_dn");
		if (ldapUserDN == null || ldapUserDN.trim().length() == 0)
			ldapUserDN = "";
		String retMsg = null;
		
		boolean isEnabled = true;
		int ldapUserType = 1;
		Date createTime = new Date(System.currentTimeMillis());
		boolean enableNullPS = true;
		// The user is stored as an LDAP-type account (type 1) with empty passwords enabled. The DN
		// is stored in the password field, which isValidUser reads back as the DN.
		int minPSLength = 30;
		boolean noAuditUser = false;
		try
		{
			retMsg = userManager.addNewUser(userName, // name
				                            fullName, // full name
				                            description, // description
				                            email, // email
				                            modifyTime, // last modify time
				                            ldapUserDN, // password , ldapUserSN
				                            isEnabled, // enabled
				                            ldapUserType, // type
				                            createTime, // create time
				                            enableNullPS, // disable password
				                            minPSLength, // password length
				                            noAuditUser, // no audit user
				                            true);
		}
		catch (UserExistsException e)
		{
			// The duplicate message stays in retMsg; the lookup below still runs before the
			// failure is reported.
			retMsg = JSvrResource.getMessage("SECURITY_ERR_32_LDAP_USER_EXIST");
		}
		
		Vector userPrivileges = new Vector();
		user = null;
		try
		{
			// If the user still can't be found, the exception's own message is returned instead of
			// the generic failure text.
			user = getUser(userName);  // may cause exception
		}
		catch (NoSuchUserException e)
		{
			return e.getMessage();
		}
		
		// Only a successful add assigns privileges, and it assigns an empty list.
		if (retMsg == null)
		{
			ServiceLogger.logDebug(6630068, userName, 6);
			setPrincipalPrivileges(user, userPrivileges);
			return null;
		}
		else
		{
			ServiceLogger.logDebug(retMsg);
			ServiceLogger.logDebug(6630069, 6);
			return JSvrResource.getMessage("SECURITY_ERR_34_LDAP_USER_ADD_FAILED");
		}
	}
	
	/**
	 * Imports an LDAP group as a role when importAsGroup is true, and as a group otherwise; both
	 * are stored with type 1 and the group_dn property as second argument. If the name equals the
	 * groupAdminGroup property, the role becomes a sub-role of administrators, or the group joins
	 * that role. An existing role or group is only logged and the remaining steps still run.
	 * Returns null on success.
	 */
	public String addLDAPGroup(LDAPGroup ldapGroup, boolean importAsGroup)
	{
		if (importAsGroup)
		{
			String groupName = ldapGroup.getName();
			if (groupName != null && groupName.length() != 0)
			{
				String roleAdminGroup = LDAPData.getProperty("groupAdminGroup");
				// Only the role branch refuses these reserved names; the group branch has no such
				// check.
				if (groupName.equals("administrators") || groupName.equals("everyone"))
				{
					return JSvrResource.getMessage("SECURITY_ERR_35_IMPORTED_BUILDED_ROLE", new String[]{"admin", "guest"});
				}
				
				Role role = null;
				String description = ldapGroup.getProperty("description");
				String roleDN = ldapGroup.getProperty("group_dn");
				
				String retMsg = null;
				try
				{
					// RoleExistsException leaves retMsg null, so the import carries on with the
					// existing role.
					retMsg = roleManager.addNewRole(groupName, roleDN, 1);
				}
				catch (RoleExistsException e)
				{
					ServiceLogger.logDebug(6630070, groupName, 6);
				}
				if (retMsg != null)
				{
					return retMsg;
				}
				if (roleAdminGroup != null && roleAdminGroup.length() != 0)
				{
					if (groupName.equals(roleAdminGroup))
					{
						try
						{
							roleManager.addRoleToParentRole(groupName, "administrators");
						}
						catch (NoSuchRoleException e)
						{
							return JSvrResource.getMessage("SECURITY_ERR_36_NO_LDAP_ROLE", groupName);
						}
					}
				}
				Vector roleSet = new Vector();
				role = null;
				try
				{
					role = getRole(groupName);
				}
				catch (NoSuchRoleException e)
				{
					return e.getMessage();
				}

				// The freshly created or existing role is given an empty privilege list.
				setPrincipalPrivileges(role, roleSet);
			}
			else
			{
				return JSvrResource.getMessage("SVR_99");
			}

		}
		else
		{
			String groupName = ldapGroup.getName();
			if (groupName != null && groupName.length() != 0)
			{
				
				String roleAdminGroup = LDAPData.getProperty("groupAdminGroup");
				
				Group group = null;
				String description = ldapGroup.getProperty("description");
				String groupDN = ldapGroup.getProperty("group_dn");
				
				String retMsg = null;
				try
				{
					// GroupExistsException leaves retMsg null, so the existing group is linked and
					// given privileges as if new.
					retMsg = groupManager.addNewGroup(groupName, groupDN, 1);
				}
				catch (GroupExistsException e)
				{
					ServiceLogger.logDebug(6630071, groupName, 6);
				}
				if (retMsg != null)
				{
					return retMsg;
				}
				if (roleAdminGroup != null && roleAdminGroup.length() != 0)
				{
					if (groupName.equals(roleAdminGroup))
					{
						try
						{
							// The group is added as a member of the administrators role rather
							// than nested as a sub-role.
							roleManager.addGroupIntoRole(groupName, "administrators");
						}
						catch (NoSuchRoleException e)
						{
							return JSvrResource.getMessage("SECURITY_ERR_36_NO_LDAP_ROLE", groupName);
						}
						catch (NoSuchGroupException e)
						{
							return JSvrResource.getMessage("SEUCRITY_ERR_63_GROUP_NOT_EXIST", groupName);
						}
					}
				}
				Vector groupSet = new Vector();
				group = null;
				try
				{
					group = getGroup(groupName);
				}
				catch (NoSuchGroupException e)
				{
					return e.getMessage();
				}
				
				setPrincipalPrivileges(group, groupSet);
			}
			else
			{
				return JSvrResource.getMessage("SECURITY_ERR_73_GROUP_NAME_NULL");
			}
				
		}
		return null;
	}
	
	public ExSecurityData getSecurityData()
	{
		return this.securityData;
	}

	public int getDefaultAclID()
	{
		return 1;
	}

	public String getPassword(String userName) throws NoSuchUserException
	{
		return this.userManager.getPassword(userName);
	}
    
    /**
     * It is used to remove the inherit relation between a user and its parent
     * roles or groups.
     * 
     * @param userName The user name
     * @return The result of the operation, true means succeed.
     */
    public synchronized boolean removeUserInherRelation(String userName)
    {
        // Synchronized on this instance, like removeRoleInherRelation; removeGroupInherRelation is
        // not synchronized.
        User user = null;
        try
        {
            user = getUser(userName);
        }
        catch (NoSuchUserException e)
        {
            return false;
        }
        
        // All the parent roles of the user.
        Vector parentRoles = (Vector) user.getParentRoleNames().clone();
        // All the parent groups of the user.
        Vector parentGroups = (Vector) user.getGroupNames().clone();
        
        // From role to user.
        for (int i = 0; i < parentRoles.size(); i++)
        {
            // Works from the clones above, because each removal edits the user's own membership
            // lists while this loop runs.
            String parentRoleName = (String) parentRoles.elementAt(i);
            
            try
            {
                // Remove the parent role from the user.
                removeUserFromParentRole(userName, parentRoleName);
            }
            catch (NoSuchRoleException e)
            {
                
            }
            catch (NoSuchUserException e)
            {
                // A vanished user stops with false: roles already detached stay detached, and
                // group links are left as they were.
                return false;
            }
        }
        
        // From group to user.
        for (int i = 0; i < parentGroups.size(); i++)
        {
            String parentGroupName = (String) parentGroups.elementAt(i);
            try
            {
                // remove the parent group from the user.
                removeUserFromGroup(userName, parentGroupName);
            }
            catch (NoSuchGroupException e)
            {
                
            }
            catch (NoSuchUserException e)
            {
                
            }
        }
        
        // True even when some roles or groups had vanished and were skipped.
        return true;
    }
    
    /**
     * It is used to remove the inherit relation between a role and its parent 
     * roles/groups and its child users/roles/groups.
     * 
     * @param roleName The role name.
     * @return Returns tha result of the operation.
     */
    public synchronized boolean removeRoleInherRelation(String roleName)
    {
        Role role = null;
        try
        {
            role = getRole(roleName);
        }
        catch (NoSuchRoleException e)
        {
            return false;
        }
        
        // To record all users that the role is their parent role.
        Vector users = (Vector) role.getSubUserNames().clone();
        // To record the parent groups of the role.
        Vector parentGroups = (Vector) role.getGroupNames().clone();
        // To record the child roles of the role.
        Vector childRoles = (Vector) role.getSubRoleNames().clone();
        // To record the parent roles of the role.
        Vector parentRoles = (Vector) role.getParentRoleNames().clone();
        
        // From role to user.
        for (int i = 0; i < users.size(); i++)
        {
            // Works from the four clones taken above, since each removal edits the role's own
            // lists.
            String userName = (String) users.elementAt(i);
            try
            {
                // remove the role from the user.
                removeUserFromParentRole(userName, roleName);
            }
            catch (NoSuchUserException e)
            {
                
            }
            catch (NoSuchRoleException e)
            {
                
            }
        }
        
        // From group to role.
        for (int i = 0; i < parentGroups.size(); i++)
        {
            String parentGroupName = (String) parentGroups.elementAt(i);
            try
            {
                // remove the role from the group.
                removeGroupFromRole(parentGroupName, roleName);
            }
            catch (NoSuchGroupException e)
            {

            }
            catch (NoSuchRoleException e)
            {

            }
        }
        
        // From role to role.
        // the child of the role.
        // remove the child role from the role.
        for (int i = 0; i < childRoles.size(); i++)
        {
           // Here the role is the parent, so each child is detached from it; the next loop
           // detaches the role from its own parents.
           String childRoleName = (String) childRoles.elementAt(i);
           try
           {
               removeRoleFromParentRole(childRoleName, roleName);
           }
           catch (NoSuchRoleException e)
           {
               
           }
        }
        // the role's parent roles.
        // remove itself from the parent role.
        for (int i = 0; i < parentRoles.size(); i++)
        {
            String parentRoleName = (String) parentRoles.elementAt(i);
            try
            {
                // remove itself from the parent role.
                removeRoleFromParentRole(roleName, parentRoleName);
            }
            catch (NoSuchRoleException e)
            {
                
            }
        }
        
        // True whenever the role existed, whatever the individual removals reported.
        return true;
    }
    
    /**
     * It is used to remove the inherit relation between a group and its childs
     * or parents.
     * 
     * @param groupName the name of the group.
     * @return Returns if the operation succeed. 
     */
    public boolean removeGroupInherRelation(String groupName)
    {
        Group group = null;
        try
        {
            group = getGroup(groupName);
        }
        catch (NoSuchGroupException e)
        {
            return false;
        }
        
        // The childs of the group.
        Vector childUsers = (Vector) group.getUserNames().clone();
        Vector childGroups = (Vector) group.getSubGroupNames().clone();
        
        // The parents of the group.
        Vector parentGroups = (Vector) group.getParentGroupNames().clone();
        Vector parentRoles = (Vector) group.getRoleNames().clone();
        
        // from user to group.
        for (int i = 0; i < childUsers.size(); i++)
        {
            // Walks clones of the relation lists taken before any removal changes them; missing
            // users or groups are ignored.
            String userName = (String) childUsers.elementAt(i);
            try
            {
                // remove the group from the user.
                removeUserFromGroup(userName, groupName);
            }
            catch (NoSuchUserException e)
            {
                
            }
            catch (NoSuchGroupException e)
            {
                
            }
        }
        
        // from group to group.
        // the child of the group.
        for (int i = 0; i < childGroups.size(); i++)
        {
            // remove it from the group.
            String childGroupName = (String) childGroups.elementAt(i);
            try
            {              
                // Argument order is child first, parent second, as in the next loop where this
                // group is the child.
                removeSubGroupFromGroup(childGroupName, groupName);
            }
            catch (NoSuchGroupException e)
            {
                
            }
        }
        // the parent of the group.
        // remove the group itself from the parent group.
        for (int i = 0; i < parentGroups.size(); i++)
        {
            String parentGroupName = (String) parentGroups.elementAt(i);
            try
            {
                removeSubGroupFromGroup(groupName, parentGroupName);  
            }
            catch (NoSuchGroupException e)
            {
                
            }
        }
        
        // from group to role.
        for (int i = 0; i < parentRoles.size(); i++)
        {
            // remove the group itself from the parent role.
            String parentRoleName = (String) parentRoles.elementAt(i);
            try
            {
                removeGroupFromRole(groupName, parentRoleName);
            }
            catch (NoSuchGroupException e)
            {
                
            }
            catch (NoSuchRoleException e)
            {
                
            }
        }
        
        // True whenever the group existed; skipped removals don't change the result.
        return true;
    }
	public JAcl getExtendAcl() throws NoSuchAclException
	{
        return aclManager.getExtendAcl();
    }

    public void setPrincipalPrivileges(Principal principal, Vector vc)
    {
		// The LDAP import methods call this with an empty Vector for each new principal.
		aclManager.setPrivileges(principal, vc);
	}

	public Vector getPrincipalPrivileges(Principal principal)
	{
		return aclManager.getPrivileges(principal);
	}

	// principal type: 1 user, 2 role, 3 group
	public Vector getPrivilegedPrincipals(byte type, String privilege)
	{
		// Any type outside 1 to 3 yields a new empty Vector rather than an error.
		if(type == 1)
			return aclManager.getPrivilegedUsers(privilege);
		if(type == 2)
			return aclManager.getPrivilegedRoles(privilege);
		if(type == 3)
			return aclManager.getPrivilegedGroups(privilege);
		return new Vector();
	}

	public void addPrivilegedPrincipal(String privilege, Vector vc, byte type)
	{
		// An unknown type is ignored silently; there is no return value to signal it.
		if(type == 1)
			aclManager.addPrivilegedUsers(privilege, vc);
		else if(type == 2)
			aclManager.addPrivilegedRoles(privilege, vc);
		else if(type == 3)
			aclManager.addPrivilegedGroups(privilege, vc);			
	}

	public String removePrivilegedPrincipals(String privilege, Vector vc, byte type)
	{
		// Unlike adding, an unknown type here returns a message string.
		if(type == 1)
			return aclManager.removePrivilegedUsers(privilege, vc);
		if(type == 2)
			return aclManager.removePrivilegedRoles(privilege, vc);
		if(type == 3)
			return aclManager.removePrivilegedGroups(privilege, vc);
		return "No Such Principal Type!";
	}
	
	public String addNewGroup(String groupName,
							  String description)
	throws GroupExistsException
	{
		// Groups created here get type 0, so the imported-group lists never include them.
		return groupManager.addNewGroup(groupName, description, 0);
	}
	
	public String removeGroup(String groupName)
	throws InUseException, NoSuchGroupException
	{
		return this.groupManager.removeGroup(groupName);
	}
	
	public String addSubGroupToGroup(String subGroupName,
			String groupName)
			throws NoSuchGroupException
	{
		return this.groupManager.addGroupIntoParentGroup(subGroupName, groupName);
	}
	
	public String addUserToGroup(String fullName, String groupName)
			throws NoSuchGroupException, NoSuchUserException
	{
		return this.userManager.addUserToGroup(fullName, groupName);
	}
	
	public String addGroupToRole(String groupName, String rolename)
	throws NoSuchGroupException, NoSuchRoleException
	{
		return this.roleManager.addGroupIntoRole(groupName, rolename);		
	}
	
	public String removeSubGroupFromGroup(String subGroupName, String groupName)
	throws NoSuchGroupException
	{
		return groupManager.removeGroupFromParentGroup(subGroupName, groupName);
	}

	public String removeUserFromGroup(String fullName, String groupName)
	throws NoSuchGroupException, NoSuchUserException
	{
		return userManager.removeUserFromGroup(fullName, groupName);
	}

	public String removeGroupFromRole(String groupName, String rolename)
	throws NoSuchGroupException, NoSuchRoleException	
	{
		return roleManager.removeGroupFromRole(groupName, rolename);
	}
	
	/**
	 * A sub-group name that no longer resolves throws NoSuchGroupException out of the method
	 * instead of being skipped.
	 */
	public Vector getSubGroupsByGroup(String groupName) throws NoSuchGroupException
	{
		Vector retVec = new Vector();
		Group group = getGroup(groupName);
		Enumeration e = group.getSubGroupNames().elements();
		while(e.hasMoreElements())
		{
			String sgName = (String)e.nextElement();
			retVec.add(getGroup(sgName));
		}
		return retVec;
	}
	
	/**
	 * Collects the role's direct users, then all users in its groups and their sub-groups, then
	 * recursively the same for each sub-role. Each name is kept once, in first-seen order. Role R
	 * with user a, group G holding a and b, and sub-role S with c gives a, b, c.
	 */
	public Vector getAllUserNamesByReferedRole(String roleName)
								throws NoSuchRoleException,
										NoSuchGroupException
	{
		Vector retVec = new Vector();
		addAllMissing(retVec, getUsersNameByRole(roleName));
		
		// Add users whose group has got privileges
		Vector groups = getGroupsByRole(roleName);
		for(int i=0; i<groups.size(); i++)
		{
			Group g = (Group) groups.get(i);
			addAllMissing(retVec, 
								getAllContainedUserNamesByGroup(g.getName()));
		}
		
		// Add users which have role's sub roles' privilege.
		Vector subs = roleManager.getSubRoleNames(roleName);
		for(int i=0; i<subs.size(); i++)
		{
			String subRoleName = (String) subs.get(i);
			addAllMissing(retVec, getAllUserNamesByReferedRole(subRoleName));
		}
		
		return retVec;
	}
	
	/**
	 * Direct members come first, then members of each sub-group recursively; the group is looked
	 * up twice, once inside getUsersNameByGroup and once here.
	 */
	public Vector getAllContainedUserNamesByGroup(String groupName)
								throws NoSuchGroupException
	{
		Vector retVec = new Vector();
		addAllMissing(retVec, getUsersNameByGroup(groupName));
		
		Group group = getGroup(groupName);
		Vector subGroups = group.getSubGroupNames();
		for(int i=0; i<subGroups.size(); i++)
		{
			String subGroupName = (String)subGroups.get(i);
			addAllMissing(retVec, 
							getAllContainedUserNamesByGroup(subGroupName));			
		}
		return retVec;
	}
	
	/**
	 * Appends each element of other that retVec does not already hold, compared with equals
	 * through contains; the cost grows with the product of both sizes.
	 */
	private void addAllMissing(Vector retVec, Vector other)
	{
		for(int i=0, endi=other.size(); i<endi; i++)
		{
			if(!retVec.contains(other.get(i)))
				retVec.add(other.get(i));
		}
	}
}
