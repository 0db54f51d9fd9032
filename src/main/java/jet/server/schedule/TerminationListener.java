package jet.server.schedule;

/**
 * Told when a launched task has finished (performed, failed, timed out or cancelled).
 */
public interface TerminationListener
{
	/**
	 * Called however the task ended; a failure here is thrown to the caller.
	 */
	public void terminated(Object launchable) throws Exception;
}
