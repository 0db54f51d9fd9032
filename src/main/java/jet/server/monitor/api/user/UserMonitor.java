package jet.server.monitor.api.user;

import java.util.Vector;

import jet.server.monitor.api.Monitor;

/**
 * The monitor of a report server's user sessions.
 */
public interface UserMonitor extends Monitor
{
	public Vector getAllUserSessions();

	public Vector getUserSessionsByUser(String userID);

	/**
	 * Returns the given sessions ordered by the column indexes passed.
	 */
	public Vector getSortedUserSessions(Vector vUserSessions, int[] indexes);

	public void removeUserSessionBySessionID(String sessionID);

	public void removeUserSessionsByUserID(String userID);

	/**
	 * Removes each listed session ID.
	 */
	public void removeAllSelectedUserSessions(String[] sessionIDs);

	public void removeAllUserSessions();

	public String getHttpSessionID(String sessionID);

	public void setSessionTimeout(int timeout);

	public int getSessionTimeout();

	/**
	 * The count JRMonitorCounter reports as valid user sessions.
	 */
	public int getValidUserSessionNums();
}
