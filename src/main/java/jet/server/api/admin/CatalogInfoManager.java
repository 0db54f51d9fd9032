package jet.server.api.admin;

/**
 * Administers the catalogs' cached information.
 */
public interface CatalogInfoManager
{
	/**
	 * Reloads the cube authorization of a catalog.
	 * @return true if it was reloaded
	 */
	public boolean updateCubeAuthorization(String catalogName);
}
