package jet.server.resource;

import jet.JSException;

/**
 * A user's alias table cannot be built.
 */
public class AliasTableError extends JSException {
	/**
	 * cause is the failure that kept the table from being built.
	 */
	public AliasTableError(int msgNumber, Object[] params, Throwable cause) {
		super(msgNumber, params, cause);
	}
}
