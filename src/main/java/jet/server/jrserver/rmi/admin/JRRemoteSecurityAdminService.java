package jet.server.jrserver.rmi.admin;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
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

/**
 * Exports the security admin service (users, groups, roles, permissions of a realm) over RMI: every call is forwarded to it.
 */
public class JRRemoteSecurityAdminService extends UnicastRemoteObject implements RemoteSecurityAdminService {

	/**
	 * Set once by the constructor and never reassigned. This class keeps no per-caller state, so
	 * any state the service holds is shared by every remote caller of this one object.
	 */
	private SecurityAdminService service;

	public JRRemoteSecurityAdminService(SecurityAdminService service) throws RemoteException {
		// The superclass constructor exports this object, so a failed export is thrown from
		// construction as a RemoteException.
		super();
		// A null service is not rejected here; it fails only at the first remote call, with a
		// NullPointerException.
		this.service = service;
	}

	/**
	 * The names an Enumeration of the service gives, in order, for sending over RMI.
	 */
	private static Vector toVector(Enumeration names) {
		// An Enumeration is not Serializable, so its elements are copied into a Vector, which can
		// be marshalled back to the client.
		Vector v = new Vector();
		// A null Enumeration gives an empty Vector rather than an exception. The enumeration is
		// read to its end here.
		while (names != null && names.hasMoreElements())
			v.addElement(names.nextElement());
		return v;
	}

	public String getCurRealm() throws RemoteException {
		return service.getCurRealm();
	}

	/**
	 * The current realm is held by the service, not by this wrapper, so a realm set by one remote
	 * caller is what getCurRealm returns to any other.
	 */
	public void setCurRealm(String realmName) throws RemoteException {
		service.setCurRealm(realmName);
	}

	public String getActiveRealm() throws RemoteException {
		return service.getActiveRealm();
	}

	public Vector getAllRealmNames() throws RemoteException {
		return toVector(service.getAllRealmNames());
	}

	/**
	 * The realm type is passed through as given. Checked exceptions from the service reach the
	 * remote caller as the same exception types.
	 */
	public String addRealm(String realmName, String operator, int realmType) throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, NoSuchUserException, InUseException, RemoteException {
		return service.addRealm(realmName, operator, realmType);
	}

	/**
	 * Only RemoteException is declared here. A RemoteException thrown by the service itself
	 * reaches the client wrapped in a ServerException.
	 */
	public String removeRealm(String realmName, String operator) throws RemoteException {
		return service.removeRealm(realmName, operator);
	}

	public String addGroup(String realmName, String groupName, String description, String operator) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, InUseException, IOException, RemoteException {
		return service.addGroup(realmName, groupName, description, operator);
	}

