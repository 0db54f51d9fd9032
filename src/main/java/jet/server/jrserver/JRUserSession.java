package jet.server.jrserver;

import java.security.SecureRandom;
import java.util.Vector;

import jet.server.api.InvalidUserSessionException;
import jet.server.api.UserSession;

/**
 * A user's session on the report server. It expires when it has not been accessed for its
 * maximum inactive interval (TIMEOUT, in milliseconds, when it was made). A session made with no
 * arguments has no id: it stands for a session that is no longer valid.
 */
public class JRUserSession implements UserSession {

	private static final long serialVersionUID = 1L;

	/** the inactive interval in milliseconds given to new sessions */
	public static int TIMEOUT = 30 * 60 * 1000;

	private static final SecureRandom RANDOM = new SecureRandom();

	private String id = null;

	private String realm = null;

	private String userId = null;

	private boolean externalAuthorized = false;

	private boolean valid = true;

	private long creationTime = System.currentTimeMillis();

	private long lastAccessTime = creationTime;

	/**
	 * Read from TIMEOUT when the session is made. The default of 30 * 60 * 1000 is 1,800,000 ms,
	 * which is 30 minutes, and later changes to TIMEOUT leave existing sessions alone.
	 */
	private int maxInactiveInterval = TIMEOUT;

	private transient Vector expiryListeners = null;

	public JRUserSession() {
	}

	public JRUserSession(String realm, String userId, boolean externalAuthorized) {
		// Masking the sign bit keeps the number non-negative, so the base-36 id has no minus sign
		// and at most 13 characters.
		this.id = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36);
		this.realm = realm;
		this.userId = userId;
		this.externalAuthorized = externalAuthorized;
	}

	public String getID() {
		return id;
	}

	public String getUserID() {
		return userId;
	}

	public String getRealm() {
		return realm;
	}

	public boolean isExternalAuthorized() {
		return externalAuthorized;
	}

	public long getCreationTime() {
		return creationTime;
	}

	public long getLastAccessTime() {
		return lastAccessTime;
	}

	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	public void refreshLastAccessTime() throws InvalidUserSessionException {
		if (!valid)
			throw new InvalidUserSessionException();
		lastAccessTime = System.currentTimeMillis();
	}

	/**
	 * The listeners are told once, on the first call.
	 */
	public void invalidate() {
		Vector listeners;
		synchronized (this) {
			if (!valid)
				return;
			valid = false;
			listeners = expiryListeners;
			expiryListeners = null;
		}
		// Listeners run outside the lock, so one may call back into this session.
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++)
				((ExpiryListener) listeners.elementAt(i)).expire(id);
		}
	}

	/**
	 * A listener added after invalidate is kept but never told.
	 */
	public synchronized void addExpiryListener(ExpiryListener listener) {
		if (expiryListeners == null)
			expiryListeners = new Vector();
		expiryListeners.addElement(listener);
	}

	public String toString() {
		return "JRUserSession[id=" + id + ", realm=" + realm + ", user=" + userId + "]";
	}
}
