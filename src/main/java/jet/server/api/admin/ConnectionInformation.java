package jet.server.api.admin;

/**
 * One connection of the server's connection pool.
 */
public interface ConnectionInformation
{
	/**
	 * Objects come from ConnectionPoolManager.getConnections and are passed back to its
	 * disconnect.
	 */
	public String getUrl();

	public String getUser();

	public int getExpire();

	public int getIdleExpire();

	public int getMaxCount();

	public int getShare();

	public int getAttempt();

	public int getInterval();

	public int getStartTime();

	public int getIdleTime();

	public int getLockNumber();
}
