package jet.server.userman;

import java.util.Enumeration;

import jet.server.api.UserMailList;

/**
 * An interface that JetASE server uses to provide services of user
 * management to an user management service. All
 * userman services must implement this interface.
 *
 *
 */
public interface UserAuthenticator {
	/**
	 * Values for the permissionType argument of the five-argument isPermissionOk.
	 */
	public static final int ACCESS = 0;
	public static final int MANAGE = 1;

	/**
	 * Return true if given name is valid user in the realm, otherwise false.
	 *
	 * @param realmName The name of the realm object
	 * @param name      The user name
	 * @param password  The user's password
	 *
	 * @return	true if the username + password combination is valid.
	 *		false otherwise.
	 */
	boolean isValidUser(String realmName, String name, String password);

	/**
	 * Takes the same arguments as isValidUser; how it differs is left to each implementation.
	 */
	boolean isValidAdminUser(String realmName, String name, String password);

    /**
     * Return the password of given user.
     *
     * @param realmName The name of the realm object
     * @param name The user name
     */
    String getPassword(String realmName, String name);

	/**
	 * Change the given user's password.
	 *
	 * @param realmName The name of the realm object
	 * @param name The user name
	 * @param oldPassword  The old password string, must not be null
	 * @param newPassword  The changed password string, must not be null
	 * @param appName  The application name in which protects the job
	 */
	String changePassword(String realmName, String name, String oldPassword, String newPassword, String appName);

    /**
     * Return true if given resource is allow to access by current user, otherwise is false.
     *
     * @param realmName The name of the realm object
     * @param name The user name
     * @param resourceName   The resource name
     * @param actionName   The action name
     */
    boolean isPermissionOk(String realmName, String name, String resourceName, String actionName);

    /**
     * Return true if given resource is allow to access by current user, otherwise is false.
     *
     * @param realmName The name of the realm object
     * @param name The user name
     * @param resourceName   The resource name
     * @param actionName	The action name
	 * @param permissionType The permission type, defined as MANAGE or ACCESS
     */
    boolean isPermissionOk(String realmName, String name, String resourceName, int permissionType, String actionName);
    /**
     * Returns the names of the realms (an Enumeration of
     * String objects) defined in the security service.
     *
     * @return An <code>Enumeration</code> containing the names of
     * all the realms
     */
    Enumeration getRealmNames();

    /**
     * Return the users of given realm (an Enumeration of String objects).
     *
     * @param realmName The name of the realm object
     */
    Enumeration getUserNames(String realmName);

    /**
     * Takes no realm argument, so one mail list serves the whole service.
     */
    UserMailList getMailList();

    /**
     * Return the audit state for given user
	 *
     * @param realmName The name of the realm object
     * @param username The user name
     */
    boolean getAuditState(String realmName, String username, int type, boolean flag);
}
