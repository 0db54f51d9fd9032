/* Stand-in for the maker's engine cache manager (not in this tree): keeps the names of the cached catalogs and reports within the cache sizes, oldest out first; a name that names no file fails. */
package jet.jetc.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Hashtable;
import java.util.Vector;

import jet.util.EnginePerformance;

public class JetCManager implements EnginePerformance
{
	private int catCacheSize = 10;
	private int rptCacheSize = 10;
	private boolean cacheCatalogs = true;
	private boolean cacheReports = true;
	private final Vector catalogs = new Vector();
	private final Vector reports = new Vector();

	public void setCatCacheSize(int size)
	{
		catCacheSize = size;
		trim(catalogs, size);
	}

	public void setRptCacheSize(int size)
	{
		rptCacheSize = size;
		trim(reports, size);
	}

	public void cacheLoadedCatalogs(boolean cache)
	{
		cacheCatalogs = cache;
	}

	public void cacheLoadedReports(boolean cache)
	{
		cacheReports = cache;
	}

	public Hashtable cacheCatalogs(Vector names)
	{
		return cache(names, catalogs, catCacheSize);
	}

	public Hashtable cacheReports(Vector names)
	{
		return cache(names, reports, rptCacheSize);
	}

	private synchronized Hashtable cache(Vector names, Vector cached, int size)
	{
		Hashtable failed = new Hashtable();
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String) names.elementAt(i);
			if (!new File(name).isFile())
			{
				failed.put(name, new FileNotFoundException(name));
				continue;
			}
			cached.removeElement(name);
			cached.addElement(name);
		}
		trim(cached, size);
		return failed;
	}

	private static void trim(Vector cached, int size)
	{
		while (cached.size() > Math.max(size, 0))
			cached.removeElementAt(0);
	}

	public synchronized Vector getCachedCatNames()
	{
		return (Vector) catalogs.clone();
	}

	public synchronized Vector getCachedRptNames()
	{
		return (Vector) reports.clone();
	}

	public synchronized void uncacheCatalogs(Vector names)
	{
		catalogs.removeAll(names);
	}

	public synchronized void uncacheReports(Vector names)
	{
		reports.removeAll(names);
	}

	public Vector getCachedCatalogs()
	{
		return getCachedCatNames();
	}

	public Vector getCachedReports()
	{
		return getCachedRptNames();
	}

	public void unloadCatalogs(Vector paths)
	{
		uncacheCatalogs(paths);
	}

	public void unloadReports(Vector names)
	{
		uncacheReports(names);
	}

	/** The stand-in engine has no classes of its own to preload. */
	public void cacheCatalogRefClass()
	{
	}

	public void cacheReportRefClass()
	{
	}

	public void cacheEngineRefClass()
	{
	}

	/** Fonts come from the JVM; there are none to load beforehand. */
	public void loadFonts()
	{
	}
}
