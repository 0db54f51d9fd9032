package jet.server.monitor.api;

/**
 * A user signed on to the monitor server.
 */
public interface UserSession
{
	public String getID();

	public String getUserID();

	public String getRealm();

	public boolean isAdminUser();

	/**
	 * Whether the session can still be used; invalidate ends it.
	 */
	public boolean isValid();

	public void invalidate();

	public long getCreatedTime();

	public long getLastAccessTime();

	/**
	 * Throws when the session can no longer be refreshed.
	 */
	public void refreshLastAccessTime() throws InvalidUserSessionException;

	public int getMaxInactiveInterval();

	public void setMaxInactiveInterval(int maxInactiveInterval);

	public void removeSessionInfo();
}
