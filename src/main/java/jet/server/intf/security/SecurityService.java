package jet.server.intf.security;

import java.security.acl.NotOwnerException;
import java.security.acl.Permission;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.exception.NoSuchAclException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.intf.resource.Node;
import jet.server.jrc.security.AclExistException;
import jet.server.jrc.security.NoSuchAclEntryException;

/**
 * The security of a realm as the server uses it: its users, roles and groups, password and
 * account checks, and the permissions on the nodes of the resource tree.
 */
public interface SecurityService {
    /** @return the realm's security data the service works on */
    public ExSecurityData getSecurityData();

    /**
     * Listeners are reached through UserFolderListener.removeUserFolder when a removed user's
     * folder must go.
     */
    public void addUserFolderListener(UserFolderListener l);

    /** @return true if the password is the user's */
    public boolean isValidUser(String username, String password);

    /**
     * Takes no password; isValidUser is the check that does.
     */
    public boolean isAdminUser(String username);

    /** @return true if the user's password has expired */
    public boolean isExpired(String userName);

    /**
     * Unlike isValidUser and isExpired, this reports an unknown user by exception.
     */
    public String getPassword(String userName) throws NoSuchUserException;

    /**
     * Changes a user's password.
     * @return an error message, null if the password was changed
     */
    public String changePassword(boolean changePSforOtherUsers, String sessionUser, String oldPassword,
        String userName, String newpassword) throws NoSuchUserException;

    /** @return true if the privilege on the resource is granted */
    public boolean checkPrivilege(String resource, String privilege);

    /** @return true if the event of that type (0 access, 1 management) is audited for the user */
    public boolean getAuditState(String username, int eventType, boolean isSucess) throws NoSuchUserException;

    /** @return true if the editing action is allowed by the realm's security provider */
    public boolean isEditing(int aclID);

    /**
     * getIntegrityUser gives the user with all its data read from the realm.
     */
    public User getUser(String username) throws NoSuchUserException;

    /** @return the user with all its data read from the realm */
    public User getIntegrityUser(String username) throws NoSuchUserException;

    public Role getRole(String rolename) throws NoSuchRoleException;

    public Group getGroup(String groupname) throws NoSuchGroupException;

    /** @return all users (User) */
    public Vector getAllUsers();

    /** @return the names of all users */
    public Vector getAllUsersName();

    /** @return all roles (Role) */
    public Vector getAllRoles();

    /** @return the names of all roles */
    public Vector getAllRolesName();

    /** @return all groups (Group) */
    public Vector getAllGroups();

    /** @return the names of all groups */
    public Vector getAllGroupsName();

    /**
     * getAllInheritRoleNames also follows parent roles and groups.
     */
    public Vector getRolesNameByUser(String username) throws NoSuchUserException;

    public Vector getGroupsNameByUser(String username) throws NoSuchUserException;

    /**
     * getAllUserNamesByReferedRole also follows groups and sub roles.
     */
    public Vector getUsersNameByRole(String roleName) throws NoSuchRoleException;

    /**
     * getAllContainedUserNamesByGroup also follows nested sub groups.
     */
    public Vector getUsersNameByGroup(String groupName) throws NoSuchGroupException;

    /** @return the names of the roles the user has directly, through parent roles and through groups */
    public String[] getAllInheritRoleNames(String userName) throws NoSuchUserException;

    /** @return the names of the ancestors of the user's groups */
    public String[] getAllInheritGroupNames(String userName) throws NoSuchUserException;

    /** @return the names of the users of the role, directly, through groups and through sub roles */
    public Vector getAllUserNamesByReferedRole(String roleName) throws NoSuchRoleException, NoSuchGroupException;

    /** @return the names of the users of the group and of its nested sub groups */
    public Vector getAllContainedUserNamesByGroup(String groupName) throws NoSuchGroupException;

    /** @return the users the user may see and refer to */
    public Vector getReferUsers(String userName) throws NoSuchUserException;

    /** @return the roles the user may see and refer to */
    public Vector getReferRoles(String userName) throws NoSuchUserException;

    /** @return the groups the user may see and refer to */
    public Vector getReferGroups(String userName) throws NoSuchUserException;

    /** @return true if the user has the permission on the node */
    public boolean checkPermission(Node node, String username, Permission permission);

    /** @return the id of the default access control list */
    public int getDefaultAclID();

    /** @return the node's permissions (user, role and group tables) */
    public Hashtable[] getPermissions(Node resource);

    /**
     * Sets the node's permissions (user, role and group tables).
     * @return the id of the node's access control list before the change
     */
    public int setPermissions(Node resource, String fullname, Hashtable[] perms)
        throws NoSuchAclException, NotOwnerException, AclExistException;

    /** Drops the node's own permissions. */
    public void clearPermissions(Node resource);

    /**
     * Two failures are exceptions: no access control list, or no entry for the user in it. The
     * boolean carries the rest.
     */
    public boolean removeUserPermissions(Node resource, String username)
        throws NoSuchAclException, NoSuchAclEntryException;

    /**
     * Fails the same way as removeUserPermissions, for a role.
     */
    public boolean removeRolePermissions(Node resource, String rolename)
        throws NoSuchAclException, NoSuchAclEntryException;

    /**
     * Fails the same way as removeUserPermissions, for a group.
     */
    public boolean removeGroupPermissions(Node resource, String groupname)
        throws NoSuchAclException, NoSuchAclEntryException;
}
