package jet.server.api;

/**
 * The Authenticator interface. This interface defines the authentication
 * functions.
 * 
 */ 

public interface Authenticator 
{
	/**
	 * Returns true if a valid user with matching username is found in the 
	 * given realm.
	 *
	 * @param username The user login name.
	 * @param password The user login password.
	 * @param realm The name of the user group.
	 * @return true if username and password matches stored ones;false, otherwise
	 */
	 public boolean isValidUser(String username, String password,
				     String realm);
	
	/**
	 * Returns true if a valid user with the specified username and password is
	 * found in the given realm. 
	 *
	 * @param userName The user login name.
	 * @param password The user login password.
	 * @param realm The user group name.
	 * @return true if this userName and password belongs to admin group, false otherwise
	 */
	public boolean isValidAdminUser(String userName, String password,
			String realm);
	
	/**
	 * returns true if the user with specified username is given the given 
	 * permission on the given resource.
	 *
	 * @param userName The user login name.
	 * @param resourcePath The path of resource.
	 * @param permissionName A permission textual representation,one
	 * of Permissions.P_xxx.
	 * @param realm The user group name.
	 * @return true if the resource have the permission, false otherwise
	 */
	public boolean isPermissionOk(String userName, String resourcePath,
			String permissionName, String realm);

	/**
	 * returns true if the user with specified username is given the 
	 * given permission bits on the given resource.
	 *
	 * @param userName The user login name.
	 * @param resourcePath The path of resource.
	 * @param permission A permission textual representation,one
	 *         of Permissions.P_xxx.
	 * @param bitmap The permission bit map of extended permission.
	 * @param realm The user group name.
	 * @return true if the resource have the permission, false otherwise
	 */
	public boolean isPermissionOk(String userName, String resourcePath,
			 String permission, int bitmap, String realm);

    /**
     * Checks a privilege code on a resource path in a realm; no user name is passed, so the answer
     * cannot depend on a particular user.
     */
    public boolean checkPrivilege(String resourecPath, String privilegeCode, String realm);

	/**
	 * Changes the password associated with the specified name in
	 * the given realm.
	 * @param userName The user name.
	 * @param oldPassword The user login old password.
	 * @param newPassword The user login new password.
	 * @param newPasswordTwo The user login new password for confirm.
	 * @param realm The name of the user group.
	 */
	public String changePassword(String userName, String oldPassword,
				    String newPassword, String newPasswordTwo,
				    String realm);
}
