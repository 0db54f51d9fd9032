/* Stand-in for the maker's sort information collector (not in this tree): the sort keys of a sort, in order. */
package jet.dataengine.api.expression.info;

public interface ISortInformationCollector
{
	public void addSortInformation(ISortInformation info);

	public ISortInformation[] getSortInformations();
}
