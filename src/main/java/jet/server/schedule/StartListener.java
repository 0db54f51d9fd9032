package jet.server.schedule;

/**
 * Told when a launched task starts to run, before the task itself.
 */
public interface StartListener
{
	/**
	 * launchable is the task that started; this call comes before it runs.
	 */
	public void started(Object launchable);
}
