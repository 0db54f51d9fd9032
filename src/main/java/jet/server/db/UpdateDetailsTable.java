package jet.server.db;

/**
 * Marks which one-off updates of the system tables (copying an old table into a new one ...) have
 * been done, so they are not done twice.
 */
public interface UpdateDetailsTable {

	public boolean setUpdateDetails(String updateItem, boolean isUpdate);

	/**
	 * After removal the item counts as not marked, so isUpdating returns false.
	 */
	public boolean removeUpdateDetails(String updateItem);

	/**
	 * @return whether updateItem is marked as done; false when it is not marked at all
	 */
	public boolean isUpdating(String updateItem);
}
