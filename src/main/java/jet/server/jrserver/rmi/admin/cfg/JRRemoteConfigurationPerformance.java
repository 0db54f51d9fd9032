package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationPerformance;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance;

/**
 * Exports the performance configuration over RMI: every call is forwarded to it.
 */
public class JRRemoteConfigurationPerformance extends UnicastRemoteObject implements RemoteConfigurationPerformance {

	/**
	 * The configuration every call is forwarded to. It is set once, in the constructor.
	 */
	private ConfigurationPerformance configuration;

	/**
	 * super() exports this object at once, on an anonymous port. A RemoteException here means the
	 * export failed.
	 */
	public JRRemoteConfigurationPerformance(ConfigurationPerformance configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	public boolean getCompressIO() throws RemoteException {
		return configuration.getCompressIO();
	}

	public boolean getEnablePreloadFont() throws RemoteException {
		return configuration.getEnablePreloadFont();
	}

	public boolean getPreloadCatalogClass() throws RemoteException {
		return configuration.getPreloadCatalogClass();
	}

	/**
	 * This returns a serialized copy. Editing it on the client changes nothing until it is sent
	 * back through setPreloadCatalogsName.
	 */
	public Vector getPreloadCatalogsName() throws RemoteException {
		return configuration.getPreloadCatalogsName();
	}

	public boolean getPreloadDsoClass() throws RemoteException {
		return configuration.getPreloadDsoClass();
	}

	public boolean getPreloadEngineClass() throws RemoteException {
		return configuration.getPreloadEngineClass();
	}

	public boolean getPreloadReportClass() throws RemoteException {
		return configuration.getPreloadReportClass();
	}

	/**
	 * This returns a serialized copy. Editing it on the client changes nothing until it is sent
	 * back through setPreloadReportsName.
	 */
	public Vector getPreloadReportsName() throws RemoteException {
		return configuration.getPreloadReportsName();
	}

	public void loadProperties() throws RemoteException {
		configuration.loadProperties();
	}

	public void setCompressIO(boolean compressIO) throws RemoteException {
		configuration.setCompressIO(compressIO);
	}

	public void setEnablePreloadFont(boolean enablePreloadFont) throws RemoteException {
		configuration.setEnablePreloadFont(enablePreloadFont);
	}

	public void setPreloadCatalogClass(boolean preloadCatalogClass) throws RemoteException {
		configuration.setPreloadCatalogClass(preloadCatalogClass);
	}

	/**
	 * The server receives a deserialized copy, so later changes to the client's own Vector are not
	 * seen.
	 */
	public void setPreloadCatalogsName(Vector preloadCatalogsName) throws RemoteException {
		configuration.setPreloadCatalogsName(preloadCatalogsName);
	}

	public void setPreloadDsoClass(boolean preloadDsoClass) throws RemoteException {
		configuration.setPreloadDsoClass(preloadDsoClass);
	}

	public void setPreloadEngineClass(boolean preloadEngineClass) throws RemoteException {
		configuration.setPreloadEngineClass(preloadEngineClass);
	}

	public void setPreloadReportClass(boolean preloadReportClass) throws RemoteException {
		configuration.setPreloadReportClass(preloadReportClass);
	}

	/**
	 * The server receives a deserialized copy, so later changes to the client's own Vector are not
	 * seen.
	 */
	public void setPreloadReportsName(Vector preloadReportsName) throws RemoteException {
		configuration.setPreloadReportsName(preloadReportsName);
	}

}
