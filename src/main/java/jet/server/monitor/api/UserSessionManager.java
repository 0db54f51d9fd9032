package jet.server.monitor.api;

import java.util.Vector;

/**
 * Signs users on to the monitor server and keeps their sessions.
 */
public interface UserSessionManager
{
	public Vector getAllUserSessions();

	public UserSession getUserSession(String sessionId);

	public void setDefaultMaxInactiveInterval(int maxInactiveInterval);

	public int getDefaultMaxInactiveInterval();

	public void removeAll();

	/**
	 * Signs a user on in a realm and returns the new session.
	 */
	public UserSession login(String realm, String adminUser, String password);

	public void logout(UserSession usersession);

	public void putUsersessions(UserSession userSession);

	/**
	 * The last recorded login time of a user name; saveLoginTime stores these times.
	 */
	public long getLastLoginTime(String user);

	public long getLastLogoutTime(String user);

	public void saveLoginTime();

	public void saveLogoutTime();
}
