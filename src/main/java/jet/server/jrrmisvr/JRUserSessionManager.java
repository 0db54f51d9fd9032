package jet.server.jrrmisvr;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.JSRuntimeException;
import jet.server.api.Authenticator;
import jet.server.api.InvalidUserSessionException;
import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.UserSessionManager;
import jet.server.api.rmi.RemoteUserSessionManager;
import jet.server.jrserver.rmi.JRRemoteAuthenticator;

/**
 * the UserSessionManager proxy.
 * @see jet.server.api.UserSessionManager
 */
public class JRUserSessionManager implements UserSessionManager {

    private RemoteUserSessionManager remote = null;

    public JRUserSessionManager(RemoteUserSessionManager remote) {
        this.remote = remote;
    }

    /**
     * Cached wrapper around the remote authenticator, built on first use.
     */
    protected Authenticator authenticator = null;
    /**
     * Maps session id to the caller's session object; filled only when security is on or on
     * external login.
     */
    protected Hashtable htHttpSessions = new Hashtable(4);
    /**
     * Maps session id to the last local access time in milliseconds.
     */
    protected Hashtable htSessions = new Hashtable(4);

    /**
     * sets the authenticator.
     * @param authenticator Authenticator
     */
    public void setAuthenticator(Authenticator authenticator) {
        try {
            // The local authenticator is wrapped so the server can call back into it; the cached
            // authenticator field is reset so the next get builds a fresh wrapper.
            remote.setAuthenticator(new JRRemoteAuthenticator(authenticator));
            this.authenticator = null;
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
        }
    }

    /**
     * gets the authenticator.
     * @return the authenticator
     */
    public Authenticator getAuthenticator() {
        try {
            // The wrapper is built on first use after each setAuthenticator; if the remote call
            // fails it stays null and a later call tries again.
            if (authenticator == null)
                authenticator = new JRAuthenticator(remote.getAuthenticator());
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
        }

        return authenticator;
    }

    /**
     * sets the default maximum seconds for session maintain.
     * @param maxInactiveInterval max seconds
     */
    public void setDefaultMaxInactiveInterval(int maxInactiveInterval) {
        try {
            remote.setDefaultMaxInactiveInterval(maxInactiveInterval);
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
        }
    }

    /**
     * returns the default maximum seconds for session maintain.
     * @return the seconds
     */
    public int getDefaultMaxInactiveInterval() {
        // Returns 0 when the remote call fails.
        int ret = 0;
        try {
            ret = remote.getDefaultMaxInactiveInterval();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
        }

        return ret;
    }

    /**
     * logins.
     * @param userName The user name
     * @param password The password
     * @param category The category
     * @param session session object
     * @return UserSession
     * @throws TooManyUsersException when exceeds the maximum users
     */
    public UserSession login(String userName, String password, String category, Object session)
                      throws TooManyUsersException {
        try {
            UserSession us = null;

            // Without security the password and category are replaced by empty strings, so only
            // the user name reaches the server.
            if (!needSecurity())
                us = remote.login(userName, "", "");//when no authentication, ignore username and password input
            else
                us = remote.login(userName, password, category);

            // needSecurity is asked a second time, which is another remote call; local tracking
            // happens only when security is on.
            if (us != null && needSecurity()) {
                htHttpSessions.put(us.getID(), session);
                htSessions.put(us.getID(), new Long(System.currentTimeMillis()));
            }
            return us;
        }
        catch (RemoteException re) {
            ServiceLogger.logError(re);
            // Remote failures become an unchecked JSRuntimeException, unlike most methods here,
            // which log and return a default.
            throw new JSRuntimeException(re.getMessage());
        }
    }

    /**
     * logins.
     * @param userName The user name
     * @param password The password
     * @param category The category
     * @param session session object
     * @param ignoreLicense when indicated, the current license check will be ignored
     * @param bExcdExp when indicated, it will be allowed to login when in excdexpire host,otherwise will be allowed to login when not in excdexpire host
     * @return UserSession
     * @throws TooManyUsersException when exceeds the maximum users
     */
    public UserSession login(String userName, String password, String category, Object session, boolean ignoreLicense, boolean bExcdExp)
                      throws TooManyUsersException {
        try {
            UserSession us = null;

            // Without security the license and host flags are also forced to false, whatever the
            // caller passed.
            if (!needSecurity())
                us = remote.login(userName, "", "", false, false);//when no authentication, ignore username and password input
            else
                us = remote.login(userName, password, category, ignoreLicense, bExcdExp);

            if (us != null && needSecurity()) {
                htHttpSessions.put(us.getID(), session);
                htSessions.put(us.getID(), new Long(System.currentTimeMillis()));
            }
            return us;
        }
        catch (RemoteException re) {
            ServiceLogger.logError(re);
            throw new JSRuntimeException(re.getMessage());
        }
    }

