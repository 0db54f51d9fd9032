package jet.server.jrc.security.custom.db;

/**
 * Gives the SecurityDBBasic of one realm.
 */
interface DBBasicGetter {

	/**
	 * Building a SecurityDBBasic may seed an empty realm's default principals.
	 */
	public SecurityDBBasic get();

	/**
	 * Drops what the getter holds.
	 */
	public void clear();
}
