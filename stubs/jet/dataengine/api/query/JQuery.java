/* Stand-in for the maker's data engine query (not in this tree): a query known to its data engine by an id. */
package jet.dataengine.api.query;

public interface JQuery
{
	public int getQueryId();
}