    /**
     * logins to designated user name without authentication.
     * @param userName The user name
     * @param category The category
     * @param session session object
     * @return UserSession
     * @throws TooManyUsersException when exceeds max users
     */
    public UserSession loginExternalAuthorized(String userName, String category, Object session)
                            throws TooManyUsersException {
        try {
            // The session is tracked locally whether or not security is on.
            UserSession us = remote.loginExternalAuthorized(userName, category);
            if (us != null) {
                htHttpSessions.put(us.getID(), session);
                htSessions.put(us.getID(), new Long(System.currentTimeMillis()));
            }
            return us;
        }
        catch (RemoteException re) {
            ServiceLogger.logError(re);
            throw new JSRuntimeException(re.getMessage());
        }
    }

    /**
     * logouts a user.
     * @param us The user object
     */
    public void logout(UserSession us) {
        try {
            String id = us.getID();
            // Local entries are removed only after the remote logout succeeds; if it fails they
            // stay.
            remote.logout(id);
            htHttpSessions.remove(id);
            htSessions.remove(id);
        } catch (RemoteException re) {
            ServiceLogger.logError(re);
        }
    }

    /**
     * returns the specified user session.
     * @param id The ID of the user session
     * @return the specified user session
     */
    public UserSession getUserSession(String id) {
        try {
            return remote.getUserSession(id);
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            return null;
        }
    }

    /**
     * returns all the user sessions.
     * @return the user sessions. An enumeration of UserSession objects.
     */
    public Enumeration getAllUserSessions() {
        try {
            Vector sessions = remote.getAllUserSessions();
            return sessions.elements();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            return null;
        }
    }

    /**
     * returns all the waitsessions from putSessions().
     * @return the waitsessions. A Enumeration object.
     */
    public Enumeration getAllWaitUserSessions() {
        try {
            Vector sessions = remote.getAllWaitUserSessions();
            return sessions.elements();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            return null;
        }
    }

    /**
     * updates the user session with current time as last access time.
     * @param id user session id
     */
    public void refreshLastAccessTime(String id) throws InvalidUserSessionException {
        try {
            remote.refreshLastAccessTime(id);
            // The local time is recorded only after the server accepts the refresh.
            htSessions.put(id, new Long(System.currentTimeMillis()));
        }
        catch (RemoteException re) {
            ServiceLogger.logError(re);
            // A transport failure is reported as an invalid session, so callers may drop a session
            // that is still valid.
            throw new InvalidUserSessionException(re);
        }
    }

    /**
     * checks whether the session's active.
     * @param id session id
     * @return true if session is active in waitsession, otherwise false
     */
    public boolean isWait(String id) {
        try {
            return remote.isWait(id);
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            return false;
        }
    }

    /**
     * put the session from activesession to waitsession.
     * @param session the user session
     */
    public void putSessions(UserSession session) {
        try {
            String id = session.getID();
            remote.putSessions(id);
            // Puts back the existing session object under the same id; nothing is added if none
            // was tracked.
            Object o = getExtObj(session.getID());
            if (o != null)
                htHttpSessions.put(id, o);
        } catch (RemoteException re) {
            ServiceLogger.logError(re);
        }
    }

    /**
     * determines security is needed or not.
     * @return true/false
     */
    public boolean needSecurity() {
        try {
            return remote.needSecurity();
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            // On a remote failure this assumes security is needed, so the login paths take the
            // authenticated branch.
            return true;
        }
    }

    /**
     * gets the user object.
     * @param id user session id
     * @return the user object
     */
    protected Object getExtObj(String id) {
        Object ret = null;
        if (id != null) {
            ret = htHttpSessions.get(id);
        }
        return ret;
    }

    /**
     * returns the last access time.
     * @param id user session id
     * @return the last access time
     */
    protected long getLastAccessTime(String id) {
        // Returns 0 for ids that were never tracked, for example logins made with security off.
        Object o = htSessions.get(id);
        if (o != null)
            return ((Long)o).longValue();
        else
            return 0;
    }

    /**
     * returns the last login time.
     * @param id user session id
     * @return the last login time
     */
    public long getLastLoginTime(String id) {
        try {
            return remote.getLastLoginTime(id);
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            return 0;
        }
    }

    /**
     * returns the last logout time.
     * @param id user session id
     * @return the last logout time
     */
    public long getLastLogoutTime(String id) {
        try {
            return remote.getLastLogoutTime(id);
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            return 0;
        }
    }
}
