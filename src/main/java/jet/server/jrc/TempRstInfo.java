package jet.server.jrc;

/**
 * A temporary result the task manager waits for: I is when it was registered, Z when its run
 * completed (-1 until then) and C the run's outcome (a Boolean for success, else the error).
 */
public class TempRstInfo {
	/**
	 * Times are in milliseconds, as System.currentTimeMillis gives them.
	 */
	long I = System.currentTimeMillis();
	long Z = -1;
	Object C = null;
}
