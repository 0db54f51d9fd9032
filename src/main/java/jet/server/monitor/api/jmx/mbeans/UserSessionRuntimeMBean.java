package jet.server.monitor.api.jmx.mbeans;

import jet.server.api.UserSession;

/**
 * Management interface exposed through JMX; UserSessionRuntime registers itself under this
 * interface: the user sessions of one report server.
 */
public interface UserSessionRuntimeMBean {
	// *** Attributes *** //
	public int getSessionTimeout();
	public void setSessionTimeout(int sessionTimeout);
	public UserSession[] getAllUserSessions();
	// *** Operations *** //
	public UserSession[] getUserSessionsByUser(String user);
	/**
	 * Removes one session by its ID; removeUserSessionsByUserID removes every session of a user.
	 */
	public void removeUserSessionBySessionID(String userSessionID);
	public void removeUserSessionsByUserID(String userID);
	public void removeAllUserSessions();
	/**
	 * The HTTP session behind a user session.
	 */
	public String getHttpSessionID(String userSessionID);
}
