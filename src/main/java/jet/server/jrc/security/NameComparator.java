package jet.server.jrc.security;

import jet.server.intf.security.Comparator;

/**
 * Orders names (Strings) without regard to case.
 */
public class NameComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		// Non-String arguments throw ClassCastException; "Admin" and "admin" compare as 0.
		return ((String) o1).compareToIgnoreCase((String) o2);
	}
}
