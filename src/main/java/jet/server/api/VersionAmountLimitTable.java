package jet.server.api;

/**
 * The limits on how many versions are kept of a resource.
 */
public interface VersionAmountLimitTable
{
	/**
	 * A limit is looked up by rootPath, path and user together, all three as keys.
	 */
	public int getVersionAmount(String rootPath, String path, String user) throws RptServerException;

	public void setVersionAmount(String rootPath, String path, String user, int amount) throws RptServerException;

	public void disableVersionAmount(String rootPath, String path, String user) throws RptServerException;

	public void commit() throws RptServerException;
}
