/*
 * Declares the RMI contract an administration client calls to manage security realms and the
 * groups, users and roles inside them, along with per-user audit flags and privilege grants. Most
 * calls name their target realm in the first argument, and many add an operator string identifying
 * who is acting. Mutating calls return a String, and queries return raw Vectors, Hashtables or
 * arrays of JGroup, JUser and JRole. Because the interface extends Remote, each method declares
 * RemoteException, and each argument and result must be marshallable by RMI.
 */
package jet.server.api.rmi.admin;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.acl.NotOwnerException;
import java.util.Hashtable;
import java.util.Vector;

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

public abstract interface RemoteSecurityAdminService extends Remote
{
  /**
   * Paired with setCurRealm; the contract keeps a current realm name on the server side separate
   * from the realm names that other calls take explicitly.
   */
  public abstract String getCurRealm()
    throws RemoteException;

  /**
   * Declares no checked exception besides RemoteException, so an unknown realm name cannot be
   * signalled to the caller through a NoSuchRealmException here.
   */
  public abstract void setCurRealm(String realmName)
    throws RemoteException;

  public abstract String getActiveRealm()
    throws RemoteException;

  /**
   * Returns a raw Vector, so the element type is not fixed by this contract and callers must cast
   * each element.
   */
  public abstract Vector getAllRealmNames()
    throws RemoteException;

  /**
   * realmType is an opaque int passed through to the implementation. The throws clause includes
   * java.security.acl.NotOwnerException and NoSuchAclException, so creating a realm can fail on
   * ACL ownership as well as on realm or user lookup.
   */
  public abstract String addRealm(String realmName, String operator, int realmType)
    throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, NoSuchUserException, InUseException, RemoteException;

  /**
   * Unlike addRealm, this declares only RemoteException, so no lookup or in-use failure can reach
   * the caller as a checked exception.
   */
  public abstract String removeRealm(String realmName, String operator)
    throws RemoteException;

