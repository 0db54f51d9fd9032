package jet.server.api.cluster;

import jet.JSException;

/**
 * Thrown when a cluster operation fails; wraps the cause of the failure or names the failing server.
 */
public class ClusterException extends JSException {

	/**
	 * Only a message number, for failures with no cause to wrap.
	 */
	public ClusterException(int errorNumber) {
		super(errorNumber);
	}

	/**
	 * parameters fill in the message of errorNumber; throwable is kept as the cause.
	 */
	public ClusterException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}

	/**
	 * For failures that have only a cause and no message number of their own.
	 */
	public ClusterException(Throwable throwable) {
		super(throwable);
	}
}
