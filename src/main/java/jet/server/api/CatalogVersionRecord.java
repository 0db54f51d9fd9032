package jet.server.api;

/**
 * One version of a catalog.
 */
public interface CatalogVersionRecord extends VersionRecord
{
	/**
	 * The catalog this version belongs to.
	 */
	public String getCatalog();
}
