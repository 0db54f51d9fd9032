package jet.server.intf.security;

/**
 * Told when a user is removed, to remove the user's folder of the resource tree.
 */
public interface UserFolderListener {

	/**
	 * @param userName the name of the user (and of the folder)
	 * @param creator the user in whose name the folder is removed
	 */
	public void removeUserFolder(String userName, String creator);
}
