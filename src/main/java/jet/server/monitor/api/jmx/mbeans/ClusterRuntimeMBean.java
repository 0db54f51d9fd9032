/*
 * JMX management interface for a cluster, wrapped by ClusterRuntime through StandardMBean: the
 * getters become attributes (ClusterEnable, ClusterName, ...), and the remaining methods become
 * operations.
 */
package jet.server.monitor.api.jmx.mbeans;

import jet.server.api.cluster.Member;
import jet.server.monitor.api.ServerStatus;

public interface ClusterRuntimeMBean {
	// *** Attributes *** //
	public boolean isClusterEnable();
	public String getClusterName();
	public Member[] getPredefinedServers();
	public ServerStatus[] getPredefinedServerStatus();
	// *** Operations *** //
	public ServerStatus getServerStatus(String host, int port);
	public void stopServer(String host, int port);
}
