package jet.server.api;

import jet.server.api.http.HttpRptServer;

/**
 * A user class that decides whether a user may be sent a file of the server.
 */
public interface SendFileAuthorizor
{
	/**
	 * Returning false keeps the file named by pathInfo from being sent to the user.
	 */
	public boolean isAuthorized(String user, String pathInfo, HttpRptServer server);
}
