package jet.server.intf.security;

import java.security.Principal;
import java.util.Date;
import java.util.Vector;

import jet.server.api.exception.GroupExistsException;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.RoleExistsException;
import jet.server.api.exception.UserExistsException;
import jet.server.jrc.security.ldap.intf.LDAPGroup;
import jet.server.jrc.security.ldap.intf.LDAPUser;

/**
 * Changes a realm's users, roles, groups, their relations and privileges, and imports them from
 * LDAP. Methods that return a String return an error message, null on success.
 */
public interface SecurityProvider {
    /**
     * A taken name is reported by UserExistsException; other failures come back as the message.
     * The password rules (enableNullPS, minPSLength) and the audit flag are stored with the user
     * from the start.
     */
    public String addNewUser(String reserved, String userName, String password, String fullName, String description,
        Date created, String email, boolean isEnabled, int authType, Date modify, boolean enableNullPS,
        int minPSLength, boolean isNoAudit) throws UserExistsException;

    /**
     * Takes no password; lastPSMody and expireTime are set as given, together with the rules read
     * by User.isEnableNullPS and getMinPSLength.
     */
    public String updateAttributes(String username, String fullname, String description, String email,
        boolean enableNullPS, int minPSLength, Date lastPSMody, boolean isEnabled, int expireTime,
        boolean noAuditUser) throws NoSuchUserException;

    /** Sets which events are audited for the user. */
    public String updataEvent(String username, boolean canAccessSucc, boolean canAccessFail, boolean canManageSucc,
        boolean canManageFail, boolean isNoAudit) throws NoSuchUserException;

    /**
     * The reserved argument comes second here but first in addNewUser. A user in use is reported
     * by InUseException.
     */
    public String removeUser(String userName, String reserved) throws NoSuchUserException, InUseException;

    public String addNewRole(String rolename, String description) throws RoleExistsException;

    public String removeRole(String rolename) throws NoSuchRoleException, InUseException;

    public String addNewGroup(String groupName, String description) throws GroupExistsException;

    public String removeGroup(String groupName) throws InUseException, NoSuchGroupException;

    public String addUserToGroup(String fullName, String groupName) throws NoSuchGroupException, NoSuchUserException;

    public String removeUserFromGroup(String fullName, String groupName) throws NoSuchGroupException, NoSuchUserException;

    /**
     * A user's link to a role can be seen from both sides: User.getParentRoleNames and
     * Role.getSubUserNames.
     */
    public String addUserToParentRole(String username, String rolename) throws NoSuchRoleException, NoSuchUserException;

    public String removeUserFromParentRole(String fullName, String roleName) throws NoSuchRoleException, NoSuchUserException;

    public String addSubUserToRole(String fullName, String rolename) throws NoSuchRoleException, NoSuchUserException;

    /**
     * The sub role comes first and the parent second. Swapping them nests the roles the other way.
     */
    public String addSubRoleToRole(String subrolename, String rolename) throws NoSuchRoleException;

    public String removeRoleFromParentRole(String subroleName, String roleName) throws NoSuchRoleException;

    public String addGroupToRole(String groupName, String rolename) throws NoSuchGroupException, NoSuchRoleException;

    public String removeGroupFromRole(String groupName, String rolename) throws NoSuchGroupException, NoSuchRoleException;

    /**
     * The sub group comes first, then the group it goes into.
     */
    public String addSubGroupToGroup(String subGroupName, String groupName) throws NoSuchGroupException;

    public String removeSubGroupFromGroup(String subGroupName, String groupName) throws NoSuchGroupException;

    /** Removes the user from all its roles and groups. */
    public boolean removeUserInherRelation(String userName);

    /** Removes the role from all its parent roles, sub roles, users and groups. */
    public boolean removeRoleInherRelation(String roleName);

    /** Removes the group from all its parent and sub groups, users and roles. */
    public boolean removeGroupInherRelation(String groupName);

    public Vector getParentRolesByUser(String username) throws NoSuchUserException;

    public int getUserParentRolesCount(String userName) throws NoSuchUserException;

    public Vector getGroupsByUser(String userName) throws NoSuchUserException;

    public Vector getSubUsersByRole(String rolename) throws NoSuchRoleException;

    public Vector getSubUsersNameByRole(String rolename) throws NoSuchRoleException;

    public Vector getSubRolesByRole(String rolename) throws NoSuchRoleException;

    public int getRoleSubMembersCount(String rolename) throws NoSuchRoleException;

    public Vector getGroupsByRole(String roleName) throws NoSuchRoleException;

    public Vector getUsersByGroup(String groupName) throws NoSuchGroupException;

    public Vector getSubGroupsByGroup(String groupName) throws NoSuchGroupException;

    public Vector getRolesByGroup(String groupname) throws NoSuchGroupException;

    /** @return the privileges of a user, role or group */
    public Vector getPrincipalPrivileges(Principal principal);

    /**
     * Returns nothing and throws nothing, so the caller is not told whether the privileges were
     * set.
     */
    public void setPrincipalPrivileges(Principal principal, Vector vc);

    /** @return the principals of that type holding the privilege */
    public Vector getPrivilegedPrincipals(byte type, String privilege);

    /**
     * The type comes last here but first in getPrivilegedPrincipals. Adding reports nothing, while
     * removing returns an error message.
     */
    public void addPrivilegedPrincipal(String privilege, Vector vc, byte type);

    public String removePrivilegedPrincipals(String privilege, Vector vc, byte type);

    /** Imports an LDAP user into the realm. */
    public String addLDAPUser(LDAPUser ldapUser, boolean override);

    /** Imports an LDAP group into the realm, as a group or as a role. */
    public String addLDAPGroup(LDAPGroup ldapGroup, boolean importAsGroup);

    public Vector getImportedLDAPUsers();

    public Vector getImportedLDAPUserNames();

    /**
     * addLDAPGroup imports a group either as a group or as a role, so an imported LDAP group shows
     * up in this list or in getImportedLDAPGroups.
     */
    public Vector getImportedLDAPRoles();

    public Vector getImportedLDAPRoleNames();

    public Vector getImportedLDAPGroups();

    public Vector getImportedLDAPGroupNames();
}
