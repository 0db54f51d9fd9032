package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationCache;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationCache;

/**
 * Exports the cache configuration over RMI: every call is forwarded to it.
 */
public class JRRemoteConfigurationCache extends UnicastRemoteObject implements RemoteConfigurationCache {

	/**
	 * The delegate that receives every call. It is set once in the constructor and never replaced.
	 * A null value is not checked here, so it would only fail on the first forwarded call. RMI may
	 * run calls from several clients at once on different threads, and this class adds no locking,
	 * so any ordering between calls is left to the delegate.
	 */
	private ConfigurationCache configuration;

	public JRRemoteConfigurationCache(ConfigurationCache configuration) throws RemoteException {
		// The UnicastRemoteObject constructor exports this object on an anonymous port, which is
		// why construction can throw RemoteException.
		super();
		this.configuration = configuration;
	}

	/**
	 * An image is named by its catalog, report and image names together. The lock, unlock,
	 * isLocked, remove and size calls all take them in this same order.
	 */
	public void appendImage(String catalogName, String reportName, String imageName) throws RemoteException {
		configuration.appendImage(catalogName, reportName, imageName);
	}

	/**
	 * Sizes of single images and of the used image cache are returned as long, while the
	 * configured maximums are int.
	 */
	public long getAnImageSize(String catalogName, String reportName, String imageName) throws RemoteException {
		return configuration.getAnImageSize(catalogName, reportName, imageName);
	}

	/**
	 * Vector results and arguments cross RMI by serialization, so each side works on its own copy.
	 * Editing a returned Vector changes nothing on the server until it is passed back through the
	 * matching setter. Every element must be serializable.
	 */
	public Vector getCachedCatalogs() throws RemoteException {
		return configuration.getCachedCatalogs();
	}

	public Vector getCachedImages() throws RemoteException {
		return configuration.getCachedImages();
	}

	public Vector getCachedReports() throws RemoteException {
		return configuration.getCachedReports();
	}

	public Vector getCachedReportsWithStyles() throws RemoteException {
		return configuration.getCachedReportsWithStyles();
	}

	public boolean getDisplayImageDetail() throws RemoteException {
		return configuration.getDisplayImageDetail();
	}

	public boolean getEnableCacheCatelog() throws RemoteException {
		return configuration.getEnableCacheCatelog();
	}

	public boolean getEnableCacheImage() throws RemoteException {
		return configuration.getEnableCacheImage();
	}

	public boolean getEnableCacheReport() throws RemoteException {
		return configuration.getEnableCacheReport();
	}

	public int getEngineSortBufferSize() throws RemoteException {
		return configuration.getEngineSortBufferSize();
	}

	public String getImageBelongedCatalog(String imageName) throws RemoteException {
		return configuration.getImageBelongedCatalog(imageName);
	}

	public int getMaxCacheCatalogSize() throws RemoteException {
		return configuration.getMaxCacheCatalogSize();
	}

	public int getMaxCacheImageSize() throws RemoteException {
		return configuration.getMaxCacheImageSize();
	}

	public int getMaxCacheReportSize() throws RemoteException {
		return configuration.getMaxCacheReportSize();
	}

	public int getSecurityGroupCacheSize() throws RemoteException {
		return configuration.getSecurityGroupCacheSize();
	}

	public int getSecurityProectionCacheSize() throws RemoteException {
		return configuration.getSecurityProectionCacheSize();
	}

	public int getSecurityRoleCacheSize() throws RemoteException {
		return configuration.getSecurityRoleCacheSize();
	}

	public int getSecurityUserCacheSize() throws RemoteException {
		return configuration.getSecurityUserCacheSize();
	}

	public long getUsedImageCacheSize() throws RemoteException {
		return configuration.getUsedImageCacheSize();
	}

	public boolean isCacheAllImages() throws RemoteException {
		return configuration.isCacheAllImages();
	}

	public boolean isLockedImage(String catalogName, String reportName, String imageName) throws RemoteException {
		return configuration.isLockedImage(catalogName, reportName, imageName);
	}

	/**
	 * None of the setters in this class call saveProperties. Saving is a separate remote call the
	 * client must make itself.
	 */
	public void loadProperties() throws RemoteException {
		configuration.loadProperties();
	}

	/**
	 * The boolean is the delegate's result, returned unchanged. This wrapper keeps no lock state
	 * of its own, so a lock taken here is only visible through the delegate.
	 */
	public boolean lockCachedImage(String catalogName, String reportName, String imageName) throws RemoteException {
		return configuration.lockCachedImage(catalogName, reportName, imageName);
	}

