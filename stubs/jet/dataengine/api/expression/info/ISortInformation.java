/* Stand-in for the maker's sort key (not in this tree): one column a sort orders by, and its direction. */
package jet.dataengine.api.expression.info;

public interface ISortInformation
{
	public String getColumnName();

	public boolean isAscending();
}
