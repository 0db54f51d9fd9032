package jet.server.api.custom.security.user;

import java.util.Iterator;
import java.util.Properties;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UserExistsException;

/**
 * The users of a realm and their properties (user_name, user_password, user_fullname, ...).
 */
public interface UserProvider {

	/** @return the names (String) of all users */
	public Iterator getAllUsers(String realm) throws JRCustomerException;

	/**
	 * The same keys addUser and setUser take, user_name and user_password among them.
	 */
	public Properties getUserProperties(String realm, String userName) throws NoSuchUserException, JRCustomerException;

	/**
	 * The name comes from user_name. UserExistsException is thrown when it is already used.
	 */
	public void addUser(String realm, Properties properties) throws UserExistsException, JRCustomerException;

	/** Replaces the properties of the user named by user_name. */
	public void setUser(String realm, Properties properties) throws NoSuchUserException, JRCustomerException;

	/**
	 * Throws NoSuchUserException when the user is unknown.
	 */
	public void removeUser(String realm, String userName) throws NoSuchUserException, JRCustomerException;

	/**
	 * False means the add, set and remove calls must not be made.
	 */
	public boolean isEnableEdit();
}
