/*
 * Exposes the users of the static UserAuthenticator in AuthenticationProviderCompImpl as a
 * read-only UserProvider. Both lookups walk the authenticator's user-name enumeration for the
 * realm. Add, set and remove do nothing, which agrees with isEnableEdit returning false.
 */
package jet.server.jrc.security.custom.comp;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.user.UserProvider;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UserExistsException;

public class UserProviderCompImpl implements UserProvider {
	public Iterator getAllUsers(String realm) throws JRCustomerException {
		ArrayList list = new ArrayList();
		// The enumeration is copied into a list so the caller gets an Iterator. The names keep the
		// enumeration's order and element type.
		Enumeration en=AuthenticationProviderCompImpl.userAuthenticator.getUserNames(realm);
		while(en.hasMoreElements()) {
			list.add(en.nextElement());
		}
		return list.iterator();
	}
	public Properties getUserProperties(String realm, String userName)
			throws NoSuchUserException, JRCustomerException {
		Enumeration en=AuthenticationProviderCompImpl.userAuthenticator.getUserNames(realm);
		Object un=null;
		while(en.hasMoreElements()) {
			un=en.nextElement();
			// Matching is a case-sensitive equals on each enumerated name. The only property
			// returned is user_name, taken from the argument.
			if (un.equals(userName)) {
				Properties p=new Properties();
				p.put("user_name", userName);
				return p;
			}
		}
		// This is reached when no enumerated name equals userName, including when the realm has no
		// users. The user name is the single message argument.
		throw new NoSuchUserException(
				630003,
				new String[]{userName}, null);
	}
	public boolean isEnableEdit() {
		return false;
	}
	public void addUser(String realm, Properties properties)
			throws UserExistsException, JRCustomerException {
		
	}
	public void setUser(String realm, Properties properties)
			throws NoSuchUserException, JRCustomerException {
		
	}
	public void removeUser(String realm, String userName)
			throws NoSuchUserException, JRCustomerException {
		
	}

}
