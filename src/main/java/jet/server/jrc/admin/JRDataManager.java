package jet.server.jrc.admin;

import java.util.Vector;

import jet.server.ServerEnv;
import jet.server.api.admin.DataManager;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.http.HttpUtil;
import jet.server.jrc.security.UserDataToolkit;

/**
 * The data manager of the admin server: the dynamic resource nodes of the active realm whose
 * files are gone. The user must sign in with the password; the resource tree checks that he may.
 */
public class JRDataManager implements DataManager {
	private void checkUser(String userName, String password) throws NoPrivilegeException {
		// The realm is always the active one, not a parameter. A user who cannot sign in gets an
		// exception before anything is read or deleted.
		String realm = ServerEnv.getActiveRealm();
		if (!HttpUtil.getHttpRptServer().getHttpUserSessionManager().getAuthenticator().isValidUser(userName, password,
				realm))
			throw new NoPrivilegeException("User " + userName + " cannot sign in to realm " + realm + ".");
	}

	public Vector getAllInvalidDynamicNodes(String userName, String password) throws NoPrivilegeException {
		checkUser(userName, password);
		// The user name is passed on so that the resource tree applies that user's rights.
		return UserDataToolkit.getResourceManager(ServerEnv.getActiveRealm()).getAllInvalidDynamicNodes(userName);
	}

	public void deleteInvalidDynamicNodes(String userName, Vector nodes, String password) throws NoPrivilegeException {
		checkUser(userName, password);
		UserDataToolkit.getResourceManager(ServerEnv.getActiveRealm()).deleteInvalidDynamicNodes(userName, nodes);
	}
}
