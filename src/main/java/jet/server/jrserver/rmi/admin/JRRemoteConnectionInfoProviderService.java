package jet.server.jrserver.rmi.admin;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.ConnectionInfoProviderService;
import jet.server.api.rmi.admin.RemoteConnectionInfoProviderService;

/**
 * Exports the connection info provider service over RMI: every call is forwarded to it.
 */
public class JRRemoteConnectionInfoProviderService extends UnicastRemoteObject implements RemoteConnectionInfoProviderService {

	private ConnectionInfoProviderService service;

	public JRRemoteConnectionInfoProviderService(ConnectionInfoProviderService service) throws RemoteException {
		super();
		this.service = service;
	}

	/**
	 * The reload runs on the server holding the service; its boolean result is returned unchanged.
	 */
	public boolean reloadFile() throws RemoteException {
		return service.reloadFile();
	}

}
