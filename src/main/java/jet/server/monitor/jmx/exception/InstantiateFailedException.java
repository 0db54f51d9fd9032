package jet.server.monitor.jmx.exception;

/**
 * Thrown when a JMX MBean of the monitor cannot be made: its report server or monitor cannot be reached.
 */
public class InstantiateFailedException extends RuntimeException {

	/**
	 * Unchecked, so it can leave MBean constructors without a throws clause.
	 */
	public InstantiateFailedException(String message) {
		super(message);
	}
}
