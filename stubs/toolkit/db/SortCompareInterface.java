/* Stand-in for the maker's sort order callback (not in this tree): tells a sort which of two items goes first. */
package toolkit.db;

public interface SortCompareInterface
{
	/** Whether o1 goes before o2 in the sorted order. */
	public boolean isExchangeSortOrder(Object o1, Object o2);

	public boolean isLessOrEqual(Object o1, Object o2);

	public boolean isLargerOrEqual(Object o1, Object o2);
}
