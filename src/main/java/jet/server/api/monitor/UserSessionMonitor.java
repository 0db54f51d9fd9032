package jet.server.api.monitor;

import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * The user sessions of a report server, as the monitor shows and ends them.
 */
public interface UserSessionMonitor
{
	/**
	 * The Vectors are raw, so callers cast each element.
	 */
	public Vector getAllUserSessions();

	public Vector getAllUserSessionsByUserID(String userID);

	/** @return the sessions sorted by the given columns */
	public Vector getSortedUserSessions(Vector allUserSessions, int[] columns);

	public void removeUserSessionBySessionID(String sessionID);

	public void removeUserSessionsByUserID(String userID);

	public void removeAllSelectedUserSessions(String[] sessionIDs);

	public void removeAllUserSessions();

	/**
	 * Seconds here, while RunningReportTable's over time is in milliseconds.
	 */
	public void setSessionTimeout(int seconds);

	public int getSessionTimeout();

	public HttpSession getHttpSession(String sessionID);

	public String getHttpSessionID(String sessionID);
}
