package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Vector;

import jet.server.api.InvalidUserSessionException;
import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.rmi.RemoteAuthenticator;
import jet.server.api.rmi.RemoteUserSessionManager;
import jet.server.jrrmisvr.JRAuthenticator;
import jet.server.jrserver.JRUserSessionManager;

/**
 * Exports a server's user session manager over RMI. Sessions travel by value and are named by
 * their id; logins pass their arguments on in order, without an HTTP session.
 */
public class JRRemoteUserSessionManager extends UnicastRemoteObject implements RemoteUserSessionManager {

	private JRUserSessionManager manager;

	public JRRemoteUserSessionManager(JRUserSessionManager manager) throws RemoteException {
		super();
		this.manager = manager;
	}

	/**
	 * Copies the enumeration into a serializable Vector, giving the caller a snapshot of the
	 * sessions at call time; later logins or logouts do not show in it.
	 */
	private static Vector toVector(Enumeration sessions) {
		Vector v = new Vector();
		while (sessions.hasMoreElements())
			v.addElement(sessions.nextElement());
		return v;
	}

	public Vector getAllUserSessions() throws RemoteException {
		return toVector(manager.getAllUserSessions());
	}

	public Vector getAllWaitUserSessions() throws RemoteException {
		return toVector(manager.getAllWaitUserSessions());
	}

	/**
	 * Each call exports a new wrapper around the current authenticator.
	 */
	public RemoteAuthenticator getAuthenticator() throws RemoteException {
		return new JRRemoteAuthenticator(manager.getAuthenticator());
	}

	/**
	 * The remote authenticator checks the users from now on.
	 */
	public void setAuthenticator(RemoteAuthenticator authenticator) throws RemoteException {
		// The remote authenticator is wrapped in a JRAuthenticator so the local manager can use
		// it.
		manager.setAuthenticator(new JRAuthenticator(authenticator));
	}

	public int getDefaultMaxInactiveInterval() throws RemoteException {
		return manager.getDefaultMaxInactiveInterval();
	}

	public void setDefaultMaxInactiveInterval(int interval) throws RemoteException {
		manager.setDefaultMaxInactiveInterval(interval);
	}

	public long getLastLoginTime(String userID) throws RemoteException {
		return manager.getLastLoginTime(userID);
	}

	public long getLastLogoutTime(String userID) throws RemoteException {
		return manager.getLastLogoutTime(userID);
	}

	public UserSession getUserSession(String sessionID) throws RemoteException {
		return manager.getUserSession(sessionID);
	}

	public boolean isWait(String sessionID) throws RemoteException {
		return manager.isWait(sessionID);
	}

	public UserSession login(String realm, String userID, String password) throws RemoteException,
			TooManyUsersException {
		return manager.login(realm, userID, password, null);
	}

	public UserSession login(String realm, String userID, String password, boolean externalAuthorized, boolean wait)
			throws RemoteException, TooManyUsersException {
		return manager.login(realm, userID, password, null, externalAuthorized, wait);
	}

	public UserSession loginExternalAuthorized(String realm, String userID) throws RemoteException,
			TooManyUsersException {
		return manager.loginExternalAuthorized(realm, userID, null);
	}

	public void logout(String sessionID) throws RemoteException {
		// The caller has only the session id, so the session is looked up here before logging out.
		manager.logout(manager.getUserSession(sessionID));
	}

	public boolean needSecurity() throws RemoteException {
		return manager.needSecurity();
	}

	/**
	 * An unknown id moves nothing.
	 */
	public void putSessions(String sessionID) throws RemoteException {
		UserSession session = manager.getUserSession(sessionID);
		if (session != null)
			manager.putSessions(session);
	}

	public void refreshLastAccessTime(String sessionID) throws RemoteException, InvalidUserSessionException {
		manager.refreshLastAccessTime(sessionID);
	}
}
