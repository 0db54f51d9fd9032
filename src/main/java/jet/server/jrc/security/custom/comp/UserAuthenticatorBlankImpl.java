/*
 * Implements UserAuthenticator and JReportImplementation with fixed answers: every check returns
 * false and every lookup returns null. Installed through
 * AuthenticationProviderCompImpl.setUserAuthenticator, it makes every login, admin and permission
 * check fail.
 */
package jet.server.jrc.security.custom.comp;

import java.util.Enumeration;

import jet.server.api.UserMailList;
import jet.server.userman.JReportImplementation;
import jet.server.userman.UserAuthenticator;

public class UserAuthenticatorBlankImpl implements UserAuthenticator, JReportImplementation {

	@Override
	public String changePassword(String realm, String userName,
			String userNameForChangePwd, String oldPsw, String newPsw) {
		// Returning null here is what changePassword callers treat as success.
		return null;
	}

	@Override
	public boolean isPermissionOk(String realm, String userName,
			String resourceName, String cmd) {
		return false;
	}

	@Override
	public boolean isPermissionOk(String realm, String userName,
			String resourceName, int type, String cmd) {
		return false;
	}

	@Override
	public boolean isValidUser(String realm, String userName, String password) {
		return false;
	}

	@Override
	public boolean isValidAdminUser(String realm, String userName,
			String password) {
		return false;
	}

	@Override
	public String getPassword(String realm, String userName) {
		// With this null, AuthenticationProviderCompImpl.isAdminUser hands a null password to
		// isValidAdminUser, which also answers false.
		return null;
	}

	@Override
	public Enumeration getRealmNames() {
		return null;
	}

	@Override
	public Enumeration getUserNames(String realm) {
		return null;
	}

	@Override
	public boolean getAuditState(String realm, String userName, int type, boolean defaultState) {
		// The defaultState argument is ignored, so auditing reads as off for every user and type.
		return false;
	}

	@Override
	public UserMailList getMailList() {
		return null;
	}
}
