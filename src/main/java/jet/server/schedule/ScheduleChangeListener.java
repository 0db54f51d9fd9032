package jet.server.schedule;

/**
 * Told when a scheduler takes a task in or drops one; changed follows each of them.
 */
public interface ScheduleChangeListener
{
	public void added(Scheduler scheduler, TimeLaunchable launchable);

	public void removed(Scheduler scheduler, TimeLaunchable launchable);

	/**
	 * Called after each added and removed call.
	 */
	public void changed(Scheduler scheduler);
}
