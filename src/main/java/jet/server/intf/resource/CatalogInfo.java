package jet.server.intf.resource;

/**
 * A catalog version: the catalog file it keeps.
 */
public interface CatalogInfo extends ResourceInfo {
	/**
	 * The catalog file of this version; getResourceType is 1 for this kind.
	 */
	public String getCatalog();

	public void setCatalog(String catalogFile);
}
