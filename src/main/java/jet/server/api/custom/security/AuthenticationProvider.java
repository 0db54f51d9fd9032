package jet.server.api.custom.security;

/**
 * Checks who a user is: the password, whether the user is an administrator, and changes the
 * password.
 */
public interface AuthenticationProvider {

	/**
	 * True only when the password matches the user in that realm.
	 */
	public boolean isValidUser(String realm, String userName, String password);

	/**
	 * Says nothing about the password; check isValidUser first.
	 */
	public boolean isAdminUser(String realm, String userName);

	/**
	 * userName changes the password of userNameForChangePwd.
	 * @return an error message, null if the password was changed
	 */
	public String changePassword(String realm, String userName, String userNameForChangePwd, String oldPsw, String newPsw);

	/** The listener to tell when the provider's data change. */
	public void addSecurityListener(SecurityListener listener);

	/** @return false when the provider's data may not be changed through the server */
	public boolean isEnableEdit();
}
