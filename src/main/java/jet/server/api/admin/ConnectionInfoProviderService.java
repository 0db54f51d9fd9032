package jet.server.api.admin;

/**
 * The service that provides the catalogs' connection information from its file.
 */
public interface ConnectionInfoProviderService
{
	/**
	 * Reads the connection information file again.
	 * @return true if it was read
	 */
	public boolean reloadFile();
}
