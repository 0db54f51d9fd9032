package jet.server.api.rmi.admin;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.AdminService: the administration services of the server.
 */
public interface RemoteAdminService extends Remote
{
	/**
	 * Each getter returns a Remote interface, so an exported service reaches the caller as a stub
	 * and its calls go back to this server.
	 */
	public RemoteClusterAdminService getClusterAdminService() throws RemoteException;

	public RemoteResourceAdminService getResourceAdminService() throws RemoteException;

	public RemoteSecurityAdminService getSecurityAdminService() throws RemoteException;

	public RemoteConfigService getConfigService() throws RemoteException;

	public RemoteConnectionPoolManager getConnectionPoolManager() throws RemoteException;

	public RemoteDataManager getDataManager() throws RemoteException;

	public RemoteResourceAliasManager getResourceAliasManager() throws RemoteException;

	public RemoteConnectionInfoProviderService getConnectionInfoProviderService() throws RemoteException;

	public RemoteCatalogInfoManager getCatalogInfoManager() throws RemoteException;
}
