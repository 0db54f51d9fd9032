/*
 * Adapts a RemoteAdminService to the local AdminService interface by fetching each remote
 * sub-service once, in the constructor, and passing it to the matching JR class from this package.
 * After construction the object holds these nine cached objects plus the remote root, and every
 * getter returns a stored field without making a remote call. Any exception from a remote getter
 * or a JR constructor propagates out of the constructor, so no partly built instance reaches
 * callers.
 */
package jet.server.jrrmisvr.admin;

import jet.server.api.admin.AdminService;
import jet.server.api.admin.CatalogInfoManager;
import jet.server.api.admin.ClusterAdminService;
import jet.server.api.admin.ConnectionInfoProviderService;
import jet.server.api.admin.ConnectionPoolManager;
import jet.server.api.admin.DataManager;
import jet.server.api.admin.ResourceAdminService;
import jet.server.api.admin.ResourceAliasManager;
import jet.server.api.admin.SecurityAdminService;
import jet.server.api.admin.cfg.ConfigService;
import jet.server.api.rmi.admin.RemoteAdminService;

public class JRAdminService implements AdminService {
	/**
	 * Remote root reference; only the constructor reads it, to fetch the sub-services.
	 */
	private RemoteAdminService remoteAdminService;
	/**
	 * These fields start as null but the constructor replaces each one with a newly created
	 * object, so after successful construction no getter returns null.
	 */
	private SecurityAdminService					securityAdminService	= null;
	private ConfigService							configService			= null;
	private ConnectionPoolManager					connectionPoolManager	= null;
	private DataManager								dataManager				= null;
	private ResourceAliasManager					resourceAliasManager	= null;
	private ConnectionInfoProviderService			connectionInfoProviderService	= null;
	private CatalogInfoManager						catalogInfoManager	= null;
	private ClusterAdminService						clusterAdminService	= null;
	private ResourceAdminService					resourceAdminService	= null;
	/**
	 * @param remoteAdminService
	 */
	public JRAdminService(RemoteAdminService remoteAdminService) throws Exception {
		this.remoteAdminService = remoteAdminService;
		// The steps run in a fixed order; if, for example, getConfigService fails remotely, the
		// security object is already built, but the exception aborts construction and the whole
		// instance is discarded.
		this.securityAdminService = new JRSecurityAdminService(this.remoteAdminService.getSecurityAdminService());
		this.configService = new JRConfigService(this.remoteAdminService.getConfigService());
		this.connectionPoolManager = new JRConnectionPoolManager(this.remoteAdminService.getConnectionPoolManager());
		this.dataManager = new JRDataManager(this.remoteAdminService.getDataManager());
		this.resourceAliasManager = new JRResourceAliasManager(this.remoteAdminService.getResourceAliasManager());
		this.connectionInfoProviderService = new JRConnectionInfoProviderService(this.remoteAdminService.getConnectionInfoProviderService());
		this.catalogInfoManager = new JRCatalogInfoManager(this.remoteAdminService.getCatalogInfoManager());
		this.clusterAdminService = new JRClusterAdminService(this.remoteAdminService.getClusterAdminService());
		this.resourceAdminService = new JRResourceAdminService(this.remoteAdminService.getResourceAdminService());
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.AdminService#getCatalogInfoManager()
	 */
	public CatalogInfoManager getCatalogInfoManager() {
		// Returns the object built in the constructor; repeated calls give the same instance.
		return this.catalogInfoManager;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.AdminService#getClusterAdminService()
	 */
	public ClusterAdminService getClusterAdminService() {
		return this.clusterAdminService;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.AdminService#getConfigService()
	 */
	public ConfigService getConfigService() {
		return this.configService;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.AdminService#getConnectionInfoProviderService()
	 */
	public ConnectionInfoProviderService getConnectionInfoProviderService() {
		return this.connectionInfoProviderService;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.AdminService#getConnectionPoolManager()
	 */
	public ConnectionPoolManager getConnectionPoolManager() {
		return this.connectionPoolManager;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.AdminService#getDataManager()
	 */
	public DataManager getDataManager() {
		return this.dataManager;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.AdminService#getResourceAdminService()
	 */
	public ResourceAdminService getResourceAdminService() {
		// Like the other getters, this reads no remote state, so it cannot fail with a
		// RemoteException.
		return resourceAdminService;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.AdminService#getResourceAliasManager()
	 */
	public ResourceAliasManager getResourceAliasManager() {
		return this.resourceAliasManager;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.AdminService#getSecurityAdminService()
	 */
	public SecurityAdminService getSecurityAdminService() {
		return this.securityAdminService;
	}
}
