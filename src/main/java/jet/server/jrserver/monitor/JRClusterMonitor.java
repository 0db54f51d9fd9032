package jet.server.jrserver.monitor;

import java.io.Serializable;

import jet.server.api.cluster.ClusterService;
import jet.server.api.monitor.ClusterMonitor;

/**
 * The cluster monitor of the admin server: the cluster whose members it watches. It is sent to
 * RMI clients as a value, without the cluster service.
 */
public class JRClusterMonitor implements ClusterMonitor, Serializable {

	/**
	 * transient: the cluster service is not serialized, so a copy received over RMI holds null
	 * here.
	 */
	private transient ClusterService clusterService;

	public JRClusterMonitor(ClusterService clusterService) {
		this.clusterService = clusterService;
	}
}
