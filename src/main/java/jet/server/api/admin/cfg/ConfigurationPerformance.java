package jet.server.api.admin.cfg;

import java.util.Vector;

/**
 * The performance settings: compressed IO, what is preloaded at start.
 */
public interface ConfigurationPerformance
{
	public boolean getEnablePreloadFont();

	public boolean getPreloadCatalogClass();

	public Vector getPreloadCatalogsName();

	public boolean getPreloadDsoClass();

	public boolean getPreloadEngineClass();

	public boolean getPreloadReportClass();

	public Vector getPreloadReportsName();

	public void loadProperties();

	public void setEnablePreloadFont(boolean value);

	/**
	 * Catalog and report preloading each have a flag and a separate Vector of names, and each is
	 * set on its own.
	 */
	public void setPreloadCatalogClass(boolean value);

	public void setPreloadCatalogsName(Vector value);

	public void setPreloadDsoClass(boolean value);

	public void setPreloadEngineClass(boolean value);

	public void setPreloadReportClass(boolean value);

	public void setPreloadReportsName(Vector value);

	public void setCompressIO(boolean set);

	public boolean getCompressIO();
}
