package jet.server.schedule;

/**
 * A time launchable that runs again: once its execution time has passed it moves on to the next
 * time of its schedule.
 */
public interface Repeatable extends TimeLaunchable
{
	/**
	 * Called once the execution time has passed, to move to the next one.
	 */
	public void updateExeTime();
}
