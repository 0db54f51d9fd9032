/*
 * Builds and holds the administration services a report server exposes, and hands each one out
 * through an AdminService getter. The constructor creates every service once from the given
 * JRRptServer. The config service is made before the cluster admin service because the cluster
 * admin service reads its configuration objects. Two services can be null: the cluster admin
 * service when the server reports no cluster service, and the connection info provider when its
 * construction fails or after clearMem has unexported and dropped it.
 */
package jet.server.jrc.admin;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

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
import jet.server.jrc.JRClusterService;
import jet.server.jrc.JRConnectionInfoProviderService;
import jet.server.jrserver.JRRptServer;
import jet.server.jrserver.cfg.JRConfigService;
import jet.server.log.ServiceLogger;

public class JRAdminService
  implements AdminService
{
  private JRSecurityAdminService securityAdminService = null;
  /**
   * Null when the server has no cluster service, so callers of getClusterAdminService must allow
   * for null.
   */
  private JRClusterAdminService clusterAdminService = null;
  private JRResourceAdminService resourceAdminService = null;
  private JRConfigService configService = null;
  private ConnectionPoolManager connectionPoolManager = null;
  private DataManager dataManager = null;
  private ResourceAliasManager resourceAliasManager = null;
  /**
   * Released by clearMem through RMI unexport; null if its constructor threw RemoteException.
   */
  private ConnectionInfoProviderService connectionInfoProviderService = null;
  private CatalogInfoManager catalogInfoManager = null;

  public JRAdminService(JRRptServer server)
  {
    this.securityAdminService = new JRSecurityAdminService();
    this.configService = new JRConfigService(server);
    this.resourceAdminService = new JRResourceAdminService();
    this.connectionPoolManager = new JRConnectionPoolManager();

    // The cast assumes that any cluster service this server returns is a JRClusterService; any
    // other type fails here with ClassCastException.
    JRClusterService clusterService = (JRClusterService)server.getClusterService();
    if (clusterService != null) {
      this.clusterAdminService = new JRClusterAdminService(clusterService, this.configService);
    }
    this.dataManager = new JRDataManager();
    this.resourceAliasManager = new JRResourceAliasManager();
    // A RemoteException is logged rather than rethrown, so the admin service still comes up, just
    // without a connection info provider.
    try {
      this.connectionInfoProviderService = new JRConnectionInfoProviderService();
    } catch (RemoteException e) {
      ServiceLogger.logError(e);
    }
    this.catalogInfoManager = new JRCatalogInfoManager();
  }

  public ClusterAdminService getClusterAdminService() {
    return this.clusterAdminService;
  }

  public ResourceAdminService getResourceAdminService() {
    return this.resourceAdminService;
  }

  public SecurityAdminService getSecurityAdminService() {
    return this.securityAdminService;
  }

  public ConfigService getConfigService() {
    return this.configService;
  }

  public ConnectionPoolManager getConnectionPoolManager() {
    return this.connectionPoolManager;
  }

  public DataManager getDataManager() {
    return this.dataManager;
  }

  public ResourceAliasManager getResourceAliasManager() {
    return this.resourceAliasManager;
  }

  public ConnectionInfoProviderService getConnectionInfoProviderService()
  {
    return this.connectionInfoProviderService;
  }

  public CatalogInfoManager getCatalogInfoManager() {
    return this.catalogInfoManager;
  }

  /**
   * Unexports the provider with force set to true, which removes it even while remote calls are in
   * progress. A NoSuchObjectException, thrown when it is not exported, is logged, and the field is
   * cleared in either case.
   */
  public void clearMem()
  {
    try {
      UnicastRemoteObject.unexportObject((JRConnectionInfoProviderService)this.connectionInfoProviderService, true);
    } catch (NoSuchObjectException e) {
      ServiceLogger.logError(e);
    }
    this.connectionInfoProviderService = null;
  }
}
