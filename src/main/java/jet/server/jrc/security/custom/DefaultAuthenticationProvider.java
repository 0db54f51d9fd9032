/*
 * Accepts every user name and password in every realm, reports every user as an administrator, and
 * offers a single realm named defaultRealm.
 */
package jet.server.jrc.security.custom;

import java.util.Iterator;
import java.util.Vector;

import jet.server.api.custom.security.AuthenticationProvider;
import jet.server.api.custom.security.SecurityListener;

public class DefaultAuthenticationProvider implements AuthenticationProvider {

	public boolean isValidUser(String userName, String password, String realmName) {
		return true;
	}

	public boolean isAdminUser(String userName, String realmName) {
		return true;
	}

	/**
	 * Returns null without changing anything; added listeners are dropped, and isEnableEdit
	 * reports false.
	 */
	public String changePassword(String oldPassword, String newPassword, String userName,
			String realmName, String model) {
		return null;
	}

	public Iterator getRealmNames() {
		Vector names = new Vector();
		names.addElement("defaultRealm");
		return names.iterator();
	}

	public void addSecurityListener(SecurityListener listener) {

	}

	public boolean isEnableEdit() {
		return false;
	}
}
