package jet.server.intf.security;

/**
 * The order in which Sorter puts users, roles, groups or names.
 */
public interface Comparator {

	/**
	 * @return less than, equal to or greater than 0 as o1 comes before, with or after o2
	 */
	public int compare(Object o1, Object o2);
}
