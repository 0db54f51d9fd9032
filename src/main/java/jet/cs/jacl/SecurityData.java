package jet.cs.jacl;

/**
 * Where an access control list finds the users, roles and groups its entries name.
 */
public interface SecurityData {

	/** @return the user, null if there is none of that name */
	public BaseUser getUser(String userName);

	/**
	 * Looks the role up by name.
	 */
	public BaseRole getRole(String roleName);

	public BaseGroup getGroup(String groupName);
}
