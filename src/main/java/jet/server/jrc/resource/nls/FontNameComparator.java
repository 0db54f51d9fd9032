package jet.server.jrc.resource.nls;

/**
 * Orders font names for the font lists: "Default" first, then by name ignoring case.
 */
public class FontNameComparator implements NLSComparator {
	public int compare(Object o1, Object o2) {
		String name1 = (String) o1;
		String name2 = (String) o2;
		// Equal names must give 0 first, so that "Default" compared with itself is not -1.
		if (name1.equals(name2))
			return 0;
		if (name1.equals("Default"))
			return -1;
		if (name2.equals("Default"))
			return 1;
		return name1.compareToIgnoreCase(name2);
	}
}
