/*
 * Adapts a RemoteSecurityAdminService to the SecurityAdminService interface so that callers can
 * manage users, groups, roles, realms, privileges and audit flags through one local object. Every
 * supported operation hands its arguments unchanged to the wrapped remote service and returns the
 * remote result. Failures are handled in one of two ways. Most methods catch RemoteException, log
 * it through ServiceLogger and return a default of null, 0 or false. Methods whose signatures
 * already declare IOException skip the try block, so a RemoteException, which is an IOException,
 * reaches the caller. Operations the remote interface does not back throw
 * UnsupportedOperationException without touching the remote service.
 */
package jet.server.jrrmisvr.admin;

import java.io.IOException;
import java.rmi.RemoteException;
import java.security.acl.Acl;
import java.security.acl.Group;
import java.security.acl.NotOwnerException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.admin.SecurityAdminService;
import jet.server.api.admin.security.JGroup;
import jet.server.api.admin.security.JRole;
import jet.server.api.admin.security.JUser;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchAclException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.RoleExistsException;
import jet.server.api.exception.UserExistsException;
import jet.server.api.rmi.admin.RemoteSecurityAdminService;
import jet.server.intf.security.Role;
import jet.server.intf.security.User;
import jet.server.jrrmisvr.ServiceLogger;

/**
 * Stateless apart from the wrapped remote reference, so one instance can serve any number of calls
 * in any order. Nothing here locks or caches, so ordering between calls is whatever the remote
 * side provides.
 */
public class JRSecurityAdminService implements SecurityAdminService {

	/**
	 * Assigned only in the constructor and read by every forwarding method. If it is null, the
	 * first forwarding call fails with NullPointerException, which none of the catch blocks
	 * intercept because they catch RemoteException only.
	 */
	private RemoteSecurityAdminService remoteService;

	/**
	 * Takes the remote service as given and performs no lookup or validation, so it cannot fail.
	 */
	public JRSecurityAdminService(RemoteSecurityAdminService remoteService) {
		this.remoteService = remoteService;
	}

	/**
	 * No try block here. Because the method declares java.io.IOException and RemoteException is a
	 * subclass of it, a transport failure propagates to the caller instead of being logged and
	 * turned into null.
	 */
	public String addGroup(String realm, String authorization, String groupName, String description) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, InUseException, java.io.IOException {
		return remoteService.addGroup(realm, authorization, groupName, description);
	}

