/*
 * Serves as a single entry point that hands out the admin sub-services: cluster, resource,
 * security, configuration, connection pools, data caching, resource aliases, connection info
 * providers and catalog info.
 */
package jet.server.api.admin;

import jet.server.api.admin.cfg.ConfigService;

public interface AdminService {
	
	public ClusterAdminService getClusterAdminService();

	public ResourceAdminService getResourceAdminService();
	
	public SecurityAdminService getSecurityAdminService();
	
	public ConfigService getConfigService();

	// Connection Pool
    public ConnectionPoolManager getConnectionPoolManager();

    // Data Caching
    public DataManager getDataManager();
	
	// Resource Alias
	public ResourceAliasManager getResourceAliasManager();
	
	public ConnectionInfoProviderService getConnectionInfoProviderService();
	
	public CatalogInfoManager getCatalogInfoManager();
}
