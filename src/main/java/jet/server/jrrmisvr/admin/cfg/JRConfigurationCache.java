/*
 * Wraps a remote cache-configuration object behind the local ConfigurationCache interface, so
 * callers never handle RemoteException. Each method passes its arguments unchanged to the
 * same-named method on the stored remote object and returns its result. When that call throws
 * RemoteException, the error goes to ServiceLogger and a fixed fallback is returned instead. The
 * fallbacks are null for Vector and String results, 0 for most sizes, -1 for the engine sort
 * buffer, and false or true for booleans depending on the method. The class holds no state besides
 * the remote reference, so any call order that matters is set by the remote side.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationCache;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationCache;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigurationCache implements ConfigurationCache {
	/**
	 * Set once by the constructor and never reassigned, and every method dereferences it. A null
	 * here surfaces as a NullPointerException on the first call, and that exception is not caught
	 * because it is not a RemoteException.
	 */
	private RemoteConfigurationCache remote;
	
	/**
	 * Only stores the reference: nothing in the body throws despite the throws clause, and the
	 * connection is not exercised until the first forwarded call.
	 */
	public JRConfigurationCache(RemoteConfigurationCache remoteObject) throws Exception {
		remote = remoteObject;
	}
	
	/**
	 * Returns null when the remote call fails, so callers must null-check before iterating the
	 * Vector; getCachedReports and getCachedImages behave the same way.
	 */
	public Vector getCachedCatalogs() {
		try {
			return remote.getCachedCatalogs();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return null;
		}
	}
	
	public Vector getCachedReports() {
		try {
			return remote.getCachedReports();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return null;
		}
	}
	
	public Vector getCachedImages() {
		try {
			return remote.getCachedImages();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return null;
		}
	}
	
	/**
	 * Void mutators like this one log the RemoteException and then swallow it, so the caller gets
	 * no signal that the image was not appended.
	 */
	public void appendImage(String catalogName, String reportName, String imageName) {
		try {
			remote.appendImage(catalogName, reportName, imageName);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	public void removeImage(String catalogName, String reportName, String imageName) {
		try {
			remote.removeImage(catalogName, reportName, imageName);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	/**
	 * A null result may come from the remote itself or from a failed call, and the caller cannot
	 * tell which.
	 */
	public String	getImageBelongedCatalog (String imageName) {
	    try {
	    	return remote.getImageBelongedCatalog(imageName);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return null;
		}
	}
	
	public void removeAllImages() {
		try {
			remote.removeAllImages();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	/**
	 * Returns false when the call fails, so a failed call reads the same as a lock that was not
	 * granted; unlockCachedImage uses the same fallback.
	 */
	public boolean lockCachedImage(String catalogName, String reportName, String imageName) {
		try {
			return remote.lockCachedImage(catalogName, reportName, imageName);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}
	
	public boolean unlockCachedImage(String catalogName, String reportName, String imageName) {
		try {
			return remote.unlockCachedImage(catalogName, reportName, imageName);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}
	
	/**
	 * Falls back to false, so an unreachable remote makes the image look unlocked.
	 */
	public boolean isLockedImage(String catalogName, String reportName, String imageName) {
		try {
			return remote.isLockedImage(catalogName, reportName, imageName);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}
	
	/**
	 * Unlike most boolean getters here, the fallback is true: a failed call reports that all
	 * images are cached.
	 */
	public boolean isCacheAllImages() {
		try {
			return remote.isCacheAllImages();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return true;
		}
	}
	
	public void setCacheAllImages(boolean cacheAllImages) {
		try {
			remote.setCacheAllImages(cacheAllImages);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	/**
	 * Falls back to 0, so a failed call looks like an empty cache; getAnImageSize does the same
	 * for a single image.
	 */
	public long	getUsedImageCacheSize() {
		try{
			return remote.getUsedImageCacheSize();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return 0;
		}
	}
	
	public long	getAnImageSize(String catalogName, String reportName, String imageName) {
		try {
			return remote.getAnImageSize(catalogName, reportName, imageName);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return 0;
		}
	}
	
	public Vector getCachedReportsWithStyles() {
		try {
			return remote.getCachedReportsWithStyles();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return null;
		}
	}
	
	/**
	 * Enable flags fall back to false, so on failure catalog caching reads as disabled; the report
	 * and image variants do the same.
	 */
	public boolean getEnableCacheCatelog() {
		try {
			return remote.getEnableCacheCatelog();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}
	
	public boolean getEnableCacheReport() {
		try {
			return remote.getEnableCacheReport();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}
	
	public void setEnableCacheImage(boolean cacheImageEnabled) {
		try {
			remote.setEnableCacheImage(cacheImageEnabled);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	public void setDisplayImageDetail(boolean displayImageDetail) {
		try {
			remote.setDisplayImageDetail(displayImageDetail);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	public boolean getEnableCacheImage() {
		try {
			return remote.getEnableCacheImage();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}
	
	/**
	 * Falls back to true rather than false, like isCacheAllImages.
	 */
	public boolean getDisplayImageDetail() {
		try {
			return remote.getDisplayImageDetail();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return true;
		}
	}
	
	/**
	 * No range check happens here: the int goes to the remote as given, including zero or negative
	 * values.
	 */
	public void setMaxCacheImageSize(int maxCacheImageSize) {
		try {
			this.remote.setMaxCacheImageSize(maxCacheImageSize);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	/**
	 * Every max-size and security-cache-size getter falls back to 0, which a caller cannot tell
	 * apart from a configured 0.
	 */
	public int getMaxCacheImageSize() {
		try {
			return this.remote.getMaxCacheImageSize();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return 0;
		}
	}
	
	public int getMaxCacheCatalogSize() {
		try {
			return this.remote.getMaxCacheCatalogSize();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return 0;
		}
	}
	
	public int getMaxCacheReportSize() {
		try {
			return this.remote.getMaxCacheReportSize();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return 0;
		}
	}
	
	public int getSecurityGroupCacheSize() {
		try {
			return this.remote.getSecurityGroupCacheSize();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return 0;
		}
	}
	
	public int getSecurityProectionCacheSize() {
		try {
			return this.remote.getSecurityProectionCacheSize();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return 0;
		}
	}
	
	public int getSecurityRoleCacheSize() {
		try {
			return this.remote.getSecurityRoleCacheSize();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return 0;
		}
	}
	
	public int getSecurityUserCacheSize() {
		try {
			return this.remote.getSecurityUserCacheSize();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return 0;
		}
	}
	
	/**
	 * Forwards only. Together with saveProperties, a failure is logged and otherwise silent, so
	 * the caller cannot tell whether properties were reloaded or written.
	 */
	public void loadProperties() {
		try {
			this.remote.loadProperties();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	public void saveProperties() {
		try {
			this.remote.saveProperties();
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	/**
	 * Returns false when the call fails; a false returned by the remote itself looks identical.
	 */
	public boolean setCachedCatalogs(Vector cachedCatalogs) {
		try {
			return this.remote.setCachedCatalogs(cachedCatalogs);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}
	
	/**
	 * Passes user through untouched alongside the Vector and uses the same false fallback as the
	 * single-argument form.
	 */
	public boolean setCachedCatalogs(String user, Vector cachedCatalogs) {
		try {
			return this.remote.setCachedCatalogs(user, cachedCatalogs);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}
	
	public boolean setCachedReports(Vector cachedReports) {
		try {
			return this.remote.setCachedReports(cachedReports);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}
	
	public boolean setCachedReportsWithStyles(Vector cachedReports) {
		try {
			return this.remote.setCachedReportsWithStyles(cachedReports);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}
	
	public boolean setCachedReportsWithStyles(String user, Vector cachedReports) {
		try {
			return this.remote.setCachedReportsWithStyles(user, cachedReports);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}

	public void setEnableCacheCatelog(boolean cacheCatalogEnabled) {
		try {
			this.remote.setEnableCacheCatelog(cacheCatalogEnabled);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	public void setEnableCacheReport(boolean cacheReportEnabled) {
		try {
			this.remote.setEnableCacheReport(cacheReportEnabled);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	public void setMaxCacheCatalogSize(int maxCacheCatalogSize) {
		try {
			this.remote.setMaxCacheCatalogSize(maxCacheCatalogSize);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	public void setMaxCacheReportSize(int maxCacheReportSize) {
		try {
			this.remote.setMaxCacheReportSize(maxCacheReportSize);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	public void setSecurityGroupCacheSize(int securityGroupCacheSize) {
		try {
			this.remote.setSecurityGroupCacheSize(securityGroupCacheSize);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}

	public void setSecurityProtectionCacheSize(int securityProtectionCacheSize) {
		try {
			this.remote.setSecurityProtectionCacheSize(securityProtectionCacheSize);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	public void setSecurityRoleCacheSize(int securityRoleCacheSize) {
		try {
			this.remote.setSecurityRoleCacheSize(securityRoleCacheSize);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}

	public void setSecurityUserCacheSize(int securityUserCacheSize) {
		try {
			this.remote.setSecurityUserCacheSize(securityUserCacheSize);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}

	/**
	 * The unload methods are void: a RemoteException is logged and swallowed, as in the setters.
	 */
	public void unloadCatalogs(Vector catalogsToUnload) {
		try {
			this.remote.unloadCatalogs(catalogsToUnload);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	public void unloadCatalogs(String user, Vector catalogsToUnload) {
		try {
			this.remote.unloadCatalogs(user, catalogsToUnload);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	public void unloadReports(Vector reportsToUnload) {
		try {
			this.remote.unloadReports(reportsToUnload);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}

	public void unloadReportsWithStyles(Vector reportsToUnload) {
		try {
			this.remote.unloadReportsWithStyles(reportsToUnload);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	public void unloadReportsWithStyles(String user, Vector reportsToUnload) {
		try {
			this.remote.unloadReportsWithStyles(user, reportsToUnload);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	/**
	 * Falls back to -1 rather than the 0 used by the other size getters.
	 */
	public int getEngineSortBufferSize() {
		try {
			return remote.getEngineSortBufferSize();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return -1;
		}
	}

	public void setEngineSortBufferSize(int bufferSize) {
		try {
			remote.setEngineSortBufferSize(bufferSize);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
}
