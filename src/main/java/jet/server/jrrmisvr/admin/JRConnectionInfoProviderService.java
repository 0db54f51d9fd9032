/*
 * Forwards requests to reload the connection information file to a remote provider service.
 */
package jet.server.jrrmisvr.admin;

import java.rmi.RemoteException;

import jet.server.api.admin.ConnectionInfoProviderService;
import jet.server.api.rmi.admin.RemoteConnectionInfoProviderService;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConnectionInfoProviderService implements
		ConnectionInfoProviderService {
	/**
	 * 远程连接管理器
	 */
	private RemoteConnectionInfoProviderService remoteConnectionInfoProviderService;

	/**
	 * @param remoteConnectionInfoProviderService
	 */
	public JRConnectionInfoProviderService(
			RemoteConnectionInfoProviderService remoteConnectionInfoProviderService)
			throws RemoteException {
		this.remoteConnectionInfoProviderService = remoteConnectionInfoProviderService;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jet.server.api.admin.ConnectionInfoProviderService#reloadFile()
	 */
	public boolean reloadFile() {
		try {
			// Returns the remote boolean as received; on RemoteException the error is logged and
			// false is returned, which a caller cannot tell apart from an unsuccessful reload
			// reported by the remote side.
			return remoteConnectionInfoProviderService.reloadFile();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

}
