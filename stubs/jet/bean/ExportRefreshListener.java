/* Stand-in for the maker's export refresh listener (not in this tree): told when an HTML pipe export refreshes its pages or fails. */
package jet.bean;

public interface ExportRefreshListener
{
	/** @param status 0 when the refresh is done */
	public void exportRefreshed(int status);

	public void exportFault(Throwable throwable);
}
