package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.InvalidUserSessionException;
import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;

/**
 * The remote form of jet.server.api.UserSessionManager.
 */
public interface RemoteUserSessionManager extends Remote
{
	/**
	 * Both Vectors come back as copies, and the sessions they list may change right after the call
	 * returns.
	 */
	public Vector getAllUserSessions() throws RemoteException;

	public Vector getAllWaitUserSessions() throws RemoteException;

	/**
	 * If the authenticator is exported, it comes back as a stub and every call on it runs on the
	 * server.
	 */
	public RemoteAuthenticator getAuthenticator() throws RemoteException;

	public int getDefaultMaxInactiveInterval() throws RemoteException;

	public long getLastLoginTime(String userName) throws RemoteException;

	public long getLastLogoutTime(String userName) throws RemoteException;

	public UserSession getUserSession(String sessionId) throws RemoteException;

	public boolean isWait(String sessionId) throws RemoteException;

	public UserSession login(String userName, String password, String realm) throws RemoteException, TooManyUsersException;

	public UserSession login(String userName, String password, String realm, boolean ignoreLicense, boolean bExcdExp) throws RemoteException, TooManyUsersException;

	public UserSession loginExternalAuthorized(String userName, String realm) throws RemoteException, TooManyUsersException;

	public void logout(String sessionId) throws RemoteException;

	public boolean needSecurity() throws RemoteException;

	public void putSessions(String sessionId) throws RemoteException;

	public void refreshLastAccessTime(String sessionId) throws RemoteException, InvalidUserSessionException;

	/**
	 * If the argument is an exported remote object, the server receives a stub and each call it
	 * makes on the authenticator crosses the network back to it.
	 */
	public void setAuthenticator(RemoteAuthenticator remoteauthenticator) throws RemoteException;

	public void setDefaultMaxInactiveInterval(int interval) throws RemoteException;
}
