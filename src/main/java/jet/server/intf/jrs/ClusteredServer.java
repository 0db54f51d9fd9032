package jet.server.intf.jrs;

import jet.server.api.cluster.ClusterService;

/**
 * A report server that can take part in a cluster: the backup service asks it to reconnect to a
 * new admin server, or to become the admin server itself, when the admin fails.
 */
public interface ClusteredServer {
    public ClusterService getClusterService();

    /**
     * Both rebuild methods throw Exception, so a caller must handle any checked failure of the
     * switch.
     */
    public void rebuildClusteredServer(String adminHost, int adminRMIPort) throws Exception;

    public void rebuildAdminServer() throws Exception;
}
