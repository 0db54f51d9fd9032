package jet.server.jrserver.cfg;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.admin.cfg.ConfigurationCache;
import jet.server.log.ServiceLogger;

/**
 * This class provides access and manipulation for the caches of the engine: the catalogs, reports
 * and images it keeps loaded (ServerEnv.enginePerform and ServerEnv.imageCacher) and the cache
 * settings stored in the server properties file. A setting changed here also changes the live
 * cache.
 */
public class JRConfigurationCache implements ConfigurationCache {

	/**
	 * Versioned resource names ("<path>-V<number>", a report with "(<style>)" appended) mapped to
	 * the real paths the engine caches them under; filled when the server preloads them.
	 */
	public static Hashtable resources = new Hashtable();

	private ExProperties properties = new ExProperties();
	private boolean loaded = false;
	private String serverPropName = ServerEnv.getServPropName();

	public JRConfigurationCache() {
		loadProperties();
	}

	public void loadProperties() {
		// loaded is cleared first so that, after a failed reload, saveProperties writes nothing
		// until a load succeeds again.
		loaded = false;
		try {
			properties.load(serverPropName);
			loaded = true;
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
	}

	public void saveProperties() {
		// A failed load leaves properties incomplete. Saving them then would overwrite the file,
		// so nothing is saved.
		if (!loaded)
			return;
		try {
			properties.save(serverPropName, null);
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
	}

	/**
	 * The names of real paths: the versioned name a path was preloaded under, else the path.
	 */
	private static Vector toNames(Vector paths) {
		Vector names = new Vector();
		for (int i = 0; paths != null && i < paths.size(); i++) {
			String path = (String) paths.elementAt(i);
			String name = path;
			// This scans every entry for each path. If two versioned names map to one path, which
			// one is returned depends on Hashtable order.
			for (Enumeration e = resources.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				if (path.equals(resources.get(key))) {
					name = key;
					break;
				}
			}
			names.addElement(name);
		}
		return names;
	}

	/**
	 * The real paths of names: a versioned name is mapped back, any other is kept.
	 */
	private static Vector toPaths(Vector names) {
		Vector paths = new Vector();
		for (int i = 0; names != null && i < names.size(); i++) {
			String name = (String) names.elementAt(i);
			String path = (String) resources.get(name);
			// Names that were never preloaded are passed through, so callers may mix real paths
			// and versioned names.
			paths.addElement(path == null ? name : path);
		}
		return paths;
	}

	/**
	 * A report cached with a style is named "<report>(<style>)".
	 */
	private static String withoutStyle(String report) {
		int pos = report.lastIndexOf('(');
		// Only a trailing "(...)" counts as a style: "sales.cls(blue)" gives "sales.cls",
		// "a(b)(c)" gives "a(b)", and a name that starts with '(' or lacks the closing ')' is kept
		// whole.
		return pos > 0 && report.endsWith(")") ? report.substring(0, pos) : report;
	}

	/**
	 * Logs what the engine could not cache (name -> exception); true when it cached all.
	 */
	private static boolean logFailures(Hashtable failures) {
		// A null or empty map means every item was cached.
		if (failures == null || failures.isEmpty())
			return true;
		// Every failure is logged before false is returned.
		for (Enumeration e = failures.keys(); e.hasMoreElements();) {
			Object name = e.nextElement();
			ServiceLogger.logError(name + ": " + failures.get(name), 2);
		}
		return false;
	}

	public Vector getCachedCatalogs() {
		return toNames(ServerEnv.enginePerform.getCachedCatalogs());
	}

	public boolean setCachedCatalogs(Vector cachedCatalogs) {
		return logFailures(ServerEnv.enginePerform.cacheCatalogs(toPaths(cachedCatalogs)));
	}

	/**
	 * user is ignored; the result is the same as without it.
	 */
	public boolean setCachedCatalogs(String user, Vector cachedCatalogs) {
		return setCachedCatalogs(cachedCatalogs);
	}

	public void unloadCatalogs(Vector catalogsToUnload) {
		ServerEnv.enginePerform.unloadCatalogs(toPaths(catalogsToUnload));
	}

	public void unloadCatalogs(String user, Vector catalogsToUnload) {
		unloadCatalogs(catalogsToUnload);
	}

	/**
	 * Each report once, without the style it is cached with.
	 */
	public Vector getCachedReports() {
		Vector withStyles = getCachedReportsWithStyles();
		Vector reports = new Vector();
		// A report cached with several styles is listed once, in the order of its first style.
		for (int i = 0; i < withStyles.size(); i++) {
			String report = withoutStyle((String) withStyles.elementAt(i));
			if (!reports.contains(report))
				reports.addElement(report);
		}
		return reports;
	}

	public boolean setCachedReports(Vector cachedReports) {
		return setCachedReportsWithStyles(cachedReports);
	}

	public void unloadReports(Vector reportsToUnload) {
		Vector withStyles = getCachedReportsWithStyles();
		Vector unload = new Vector();
		for (int i = 0; i < withStyles.size(); i++) {
			String report = (String) withStyles.elementAt(i);
			// Names match after the style is stripped, so every style of a report is unloaded, and
			// names must be given without a style. reportsToUnload must not be null whenever any
			// report is cached.
			if (reportsToUnload.contains(withoutStyle(report)))
				unload.addElement(report);
		}
		unloadReportsWithStyles(unload);
	}

	public Vector getCachedReportsWithStyles() {
		return toNames(ServerEnv.enginePerform.getCachedReports());
	}

	public boolean setCachedReportsWithStyles(Vector cachedReports) {
		return logFailures(ServerEnv.enginePerform.cacheReports(toPaths(cachedReports)));
	}

	public boolean setCachedReportsWithStyles(String user, Vector cachedReports) {
		return setCachedReportsWithStyles(cachedReports);
	}

	public void unloadReportsWithStyles(Vector reportsToUnload) {
		ServerEnv.enginePerform.unloadReports(toPaths(reportsToUnload));
	}

	public void unloadReportsWithStyles(String user, Vector reportsToUnload) {
		unloadReportsWithStyles(reportsToUnload);
	}

	public boolean getEnableCacheCatelog() {
		return properties.getProperty("performance.cachecat", true);
	}

	public void setEnableCacheCatelog(boolean cacheCatalogEnabled) {
		// The setting is stored first and then applied to the live engine; a failed save is only
		// logged.
		properties.setProperty("performance.cachecat", cacheCatalogEnabled);
		saveProperties();
		ServerEnv.enginePerform.cacheLoadedCatalogs(cacheCatalogEnabled);
	}

	public boolean getEnableCacheReport() {
		return properties.getProperty("performance.cacherpt", true);
	}

	public void setEnableCacheReport(boolean cacheReportEnabled) {
		properties.setProperty("performance.cacherpt", cacheReportEnabled);
		saveProperties();
		ServerEnv.enginePerform.cacheLoadedReports(cacheReportEnabled);
	}

	public int getMaxCacheCatalogSize() {
		return properties.getProperty("performance.catpoolsize", 10);
	}

	public void setMaxCacheCatalogSize(int maxCacheCatalogSize) {
		properties.setProperty("performance.catpoolsize", maxCacheCatalogSize);
		saveProperties();
		ServerEnv.enginePerform.setCatCacheSize(maxCacheCatalogSize);
	}

	public int getMaxCacheReportSize() {
		return properties.getProperty("performance.rptpoolsize", 10);
	}

	public void setMaxCacheReportSize(int maxCacheReportSize) {
		properties.setProperty("performance.rptpoolsize", maxCacheReportSize);
		saveProperties();
		ServerEnv.enginePerform.setRptCacheSize(maxCacheReportSize);
	}

	public Vector getCachedImages() {
		return ServerEnv.imageCacher.getCachedImages();
	}

	public void appendImage(String catalogName, String reportName, String imageName) {
		ServerEnv.imageCacher.appendImage(catalogName, reportName, imageName);
	}

	public void removeImage(String catalogName, String reportName, String imageName) {
		ServerEnv.imageCacher.removeImage(catalogName, reportName, imageName);
	}

	public String getImageBelongedCatalog(String imageName) {
		return ServerEnv.imageCacher.getImageBelongedCatalog(imageName);
	}

	public void removeAllImages() {
		ServerEnv.imageCacher.removeAllImages();
	}

	public boolean lockCachedImage(String catalogName, String reportName, String imageName) {
		return ServerEnv.imageCacher.lockImage(catalogName, reportName, imageName);
	}

	public boolean unlockCachedImage(String catalogName, String reportName, String imageName) {
		return ServerEnv.imageCacher.unlockImage(catalogName, reportName, imageName);
	}

	public boolean isLockedImage(String catalogName, String reportName, String imageName) {
		return ServerEnv.imageCacher.isLockedImage(catalogName, reportName, imageName);
	}

	public long getUsedImageCacheSize() {
		return ServerEnv.imageCacher.getUsedSize();
	}

	public long getAnImageSize(String catalogName, String reportName, String imageName) {
		return ServerEnv.imageCacher.getImageSize(catalogName, reportName, imageName);
	}

	public boolean getEnableCacheImage() {
		return properties.getProperty("performance.cacheimg", true);
	}

	public void setEnableCacheImage(boolean cacheImageEnabled) {
		properties.setProperty("performance.cacheimg", cacheImageEnabled);
		saveProperties();
		ServerEnv.imageCacher.setEnableStatus(cacheImageEnabled);
	}

	public boolean isCacheAllImages() {
		return properties.getProperty("performance.cacheallimg", true);
	}

	/**
	 * Caching only some images limits the cache to the configured size.
	 */
	public void setCacheAllImages(boolean cacheAllImages) {
		properties.setProperty("performance.cacheallimg", cacheAllImages);
		saveProperties();
		// The size limit comes from the stored performance.imgpoolsize.
		if (cacheAllImages)
			ServerEnv.imageCacher.setCacheAll();
		else
			ServerEnv.imageCacher.setCacheSize(1024 * 1024 * getMaxCacheImageSize());
	}

	public boolean getDisplayImageDetail() {
		return properties.getProperty("performance.showimgdetail", false);
	}

	public void setDisplayImageDetail(boolean displayImageDetail) {
		properties.setProperty("performance.showimgdetail", displayImageDetail);
		// This is only stored; no live cache is changed here.
		saveProperties();
	}

	/**
	 * In megabytes.
	 */
	public int getMaxCacheImageSize() {
		return properties.getProperty("performance.imgpoolsize", 10);
	}

	public void setMaxCacheImageSize(int maxCacheImageSize) {
		properties.setProperty("performance.imgpoolsize", maxCacheImageSize);
		saveProperties();
		// While all images are cached, the size is only stored; setCacheAllImages reads it back
		// when caching all is turned off.
		if (!isCacheAllImages())
			ServerEnv.imageCacher.setCacheSize(1024 * 1024 * maxCacheImageSize);
	}

	public int getSecurityUserCacheSize() {
		return properties.getProperty("server.security.user.cache.size", 1000);
	}

	public void setSecurityUserCacheSize(int securityUserCacheSize) {
		// The security cache sizes are only written to the file; nothing live changes here.
		properties.setProperty("server.security.user.cache.size", securityUserCacheSize);
		saveProperties();
	}

	public int getSecurityRoleCacheSize() {
		return properties.getProperty("server.security.role.cache.size", 50);
	}

	public void setSecurityRoleCacheSize(int securityRoleCacheSize) {
		properties.setProperty("server.security.role.cache.size", securityRoleCacheSize);
		saveProperties();
	}

	public int getSecurityGroupCacheSize() {
		return properties.getProperty("server.security.group.cache.size", 50);
	}

	public void setSecurityGroupCacheSize(int securityGroupCacheSize) {
		properties.setProperty("server.security.group.cache.size", securityGroupCacheSize);
		saveProperties();
	}

	public int getSecurityProectionCacheSize() {
		return properties.getProperty("server.security.protection.cache.size", 100);
	}

	public void setSecurityProtectionCacheSize(int securityProtectionCacheSize) {
		properties.setProperty("server.security.protection.cache.size", securityProtectionCacheSize);
		saveProperties();
	}

	public int getEngineSortBufferSize() {
		// The default is 0 when the key is absent.
		return properties.getProperty("engine.sort.buffer_size", 0);
	}

	public void setEngineSortBufferSize(int bufferSize) {
		properties.setProperty("engine.sort.buffer_size", bufferSize);
		saveProperties();
	}
}
