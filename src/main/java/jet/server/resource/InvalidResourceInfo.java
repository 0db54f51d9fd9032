package jet.server.resource;

/**
 * One invalid resource path met while loading the resource tree, with the reason code (1: not an
 * absolute path, 2: a report that does not belong to its catalog).
 */
class InvalidResourceInfo {
	/**
	 * The path as met in the resource tree.
	 */
	String name;
	short code;

	InvalidResourceInfo(String name, short code) {
		this.name = name;
		this.code = code;
	}
}