	/**
	 * Pattern shared by most String-returning methods: s starts as null and is overwritten only if
	 * the remote call returns. A null result therefore means either a logged RemoteException or a
	 * null returned by the remote side. Domain exceptions such as NoSuchRoleException are not
	 * caught and reach the caller unchanged.
	 */
	public String addGroupIntoRole(String realm, String authorization, String groupName, String roleName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchRoleException {
		String s = null;
		try {
			s = remoteService.addGroupIntoRole(realm, authorization, groupName, roleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Forwards the user and parent role names in the same order the remote signature expects;
	 * nothing is checked locally, so a missing role surfaces only as the remote
	 * NoSuchRoleException.
	 */
	public String addNewParentRolesToUser(String realm, String authorization, String userName, String parentRoleName) throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException {
		String s = null;
		try {
			s = remoteService.addNewParentRolesToUser(realm, authorization, userName, parentRoleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * callerName and adminName are forwarded separately. The newGroups Vector is passed as
	 * received, with no local check on its contents or emptiness.
	 */
	public String addPrivilegedGroups(String realm, String callerName, String adminName, Vector newGroups) throws NoSuchGroupException, NoSuchRealmException, BadRealmException {
		String s = null;
		try {
			s = remoteService.addPrivilegedGroups(realm, callerName, adminName, newGroups);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * The four-argument form that actually forwards. The two-argument overload further down throws
	 * UnsupportedOperationException, and the compiler picks between them by argument count.
	 */
	public String addPrivilegedRoles(String realm, String callerName, String adminName, Vector newRoles) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
		String s = null;
		try {
			s = remoteService.addPrivilegedRoles(realm, callerName, adminName, newRoles);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Same shape as addPrivilegedGroups and addPrivilegedRoles, but the declared exceptions
	 * differ: BadRealmException is not listed, so the remote call cannot raise it as a checked
	 * exception here.
	 */
	public String addPrivilegedUsers(String realm, String callerName, String adminName, Vector newUsers) throws NoSuchUserException, NoSuchRealmException {
		String s = null;
		try {
			s = remoteService.addPrivilegedUsers(realm, callerName, adminName, newUsers);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Unlike the other mutators, this takes no realm or authorization argument; owner, class name
	 * and capacity go straight to the remote service. A failed call yields null in place of the
	 * remote reply.
	 */
	public String addRealm(String owner, String cls, int capacity) throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, NoSuchUserException, InUseException {
		String s = null;
		try {
			s = remoteService.addRealm(owner, cls, capacity);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Four-argument form without a parent role; the five-argument overload below is unsupported.
	 * RoleExistsException from the remote side is passed through.
	 */
	public String addRole(String realm, String authorization, String roleName, String roleDescription) throws NoSuchRealmException, BadRealmException, RoleExistsException {
		String s = null;
		try {
			s = remoteService.addRole(realm, authorization, roleName, roleDescription);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * groupName is the container and subgroupName the member being added. Swapping them changes
	 * which group nests inside which on the remote side.
	 */
	public String addSubGroupIntoGroup(String realm, String authorization, String groupName, String subgroupName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException {
		String s = null;
		try {
			s = remoteService.addSubGroupIntoGroup(realm, authorization, groupName, subgroupName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Argument order is container role first, then sub-role, mirroring addSubGroupIntoGroup.
	 */
	public String addSubRoleToRole(String realm, String authorization, String roleName, String subroleName) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
		String s = null;
		try {
			s = remoteService.addSubRoleToRole(realm, authorization, roleName, subroleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Despite the similar name, this forwards to a different remote method than addUserIntoRole
	 * below; both take roleName before userName.
	 */
	public String addSubUserToRole(String realm, String authorization, String roleName, String userName) throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException, BadRealmException {
		String s = null;
		try {
			s = remoteService.addSubUserToRole(realm, authorization, roleName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * The twelve parameters are forwarded positionally. The overload further down also has twelve
	 * parameters but places the e-mail string last and a group string sixth. For example, a call
	 * with seven leading Strings binds here, and a call with six Strings then five flags and a
	 * trailing String binds to the unsupported one.
	 */
	public String addUser(String realm, String authorization, String userName, String password, String fullname, String description, String email, boolean noAudit, int auditManageSuccess, boolean accountDisable, int groupParent, boolean permitBlank) throws NoSuchRealmException, UserExistsException {
		String s = null;
		try {
			s = remoteService.addUser(realm, authorization, userName, password, fullname, description, email, noAudit, auditManageSuccess, accountDisable, groupParent, permitBlank);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Takes groupName before userName; removeUserFromGroup uses the same order, so the two calls
	 * can be paired symmetrically.
	 */
	public String addUserIntoGroup(String realm, String authorization, String groupName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException {
		String s = null;
		try {
			s = remoteService.addUserIntoGroup(realm, authorization, groupName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Adds a direct user membership to a role; the remote reply string is returned as is, or null
	 * after a logged RemoteException.
	 */
	public String addUserIntoRole(String realm, String authorization, String roleName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, NoSuchRoleException {
		String s = null;
		try {
			s = remoteService.addUserIntoRole(realm, authorization, roleName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Old and new passwords pass through untouched, with no local length, blank or equality
	 * checks. Any policy enforcement comes from the remote side and reaches the caller only as its
	 * result or exception.
	 */
	public String changePassword(String realm, String authorization, String userName, String oldpassword, String newpassword) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		String s = null;
		try {
			s = remoteService.changePassword(realm, authorization, userName, oldpassword, newpassword);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Declares IOException, so like addGroup it lets a RemoteException propagate instead of
	 * logging it. user_dn is forwarded as received.
	 */
	public String editLDAPUser(String realm, String authorization, String user, String password, String email, String user_dn) throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, java.io.IOException {
		return remoteService.editLDAPUser(realm, authorization, user, password, email, user_dn);
	}

	/**
	 * Field order differs from addUser: email is the last argument here rather than the seventh.
	 * Callers porting code between the two methods must reorder arguments, or values land in the
	 * wrong parameter without any compile error, since several parameters are Strings.
	 */
	public String editUser(String realm, String authorization, String userName, String password, String fullname, boolean noAudit, int auditManageSuccess, boolean accountDisable, int groupParent, boolean permitBlank, String email) throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, IOException {
		return remoteService.editUser(realm, authorization, userName, password, fullname, noAudit, auditManageSuccess, accountDisable, groupParent, permitBlank, email);
	}

	/**
	 * Returns the remote value on each call with no local caching. The result is null when the
	 * remote call fails.
	 */
	public String getActiveRealm() {
		String s = null;
		try {
			s = remoteService.getActiveRealm();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * The remote result is converted with elements() into the Enumeration the interface requires.
	 * After a RemoteException the method returns null rather than an empty Enumeration, so callers
	 * must check for null before calling hasMoreElements.
	 */
	public Enumeration  getAllGroupNames(String realm) throws NoSuchRealmException, BadRealmException {
		Enumeration g = null;
		try {
			g = remoteService.getAllGroupNames(realm).elements();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return g;
	}

	/**
	 * Returns the remote array unchanged. Null after a logged failure is distinct from an empty
	 * array, which a successful call on a realm without groups could return.
	 */
	public JGroup[] getAllJGroups(String realm, String authorization) throws NoSuchRealmException, BadRealmException {
		JGroup[] jgrp = null;
		try {
			jgrp = remoteService.getAllJGroups(realm, authorization);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return jgrp;
	}

	/**
	 * Same contract as getAllJGroups but for roles; authorization is forwarded for the remote side
	 * to apply.
	 */
	public JRole[] getAllJRoles(String realm, String authorization) throws NoSuchRealmException, BadRealmException {
		JRole[] ros = null;
		try {
			ros = remoteService.getAllJRoles(realm, authorization);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return ros;
	}

	/**
	 * Fetches every user of the realm as JUser objects in one remote call, returning null when
	 * that call throws RemoteException.
	 */
	public JUser[] getAllJUser(String realm, String authorization) throws NoSuchRealmException, BadRealmException {
		JUser[] users = null;
		try {
			users = remoteService.getAllJUser(realm, authorization);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return users;
	}

	/**
	 * Takes no realm, so it depends only on the remote service. Null is returned on failure, as in
	 * getAllGroupNames.
	 */
	public Enumeration getAllRealmNames() {
		Enumeration r = null;
		try {
			r = remoteService.getAllRealmNames().elements();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Unlike the other name listings, this returns the remote Vector directly instead of an
	 * Enumeration over it, and it takes an authorization argument.
	 */
	public Vector getAllRoleNames(String realm, String authorization) throws NoSuchRealmException, BadRealmException {
		Vector r = null;
		try {
			r = remoteService.getAllRoleNames(realm, authorization);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Single-argument form; the two-argument overload that filters by group is unsupported and
	 * throws.
	 */
	public Enumeration getAllUserNames(String realm) throws NoSuchRealmException, BadRealmException {
		Enumeration u = null;
		try {
			u = remoteService.getAllUserNames(realm).elements();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return u;
	}

	/**
	 * adminName travels in the slot other methods call authorization. The result is turned into an
	 * Enumeration via elements(), or null on failure.
	 */
	public Enumeration getAllUserNamesByRole(String realmName, String adminName, String roleName) throws NoSuchRealmException, BadRealmException, NoSuchRoleException {
		Enumeration u = null;
		try {
			u = remoteService.getAllUserNamesByRole(realmName, adminName, roleName).elements();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return u;
	}

	/**
	 * Pairs with setCurRealm below. Both go to the remote side each time, so this class keeps no
	 * current-realm value of its own.
	 */
	public String getCurRealm() {
		String r = null;
		try {
			r = remoteService.getCurRealm();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * A failed remote call yields 0, the same value as a group with no members. For example, if
	 * the connection drops while counting a group of five, the caller sees 0 and only the log
	 * shows the error.
	 */
	public int getGroupMemberCount(String realm, String groupName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException {
		int i = 0;
		try {
			i = remoteService.getGroupMemberCount(realm, groupName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return i;
	}

	/**
	 * Returns the privilege Vector for one group; setGroupPrivileges below sends a Vector back for
	 * the same group name.
	 */
	public Vector getGroupPrivileges(String realmName, String authorization, String groupName) throws NoSuchGroupException, NoSuchRealmException, BadRealmException {
		Vector r = null;
		try {
			r = remoteService.getGroupPrivileges(realmName, authorization, groupName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Looks up a single group; a missing group arrives as NoSuchGroupException, so a null return
	 * points to a logged transport failure or a null remote reply.
	 */
	public JGroup getJGroupByName(String realmName, String authorization, String groupName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException {
		JGroup jgrp = null;
		try {
			jgrp = remoteService.getJGroupByName(realmName, authorization, groupName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return jgrp;
	}

	/**
	 * Lists the groups attached to a role, the reverse direction of getJRolesByJGroup.
	 */
	public JGroup[] getJGroupsByJRole(String realmName, String authorization, String roleName) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
		JGroup[] jgrps = null;
		try {
			jgrps = remoteService.getJGroupsByJRole(realmName, authorization, roleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return jgrps;
	}

	/**
	 * The declared exceptions omit BadRealmException, unlike the role-based lookup above.
	 */
	public JGroup[] getJGroupsByJUser(String realmName, String authorization, String userName) throws NoSuchUserException, NoSuchRealmException {
		JGroup[] jgrps = null;
		try {
			jgrps = remoteService.getJGroupsByJUser(realmName, authorization, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return jgrps;
	}

	/**
	 * Returns one role or null; NoSuchRoleException is left to propagate.
	 */
	public JRole getJRole(String realmName, String authorization, String roleName) throws NoSuchRealmException, BadRealmException, NoSuchRoleException {
		JRole role = null;
		try {
			role = remoteService.getJRole(realmName, authorization, roleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return role;
	}

	/**
	 * Mirror of getJGroupsByJRole: given a group, returns the roles it belongs to.
	 */
	public JRole[] getJRolesByJGroup(String realmName, String authorization, String groupName) throws NoSuchGroupException, NoSuchRealmException, BadRealmException {
		JRole[] roles = null;
		try {
			roles = remoteService.getJRolesByJGroup(realmName, authorization, groupName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return roles;
	}

	/**
	 * Single-user lookup. The default of null is returned only when RemoteException was caught or
	 * the remote side itself returned null.
	 */
	public JUser getJUser(String realmName, String authorization, String userName) throws NoSuchUserException, NoSuchRealmException {
		JUser user = null;
		try {
			user = remoteService.getJUser(realmName, authorization, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return user;
	}

	/**
	 * Returns the users held by a group; null after a logged failure rather than an empty array.
	 */
	public JUser[] getJUsersByJGroup(String realm, String authorization, String groupName) throws NoSuchGroupException, NoSuchRealmException, BadRealmException {
		JUser[] users = null;
		try {
			users = remoteService.getJUsersByJGroup(realm, authorization, groupName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return users;
	}

	/**
	 * Parent roles of a user. Only NoSuchUserException and NoSuchRealmException are declared as
	 * checked exceptions here.
	 */
	public JRole[] getParentJRolesByJUser(String realm, String authorization, String userName) throws NoSuchUserException, NoSuchRealmException {
		JRole[] roles = null;
		try {
			roles = remoteService.getParentJRolesByJUser(realm, authorization, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return roles;
	}

	/**
	 * callerName identifies who is asking and userName whose privileged groups are listed; both
	 * are forwarded in that order.
	 */
	public Vector getPrivilegedGroups(String realm, String callerName, String userName) throws NoSuchRealmException {
		Vector r = null;
		try {
			r = remoteService.getPrivilegedGroups(realm, callerName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Three-argument form; the realm-only overload later in the class is unsupported.
	 */
	public Vector getPrivilegedRoles(String realm, String callerName, String userName) throws NoSuchRealmException {
		Vector r = null;
		try {
			r = remoteService.getPrivilegedRoles(realm, callerName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Same shape as getPrivilegedGroups and getPrivilegedRoles, returning the remote Vector or
	 * null.
	 */
	public Vector getPrivilegedUsers(String realm, String callerName, String userName) throws NoSuchRealmException {
		Vector r = null;
		try {
			r = remoteService.getPrivilegedUsers(realm, callerName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Returns an array of Hashtable as supplied by the remote side. setPrivileges accepts the same
	 * array type, so a read, modify, write round trip can use this pair.
	 */
	public java.util.Hashtable[] getPrivileges(String realm, String authorization) throws NoSuchGroupException, NoSuchRealmException, BadRealmException {
		java.util.Hashtable[] h = null;
		try {
			h = remoteService.getPrivileges(realm, authorization);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return h;
	}

	/**
	 * Like getGroupMemberCount, a RemoteException is reported as 0, which a caller cannot tell
	 * apart from an empty role.
	 */
	public int getRoleMemberCount(String realm, String roleName) throws NoSuchRealmException, BadRealmException, NoSuchRoleException {
		int i = 0;
		try {
			i = remoteService.getRoleMemberCount(realm, roleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return i;
	}

	/**
	 * The role parameter is named parentRoleName, but it is forwarded in the same position as
	 * roleName in setRolePrivileges.
	 */
	public Vector getRolePrivileges(String realmName, String authorization, String parentRoleName) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
		Vector r = null;
		try {
			r = remoteService.getRolePrivileges(realmName, authorization, parentRoleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Direct sub-groups of a group as JGroup objects, or null after a logged failure.
	 */
	public JGroup[] getSubJGroupsByJGroup(String realmName, String authorization, String groupName) throws NoSuchGroupException, NoSuchRealmException, BadRealmException {
		JGroup[] jgrps = null;
		try {
			jgrps = remoteService.getSubJGroupsByJGroup(realmName, authorization, groupName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return jgrps;
	}

	/**
	 * Direct sub-roles of a role, the read counterpart of addSubRoleToRole.
	 */
	public JRole[] getSubJRolesByJRole(String realmName, String authorization, String roleName) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
		JRole[] roles = null;
		try {
			roles = remoteService.getSubJRolesByJRole(realmName, authorization, roleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return roles;
	}

	/**
	 * Users attached under a role, the read counterpart of addSubUserToRole.
	 */
	public JUser[] getSubJUsersByJRole(String realm, String authorization, String roleName) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
		JUser[] us = null;
		try {
			us = remoteService.getSubJUsersByJRole(realm, authorization, roleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return us;
	}

	/**
	 * The per-user getters from here on take no authorization argument, only the realm and user
	 * names.
	 */
	public String getUserDescription(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		String r = null;
		try {
			r = remoteService.getUserDescription(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Returns the stored e-mail string or null; null also results when the remote call fails.
	 */
	public String getUserEmail(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		String r = null;
		try {
			r = remoteService.getUserEmail(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Returns the full name as provided by the remote side, with no local formatting.
	 */
	public String getUserFullname(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		String u = null;
		try {
			u = remoteService.getUserFullname(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return u;
	}

	/**
	 * Returns 0 on failure, which matches a user with no parent groups.
	 */
	public int getUserParentGroupsCount(String realmName, String userName) throws NoSuchRealmException, NoSuchUserException {
		int i = 0;
		try {
			i = remoteService.getUserParentGroupsCount(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return i;
	}

	/**
	 * Declares only NoSuchUserException, so an unknown realm cannot surface here as a checked
	 * realm exception.
	 */
	public int getUserParentRolesCount(String realmName, String userName) throws NoSuchUserException {
		int i = 0;
		try {
			i = remoteService.getUserParentRolesCount(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return i;
	}

	/**
	 * Returns the remote integer unchanged; after a RemoteException it is 0. The unit of the value
	 * is whatever the remote side uses.
	 */
	public int getUserPasswordExpireTime(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		int i = 0;
		try {
			i = remoteService.getUserPasswordExpireTime(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return i;
	}

	/**
	 * 0 on failure, indistinguishable from a configured minimum length of 0.
	 */
	public int getUserPasswordMinLength(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		int i = 0;
		try {
			i = remoteService.getUserPasswordMinLength(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return i;
	}

	/**
	 * Three-argument form that forwards; the realm-only overload near the end throws.
	 */
	public Vector getUserPrivileges(String realmName, String authorization, String userName) throws NoSuchUserException, NoSuchRealmException {
		Vector r = null;
		try {
			r = remoteService.getUserPrivileges(realmName, authorization, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * A RemoteException yields false, so a caller that branches on this result treats an
	 * unreachable remote service the same as a non-admin caller.
	 */
	public boolean isAdminUser(String callerName) {
		boolean r = false;
		try {
			r = remoteService.isAdminUser(callerName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * The audit and account flag getters share one contract: the remote boolean is returned, or
	 * false after a logged RemoteException.
	 */
	public boolean isAuditFileAccessFail(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		boolean r = false;
		try {
			r = remoteService.isAuditFileAccessFail(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Success-side counterpart of isAuditFileAccessFail, read without any authorization argument.
	 */
	public boolean isAuditFileAccessSuccess(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		boolean r = false;
		try {
			r = remoteService.isAuditFileAccessSuccess(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Reads the manage-fail audit flag; setAuditManageFail below writes it.
	 */
	public boolean isAuditManageFail(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		boolean r = false;
		try {
			r = remoteService.isAuditManageFail(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Reads the manage-success audit flag that addUser and editUser also receive as an int
	 * argument.
	 */
	public boolean isAuditManageSuccess(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		boolean r = false;
		try {
			r = remoteService.isAuditManageSuccess(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * id is an int passed through unchanged; false is returned both when the remote reports false
	 * and when the call fails.
	 */
	public boolean isEditing(String realmName, int id) throws NoSuchRealmException {
		boolean r = false;
		try {
			r = remoteService.isEditing(realmName, id);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Reads the no-audit flag; setNoAudit writes it and, unlike this getter, lets IOException
	 * propagate.
	 */
	public boolean isNoAudit(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		boolean r = false;
		try {
			r = remoteService.isNoAudit(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Reads the account-disabled flag that addUser and editUser pass as accountDisable.
	 */
	public boolean isUserAccountDisable(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		boolean r = false;
		try {
			r = remoteService.isUserAccountDisable(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Returns false on failure, which reads as a password that does expire.
	 */
	public boolean isUserPasswordNeverExpire(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		boolean r = false;
		try {
			r = remoteService.isUserPasswordNeverExpire(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Reads the flag that addUser and editUser pass as permitBlank.
	 */
	public boolean isUserPasswordPermitBlank(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException {
		boolean r = false;
		try {
			r = remoteService.isUserPasswordPermitBlank(realmName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * InUseException from the remote side is passed through to the caller; only RemoteException is
	 * logged and turned into null.
	 */
	public String removeGroup(String realm, String authorization, String groupName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, InUseException {
		String s = null;
		try {
			s = remoteService.removeGroup(realm, authorization, groupName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Reverses addGroupIntoRole with the same argument order: group first, then role.
	 */
	public String removeGroupFromRole(String realm, String authorization, String groupName, String roleName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchRoleException {
		String s = null;
		try {
			s = remoteService.removeGroupFromRole(realm, authorization, groupName, roleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Reverses addNewParentRolesToUser with the same argument order.
	 */
	public String removeParentRolesFromUser(String realm, String authorization, String userName, String parentRoleName) throws NoSuchUserException, NoSuchRoleException, NoSuchRealmException {
		String s = null;
		try {
			s = remoteService.removeParentRolesFromUser(realm, authorization, userName, parentRoleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Removal counterpart of addPrivilegedGroups; oldGroups is forwarded as received.
	 */
	public String removePrivilegedGroups(String realm, String callerName, String adminName, Vector oldGroups) throws NoSuchGroupException, NoSuchRealmException, BadRealmException {
		String s = null;
		try {
			s = remoteService.removePrivilegedGroups(realm, callerName, adminName, oldGroups);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Four-argument form that forwards; the two-argument overload further down throws.
	 */
	public String removePrivilegedRoles(String realm, String callerName, String adminName, Vector oldRoles) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
		String s = null;
		try {
			s = remoteService.removePrivilegedRoles(realm, callerName, adminName, oldRoles);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Four-argument form that forwards; the two-argument overload further down throws.
	 */
	public String removePrivilegedUsers(String realm, String callerName, String adminName, Vector oldUsers) throws NoSuchUserException, NoSuchRealmException {
		String s = null;
		try {
			s = remoteService.removePrivilegedUsers(realm, callerName, adminName, oldUsers);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Declares no checked exceptions, so any realm-level problem reaches the caller only as the
	 * returned string or, after a RemoteException, as null.
	 */
	public String removeRealm(String realm, String authorization) {
		String s = null;
		try {
			s = remoteService.removeRealm(realm, authorization);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * The only method whose catch block substitutes a value other than the default.
	 */
	public String removeRole(String realm, String authorization, String roleName) throws NoSuchRealmException, BadRealmException, NoSuchRoleException {
		String s = null;
		try {
			s = remoteService.removeRole(realm, authorization, roleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// On failure the method returns the role name that was passed in. For example,
			// removeRole(r, a, "editor") returns "editor" when the remote call throws
			// RemoteException, so a non-null result does not by itself show that the removal ran.
			s = roleName;
		}
		return s;
	}

	/**
	 * roleName is the child and parentRoleName the role it is detached from.
	 */
	public String removeRoleFromParentRole(String realm, String authorization, String roleName, String parentRoleName) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
		String s = null;
		try {
			s = remoteService.removeRoleFromParentRole(realm, authorization, roleName, parentRoleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Reverses addSubGroupIntoGroup with the same argument order.
	 */
	public String removeSubGroupFromGroup(String realm, String authorization, String groupName, String subgroupName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException {
		String s = null;
		try {
			s = remoteService.removeSubGroupFromGroup(realm, authorization, groupName, subgroupName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * InUseException is passed through, matching removeGroup.
	 */
	public String removeUser(String realm, String authorization, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException {
		String s = null;
		try {
			s = remoteService.removeUser(realm, authorization, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Reverses addUserIntoGroup with group before user.
	 */
	public String removeUserFromGroup(String realm, String authorization, String groupName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException {
		String s = null;
		try {
			s = remoteService.removeUserFromGroup(realm, authorization, groupName, userName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Forwards with userName before parentRoleName, the reverse of the unsupported
	 * removeUserFromRole near the end.
	 */
	public String removeUserFromParentRole(String realm, String authorization, String userName, String parentRoleName) throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException, BadRealmException {
		String s = null;
		try {
			s = remoteService.removeUserFromParentRole(realm, authorization, userName, parentRoleName);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * The audit setters have no try block. They declare IOException, so a RemoteException from the
	 * remote call propagates to the caller.
	 */
	public String setAuditFileAccessFail(String realm, String authorization, boolean bfail, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException {
		return remoteService.setAuditFileAccessFail(realm, authorization, bfail, userName);
	}

	/**
	 * bsuc is the new value of the file-access success flag, passed straight through.
	 */
	public String setAuditFileAccessSuccess(String realm, String authorization, boolean bsuc, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, java.io.IOException {
		return remoteService.setAuditFileAccessSuccess(realm, authorization, bsuc, userName);
	}

	/**
	 * Writes the flag read by isAuditManageFail; remote failures propagate as IOException.
	 */
	public String setAuditManageFail(String realm, String authorization, boolean bfail, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, java.io.IOException {
		return remoteService.setAuditManageFail(realm, authorization, bfail, userName);
	}

	/**
	 * Writes the flag read by isAuditManageSuccess; remote failures propagate as IOException.
	 */
	public String setAuditManageSuccess(String realm, String authorization, boolean bsuc, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, java.io.IOException {
		return remoteService.setAuditManageSuccess(realm, authorization, bsuc, userName);
	}

	/**
	 * A failed call is only logged, and the method returns normally, so the caller gets no signal
	 * that the realm was not set.
	 */
	public void setCurRealm(String realm) {
		try {
			remoteService.setCurRealm(realm);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * The privilege Vector is forwarded as received; null after a logged failure.
	 */
	public String setGroupPrivileges(String realm, String authorization, String groupName, Vector priviledges) throws NoSuchGroupException, NoSuchRealmException, BadRealmException {
		String s = null;
		try {
			s = remoteService.setGroupPrivileges(realm, authorization, groupName, priviledges);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return s;
	}

	/**
	 * Like the audit setters, lets IOException, including RemoteException, propagate.
	 */
	public String setNoAudit(String realm, String authorization, boolean bNoAudit, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, java.io.IOException {
		return remoteService.setNoAudit(realm, authorization, bNoAudit, userName);
	}

	/**
	 * Void, so a RemoteException leaves no trace for the caller apart from the log entry.
	 */
	public void setPrivileges(String realm, String authorization, java.util.Hashtable[] privileges) throws NoSuchUserException, NoSuchRealmException {
		try {
			remoteService.setPrivileges(realm, authorization, privileges);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Returns the remote reply string. The realm-only overload further down returns void and
	 * throws.
	 */
	public String setRolePrivileges(String realm, String authorization, String roleName, Vector priviledges) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
		String r = null;
		try {
			r = remoteService.setRolePrivileges(realm, authorization, roleName, priviledges);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * Same contract as setRolePrivileges, for one user.
	 */
	public String setUserPrivileges(String realm, String authorization, String userName, Vector priviledges) throws NoSuchUserException, NoSuchRealmException {
		String r = null;
		try {
			r = remoteService.setUserPrivileges(realm, authorization, userName, priviledges);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return r;
	}

	/**
	 * From here on, each method throws the unchecked UnsupportedOperationException at once without
	 * touching remoteService, even though most also declare checked exceptions that they never
	 * throw.
	 */
	public String addAcl(String realm, String authorization, java.lang.String sguid) throws NoSuchRealmException, BadRealmException, java.io.IOException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Adds a member to an ACL identified by sguid; not offered through this adapter.
	 */
	public String addMemberIntoAcl(String realm, String authorization, java.lang.String sguid, java.lang.String memberName) throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, java.io.IOException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Not offered; addUserIntoGroup is the forwarding method for the same kind of change.
	 */
	public String addMemberIntoGroup(String realm, String authorization, java.lang.String group, java.lang.String user) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException, java.io.IOException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Two-argument overload. Only the four-argument addPrivilegedRoles forwards.
	 */
	public void addPrivilegedRoles(String realm, Vector newRoles) {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Two-argument overload. Only the four-argument addPrivilegedUsers forwards.
	 */
	public void addPrivilegedUsers(String realm, Vector newUsers) {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Adds a protection for a resource; not offered through this adapter.
	 */
	public String addProtection(String realm, String authorization, java.lang.String protectedresource, String sguid) throws NoSuchRealmException, BadRealmException, java.io.IOException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Five-argument overload with a parent role. Calls without one bind to the forwarding
	 * four-argument addRole.
	 */
	public String addRole(String realm, String authorization, String parentRole, String role, String roleDescription) throws NoSuchRealmException, BadRealmException, RoleExistsException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Overload of the forwarding addUser. It is chosen when a String follows permitBlank, since
	 * there are six Strings first and the e-mail comes last.
	 */
	public String addUser(String realm, String authorization, String user, String pwd, String fullname, String grp, boolean noAudit, int auditManageSuccess, boolean accountDisable, int groupParent, boolean permitBlank, String eMail) throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, java.io.IOException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Edits a protection; not offered through this adapter.
	 */
	public String editProtection(String realm, String authorization, java.lang.String protectedresource, String sguid) throws NoSuchRealmException, BadRealmException, NoSuchAclException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Returns java.security.acl.Acl, from the import list, not a type from this package.
	 */
	public Acl getAcl(String realm, String sguid) throws NoSuchRealmException, BadRealmException, NoSuchAclException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * ACL name listing; not offered through this adapter.
	 */
	public Enumeration getAclNames(String realm) throws NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * ACL listing; not offered through this adapter.
	 */
	public Enumeration getAcls(String realm) throws NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Single-argument Enumeration form. getAllGroupNames and getAllJGroups are the forwarding
	 * alternatives.
	 */
	public Enumeration getAllGroups(String realm) throws NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Vector form with a caller name; not offered. getAllJGroups forwards instead.
	 */
	public Vector getAllGroups(String realm, String callerName) throws NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Not offered; getAllJRoles and getAllRoleNames forward instead.
	 */
	public Vector getAllRoles(String realm, String callerName) throws NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Not offered; getAllJUser forwards instead.
	 */
	public Vector getAllUser(String realm, String callerName) throws NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Two-argument overload filtering by group. Only the single-argument getAllUserNames forwards.
	 */
	public Enumeration getAllUserNames(String realm, java.lang.String group) throws NoSuchRealmException, BadRealmException, NoSuchGroupException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Not offered through this adapter.
	 */
	public String getCombinedAclName(String realm, String aclname) throws NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Group here is java.security.acl.Group, brought in by the import.
	 */
	public Group getGroup(String realm, String groupName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * The return type is fully qualified because the simple name Group is already bound to
	 * java.security.acl.Group by the imports. getJGroupByName is the forwarding equivalent.
	 */
	public jet.server.intf.security.Group getGroupByName(String realm, String callerName, String groupName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Vector form; getJGroupsByJRole forwards instead.
	 */
	public Vector getGroupsByRole(String realm, String callerName, String roleName) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Vector form; getJGroupsByJUser forwards instead.
	 */
	public Vector getGroupsByUser(String realm, String callerName, String userName) throws NoSuchUserException, NoSuchRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Vector form; getParentJRolesByJUser forwards instead.
	 */
	public Vector getParentRolesByUser(String realm, String callerName, String userName) throws NoSuchUserException, NoSuchRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Realm-only overload; the three-argument getPrivilegedRoles forwards.
	 */
	public Vector getPrivilegedRoles(String realm) {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Realm-only overload; the three-argument getPrivilegedUsers forwards.
	 */
	public Vector getPrivilegedUsers(String realm) {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Protection listing; not offered through this adapter.
	 */
	public Enumeration getProtections(String realm) throws NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Not offered through this adapter.
	 */
	public Vector getReferRoles(String realm, String rolename) throws NoSuchUserException, NoSuchRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Not offered through this adapter.
	 */
	public Vector getReferUsers(String realm, String userName) throws NoSuchUserException, NoSuchRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Returns the internal Role type; getJRole forwards instead.
	 */
	public Role getRole(String realm, String parentRole, String roleName) throws NoSuchRealmException, BadRealmException, NoSuchRoleException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Realm-only overload; the three-argument getRolePrivileges forwards.
	 */
	public Vector getRolePrivileges(String realm) {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Vector form; getJRolesByJGroup forwards instead.
	 */
	public Vector getRolesByGroup(String realm, String callerName, String groupName) throws NoSuchGroupException, NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Vector form; getSubJGroupsByJGroup forwards instead.
	 */
	public Vector getSubGroupsByGroup(String realm, String callerName, String groupName) throws NoSuchGroupException, NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Vector form; getSubJRolesByJRole forwards instead.
	 */
	public Vector getSubRolesByRole(String realm, String callerName, String roleName) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Vector form; getSubJUsersByJRole forwards instead.
	 */
	public Vector getSubUsersByRole(String realm, String callerName, String roleName) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Not offered; getAllUserNamesByRole forwards a name listing by role.
	 */
	public Vector getSubUsersNameByRole(String realm, String callerName, String roleName) throws NoSuchRoleException, NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Returns the internal User type; getJUser forwards instead.
	 */
	public User getUser(String realm, String parentGroup, String userName) throws NoSuchUserException, NoSuchRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Realm-only overload; the three-argument getUserPrivileges forwards.
	 */
	public Vector getUserPrivileges(String realm) {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Vector form; getJUsersByJGroup forwards instead.
	 */
	public Vector getUsersByGroup(String realm, String callerName, String groupName) throws NoSuchGroupException, NoSuchRealmException, BadRealmException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * ACL removal; not offered through this adapter.
	 */
	public String removeAcl(String realm, String authorization, java.lang.String sguid) throws NoSuchRealmException, BadRealmException, NoSuchAclException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * ACL member removal; not offered through this adapter.
	 */
	public String removeMemberFromAcl(String realm, String authorization, java.lang.String sguid, java.lang.String memberName) throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, java.io.IOException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Not offered; removeUserFromGroup forwards the same kind of change.
	 */
	public String removeMemberFromGroup(String realm, String authorization, java.lang.String groupName, java.lang.String memberName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException, java.io.IOException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Two-argument overload. The four-argument removePrivilegedRoles forwards.
	 */
	public String removePrivilegedRoles(String realm, Vector oldRoles) {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Two-argument overload. The four-argument removePrivilegedUsers forwards.
	 */
	public String removePrivilegedUsers(String realm, Vector oldUsers) {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Protection removal; not offered through this adapter.
	 */
	public String removeProtection(String realm, String authorization, java.lang.String protectedresource) throws NoSuchRealmException, BadRealmException, java.io.IOException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Takes parentRoleName before userName. removeUserFromParentRole, which forwards, takes them
	 * in the opposite order.
	 */
	public String removeUserFromRole(String realm, String callerName, String parentRoleName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchRoleException, NoSuchUserException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * ACL permission update; not offered through this adapter.
	 */
	public String setMemberPermissions(String realm, String authorization, java.lang.String sguid, Vector pList, boolean isgroup, String membername) throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, java.io.IOException {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Void realm-only overload; the four-argument setRolePrivileges forwards and returns a String.
	 */
	public void setRolePrivileges(String realm, Vector privileges) {
	    throw new UnsupportedOperationException();
	}

	/**
	 * Void realm-only overload; the four-argument setUserPrivileges forwards and returns a String.
	 */
	public void setUserPrivileges(String realm, Vector privileges) {
	    throw new UnsupportedOperationException();
	}
}
