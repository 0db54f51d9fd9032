package jet.server.monitor.jmx.exception;

/**
 * Thrown when a JMX MBean of the monitor cannot be made: it was asked for without the host and port of its report server.
 */
public class InvalidArgumentsException extends Exception {

	/**
	 * Checked, so callers have to handle a missing host or port.
	 */
	public InvalidArgumentsException(String message) {
		super(message);
	}
}
