/* Stand-in for the maker's raw data query (not in this tree): a query of unaggregated rows, optionally sorted. */
package jet.dataengine.api.query;

import jet.dataengine.api.expression.set.ISortExpression;

public interface JRawDataQuery extends JQuery
{
	public void setSorter(ISortExpression sorter);
}
