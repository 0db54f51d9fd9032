package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationPerformance.
 */
public interface RemoteConfigurationPerformance extends Remote
{
	public boolean getCompressIO() throws RemoteException;

	public boolean getEnablePreloadFont() throws RemoteException;

	public boolean getPreloadCatalogClass() throws RemoteException;

	/**
	 * The returned list is a copy, so edits to it reach the server only through
	 * setPreloadCatalogsName.
	 */
	public Vector getPreloadCatalogsName() throws RemoteException;

	public boolean getPreloadDsoClass() throws RemoteException;

	public boolean getPreloadEngineClass() throws RemoteException;

	public boolean getPreloadReportClass() throws RemoteException;

	public Vector getPreloadReportsName() throws RemoteException;

	public void loadProperties() throws RemoteException;

	public void setCompressIO(boolean compressIO) throws RemoteException;

	public void setEnablePreloadFont(boolean enablePreloadFont) throws RemoteException;

	public void setPreloadCatalogClass(boolean preloadCatalogClass) throws RemoteException;

	/**
	 * The Vector is serialized at the call. Editing it afterwards has no effect, so the setter
	 * must be called again with the changed list.
	 */
	public void setPreloadCatalogsName(Vector preloadCatalogsName) throws RemoteException;

	public void setPreloadDsoClass(boolean preloadDsoClass) throws RemoteException;

	public void setPreloadEngineClass(boolean preloadEngineClass) throws RemoteException;

	public void setPreloadReportClass(boolean preloadReportClass) throws RemoteException;

	public void setPreloadReportsName(Vector preloadReportsName) throws RemoteException;
}
