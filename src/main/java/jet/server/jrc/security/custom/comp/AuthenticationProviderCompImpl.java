/*
 * Adapts AuthenticationProvider onto one UserAuthenticator held in a static field, which the other
 * providers in this package read directly. setUserAuthenticator must run before any provider
 * method, since each one dereferences the field. Editing is reported enabled and listeners are
 * ignored.
 */
package jet.server.jrc.security.custom.comp;

import jet.server.api.custom.security.AuthenticationProvider;
import jet.server.api.custom.security.SecurityListener;
import jet.server.userman.UserAuthenticator;

public class AuthenticationProviderCompImpl implements AuthenticationProvider {
	static UserAuthenticator userAuthenticator=null;
	public static void setUserAuthenticator(UserAuthenticator userAuthenticator2) {
		userAuthenticator = userAuthenticator2;
	}
	public static UserAuthenticator getUserAuthenticator() {
		return userAuthenticator;
	}
	public boolean isValidUser(String realm, String userName, String password) {
		return userAuthenticator.isValidUser(realm, userName, password);
	}
	public boolean isAdminUser(String realm, String userName) {
		// Admin status is found by fetching the stored password and passing it back into the
		// authenticator's admin validation, so the caller supplies no password.
		String psw=userAuthenticator.getPassword(realm, userName);
		return userAuthenticator.isValidAdminUser(realm, userName, psw); 
	}
	public String changePassword(String realm, String userName, String userNameForChangePwd
			, String oldPsw, String newPsw) {
		return userAuthenticator.changePassword(realm, userName, userNameForChangePwd, oldPsw, newPsw);
	}
	public void addSecurityListener(SecurityListener listener) {}
	public boolean isEnableEdit() {  return true;  }
}
