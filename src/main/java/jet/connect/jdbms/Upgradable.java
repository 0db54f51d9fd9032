package jet.connect.jdbms;

/**
 * Something stored in a layout that a newer version may change: it tells whether it has the
 * current layout and brings itself to it.
 */
public interface Upgradable {

	public boolean isUpgraded();

	/**
	 * JDbTables.createTable calls this only when isUpgraded() is false, and it may throw any
	 * exception.
	 */
	public void upgrade() throws Exception;
}
