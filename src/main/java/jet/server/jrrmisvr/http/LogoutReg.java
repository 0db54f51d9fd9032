package jet.server.jrrmisvr.http;

/**
 * Kept per HTTP session ID after an explicit logout. createdAt is compared with the 24 h pruning
 * timeout.
 */
class LogoutReg {
	private long createdAt;		// creation time in milliseconds
	private boolean loggedOut;	// set once markLoggedOut() has been called for this session id
	
	LogoutReg () {
		createdAt = System.currentTimeMillis();
		loggedOut = false;
	}
	
	long getCreatedAt() {
		return createdAt;
	}
	
	boolean isLoggedOut() {
		return loggedOut;
	}
	
	void markLoggedOut () {
		loggedOut = true;
	}
}
