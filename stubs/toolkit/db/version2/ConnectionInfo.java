/* Stand-in for the maker's JDBC connection pool entry (not in this tree): one pooled connection, its user, times and locks, and the pool settings it was made with. */
package toolkit.db.version2;

public class ConnectionInfo
{
	/** The settings of the pool a connection belongs to. */
	public static class Config
	{
		private String url;
		private int expire;
		private int idleExpire;
		private int maxCount;
		private int share;
		private int attempt;
		private int interval;

		public Config(String url, int expire, int idleExpire, int maxCount, int share, int attempt, int interval)
		{
			this.url = url;
			this.expire = expire;
			this.idleExpire = idleExpire;
			this.maxCount = maxCount;
			this.share = share;
			this.attempt = attempt;
			this.interval = interval;
		}

		public String getURL() { return url; }
		public int getExpire() { return expire; }
		public int getIdleExpire() { return idleExpire; }
		public int getMaxCount() { return maxCount; }
		public int getShare() { return share; }
		public int getAttempt() { return attempt; }
		public int getInterval() { return interval; }
	}

	/** The pool a connection belongs to. */
	public static class JdbcPool
	{
		private Config config;

		public JdbcPool(Config config)
		{
			this.config = config;
		}

		public Config getConfig()
		{
			return config;
		}
	}

	private JdbcPool pool;
	private String user;
	private int startTime;
	private int idleTime = 0;
	private int lockNumber = 0;

	/** A connection of the pool for the user, made now (times in seconds). */
	public ConnectionInfo(JdbcPool pool, String user)
	{
		this.pool = pool;
		this.user = user;
		this.startTime = (int)(System.currentTimeMillis() / 1000);
	}

	public JdbcPool getJdbcPool() { return pool; }
	public String getUser() { return user; }
	public int getStartTime() { return startTime; }
	public int getIdleTime() { return idleTime; }
	public int getLockNumber() { return lockNumber; }
}
