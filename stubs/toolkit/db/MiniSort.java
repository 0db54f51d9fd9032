/* Stand-in for the maker's small in-place sort (not in this tree): orders a Vector by a SortCompareInterface. */
package toolkit.db;

import java.util.Vector;

public class MiniSort
{
	private MiniSort()
	{
	}

	/**
	 * Sorts the vector in place so that an item goes before another when
	 * cmp.isExchangeSortOrder(item, other) says so; items the callback does not order keep their
	 * order (the sort is stable). Returns the same vector; null gives null.
	 */
	public static Vector sort(Vector v, SortCompareInterface cmp)
	{
		if (v == null || cmp == null)
			return v;
		synchronized (v) {
			int n = v.size();
			for (int i = 1; i < n; i++) {
				Object item = v.elementAt(i);
				int j = i - 1;
				while (j >= 0 && cmp.isExchangeSortOrder(item, v.elementAt(j))) {
					v.setElementAt(v.elementAt(j), j + 1);
					j--;
				}
				v.setElementAt(item, j + 1);
			}
		}
		return v;
	}
}
