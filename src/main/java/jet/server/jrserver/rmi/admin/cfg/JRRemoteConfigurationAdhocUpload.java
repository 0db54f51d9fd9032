package jet.server.jrserver.rmi.admin.cfg;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.cfg.ConfigurationAdhocUpload;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationAdhocUpload;

/**
 * Exports the ad hoc upload configuration over RMI: every call is forwarded to it.
 */
public class JRRemoteConfigurationAdhocUpload extends UnicastRemoteObject implements RemoteConfigurationAdhocUpload {

	/**
	 * Set once by the constructor and never reassigned; every remote caller shares this
	 * configuration.
	 */
	private ConfigurationAdhocUpload configuration;

	public JRRemoteConfigurationAdhocUpload(ConfigurationAdhocUpload configuration) throws RemoteException {
		super();
		this.configuration = configuration;
	}

	/**
	 * The array is returned as the configuration gives it; over RMI the caller receives a
	 * marshalled copy of its contents.
	 */
	public String[] getUploadEnableFileTypes() throws RemoteException {
		return configuration.getUploadEnableFileTypes();
	}

	public int getUploadUpperSize() throws RemoteException {
		return configuration.getUploadUpperSize();
	}

	public boolean isUploadEnable(String fileType) throws RemoteException {
		return configuration.isUploadEnable(fileType);
	}

	public void setUploadEnable(String fileType, boolean enable) throws RemoteException {
		configuration.setUploadEnable(fileType, enable);
	}

	/**
	 * The size is forwarded unchecked; any range rule belongs to the configuration.
	 */
	public void setUploadUpperSize(int upperSize) throws RemoteException {
		configuration.setUploadUpperSize(upperSize);
	}

}
