/*
 * Declares the administrative contract for a security store that is split into named realms. It
 * covers the realms themselves, users, groups, roles, access control lists, resource protections,
 * per-user audit switches and named privileges. Nearly every method takes the realm name as its
 * first argument, and most mutators take an operator name, so one implementation can serve several
 * realms without the caller holding a handle to any of them. The only interface-level state the
 * signatures expose is the current realm, read by getCurRealm and written by setCurRealm. Related
 * methods often declare different exception sets, so each signature has to be checked on its own.
 */
package jet.server.api.admin;

import java.io.IOException;
import java.security.acl.Acl;
import java.security.acl.Group;
import java.security.acl.NotOwnerException;
import java.util.Enumeration;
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
import jet.server.intf.security.Role;
import jet.server.intf.security.User;

/**
 * The abstract modifier is redundant on an interface, and so is public abstract on each method,
 * but implementing classes must still declare every method public. Vector, Enumeration and
 * Hashtable are used as raw types throughout, so the element types are not fixed here and callers
 * must cast whatever they read from them.
 */
public abstract interface SecurityAdminService
{
  /**
   * getCurRealm and setCurRealm form a getter and setter over one realm name. getActiveRealm has
   * no setter in this interface, and nothing in these signatures ties its value to the current
   * realm, so neither should be assumed to follow the other.
   */
  public abstract String getCurRealm();

  public abstract void setCurRealm(String realmName);

  public abstract String getActiveRealm();

  public abstract Enumeration getAllRealmNames();

  /**
   * The operator comes before the int realmType here, while in most other methods it is the last
   * argument. Because the types differ, swapping the two will not compile. NotOwnerException comes
   * from java.security.acl, so realm creation can surface an ACL ownership failure to the caller.
   */
  public abstract String addRealm(String realmName, String operator, int realmType) 
    throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, NoSuchUserException, InUseException;

  /**
   * No throws clause is declared, so an implementation can report failure only through the
   * returned String or an unchecked exception.
   */
  public abstract String removeRealm(String realmName, String operator);

