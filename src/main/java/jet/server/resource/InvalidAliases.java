package jet.server.resource;

import java.util.Vector;

/**
 * The aliases of a user's alias table that could not be loaded, each with its error code.
 */
public class InvalidAliases {
	/**
	 * Parallel lists: element i of codes is the error code of alias i; add and clear keep their
	 * sizes equal.
	 */
	private Vector aliases = new Vector();
	private Vector codes = new Vector();

	void add(String alias, short errorCode) {
		aliases.addElement(alias);
		codes.addElement(new Short(errorCode));
	}

	void clear() {
		aliases.removeAllElements();
		codes.removeAllElements();
	}
}
