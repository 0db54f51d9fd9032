package jet.server.api;

import java.io.Serializable;

/**
 * A logged-in user's session on the report server. Sessions travel over RMI (the remote user
 * session manager returns them), so they are Serializable.
 */
public interface UserSession extends Serializable {

    /**
     * Told when a session expires, so the holder can release what it keeps for that session.
     */
    public interface ExpiryListener {
        /**
         * Gets the session id, not the session, so holders that key their data by id can drop
         * their entries. invalidate also tells these listeners, so this can come before the
         * inactive interval has passed. The session may already be unusable when this runs.
         */
        public void expire(String sessionId);
    }

    /** @return the session id */
    public String getID();

    /** @return the id of the user who is using this session */
    public String getUserID();

    /** @return the realm of the user */
    public String getRealm();

    /** @return true if the user was authorized by an external authorizer, without a password */
    public boolean isExternalAuthorized();

    /** @return the time in milliseconds when this session was created */
    public long getCreationTime();

    /** @return the time in milliseconds of the last access to this session */
    public long getLastAccessTime();

    /** @return the inactive interval in milliseconds after which this session expires */
    public int getMaxInactiveInterval();

    /**
     * Marks the session as accessed now.
     * @throws InvalidUserSessionException if the session was invalidated
     */
    public void refreshLastAccessTime() throws InvalidUserSessionException;

    /** Invalidates this session and tells its expiry listeners. */
    public void invalidate();

    /** Adds a listener told when this session expires. */
    public void addExpiryListener(ExpiryListener listener);
}
