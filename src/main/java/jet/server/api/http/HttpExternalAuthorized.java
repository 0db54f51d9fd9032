package jet.server.api.http;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.api.UserSession;

/**
 * A user class (system property jrs.httpExternalAuthorized) that signs users on from outside the
 * server, for example from a portal's own login.
 */
public interface HttpExternalAuthorized
{
	/**
	 * @return the user the request is signed on as from outside, null if none
	 */
	public String getExternalAuthorizedUser(String realm, HttpServletRequest request);

	/**
	 * Called instead of asking the client for credentials.
	 * @return true to let the server ask the client, false if this class has answered the request
	 */
	public boolean handleUnAuthenticatedRequest(HttpServletRequest request, HttpServletResponse response, String authType, String realm)
		throws IOException;

	/**
	 * Asked when a session has been inactive too long.
	 * @return true to end the session
	 */
	public boolean askInvalidate(UserSession userSession);

	/**
	 * Told when the user of userSession logs out; it returns nothing, so unlike askInvalidate it
	 * cannot keep the session.
	 */
	public void notifyLogout(UserSession userSession);
}
