package jet.server.intf.security;

/**
 * Tells which kinds of security editing the realm's security providers allow (passwords, users,
 * roles, groups, their relations, permissions and privileges).
 */
public interface SecurityWebUIController {

	/**
	 * @param type the kind of editing (0 passwords, 1 user properties, 3 remove and 4 add users,
	 *            11 to 13 permissions, 14 to 16 privileges, 17 to 19 relations ...)
	 * @return true if that kind of editing is allowed
	 */
	public boolean isEditing(int type);
}