  public abstract String addGroup(String realmName, String groupName, String description, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, InUseException, IOException;

  public abstract String removeGroup(String realmName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, InUseException;

  /**
   * getAllGroups is overloaded by arity. The one-argument form returns an Enumeration, and the
   * two-argument form adds an operator and returns a Vector. Array results come from getAllJGroups
   * instead.
   */
  public abstract Enumeration getAllGroups(String realmName)
    throws NoSuchRealmException, BadRealmException;

  public abstract Vector getAllGroups(String realmName, String operator)
    throws NoSuchRealmException, BadRealmException;

  public abstract JGroup[] getAllJGroups(String realmName, String operator)
    throws NoSuchRealmException, BadRealmException;

  public abstract Enumeration getAllGroupNames(String realmName)
    throws NoSuchRealmException, BadRealmException;

  /**
   * getGroup returns the imported java.security.acl.Group. getGroupByName below has to spell out
   * jet.server.intf.security.Group in full, because the simple name Group already refers to that
   * import in this file.
   */
  public abstract Group getGroup(String realmName, String groupName)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException;

  public abstract jet.server.intf.security.Group getGroupByName(String realmName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException;

  public abstract JGroup getJGroupByName(String realmName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException;

  public abstract int getGroupMemberCount(String realmName, String groupName)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException;

  /**
   * The member name comes before the group name here, as it does in addSubGroupIntoGroup,
   * addMemberIntoGroup and the matching remove methods. Of this group, only addMemberIntoGroup
   * takes a generic memberName and declares IOException.
   */
  public abstract String addUserIntoGroup(String realmName, String userName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException;

  public abstract String addSubGroupIntoGroup(String realmName, String subGroupName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException;

  /**
   * The group name comes before the role name. The container goes last, as in the other group and
   * role membership methods, but this is the reverse of the ACL member methods further down.
   */
  public abstract String addGroupIntoRole(String realmName, String groupName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchRoleException;

  public abstract String removeUserFromGroup(String realmName, String userName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException;

  public abstract String removeSubGroupFromGroup(String realmName, String subGroupName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException;

  public abstract String removeGroupFromRole(String realmName, String groupName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchRoleException;

  /**
   * Each group-scoped reader returns a raw Vector, and each has a sibling whose name contains J
   * that returns a typed array of JGroup, JUser or JRole for the same group.
   */
  public abstract Vector getSubGroupsByGroup(String realmName, String groupName, String operator)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException;

  public abstract JGroup[] getSubJGroupsByJGroup(String realmName, String groupName, String operator)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException;

  public abstract Vector getUsersByGroup(String realmName, String groupName, String operator)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException;

  public abstract JUser[] getJUsersByJGroup(String realmName, String groupName, String operator)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException;

  public abstract Vector getRolesByGroup(String realmName, String groupName, String operator)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException;

  public abstract JRole[] getJRolesByJGroup(String realmName, String groupName, String operator)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException;

  public abstract Vector getGroupsByRole(String realmName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  public abstract JGroup[] getJGroupsByJRole(String realmName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  /**
   * getUser and getJUser declare no BadRealmException, unlike the group and role lookups. An
   * implementation therefore cannot throw it from these methods if that exception is checked.
   */
  public abstract User getUser(String realmName, String userName, String operator)
    throws NoSuchUserException, NoSuchRealmException;

  public abstract JUser getJUser(String realmName, String userName, String operator)
    throws NoSuchUserException, NoSuchRealmException;

  /**
   * The two addUser overloads differ only in where the operator goes. Here it is the last
   * argument; in the next overload it follows email, before the five alternating boolean and int
   * arguments. Because both forms have the same number of Strings, a caller that puts the operator
   * in the wrong place gets the other overload or a compile error. The two overloads also declare
   * different exceptions.
   */
  public abstract String addUser(String realmName, String userName, String password, String fullName, String description, String email, boolean flag1, int value1, boolean flag2, int value2, boolean flag3, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, IOException;

  /**
   * This form declares UserExistsException and only NoSuchRealmException besides. The previous
   * overload instead declares BadRealmException, NoSuchUserException, InUseException and
   * IOException.
   */
  public abstract String addUser(String realmName, String userName, String password, String fullName, String description, String email, String operator, boolean flag1, int value1, boolean flag2, int value2, boolean flag3)
    throws NoSuchRealmException, UserExistsException;

  public abstract String removeUser(String realmName, String userName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException;

  /**
   * The single-attribute user getters, from getUserFullname down to getUserPasswordMinLength, take
   * no operator argument. All of them declare the same three exceptions.
   */
  public abstract String getUserFullname(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  public abstract String getUserDescription(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  public abstract String getUserEmail(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  public abstract boolean isUserAccountDisable(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  public abstract boolean isUserPasswordNeverExpire(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  public abstract int getUserPasswordExpireTime(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  public abstract boolean isUserPasswordPermitBlank(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  public abstract int getUserPasswordMinLength(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  /**
   * Both the old and the new password are passed as plain String arguments. The realm and user
   * names come first, and the operator comes last.
   */
  public abstract String changePassword(String realmName, String userName, String oldPassword, String newPassword, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  /**
   * editLDAPUser updates only fullName, description and email, and takes no password or flag
   * arguments. editUser below repeats the five boolean and int arguments in the same order as
   * addUser, but takes no password.
   */
  public abstract String editLDAPUser(String realmName, String userName, String fullName, String description, String email, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, IOException;

  public abstract String editUser(String realmName, String userName, String fullName, String description, String email, boolean flag1, int value1, boolean flag2, int value2, boolean flag3, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, InUseException, IOException;

  /**
   * getAllUserNames is overloaded by arity, and its second String is a group name, not an
   * operator. In getAllGroups, by contrast, the second String is the operator. Both arguments are
   * Strings, so an operator name passed here compiles and is taken as a group name.
   */
  public abstract Enumeration getAllUserNames(String realmName)
    throws NoSuchRealmException, BadRealmException;

  public abstract Vector getAllUser(String realmName, String operator)
    throws NoSuchRealmException, BadRealmException;

  public abstract JUser[] getAllJUser(String realmName, String operator)
    throws NoSuchRealmException, BadRealmException;

  public abstract Enumeration getAllUserNames(String realmName, String groupName)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException;

  /**
   * The operator is the third argument here. The two-argument getAllUserNames overload takes no
   * operator at all.
   */
  public abstract Enumeration getAllUserNamesByRole(String realmName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchRoleException;

  public abstract Vector getParentRolesByUser(String realmName, String userName, String operator)
    throws NoSuchUserException, NoSuchRealmException;

  public abstract JRole[] getParentJRolesByJUser(String realmName, String userName, String operator)
    throws NoSuchUserException, NoSuchRealmException;

  public abstract Vector getGroupsByUser(String realmName, String userName, String operator)
    throws NoSuchUserException, NoSuchRealmException;

  public abstract JGroup[] getJGroupsByJUser(String realmName, String userName, String operator)
    throws NoSuchUserException, NoSuchRealmException;

  /**
   * The role names arrive packed into a single String rather than a Vector. The format of that
   * String is not defined in this interface; removeParentRolesFromUser takes the same shape.
   */
  public abstract String addNewParentRolesToUser(String realmName, String userName, String roleNames, String operator)
    throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException;

  public abstract String addMemberIntoGroup(String realmName, String memberName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException, IOException;

  public abstract String addUserIntoRole(String realmName, String userName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, NoSuchRoleException;

  public abstract String removeMemberFromGroup(String realmName, String memberName, String groupName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchGroupException, NoSuchUserException, IOException;

  public abstract String removeUserFromRole(String realmName, String userName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchRoleException, NoSuchUserException;

  /**
   * Only NoSuchUserException is declared here. getUserParentGroupsCount, the next method, also
   * declares NoSuchRealmException.
   */
  public abstract int getUserParentRolesCount(String realmName, String userName)
    throws NoSuchUserException;

  public abstract int getUserParentGroupsCount(String realmName, String userName)
    throws NoSuchRealmException, NoSuchUserException;

  public abstract String removeParentRolesFromUser(String realmName, String userName, String roleNames, String operator)
    throws NoSuchUserException, NoSuchRoleException, NoSuchRealmException;

  /**
   * Creating an ACL declares IOException, but removing one does not; removal instead declares
   * NoSuchAclException.
   */
  public abstract String addAcl(String realmName, String aclName, String operator)
    throws NoSuchRealmException, BadRealmException, IOException;

  public abstract String removeAcl(String realmName, String aclName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchAclException;

  /**
   * The ACL name comes before the member name here and in setMemberPermissions and
   * removeMemberFromAcl. This is the reverse of the group and role methods, where the member comes
   * first. All four arguments are Strings, so swapping them still compiles. NotOwnerException is
   * from java.security.acl.
   */
  public abstract String addMemberIntoAcl(String realmName, String aclName, String memberName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, IOException;

  /**
   * permissions is a raw Vector whose element type is not fixed here. The boolean sits between it
   * and the operator.
   */
  public abstract String setMemberPermissions(String realmName, String aclName, String memberName, Vector permissions, boolean negative, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, IOException;

  public abstract String removeMemberFromAcl(String realmName, String aclName, String memberName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchAclException, NotOwnerException, IOException;

  public abstract Enumeration getAclNames(String realmName)
    throws NoSuchRealmException, BadRealmException;

  public abstract Enumeration getAcls(String realmName)
    throws NoSuchRealmException, BadRealmException;

  /**
   * The result is a java.security.acl.Acl. getAcls returns an Enumeration whose elements are not
   * typed in this interface.
   */
  public abstract Acl getAcl(String realmName, String aclName)
    throws NoSuchRealmException, BadRealmException, NoSuchAclException;

  public abstract Enumeration getProtections(String realmName)
    throws NoSuchRealmException, BadRealmException;

  /**
   * The protection methods key on a resource name and, where one is passed, take an ACL name after
   * it. Only editProtection declares NoSuchAclException, and only addProtection and
   * removeProtection declare IOException.
   */
  public abstract String getCombinedAclName(String realmName, String resourceName)
    throws NoSuchRealmException, BadRealmException;

  public abstract String addProtection(String realmName, String resourceName, String aclName, String operator)
    throws NoSuchRealmException, BadRealmException, IOException;

  public abstract String removeProtection(String realmName, String resourceName, String operator)
    throws NoSuchRealmException, BadRealmException, IOException;

  public abstract String editProtection(String realmName, String resourceName, String aclName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchAclException;

  /**
   * The five audit setters share one signature of realm, user, boolean and operator. Each has a
   * matching is method further down that reads the switch back without an operator and without
   * IOException.
   */
  public abstract String setNoAudit(String realmName, String userName, boolean enabled, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException;

  public abstract String setAuditFileAccessSuccess(String realmName, String userName, boolean enabled, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException;

  public abstract String setAuditFileAccessFail(String realmName, String userName, boolean enabled, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException;

  public abstract String setAuditManageSuccess(String realmName, String userName, boolean enabled, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException;

  public abstract String setAuditManageFail(String realmName, String userName, boolean enabled, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException, IOException;

  public abstract boolean isNoAudit(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  public abstract boolean isAuditFileAccessSuccess(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  public abstract boolean isAuditFileAccessFail(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  public abstract boolean isAuditManageSuccess(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  public abstract boolean isAuditManageFail(String realmName, String userName)
    throws NoSuchRealmException, BadRealmException, NoSuchUserException;

  /**
   * The addRole overloads take only Strings, so arity alone selects between them. A four-argument
   * call treats its third argument as the description and supplies no displayName.
   */
  public abstract String addRole(String realmName, String roleName, String displayName, String description, String operator)
    throws NoSuchRealmException, BadRealmException, RoleExistsException;

  public abstract String addRole(String realmName, String roleName, String description, String operator)
    throws NoSuchRealmException, BadRealmException, RoleExistsException;

  public abstract String removeRole(String realmName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchRoleException;

  public abstract Vector getAllRoles(String realmName, String operator)
    throws NoSuchRealmException, BadRealmException;

  public abstract JRole[] getAllJRoles(String realmName, String operator)
    throws NoSuchRealmException, BadRealmException;

  /**
   * getAllRoleNames returns a Vector, while the user and group name lists return an Enumeration.
   */
  public abstract Vector getAllRoleNames(String realmName, String operator)
    throws NoSuchRealmException, BadRealmException;

  public abstract Role getRole(String realmName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchRoleException;

  public abstract JRole getJRole(String realmName, String roleName, String operator)
    throws NoSuchRealmException, BadRealmException, NoSuchRoleException;

  public abstract int getRoleMemberCount(String realmName, String roleName)
    throws NoSuchRealmException, BadRealmException, NoSuchRoleException;

  public abstract Vector getSubRolesByRole(String realmName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  public abstract JRole[] getSubJRolesByJRole(String realmName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  public abstract Vector getSubUsersByRole(String realmName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  public abstract JUser[] getSubJUsersByJRole(String realmName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  /**
   * The role being removed comes before the parent role name. removeUserFromParentRole follows the
   * same order and also declares NoSuchUserException.
   */
  public abstract String removeRoleFromParentRole(String realmName, String roleName, String parentRoleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  public abstract String removeUserFromParentRole(String realmName, String userName, String parentRoleName, String operator)
    throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException, BadRealmException;

  public abstract Vector getSubUsersNameByRole(String realmName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  public abstract String addSubUserToRole(String realmName, String userName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchUserException, NoSuchRealmException, BadRealmException;

  public abstract String addSubRoleToRole(String realmName, String subRoleName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  /**
   * getReferUsers and getReferRoles take no operator and declare no BadRealmException.
   */
  public abstract Vector getReferUsers(String realmName, String userName)
    throws NoSuchUserException, NoSuchRealmException;

  public abstract Vector getReferRoles(String realmName, String userName)
    throws NoSuchUserException, NoSuchRealmException;

  /**
   * isAdminUser takes a bare user name, with no realm, and declares no exceptions.
   */
  public abstract boolean isAdminUser(String userName);

  /**
   * The two-argument privilege methods take no realm or operator and declare no exceptions. Their
   * four-argument overloads take the realm first and the operator third, and they return a String.
   * This overload returns void.
   */
  public abstract void setUserPrivileges(String userName, Vector privileges);

  public abstract String setUserPrivileges(String realmName, String userName, String operator, Vector privileges)
    throws NoSuchUserException, NoSuchRealmException;

  public abstract void setRolePrivileges(String roleName, Vector privileges);

  public abstract String setRolePrivileges(String realmName, String roleName, String operator, Vector privileges)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  public abstract String setGroupPrivileges(String realmName, String groupName, String operator, Vector privileges)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException;

  /**
   * Each privilege reader has a name-only overload and a realm-and-operator overload. Only the
   * group variants, getGroupPrivileges and setGroupPrivileges, exist solely in the realm form.
   */
  public abstract Vector getUserPrivileges(String userName);

  public abstract Vector getUserPrivileges(String realmName, String userName, String operator)
    throws NoSuchUserException, NoSuchRealmException;

  public abstract Vector getRolePrivileges(String roleName);

  public abstract Vector getRolePrivileges(String realmName, String roleName, String operator)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  public abstract Vector getGroupPrivileges(String realmName, String groupName, String operator)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException;

  /**
   * getPrivileges and setPrivileges exchange an array of raw Hashtables whose length and key set
   * are not defined here. The name parameter is not labeled as a user, role or group.
   * getPrivileges declares NoSuchGroupException, while setPrivileges declares NoSuchUserException.
   */
  public abstract Hashtable[] getPrivileges(String realmName, String name)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException;

  public abstract void setPrivileges(String realmName, String name, Hashtable[] privileges)
    throws NoSuchUserException, NoSuchRealmException;

  /**
   * The privilege comes first and the realm is absent here. In the realm overload the realm is
   * first, the privilege second and the operator third. There is no realm-less
   * getPrivilegedGroups.
   */
  public abstract Vector getPrivilegedUsers(String privilege);

  public abstract Vector getPrivilegedUsers(String realmName, String privilege, String operator)
    throws NoSuchRealmException;

  public abstract Vector getPrivilegedRoles(String privilege);

  public abstract Vector getPrivilegedRoles(String realmName, String privilege, String operator)
    throws NoSuchRealmException;

  public abstract Vector getPrivilegedGroups(String realmName, String privilege, String operator)
    throws NoSuchRealmException;

  /**
   * addPrivilegedUsers without a realm returns void, while the matching removePrivilegedUsers
   * returns a String. The same asymmetry holds for the role pair.
   */
  public abstract void addPrivilegedUsers(String privilege, Vector userNames);

  public abstract String addPrivilegedUsers(String realmName, String privilege, String operator, Vector userNames)
    throws NoSuchUserException, NoSuchRealmException;

  public abstract void addPrivilegedRoles(String privilege, Vector roleNames);

  public abstract String addPrivilegedRoles(String realmName, String privilege, String operator, Vector roleNames)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  /**
   * Groups exist only in the realm-scoped form of the privileged add and remove methods. The name
   * list is the last argument, after the operator.
   */
  public abstract String addPrivilegedGroups(String realmName, String privilege, String operator, Vector groupNames)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException;

  public abstract String removePrivilegedUsers(String privilege, Vector userNames);

  public abstract String removePrivilegedUsers(String realmName, String privilege, String operator, Vector userNames)
    throws NoSuchUserException, NoSuchRealmException;

  public abstract String removePrivilegedRoles(String privilege, Vector roleNames);

  public abstract String removePrivilegedRoles(String realmName, String privilege, String operator, Vector roleNames)
    throws NoSuchRoleException, NoSuchRealmException, BadRealmException;

  public abstract String removePrivilegedGroups(String realmName, String privilege, String operator, Vector groupNames)
    throws NoSuchGroupException, NoSuchRealmException, BadRealmException;

  /**
   * The int type selects what isEditing reports on. Its allowed values are not defined in this
   * interface, and only NoSuchRealmException is declared.
   */
  public abstract boolean isEditing(String realmName, int type)
    throws NoSuchRealmException;
}