	public void removeAllImages() throws RemoteException {
		configuration.removeAllImages();
	}

	public void removeImage(String catalogName, String reportName, String imageName) throws RemoteException {
		configuration.removeImage(catalogName, reportName, imageName);
	}

	public void saveProperties() throws RemoteException {
		configuration.saveProperties();
	}

	public void setCacheAllImages(boolean cacheAllImages) throws RemoteException {
		configuration.setCacheAllImages(cacheAllImages);
	}

	/**
	 * The overloads with and without a user argument forward to the matching delegate overloads.
	 * Neither falls back on the other here.
	 */
	public boolean setCachedCatalogs(String user, Vector cachedCatalogs) throws RemoteException {
		return configuration.setCachedCatalogs(user, cachedCatalogs);
	}

	public boolean setCachedCatalogs(Vector cachedCatalogs) throws RemoteException {
		return configuration.setCachedCatalogs(cachedCatalogs);
	}

	public boolean setCachedReports(Vector cachedReports) throws RemoteException {
		return configuration.setCachedReports(cachedReports);
	}

	public boolean setCachedReportsWithStyles(String user, Vector cachedReports) throws RemoteException {
		return configuration.setCachedReportsWithStyles(user, cachedReports);
	}

	public boolean setCachedReportsWithStyles(Vector cachedReportsWithStyles) throws RemoteException {
		return configuration.setCachedReportsWithStyles(cachedReportsWithStyles);
	}

	public void setDisplayImageDetail(boolean displayImageDetail) throws RemoteException {
		configuration.setDisplayImageDetail(displayImageDetail);
	}

	public void setEnableCacheCatelog(boolean enableCacheCatelog) throws RemoteException {
		configuration.setEnableCacheCatelog(enableCacheCatelog);
	}

	public void setEnableCacheImage(boolean enableCacheImage) throws RemoteException {
		configuration.setEnableCacheImage(enableCacheImage);
	}

	public void setEnableCacheReport(boolean enableCacheReport) throws RemoteException {
		configuration.setEnableCacheReport(enableCacheReport);
	}

	public void setEngineSortBufferSize(int engineSortBufferSize) throws RemoteException {
		configuration.setEngineSortBufferSize(engineSortBufferSize);
	}

	public void setMaxCacheCatalogSize(int maxCacheCatalogSize) throws RemoteException {
		configuration.setMaxCacheCatalogSize(maxCacheCatalogSize);
	}

	public void setMaxCacheImageSize(int maxCacheImageSize) throws RemoteException {
		configuration.setMaxCacheImageSize(maxCacheImageSize);
	}

	public void setMaxCacheReportSize(int maxCacheReportSize) throws RemoteException {
		configuration.setMaxCacheReportSize(maxCacheReportSize);
	}

	public void setSecurityGroupCacheSize(int securityGroupCacheSize) throws RemoteException {
		configuration.setSecurityGroupCacheSize(securityGroupCacheSize);
	}

	public void setSecurityProtectionCacheSize(int securityProtectionCacheSize) throws RemoteException {
		configuration.setSecurityProtectionCacheSize(securityProtectionCacheSize);
	}

	public void setSecurityRoleCacheSize(int securityRoleCacheSize) throws RemoteException {
		configuration.setSecurityRoleCacheSize(securityRoleCacheSize);
	}

	public void setSecurityUserCacheSize(int securityUserCacheSize) throws RemoteException {
		configuration.setSecurityUserCacheSize(securityUserCacheSize);
	}

	public void unloadCatalogs(String user, Vector catalogsToUnload) throws RemoteException {
		configuration.unloadCatalogs(user, catalogsToUnload);
	}

	public void unloadCatalogs(Vector catalogsToUnload) throws RemoteException {
		configuration.unloadCatalogs(catalogsToUnload);
	}

	public void unloadReports(Vector reportsToUnload) throws RemoteException {
		configuration.unloadReports(reportsToUnload);
	}

	public void unloadReportsWithStyles(String user, Vector reportsToUnload) throws RemoteException {
		configuration.unloadReportsWithStyles(user, reportsToUnload);
	}

	public void unloadReportsWithStyles(Vector reportsToUnload) throws RemoteException {
		configuration.unloadReportsWithStyles(reportsToUnload);
	}

	public boolean unlockCachedImage(String catalogName, String reportName, String imageName) throws RemoteException {
		return configuration.unlockCachedImage(catalogName, reportName, imageName);
	}

}
