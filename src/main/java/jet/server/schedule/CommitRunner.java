/*
 * Runs a low-priority background thread, started by the constructor, that calls the committer's
 * commit only after notifyCommit calls have been quiet for one full interval; the interval is the
 * server's commit setting in seconds, capped at ten minutes.
 */
package jet.server.schedule;

import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;

public class CommitRunner implements Runnable 

{

	

	private Committer committer = null;

	long interval;

	volatile boolean stopped = false;

	

	private volatile boolean pending = false;

	private volatile long lastNotify = 0;

	private Object lock = new Object();

	private long startTime = 0;

	

	public CommitRunner(Committer committer)

	{

		this.committer = committer;

		interval = ServerEnv.getCommitInterval() * 1000L;

		if(interval > 10 * 60 * 1000)

			interval = 10 * 60 * 1000;

		ServiceLogger.logEvent(5610001, new Object[]{committer, new Long(interval)}, 5);

		Thread runner = new Thread(this);

		runner.setPriority(Thread.MIN_PRIORITY);

		runner.start();

	}

	

	public void run() 

	{

		ServiceLogger.logEvent(5610002, 5);

		while (!stopped)

		{

			try

			{

				synchronized(lock)

				{

					// Only the timeout ends this wait, since lock is never notified in this class.
					lock.wait(interval);

				}

				commit();

				if (stopped)

					break;

			}

			catch(Throwable e)

			{

				ServiceLogger.logError(e);

			}

		}

	}

	

	public void stop()

	{

		stopped = true;

	}

	

	private void commit() throws Exception

	{

		if(shouldCommit())

		{

			// Reset before the commit, so a notification that arrives during it stays pending.
			pending = false;

			committer.commit();

		}

	}

	

	private boolean shouldCommit()

	{

		// Example: interval 60 s and a notify at 10 s; the wake at 60 s finds 50 s elapsed and
		// skips, the wake at 120 s commits.
		if (!pending)

			return false;

		else

			return (System.currentTimeMillis() - lastNotify) >= interval;

	}

	

	public void notifyCommit()

	{

		lastNotify = System.currentTimeMillis();

		pending = true;

	}

	

}
