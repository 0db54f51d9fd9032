/*
 * Declares session management bound to servlet requests. It extends the generic session manager
 * with lookup of a session from a request, login checks and logout, expired-session cleanup, and
 * an unauthorized reply.
 */
package jet.server.monitor.api.http;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.monitor.api.InvalidUserSessionException;
import jet.server.monitor.api.UserSession;
import jet.server.monitor.api.UserSessionManager;

public interface HttpUserSessionManager extends UserSessionManager {
	public UserSession getUserSession(HttpServletRequest request);
	public void sendUnauthorizedResponse(HttpServletRequest request, HttpServletResponse response, String jetWorksTipKey, String exDetail) throws IOException;
	public void removeExpiredUserSessions(HttpServletRequest request);
	/**
	 * Takes the client IP and a Properties bag alongside the request, and may fail with an
	 * IOException or an InvalidUserSessionException.
	 */
	public boolean checkLogin(HttpServletRequest request, String clientIP, Properties props) throws IOException, InvalidUserSessionException;
	public UserSession loginMD5(String userID, String passwordHashed, String serverNonce, String tokenInput, String clientUri, String cnonce) throws InvalidUserSessionException;
	public void logout(HttpServletRequest request);
}