  /**
   * Besides lookup failures, this declares InUseException and IOException, so a caller must handle
   * an I/O failure during group creation.
   */
  public abstract String addGroup(String realmName, String groupName, String description, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, InUseException, IOException, RemoteException;

  public abstract String removeGroup(String realmName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, InUseException, RemoteException;

  /**
   * Returns full JGroup objects and takes an operator, while getAllGroupNames returns only names
   * and takes no operator.
   */
  public abstract JGroup[] getAllJGroups(String realmName, String operator)
    throws NoSuchRealmException, BadRealmException, RemoteException;

  public abstract Vector getAllGroupNames(String realmName)
    throws NoSuchRealmException, BadRealmException, RemoteException;

  public abstract JGroup getJGroupByName(String realmName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, RemoteException;

  public abstract int getGroupMemberCount(String realmName, String groupName)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, RemoteException;

  public abstract String addUserIntoGroup(String realmName, String userName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException, RemoteException;

  /**
   * Argument order is child first, then container: addSubGroupIntoGroup(realm, "sales", "staff",
   * op) places group sales inside group staff.
   */
  public abstract String addSubGroupIntoGroup(String realmName, String subGroupName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, RemoteException;

  /**
   * Same child-then-container order as addSubGroupIntoGroup: the group is added to the role named
   * in the third argument.
   */
  public abstract String addGroupIntoRole(String realmName, String groupName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchRoleException, RemoteException;

  public abstract String removeUserFromGroup(String realmName, String userName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException, RemoteException;

  /**
   * Mirrors addSubGroupIntoGroup with the same argument order, so the group being detached comes
   * before the group it leaves.
   */
  public abstract String removeSubGroupFromGroup(String realmName, String subGroupName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, RemoteException;

  public abstract String removeGroupFromRole(String realmName, String groupName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchRoleException, RemoteException;

  /**
   * Declares NoSuchGroupException first, but Java does not order throws clauses, so callers may
   * catch these exceptions in any order.
   */
  public abstract JGroup[] getSubJGroupsByJGroup(String realmName, String groupName, String operator)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException;

  public abstract JUser[] getJUsersByJGroup(String realmName, String groupName, String operator)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException;

  public abstract JRole[] getJRolesByJGroup(String realmName, String groupName, String operator)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException;

  public abstract JGroup[] getJGroupsByJRole(String realmName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException;

  /**
   * Declares no BadRealmException, unlike most other realm-scoped lookups here.
   */
  public abstract JUser getJUser(String realmName, String userName, String operator)
    throws NoSuchUserException, NoSuchRealmException, RemoteException;

  /**
   * Positional order matters: operator sits before the password policy arguments here, whereas
   * editUser puts operator last. A duplicate user name is reported through UserExistsException.
   */
  public abstract String addUser(String realmName, String userName, String password, String fullName, String description, String email, String operator, boolean passwordNeverExpire, int passwordExpireTime, boolean passwordPermitBlank, int passwordMinLength, boolean accountDisable)
    throws NoSuchRealmException, UserExistsException, RemoteException;

  /**
   * Declares InUseException, so removal of a user can be refused while the user is referenced.
   */
  public abstract String removeUser(String realmName, String userName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, RemoteException;

  /**
   * This and the following getters each read one attribute of a single user and take no operator
   * argument.
   */
  public abstract String getUserFullname(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  public abstract String getUserDescription(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  public abstract String getUserEmail(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  public abstract boolean isUserAccountDisable(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  public abstract boolean isUserPasswordNeverExpire(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  /**
   * Returns the expiry setting as a bare int; the unit is not fixed by this contract.
   */
  public abstract int getUserPasswordExpireTime(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  public abstract boolean isUserPasswordPermitBlank(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  public abstract int getUserPasswordMinLength(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  /**
   * Takes both the old and the new password, so the implementation can check the old one before
   * changing it.
   */
  public abstract String changePassword(String realmName, String userName, String oldPassword, String newPassword, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  /**
   * Accepts only full name, description and email, with no password policy or account flags,
   * unlike editUser.
   */
  public abstract String editLDAPUser(String realmName, String userName, String fullName, String description, String email, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, IOException, RemoteException;

  /**
   * Carries the same policy fields as addUser but in a different position: the operator comes last
   * here, so copying an addUser argument list unchanged would shift every argument.
   */
  public abstract String editUser(String realmName, String userName, String fullName, String description, String email, boolean passwordNeverExpire, int passwordExpireTime, boolean passwordPermitBlank, int passwordMinLength, boolean accountDisable, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, IOException, RemoteException;

  public abstract Vector getAllUserNames(String realmName)
    throws NoSuchRealmException, BadRealmException, RemoteException;

  public abstract JUser[] getAllJUser(String realmName, String operator)
    throws NoSuchRealmException, BadRealmException, RemoteException;

  /**
   * Returns names only, and unlike getAllUserNames it requires a role name and an operator.
   */
  public abstract Vector getAllUserNamesByRole(String realmName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchRoleException, RemoteException;

  public abstract JRole[] getParentJRolesByJUser(String realmName, String userName, String operator)
    throws NoSuchUserException, NoSuchRealmException, RemoteException;

  public abstract JGroup[] getJGroupsByJUser(String realmName, String userName, String operator)
    throws NoSuchUserException, NoSuchRealmException, RemoteException;

  /**
   * Has the same argument shape as addUserIntoRole and addSubUserToRole, but each declares a
   * different set of exceptions, so callers cannot swap them and keep the same catch blocks.
   */
  public abstract String addNewParentRolesToUser(String realmName, String userName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException, RemoteException;

  public abstract String addUserIntoRole(String realmName, String userName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, NoSuchRoleException, RemoteException;

  /**
   * Declares only NoSuchUserException, so an unknown realm cannot surface here as a
   * NoSuchRealmException, unlike getUserParentGroupsCount.
   */
  public abstract int getUserParentRolesCount(String realmName, String userName)
    throws NoSuchUserException, RemoteException;

  public abstract int getUserParentGroupsCount(String realmName, String userName)
    throws NoSuchRealmException, NoSuchUserException, RemoteException;

  public abstract String removeParentRolesFromUser(String realmName, String userName, String roleName, String operator)
    throws NoSuchUserException, NoSuchRoleException, NoSuchRealmException, RemoteException;

  /**
   * The five audit setters share one shape: the user and a boolean flag plus the operator, and
   * each declares IOException on top of the lookup failures.
   */
  public abstract String setNoAudit(String realmName, String userName, boolean enabled, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException, RemoteException;

  public abstract String setAuditFileAccessSuccess(String realmName, String userName, boolean enabled, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException, RemoteException;

  public abstract String setAuditFileAccessFail(String realmName, String userName, boolean enabled, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException, RemoteException;

  public abstract String setAuditManageSuccess(String realmName, String userName, boolean enabled, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException, RemoteException;

  public abstract String setAuditManageFail(String realmName, String userName, boolean enabled, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException, RemoteException;

  /**
   * The five audit getters each match a setter above but declare no IOException and take no
   * operator.
   */
  public abstract boolean isNoAudit(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  public abstract boolean isAuditFileAccessSuccess(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  public abstract boolean isAuditFileAccessFail(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  public abstract boolean isAuditManageSuccess(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  public abstract boolean isAuditManageFail(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, RemoteException;

  /**
   * A duplicate role name is reported through RoleExistsException rather than through a returned
   * String.
   */
  public abstract String addRole(String realmName, String roleName, String description, String operator)
    throws NoSuchRealmException, BadRealmException, RoleExistsException, RemoteException;

  public abstract String removeRole(String realmName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchRoleException, RemoteException;

  public abstract JRole[] getAllJRoles(String realmName, String operator)
    throws NoSuchRealmException, BadRealmException, RemoteException;

  public abstract Vector getAllRoleNames(String realmName, String operator)
    throws NoSuchRealmException, BadRealmException, RemoteException;

  public abstract JRole getJRole(String realmName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchRoleException, RemoteException;

  /**
   * Returns an int count, the role counterpart of getGroupMemberCount.
   */
  public abstract int getRoleMemberCount(String realmName, String roleName)
    throws NoSuchRealmException, BadRealmException, NoSuchRoleException, RemoteException;

  public abstract JRole[] getSubJRolesByJRole(String realmName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException;

  public abstract JUser[] getSubJUsersByJRole(String realmName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException;

  /**
   * Argument order is child, then parent: the role named second is detached from the role named
   * third.
   */
  public abstract String removeRoleFromParentRole(String realmName, String roleName, String parentRoleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException;

  public abstract String removeUserFromParentRole(String realmName, String userName, String parentRoleName, String operator)
    throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException, BadRealmException, RemoteException;

  public abstract String addSubUserToRole(String realmName, String userName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException, BadRealmException, RemoteException;

  /**
   * Same child-then-container order as addSubGroupIntoGroup: subRoleName is placed under roleName.
   */
  public abstract String addSubRoleToRole(String realmName, String subRoleName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException;

  /**
   * Takes no realm name, so the answer does not depend on which realm a caller addresses.
   */
  public abstract boolean isAdminUser(String userName)
    throws RemoteException;

  /**
   * The three set*Privileges calls replace or assign privileges by principal, passing them as a
   * raw Vector whose element type is not fixed here.
   */
  public abstract String setUserPrivileges(String realmName, String userName, String operator, Vector privileges)
    throws NoSuchUserException, NoSuchRealmException, RemoteException;

  public abstract String setRolePrivileges(String realmName, String roleName, String operator, Vector privileges)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException;

  public abstract String setGroupPrivileges(String realmName, String groupName, String operator, Vector privileges)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException;

  public abstract Vector getUserPrivileges(String realmName, String userName, String operator)
    throws NoSuchUserException, NoSuchRealmException, RemoteException;

  public abstract Vector getRolePrivileges(String realmName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException;

  public abstract Vector getGroupPrivileges(String realmName, String groupName, String operator)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException;

  /**
   * Returns an array of Hashtables whose shape matches the argument of setPrivileges, so a value
   * read here can be passed back unchanged after editing.
   */
  public abstract Hashtable[] getPrivileges(String realmName, String operator)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException;

  /**
   * Returns void rather than a status String, unlike the other privilege mutators, and declares
   * NoSuchUserException where getPrivileges declares NoSuchGroupException.
   */
  public abstract void setPrivileges(String realmName, String operator, Hashtable[] privileges)
    throws NoSuchUserException, NoSuchRealmException, RemoteException;

  /**
   * The getPrivileged* queries run in the opposite direction from get*Privileges: they take a
   * privilege and list the principals holding it.
   */
  public abstract Vector getPrivilegedUsers(String realmName, String privilege, String operator)
    throws NoSuchRealmException, RemoteException;

  public abstract Vector getPrivilegedRoles(String realmName, String privilege, String operator)
    throws NoSuchRealmException, RemoteException;

  public abstract Vector getPrivilegedGroups(String realmName, String privilege, String operator)
    throws NoSuchRealmException, RemoteException;

  /**
   * The add and remove Privileged* calls take a privilege plus a Vector of principal names, so one
   * call can grant or revoke for several principals at once.
   */
  public abstract String addPrivilegedUsers(String realmName, String privilege, String operator, Vector userNames)
    throws NoSuchUserException, NoSuchRealmException, RemoteException;

  public abstract String addPrivilegedRoles(String realmName, String privilege, String operator, Vector roleNames)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException;

  public abstract String addPrivilegedGroups(String realmName, String privilege, String operator, Vector groupNames)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException;

  public abstract String removePrivilegedUsers(String realmName, String privilege, String operator, Vector userNames)
    throws NoSuchUserException, NoSuchRealmException, RemoteException;

  public abstract String removePrivilegedRoles(String realmName, String privilege, String operator, Vector roleNames)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException, RemoteException;

  public abstract String removePrivilegedGroups(String realmName, String privilege, String operator, Vector groupNames)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException, RemoteException;

  /**
   * editType is an opaque int passed to the implementation; the result reports a boolean state for
   * the given realm.
   */
  public abstract boolean isEditing(String realmName, int editType)
    throws NoSuchRealmException, RemoteException;
}
