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

	private ConfigurationCache configuration;

	public JRRemoteConfigurationCache(ConfigurationCache configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	public void appendImage(String arg0, String arg1, String arg2) throws RemoteException {
		configuration.appendImage(arg0, arg1, arg2);
	}

	public long getAnImageSize(String arg0, String arg1, String arg2) throws RemoteException {
		return configuration.getAnImageSize(arg0, arg1, arg2);
	}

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

	public String getImageBelongedCatalog(String arg0) throws RemoteException {
		return configuration.getImageBelongedCatalog(arg0);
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

	public boolean isLockedImage(String arg0, String arg1, String arg2) throws RemoteException {
		return configuration.isLockedImage(arg0, arg1, arg2);
	}

	public void loadProperties() throws RemoteException {
		configuration.loadProperties();
	}

	public boolean lockCachedImage(String arg0, String arg1, String arg2) throws RemoteException {
		return configuration.lockCachedImage(arg0, arg1, arg2);
	}

	public void removeAllImages() throws RemoteException {
		configuration.removeAllImages();
	}

	public void removeImage(String arg0, String arg1, String arg2) throws RemoteException {
		configuration.removeImage(arg0, arg1, arg2);
	}

	public void saveProperties() throws RemoteException {
		configuration.saveProperties();
	}

	public void setCacheAllImages(boolean cacheAllImages) throws RemoteException {
		configuration.setCacheAllImages(cacheAllImages);
	}

	public boolean setCachedCatalogs(String arg0, Vector arg1) throws RemoteException {
		return configuration.setCachedCatalogs(arg0, arg1);
	}

	public boolean setCachedCatalogs(Vector cachedCatalogs) throws RemoteException {
		return configuration.setCachedCatalogs(cachedCatalogs);
	}

	public boolean setCachedReports(Vector cachedReports) throws RemoteException {
		return configuration.setCachedReports(cachedReports);
	}

	public boolean setCachedReportsWithStyles(String arg0, Vector arg1) throws RemoteException {
		return configuration.setCachedReportsWithStyles(arg0, arg1);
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

	public void unloadCatalogs(String arg0, Vector arg1) throws RemoteException {
		configuration.unloadCatalogs(arg0, arg1);
	}

	public void unloadCatalogs(Vector arg0) throws RemoteException {
		configuration.unloadCatalogs(arg0);
	}

	public void unloadReports(Vector arg0) throws RemoteException {
		configuration.unloadReports(arg0);
	}

	public void unloadReportsWithStyles(String arg0, Vector arg1) throws RemoteException {
		configuration.unloadReportsWithStyles(arg0, arg1);
	}

	public void unloadReportsWithStyles(Vector arg0) throws RemoteException {
		configuration.unloadReportsWithStyles(arg0);
	}

	public boolean unlockCachedImage(String arg0, String arg1, String arg2) throws RemoteException {
		return configuration.unlockCachedImage(arg0, arg1, arg2);
	}

}
