package jet.server.api.http;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.UserSessionManager;

/**
 * The user session manager of the HTTP server: sessions are found, checked and ended through the
 * servlet requests, and a request that is not logged in gets an unauthorized response.
 */
public interface HttpUserSessionManager extends UserSessionManager {
    /** @return the session of the request's user, null if the request has none */
    public UserSession getUserSession(HttpServletRequest request);

    /** @return the name of the request's user, null if it has none */
    public String getUser(HttpServletRequest request);

    /** @return true if the request comes on an extra channel of a session */
    public boolean isExtraChannel(HttpServletRequest request);

    /** Removes the sessions that were inactive longer than their interval. */
    public void removeExpiredUserSessions(HttpServletRequest request);

    /**
     * Checks that the request's user is logged in, logging in with the request's credentials
     * where it is not.
     * @return true if the user is logged in
     */
    public boolean checkLogin(HttpServletRequest req, String userName, Properties properties)
        throws TooManyUsersException, TooManyTimesException, IOException;

    /**
     * As above, with the response, so a request that is not logged in can be answered as
     * unauthorized.
     */
    public boolean checkLogin(HttpServletRequest req, HttpServletResponse response, String userName, Properties properties)
        throws TooManyUsersException, TooManyTimesException, IOException;

    /** As checkLogin, for the administrator. */
    public boolean checkAdminLogin(HttpServletRequest req, String adminName, Properties properties)
        throws TooManyUsersException, TooManyTimesException, IOException;

    /**
     * As checkAdminLogin above, with the response for the same unauthorized answer.
     */
    public boolean checkAdminLogin(HttpServletRequest req, HttpServletResponse response, String adminName, Properties properties)
        throws TooManyUsersException, TooManyTimesException, IOException;

    /** Asks the client for credentials. */
    public void sendUnauthorizedResponse(HttpServletRequest request, HttpServletResponse response, String authType, String realm)
        throws IOException;

    /** Login with a digest of the password instead of the password. */
    public UserSession loginMD5(String realm, String userId, String digest, String nonce, String uri, String method, Object extObj)
        throws TooManyUsersException;

    /**
     * As loginMD5 above, with isWait given by the caller instead of left out.
     */
    public UserSession loginMD5(String realm, String userId, String digest, String nonce, String uri, String method, Object extObj, boolean isWait)
        throws TooManyUsersException;

    /**
     * Ends the session the request belongs to.
     */
    public void logout(HttpServletRequest request);

    /**
     * Ends the given session, for a caller that already holds it.
     */
    public void logout(HttpServletRequest request, UserSession userSession);

    /**
     * The class whose getExternalAuthorizedUser, handleUnAuthenticatedRequest, askInvalidate and
     * notifyLogout this manager calls.
     */
    public void setHttpExternalAuthorized(HttpExternalAuthorized valid);

    /**
     * The class set by setHttpExternalAuthorized.
     */
    public HttpExternalAuthorized getHttpExternalAuthorized();
}
