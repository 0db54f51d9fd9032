package jet.server.monitor.jrmon;

import java.security.SecureRandom;

import jet.server.monitor.api.InvalidUserSessionException;
import jet.server.monitor.api.UserSession;

/**
 * The Jasper Revolution UserSession class
 */
public class JRUserSession implements UserSession {
	
	/* the default timeout value for a user session */
	public static int TIMEOUT = 5*60;
	
	/* the random source for session IDs */
	private static final SecureRandom RANDOM = new SecureRandom();
	
	/* the session ID */
	private String id = null;
	
	/* the realm of the user */		
	private String realm = null;
	
	/* the id of the user */		
	private String userId = null;
	
	/* flag if the user is the admin user */
	private boolean adminUser = true;
	
	/* flag if this session is still valid */
	private boolean valid = true;

	/* the time when this session was created */
	private long createdTime = 0; 
	
	/* the last access time of this session */
	private long lastAccessTime = 0;

	/* the max inactive interval of this session */
	private int maxInactiveInterval = TIMEOUT;

	/**
	 * Create a jasper revolution user session
	 */
	public JRUserSession() {
	}
	
	/**
	 * Create a jasper revolution user session
	 * 
	 * @param realm the realm of the user
	 * @param userId the id of the user
	 */
	public JRUserSession(String realm, String userId) {
		// create the session ID 
		this.id = generateId();
		
		// set the creation and last access time
		this.createdTime = this.lastAccessTime = System.currentTimeMillis();
		this.realm = realm;
		this.userId = userId;
		// get the timeout value
		this.maxInactiveInterval = TIMEOUT;
	}
	
	/**
	 * return the session ID
	 *
	 * @return the session ID
	 */
	public String getID() {
		return id;
	}
	
	/**
	 * return the ID of the user who is using this session
	 * 
	 * @return the user ID
	 */
	public String getUserID() {
		return userId;
	}
	/**
	 * return the realm of the user who is using this session
	 * 
	 * @return the realm
	 */
	public String getRealm() {
		return realm;
	}

	/**
	 * return a admin flag
	 * 
	 * @return boolean flag if the user is the admin user
	 */
	public boolean isAdminUser() {
		// Always true; nothing in this class clears it.
		return adminUser;
	}
	
	/**
	 * check if this user session is valid or not
	 * 
	 * @return boolean flag if this user session is still valid
	 */
	public boolean isValid() {
		return valid;
	}
	
	
	/**
	 * invalidate this user session
	 */
	public void invalidate() {
		valid = false;
	}
	
	
	/**
	 * return the time when this user session was created 
	 * 
	 * @return long the time when this user session was created
	 */
	public long getCreatedTime() {
		return createdTime;
	}
	
	
	/**
	 * return last access time of this session
	 * 
	 * @return long time of the last access
	 */
	public long getLastAccessTime() {
		return lastAccessTime;
	}
	
	
	/**
	 * refresh the last access time of this user session
	 */
	public void refreshLastAccessTime() throws InvalidUserSessionException {
		// Once invalidated the session can never be refreshed again; each attempt throws error
		// 630089 with the ID and user.
		if (!valid) {
			throw new InvalidUserSessionException ( 
				630089, new String[] { id, userId }, null );
		} else {
			lastAccessTime = System.currentTimeMillis ();
		}
	}
	
	
	/**
	 * return the max inactive interval of this session 
	 * 
	 * @return the time interval
	 */
	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}
	
	
	/**
	 * set the max inactive interval of this session 
	 * 
	 * @param maxInactiveInterval the time interval
	 */
	public void setMaxInactiveInterval(int maxInactiveInterval) {
		// No bounds check; callers may set zero or negative values.
		this.maxInactiveInterval = maxInactiveInterval;
	}
	
	/**
	 * Does nothing.
	 *
	 */
	public void removeSessionInfo(){
	}
	
	/**
	 * Generate a session ID
	 * 
	 * @return String the session ID
	 */
	private String generateId() {
		// Value in 0 to 999999999, so at most 9 digits.
		String sessionId = String.valueOf( RANDOM.nextInt( 1000000000 ) );
		// insert leading 0 
		switch (sessionId.length() % 3) {
		// Pads the length up to a multiple of 3, e.g. "12345" becomes "012345".
		case 1:
			sessionId = "00" + sessionId;
			break;
		case 2:
			sessionId = "0" + sessionId;
			break;
		default:
			break;
		}
		// then we have got the length is dividable to 3 
		int len = sessionId.length();
		// Cannot exceed 9 digits here, so this branch does not occur; shorter IDs are zero-padded,
		// e.g. "012345" to "000012345".
		if (len > 9) {
			// take the last 9 digits
			sessionId = sessionId.substring( len - 9 );
		} else if (len < 9) {
			// append leading zeros
			int numOfZero = 9-len;
			while( numOfZero>0 ) {
				numOfZero--;
				sessionId = "0" + sessionId;
			}
		} else {
			// =9
			return sessionId;
		}
		
		// Always exactly 9 digits; uniqueness is not checked against existing sessions.
		return sessionId;
	}


}
