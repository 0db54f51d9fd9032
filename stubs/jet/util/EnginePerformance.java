/* Stand-in for the maker's engine cache control (not in this tree): the report and catalog caches of the engine and the preloading of engine classes and fonts. */
package jet.util;

import java.util.Hashtable;
import java.util.Vector;

public interface EnginePerformance
{
	void setCatCacheSize(int size);

	void setRptCacheSize(int size);

	void cacheLoadedCatalogs(boolean cache);

	void cacheLoadedReports(boolean cache);

	/** Caches the catalogs; answers the ones that failed, each with its exception. */
	Hashtable cacheCatalogs(Vector names);

	/** Caches the reports; answers the ones that failed, each with its exception. */
	Hashtable cacheReports(Vector names);

	Vector getCachedCatNames();

	Vector getCachedRptNames();

	void uncacheCatalogs(Vector names);

	void uncacheReports(Vector names);

	/** The cached catalogs, by path. */
	Vector getCachedCatalogs();

	/** The cached reports, as "path(style)" for a report with a style. */
	Vector getCachedReports();

	void unloadCatalogs(Vector paths);

	void unloadReports(Vector names);

	void cacheCatalogRefClass();

	void cacheReportRefClass();

	void cacheEngineRefClass();

	void loadFonts();
}
