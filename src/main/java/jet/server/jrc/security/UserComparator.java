package jet.server.jrc.security;

import jet.server.intf.security.Comparator;
import jet.server.intf.security.User;

/**
 * Orders users by name without regard to case.
 */
public class UserComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		return ((User) o1).getName().compareToIgnoreCase(((User) o2).getName());
	}
}
