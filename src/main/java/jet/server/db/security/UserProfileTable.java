package jet.server.db.security;

/**
 * Which roles the users of a realm of the older servers have.
 */
public interface UserProfileTable
{
	/**
	 * Records that the user has the role: one record for each user-role pair.
	 */
	public UserProfileRecord addRecord(String userName, String roleName);

	/**
	 * @return the pair, or null
	 */
	public UserProfileRecord getRecord(String userName, String roleName);

	public void close();
}
