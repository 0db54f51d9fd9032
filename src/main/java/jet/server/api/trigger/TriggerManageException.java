package jet.server.api.trigger;

import jet.JSException;

/**
 * Thrown when a trigger cannot be added, changed or removed.
 */
public class TriggerManageException extends JSException {

	/**
	 * This passes the error number, its parameters and the cause up to JSException unchanged.
	 */
	public TriggerManageException(int errorNumber, Object[] parameters, Throwable throwable) {
		super(errorNumber, parameters, throwable);
	}
}
