/* Stand-in for the maker's GUI helpers (not in this tree): null-safe comparisons of two texts. */
package guitools;

public class GuiUtil {
	/** @return true if both are null or both are equal */
	public static boolean areEqual(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	/** @return true if both are null or both are equal ignoring case */
	public static boolean areEqualIgnoreCase(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
	}
}
