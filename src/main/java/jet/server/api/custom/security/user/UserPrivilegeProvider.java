package jet.server.api.custom.security.user;

import java.util.Hashtable;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.exception.NoSuchUserException;

/**
 * The privileges (server wide rights, by name) of the users of a realm.
 */
public interface UserPrivilegeProvider {

	/** @return user name -> privilege names (String[]) */
	public Hashtable getUserPrivileges(String realm) throws JRCustomerException;

	/** Sets the user's privileges; null or none remove them. */
	public void setUserPrivileges(String realm, String userName, String[] privileges) throws NoSuchUserException, JRCustomerException;

	/**
	 * False means the server must not call setUserPrivileges.
	 */
	public boolean isEnableEdit();
}
