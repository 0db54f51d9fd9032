/* Stand-in for the maker's external query hook (not in this tree): a query runner that a host application hands the server under an id. */
package jet.datasource;

public interface JRExternalQueryRunner
{
	/** The id under which tasks find this runner. */
	public String getId();
}
