package jet.server.intf.security;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The security of the server's realms as the cluster members reach it over RMI (registered as
 * "securityAdapter"): user checks, audit state, permissions and the realm's users, roles and
 * groups. Every method that takes a realm takes it first, but changePassword.
 */
public interface SecurityAdapter extends Remote {
    /** @return true if the password is the user's in that realm */
    public boolean isValidUser(String realm, String userName, String password) throws RemoteException;

    /** @return true if the password is right and the user is an administrator of that realm */
    public boolean isValidAdminUser(String realm, String userName, String password) throws RemoteException;

    /**
     * Unlike isValidAdminUser, this checks no password. As with every method of a Remote
     * interface, a failed call comes as RemoteException rather than as false.
     */
    public boolean isAdminUser(String realm, String userName) throws RemoteException;

    /**
     * Changes the user's password, in the order of Authenticator.changePassword, which forwards here.
     * @return an error message, null if the password was changed
     */
    public String changePassword(String userName, String oldPassword, String newPassword, String newPasswordTwo, String realm)
        throws RemoteException;

    /** @return true if the user has the privilege in that realm */
    public boolean checkPrivilege(String realm, String userName, String privilege) throws RemoteException;

    /** @return the user's password in that realm */
    public String getPassword(String realm, String userName) throws RemoteException;

    /** @return true if the user's password has expired */
    public boolean checkExpire(String realm, String userName) throws RemoteException;

    /** @return true if an event of that type and result is audited for the user of the realm */
    public boolean getAuditState(String realm, String userName, int logType, boolean result) throws RemoteException;

    /** @return true if the user may do the action on the resource at that path (of that resource type or version) */
    public boolean isPermissionOk(String realm, String userName, String path, int resourceType, String action)
        throws RemoteException;

    /** @return the users (User) the authorization context may see */
    public Vector getAllUsers(String authCtx) throws RemoteException;

    /** @return the roles (Role) the authorization context may see */
    public Vector getAllRoles(String authCtx) throws RemoteException;

    /** @return the groups (Group) the authorization context may see */
    public Vector getAllGroups(String authCtx) throws RemoteException;

    /**
     * Takes no realm, unlike the checks above, so the same name gives the same answer whatever
     * realm the caller works in.
     */
    public User getUser(String userName) throws RemoteException;

    /**
     * Takes no realm, like getUser.
     */
    public Role getRole(String roleName) throws RemoteException;

    /**
     * Takes no realm, like getUser.
     */
    public Group getGroup(String groupName) throws RemoteException;

    /** @return the names of the users in the group */
    public Vector getUserNamesByGroup(String realm, String groupName) throws RemoteException;

    /** @return the names of the users in the role */
    public Vector getUserNamesByRole(String realm, String roleName) throws RemoteException;
}
