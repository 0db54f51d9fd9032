/* Stand-in for the maker's string sorter (not in this tree): sorts an array of texts in place. */
package guitools.toolkit;

import java.util.Arrays;

public class StringSorter {
	public static void sortString(String[] strings) {
		Arrays.sort(strings);
	}

	public static void sortString(String[] strings, boolean ignoreCase) {
		if (ignoreCase)
			Arrays.sort(strings, String.CASE_INSENSITIVE_ORDER);
		else
			Arrays.sort(strings);
	}
}
