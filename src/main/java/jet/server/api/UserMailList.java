package jet.server.api;

import java.util.Enumeration;

/**
 * Finds the mail addresses of users, groups and roles of a realm.
 */
public interface UserMailList
{
	/**
	 * The address of the user, or null when there is none.
	 */
	public String getMailAddress(String realm, String user);

	/**
	 * The addresses of the group's members.
	 */
	public Enumeration getGroupMailAddresses(String realm, String group);

	/**
	 * The addresses of the role's members.
	 */
	public Enumeration getRoleMailAddresses(String realm, String role);
}
