package jet.server.monitor.jrmon.adhoc;

/**
 * The status names of the ad hoc tasks, engines and services, by the status number of their
 * events.
 */
public interface AdhocConstants {
	/**
	 * Indexed by status number, e.g. 2 reads "Completed".
	 */
	public static final String[] TASK_STATUS_VALUES = { "Waiting", "Running", "Completed", "Failed" };

	/**
	 * Indexed by status number, e.g. 0 reads "Created".
	 */
	public static final String[] ENGINE_STATUS_VALUES = { "Created", "Initializing", "Idle", "Running", "Exporting", "Closing", "Deleted" };

	public static final String[] SERVICE_STATUS_VALUES = { "Started", "Active", "Stopping", "Stopped" };
}
