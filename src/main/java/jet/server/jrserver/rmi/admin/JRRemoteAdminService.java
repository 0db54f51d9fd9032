package jet.server.jrserver.rmi.admin;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.admin.AdminService;
import jet.server.api.rmi.admin.RemoteAdminService;
import jet.server.api.rmi.admin.RemoteCatalogInfoManager;
import jet.server.api.rmi.admin.RemoteClusterAdminService;
import jet.server.api.rmi.admin.RemoteConfigService;
import jet.server.api.rmi.admin.RemoteConnectionInfoProviderService;
import jet.server.api.rmi.admin.RemoteConnectionPoolManager;
import jet.server.api.rmi.admin.RemoteDataManager;
import jet.server.api.rmi.admin.RemoteResourceAdminService;
import jet.server.api.rmi.admin.RemoteResourceAliasManager;
import jet.server.api.rmi.admin.RemoteSecurityAdminService;

/**
 * Exports a server's AdminService over RMI: each service it gives is exported too, by its remote wrapper.
 */
public class JRRemoteAdminService extends UnicastRemoteObject implements RemoteAdminService {

	private AdminService service;

	/**
	 * Only this object is exported when it is built; the service wrappers are exported later, one
	 * per getter call.
	 */
	public JRRemoteAdminService(AdminService service) throws RemoteException {
		super();
		this.service = service;
	}

	/**
	 * Every getter here exports a new wrapper on each call, so repeated calls give distinct remote
	 * objects over the same service. Each one stays exported while the caller refers to it.
	 */
	public RemoteClusterAdminService getClusterAdminService() throws RemoteException {
		return new JRRemoteClusterAdminService(service.getClusterAdminService());
	}

	public RemoteResourceAdminService getResourceAdminService() throws RemoteException {
		return new JRRemoteResourceAdminService(service.getResourceAdminService());
	}

	public RemoteSecurityAdminService getSecurityAdminService() throws RemoteException {
		return new JRRemoteSecurityAdminService(service.getSecurityAdminService());
	}

	public RemoteConfigService getConfigService() throws RemoteException {
		return new JRRemoteConfigService(service.getConfigService());
	}

	public RemoteConnectionPoolManager getConnectionPoolManager() throws RemoteException {
		return new JRRemoteConnectionPoolManager(service.getConnectionPoolManager());
	}

	public RemoteDataManager getDataManager() throws RemoteException {
		return new JRRemoteDataManager(service.getDataManager());
	}

	public RemoteResourceAliasManager getResourceAliasManager() throws RemoteException {
		return new JRRemoteResourceAliasManager(service.getResourceAliasManager());
	}

	public RemoteConnectionInfoProviderService getConnectionInfoProviderService() throws RemoteException {
		return new JRRemoteConnectionInfoProviderService(service.getConnectionInfoProviderService());
	}

	public RemoteCatalogInfoManager getCatalogInfoManager() throws RemoteException {
		return new JRRemoteCatalogInfoManager(service.getCatalogInfoManager());
	}

}
