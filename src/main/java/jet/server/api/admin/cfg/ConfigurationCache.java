package jet.server.api.admin.cfg;

import java.util.Vector;

/**
 * The settings and contents of the server's caches of catalogs, reports, images and security data.
 */
public interface ConfigurationCache
{
	public Vector getCachedCatalogs();

	public Vector getCachedReports();

	public Vector getCachedImages();

	/**
	 * An image is named by catalogName, reportName and imageName together. Pass the same three to
	 * removeImage, lockCachedImage, unlockCachedImage, isLockedImage and getAnImageSize.
	 */
	public void appendImage(String catalogName, String reportName, String imageName);

	public void removeImage(String catalogName, String reportName, String imageName);

	/**
	 * Looks an image up by its name alone, without catalog or report.
	 */
	public String getImageBelongedCatalog(String imageName);

	public void removeAllImages();

	public boolean lockCachedImage(String catalogName, String reportName, String imageName);

	public boolean unlockCachedImage(String catalogName, String reportName, String imageName);

	public boolean isLockedImage(String catalogName, String reportName, String imageName);

	public boolean isCacheAllImages();

	public void setCacheAllImages(boolean cacheAllImages);

	/**
	 * A long, while the limit from getMaxCacheImageSize is an int.
	 */
	public long getUsedImageCacheSize();

	public long getAnImageSize(String catalogName, String reportName, String imageName);

	public Vector getCachedReportsWithStyles();

	public boolean getEnableCacheCatelog();

	public boolean getEnableCacheReport();

	public void setEnableCacheImage(boolean cacheImageEnabled);

	public void setDisplayImageDetail(boolean displayImageDetail);

	public boolean getEnableCacheImage();

	public boolean getDisplayImageDetail();

	public void setMaxCacheImageSize(int maxCacheImageSize);

	public int getMaxCacheImageSize();

	public int getMaxCacheCatalogSize();

	public int getMaxCacheReportSize();

	public int getSecurityGroupCacheSize();

	public int getSecurityProectionCacheSize();

	public int getSecurityRoleCacheSize();

	public int getSecurityUserCacheSize();

	public void loadProperties();

	public void saveProperties();

	public boolean setCachedCatalogs(Vector cachedCatalogs);

	/**
	 * Catalogs and styled reports also have setters and unload methods that take a user; plain
	 * reports have none.
	 */
	public boolean setCachedCatalogs(String user, Vector cachedCatalogs);

	public boolean setCachedReports(Vector cachedReports);

	public boolean setCachedReportsWithStyles(Vector cachedReports);

	public boolean setCachedReportsWithStyles(String user, Vector cachedReports);

	public void setEnableCacheCatelog(boolean cacheCatalogEnabled);

	public void setEnableCacheReport(boolean cacheReportEnabled);

	public void setMaxCacheCatalogSize(int maxCacheCatalogSize);

	public void setMaxCacheReportSize(int maxCacheReportSize);

	public void setSecurityGroupCacheSize(int securityGroupCacheSize);

	public void setSecurityProtectionCacheSize(int securityProtectionCacheSize);

	public void setSecurityRoleCacheSize(int securityRoleCacheSize);

	public void setSecurityUserCacheSize(int securityUserCacheSize);

	public void unloadCatalogs(Vector catalogsToUnload);

	public void unloadCatalogs(String user, Vector catalogsToUnload);

	public void unloadReports(Vector reportsToUnload);

	public void unloadReportsWithStyles(Vector reportsToUnload);

	public void unloadReportsWithStyles(String user, Vector reportsToUnload);

	public int getEngineSortBufferSize();

	public void setEngineSortBufferSize(int bufferSize);
}
