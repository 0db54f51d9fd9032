/*
 * Declares user session handling: a password login, or an already-authorized external login,
 * yields a UserSession that is later looked up, refreshed or ended, with separate enumerations for
 * active and waiting sessions.
 */
package jet.server.api;

import java.util.Enumeration;

public interface UserSessionManager {
    public void setDefaultMaxInactiveInterval(int interval);
    public int getDefaultMaxInactiveInterval();
    public void setAuthenticator(Authenticator authenticator);
    public Authenticator getAuthenticator();
    /**
     * Both login forms throw TooManyUsersException, so every caller must handle that case.
     */
    public UserSession login(String userName, String password, String realm, 
        Object info) throws TooManyUsersException;
    public UserSession loginExternalAuthorized(String userName, String realm, Object info) 
        throws TooManyUsersException; 
    public void logout(UserSession userSession);
    public UserSession getUserSession(String sessionId);
    public Enumeration getAllUserSessions();
    public Enumeration getAllWaitUserSessions();
    /**
     * Unlike the other session-id methods, this one declares InvalidUserSessionException.
     */
    public void refreshLastAccessTime(String sessionId) throws InvalidUserSessionException;
    public boolean isWait(String sessionId);
    public void putSessions(UserSession session);
    public boolean needSecurity();
    public long getLastLoginTime(String userName);
    public long getLastLogoutTime(String userName);    
}