	public String removeGroup(String realmName, String groupName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, InUseException, RemoteException {
		return service.removeGroup(realmName, groupName, operator);
	}

	/**
	 * JGroup, JUser and JRole values are marshalled as results, so these calls succeed over RMI
	 * only if those types can be serialized or are remote.
	 */
	public JGroup[] getAllJGroups(String realmName, String operator) throws NoSuchRealmException, BadRealmException, RemoteException {
		return service.getAllJGroups(realmName, operator);
	}

	/**
	 * The service gives an Enumeration here; toVector turns a null one into an empty Vector.
	 */
	public Vector getAllGroupNames(String realmName) throws NoSuchRealmException, BadRealmException, RemoteException {
		return toVector(service.getAllGroupNames(realmName));
	}

	public JGroup getJGroupByName(String realmName, String groupName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, RemoteException {
		return service.getJGroupByName(realmName, groupName, operator);
	}

	public int getGroupMemberCount(String realmName, String groupName) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, RemoteException {
		return service.getGroupMemberCount(realmName, groupName);
	}

	public String addUserIntoGroup(String realmName, String userName, String groupName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException, RemoteException {
		return service.addUserIntoGroup(realmName, userName, groupName, operator);
	}

	public String addSubGroupIntoGroup(String realmName, String subGroupName, String groupName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, RemoteException {
		return service.addSubGroupIntoGroup(realmName, subGroupName, groupName, operator);
	}

	public String addGroupIntoRole(String realmName, String groupName, String roleName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchRoleException, RemoteException {
		return service.addGroupIntoRole(realmName, groupName, roleName, operator);
	}

	public String removeUserFromGroup(String realmName, String userName, String groupName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException, RemoteException {
		return service.removeUserFromGroup(realmName, userName, groupName, operator);
	}

	public String removeSubGroupFromGroup(String realmName, String subGroupName, String groupName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, RemoteException {
		return service.removeSubGroupFromGroup(realmName, subGroupName, groupName, operator);
	}

	public String removeGroupFromRole(String realmName, String groupName, String roleName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchRoleException, RemoteException {
		return service.removeGroupFromRole(realmName, groupName, roleName, operator);
	}

	public JGroup[] getSubJGroupsByJGroup(String realmName, String groupName, String operator) throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.getSubJGroupsByJGroup(realmName, groupName, operator);
	}

	public JUser[] getJUsersByJGroup(String realmName, String groupName, String operator) throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.getJUsersByJGroup(realmName, groupName, operator);
	}

	public JRole[] getJRolesByJGroup(String realmName, String groupName, String operator) throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.getJRolesByJGroup(realmName, groupName, operator);
	}

	public JGroup[] getJGroupsByJRole(String realmName, String roleName, String operator) throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.getJGroupsByJRole(realmName, roleName, operator);
	}

	public JUser getJUser(String realmName, String userName, String operator) throws NoSuchUserException, NoSuchRealmException, RemoteException {
		return service.getJUser(realmName, userName, operator);
	}

	/**
	 * All twelve arguments are positional and most are String, so a swap still compiles. The
	 * operator comes between email and the password flags here, while editUser takes it last.
	 */
	public String addUser(String realmName, String userName, String password, String fullName, String description, String email, String operator, boolean passwordNeverExpire, int passwordExpireTime, boolean passwordPermitBlank, int passwordMinLength, boolean accountDisable) throws NoSuchRealmException, UserExistsException, RemoteException {
		return service.addUser(realmName, userName, password, fullName, description, email, operator, passwordNeverExpire, passwordExpireTime, passwordPermitBlank, passwordMinLength, accountDisable);
	}

	public String removeUser(String realmName, String userName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, RemoteException {
		return service.removeUser(realmName, userName, operator);
	}

	public String getUserFullname(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.getUserFullname(realmName, userName);
	}

	public String getUserDescription(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.getUserDescription(realmName, userName);
	}

	public String getUserEmail(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.getUserEmail(realmName, userName);
	}

	public boolean isUserAccountDisable(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.isUserAccountDisable(realmName, userName);
	}

	public boolean isUserPasswordNeverExpire(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.isUserPasswordNeverExpire(realmName, userName);
	}

	public int getUserPasswordExpireTime(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.getUserPasswordExpireTime(realmName, userName);
	}

	public boolean isUserPasswordPermitBlank(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.isUserPasswordPermitBlank(realmName, userName);
	}

	public int getUserPasswordMinLength(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.getUserPasswordMinLength(realmName, userName);
	}

	/**
	 * Both passwords are Strings in old-then-new order; swapping them still compiles.
	 */
	public String changePassword(String realmName, String userName, String oldPassword, String newPassword, String operator) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.changePassword(realmName, userName, oldPassword, newPassword, operator);
	}

	/**
	 * Unlike editUser, this takes no password or account flags.
	 */
	public String editLDAPUser(String realmName, String userName, String fullName, String description, String email, String operator) throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, IOException, RemoteException {
		return service.editLDAPUser(realmName, userName, fullName, description, email, operator);
	}

	/**
	 * Same flags as addUser, but the operator moves to the end and no password is taken.
	 */
	public String editUser(String realmName, String userName, String fullName, String description, String email, boolean passwordNeverExpire, int passwordExpireTime, boolean passwordPermitBlank, int passwordMinLength, boolean accountDisable, String operator) throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, IOException, RemoteException {
		return service.editUser(realmName, userName, fullName, description, email, passwordNeverExpire, passwordExpireTime, passwordPermitBlank, passwordMinLength, accountDisable, operator);
	}

	public Vector getAllUserNames(String realmName) throws NoSuchRealmException, BadRealmException, RemoteException {
		return toVector(service.getAllUserNames(realmName));
	}

	public JUser[] getAllJUser(String realmName, String operator) throws NoSuchRealmException, BadRealmException, RemoteException {
		return service.getAllJUser(realmName, operator);
	}

	public Vector getAllUserNamesByRole(String realmName, String roleName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchRoleException, RemoteException {
		// Only this name list takes an operator among those passed through toVector.
		return toVector(service.getAllUserNamesByRole(realmName, roleName, operator));
	}

	public JRole[] getParentJRolesByJUser(String realmName, String userName, String operator) throws NoSuchUserException, NoSuchRealmException, RemoteException {
		return service.getParentJRolesByJUser(realmName, userName, operator);
	}

	public JGroup[] getJGroupsByJUser(String realmName, String userName, String operator) throws NoSuchUserException, NoSuchRealmException, RemoteException {
		return service.getJGroupsByJUser(realmName, userName, operator);
	}

	public String addNewParentRolesToUser(String realmName, String userName, String roleName, String operator) throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException, RemoteException {
		return service.addNewParentRolesToUser(realmName, userName, roleName, operator);
	}

	public String addUserIntoRole(String realmName, String userName, String roleName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchUserException, NoSuchRoleException, RemoteException {
		return service.addUserIntoRole(realmName, userName, roleName, operator);
	}

	/**
	 * Only NoSuchUserException is declared here, while getUserParentGroupsCount also declares
	 * NoSuchRealmException.
	 */
	public int getUserParentRolesCount(String realmName, String userName) throws NoSuchUserException, RemoteException {
		return service.getUserParentRolesCount(realmName, userName);
	}

	public int getUserParentGroupsCount(String realmName, String userName) throws NoSuchRealmException, NoSuchUserException, RemoteException {
		return service.getUserParentGroupsCount(realmName, userName);
	}

	public String removeParentRolesFromUser(String realmName, String userName, String roleName, String operator) throws NoSuchUserException, NoSuchRoleException, NoSuchRealmException, RemoteException {
		return service.removeParentRolesFromUser(realmName, userName, roleName, operator);
	}

	/**
	 * Each audit flag has its own setter and getter pair, and the enabled value is forwarded
	 * unchanged.
	 */
	public String setNoAudit(String realmName, String userName, boolean enabled, String operator) throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException, RemoteException {
		return service.setNoAudit(realmName, userName, enabled, operator);
	}

	public String setAuditFileAccessSuccess(String realmName, String userName, boolean enabled, String operator) throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException, RemoteException {
		return service.setAuditFileAccessSuccess(realmName, userName, enabled, operator);
	}

	public String setAuditFileAccessFail(String realmName, String userName, boolean enabled, String operator) throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException, RemoteException {
		return service.setAuditFileAccessFail(realmName, userName, enabled, operator);
	}

	public String setAuditManageSuccess(String realmName, String userName, boolean enabled, String operator) throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException, RemoteException {
		return service.setAuditManageSuccess(realmName, userName, enabled, operator);
	}

	public String setAuditManageFail(String realmName, String userName, boolean enabled, String operator) throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException, RemoteException {
		return service.setAuditManageFail(realmName, userName, enabled, operator);
	}

	public boolean isNoAudit(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.isNoAudit(realmName, userName);
	}

	public boolean isAuditFileAccessSuccess(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.isAuditFileAccessSuccess(realmName, userName);
	}

	public boolean isAuditFileAccessFail(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.isAuditFileAccessFail(realmName, userName);
	}

	public boolean isAuditManageSuccess(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.isAuditManageSuccess(realmName, userName);
	}

	public boolean isAuditManageFail(String realmName, String userName) throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException {
		return service.isAuditManageFail(realmName, userName);
	}

	public String addRole(String realmName, String roleName, String description, String operator) throws NoSuchRealmException, BadRealmException, RoleExistsException, RemoteException {
		return service.addRole(realmName, roleName, description, operator);
	}

	public String removeRole(String realmName, String roleName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchRoleException, RemoteException {
		return service.removeRole(realmName, roleName, operator);
	}

	public JRole[] getAllJRoles(String realmName, String operator) throws NoSuchRealmException, BadRealmException, RemoteException {
		return service.getAllJRoles(realmName, operator);
	}

	public Vector getAllRoleNames(String realmName, String operator) throws NoSuchRealmException, BadRealmException, RemoteException {
		// The service already returns a Vector here, so no toVector is applied, and a null result
		// reaches the caller as null.
		return service.getAllRoleNames(realmName, operator);
	}

	public JRole getJRole(String realmName, String roleName, String operator) throws NoSuchRealmException, BadRealmException, NoSuchRoleException, RemoteException {
		return service.getJRole(realmName, roleName, operator);
	}

	public int getRoleMemberCount(String realmName, String roleName) throws NoSuchRealmException, BadRealmException, NoSuchRoleException, RemoteException {
		return service.getRoleMemberCount(realmName, roleName);
	}

	public JRole[] getSubJRolesByJRole(String realmName, String roleName, String operator) throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.getSubJRolesByJRole(realmName, roleName, operator);
	}

	public JUser[] getSubJUsersByJRole(String realmName, String roleName, String operator) throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.getSubJUsersByJRole(realmName, roleName, operator);
	}

	public String removeRoleFromParentRole(String realmName, String roleName, String parentRoleName, String operator) throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.removeRoleFromParentRole(realmName, roleName, parentRoleName, operator);
	}

	public String removeUserFromParentRole(String realmName, String userName, String parentRoleName, String operator) throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.removeUserFromParentRole(realmName, userName, parentRoleName, operator);
	}

	public String addSubUserToRole(String realmName, String userName, String roleName, String operator) throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.addSubUserToRole(realmName, userName, roleName, operator);
	}

	public String addSubRoleToRole(String realmName, String subRoleName, String roleName, String operator) throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.addSubRoleToRole(realmName, subRoleName, roleName, operator);
	}

	/**
	 * This is the only check here that takes a user name without a realm.
	 */
	public boolean isAdminUser(String userName) throws RemoteException {
		return service.isAdminUser(userName);
	}

	/**
	 * In the privilege setters, the operator comes before the privileges Vector.
	 */
	public String setUserPrivileges(String realmName, String userName, String operator, Vector privileges) throws NoSuchUserException, NoSuchRealmException, RemoteException {
		return service.setUserPrivileges(realmName, userName, operator, privileges);
	}

	public String setRolePrivileges(String realmName, String roleName, String operator, Vector privileges) throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.setRolePrivileges(realmName, roleName, operator, privileges);
	}

