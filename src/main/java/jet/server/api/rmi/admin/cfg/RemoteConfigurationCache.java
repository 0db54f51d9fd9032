package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationCache.
 */
public interface RemoteConfigurationCache extends Remote
{
	/**
	 * The three strings name one image in the same order in every image method: appendImage,
	 * getAnImageSize, isLockedImage, lockCachedImage, removeImage and unlockCachedImage.
	 */
	public void appendImage(String param1, String param2, String param3) throws RemoteException;

	public long getAnImageSize(String param1, String param2, String param3) throws RemoteException;

	/**
	 * Returned Vectors are copies, so edits to them do not reach the server.
	 */
	public Vector getCachedCatalogs() throws RemoteException;

	public Vector getCachedImages() throws RemoteException;

	public Vector getCachedReports() throws RemoteException;

	public Vector getCachedReportsWithStyles() throws RemoteException;

	public boolean getDisplayImageDetail() throws RemoteException;

	/**
	 * Catelog is spelled this way in both the getter and the setter.
	 */
	public boolean getEnableCacheCatelog() throws RemoteException;

	public boolean getEnableCacheImage() throws RemoteException;

	public boolean getEnableCacheReport() throws RemoteException;

	public int getEngineSortBufferSize() throws RemoteException;

	public String getImageBelongedCatalog(String param1) throws RemoteException;

	public int getMaxCacheCatalogSize() throws RemoteException;

	public int getMaxCacheImageSize() throws RemoteException;

	public int getMaxCacheReportSize() throws RemoteException;

	public int getSecurityGroupCacheSize() throws RemoteException;

	/**
	 * The getter spells Proection and the setter Protection. Both names belong to the remote
	 * contract.
	 */
	public int getSecurityProectionCacheSize() throws RemoteException;

	public int getSecurityRoleCacheSize() throws RemoteException;

	public int getSecurityUserCacheSize() throws RemoteException;

	public long getUsedImageCacheSize() throws RemoteException;

	public boolean isCacheAllImages() throws RemoteException;

	public boolean isLockedImage(String param1, String param2, String param3) throws RemoteException;

	public void loadProperties() throws RemoteException;

	/**
	 * lockCachedImage and isLockedImage are separate calls, so another client may lock or unlock
	 * the image in between.
	 */
	public boolean lockCachedImage(String param1, String param2, String param3) throws RemoteException;

	public void removeAllImages() throws RemoteException;

	public void removeImage(String param1, String param2, String param3) throws RemoteException;

	public void saveProperties() throws RemoteException;

	public void setCacheAllImages(boolean param1) throws RemoteException;

	/**
	 * The Vector is serialized to the server, so its elements must be Serializable, and later
	 * edits by the caller are not seen.
	 */
	public boolean setCachedCatalogs(String param1, Vector param2) throws RemoteException;

	public boolean setCachedCatalogs(Vector param1) throws RemoteException;

	public boolean setCachedReports(Vector param1) throws RemoteException;

	public boolean setCachedReportsWithStyles(String param1, Vector param2) throws RemoteException;

	public boolean setCachedReportsWithStyles(Vector param1) throws RemoteException;

	public void setDisplayImageDetail(boolean param1) throws RemoteException;

	public void setEnableCacheCatelog(boolean param1) throws RemoteException;

	public void setEnableCacheImage(boolean param1) throws RemoteException;

	public void setEnableCacheReport(boolean param1) throws RemoteException;

	public void setEngineSortBufferSize(int param1) throws RemoteException;

	public void setMaxCacheCatalogSize(int param1) throws RemoteException;

	public void setMaxCacheImageSize(int param1) throws RemoteException;

	public void setMaxCacheReportSize(int param1) throws RemoteException;

	public void setSecurityGroupCacheSize(int param1) throws RemoteException;

	public void setSecurityProtectionCacheSize(int param1) throws RemoteException;

	public void setSecurityRoleCacheSize(int param1) throws RemoteException;

	public void setSecurityUserCacheSize(int param1) throws RemoteException;

	public void unloadCatalogs(String param1, Vector param2) throws RemoteException;

	public void unloadCatalogs(Vector param1) throws RemoteException;

	public void unloadReports(Vector param1) throws RemoteException;

	public void unloadReportsWithStyles(String param1, Vector param2) throws RemoteException;

	public void unloadReportsWithStyles(Vector param1) throws RemoteException;

	public boolean unlockCachedImage(String param1, String param2, String param3) throws RemoteException;
}
