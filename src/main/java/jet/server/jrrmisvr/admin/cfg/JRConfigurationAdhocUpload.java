/*
 * Forwards ad hoc upload settings to a remote stub and replaces each RemoteException with a logged
 * error and a neutral value: an empty array, 0, false, or a silent return for the setters.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.ConfigurationAdhocUpload;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationAdhocUpload;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigurationAdhocUpload implements ConfigurationAdhocUpload {
	private RemoteConfigurationAdhocUpload remote;
	
	public JRConfigurationAdhocUpload(RemoteConfigurationAdhocUpload upload) throws Exception {
		this.remote = upload;
	}

	/**
	 * On failure returns a new empty array instead of null, so callers can loop over the result
	 * without a null check.
	 */
	@Override
	public String[] getUploadEnableFileTypes() {
		try {
			return remote.getUploadEnableFileTypes();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return new String[0];
		}
	}

	/**
	 * Returns 0 when the remote call fails, so a caller cannot tell this from a limit that really
	 * is 0.
	 */
	@Override
	public int getUploadUpperSize() {
		try {
			return remote.getUploadUpperSize();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/**
	 * Reports false on failure, so an unreachable server makes every file type look disabled.
	 */
	@Override
	public boolean isUploadEnable(String fileType) {
		try {
			return remote.isUploadEnable(fileType);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public void setUploadEnable(String fileType, boolean enable) {
		try {
			remote.setUploadEnable(fileType, enable);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void setUploadUpperSize(int upperSize) {
		try {
			remote.setUploadUpperSize(upperSize);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}
}