	public String setGroupPrivileges(String realmName, String groupName, String operator, Vector privileges) throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.setGroupPrivileges(realmName, groupName, operator, privileges);
	}

	public Vector getUserPrivileges(String realmName, String userName, String operator) throws NoSuchUserException, NoSuchRealmException, RemoteException {
		return service.getUserPrivileges(realmName, userName, operator);
	}

	public Vector getRolePrivileges(String realmName, String roleName, String operator) throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.getRolePrivileges(realmName, roleName, operator);
	}

	public Vector getGroupPrivileges(String realmName, String groupName, String operator) throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.getGroupPrivileges(realmName, groupName, operator);
	}

	/**
	 * One Hashtable per entry, in the same array form that setPrivileges accepts.
	 */
	public Hashtable[] getPrivileges(String realmName, String operator) throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.getPrivileges(realmName, operator);
	}

	/**
	 * This call returns nothing, so a remote caller learns of a failure only through an exception.
	 */
	public void setPrivileges(String realmName, String operator, Hashtable[] privileges) throws NoSuchUserException, NoSuchRealmException, RemoteException {
		service.setPrivileges(realmName, operator, privileges);
	}

	public Vector getPrivilegedUsers(String realmName, String privilege, String operator) throws NoSuchRealmException, RemoteException {
		return service.getPrivilegedUsers(realmName, privilege, operator);
	}

	public Vector getPrivilegedRoles(String realmName, String privilege, String operator) throws NoSuchRealmException, RemoteException {
		return service.getPrivilegedRoles(realmName, privilege, operator);
	}

	public Vector getPrivilegedGroups(String realmName, String privilege, String operator) throws NoSuchRealmException, RemoteException {
		return service.getPrivilegedGroups(realmName, privilege, operator);
	}

	/**
	 * The add and remove calls for users, roles and groups take the name list last, after the
	 * operator.
	 */
	public String addPrivilegedUsers(String realmName, String privilege, String operator, Vector userNames) throws NoSuchUserException, NoSuchRealmException, RemoteException {
		return service.addPrivilegedUsers(realmName, privilege, operator, userNames);
	}

	public String addPrivilegedRoles(String realmName, String privilege, String operator, Vector roleNames) throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.addPrivilegedRoles(realmName, privilege, operator, roleNames);
	}

	public String addPrivilegedGroups(String realmName, String privilege, String operator, Vector groupNames) throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.addPrivilegedGroups(realmName, privilege, operator, groupNames);
	}

	public String removePrivilegedUsers(String realmName, String privilege, String operator, Vector userNames) throws NoSuchUserException, NoSuchRealmException, RemoteException {
		return service.removePrivilegedUsers(realmName, privilege, operator, userNames);
	}

	public String removePrivilegedRoles(String realmName, String privilege, String operator, Vector roleNames) throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.removePrivilegedRoles(realmName, privilege, operator, roleNames);
	}

	public String removePrivilegedGroups(String realmName, String privilege, String operator, Vector groupNames) throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException {
		return service.removePrivilegedGroups(realmName, privilege, operator, groupNames);
	}

	/**
	 * The edit type int is forwarded as is; this class gives its values no meaning.
	 */
	public boolean isEditing(String realmName, int editType) throws NoSuchRealmException, RemoteException {
		return service.isEditing(realmName, editType);
	}

}
