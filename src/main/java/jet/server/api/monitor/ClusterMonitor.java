package jet.server.api.monitor;

/**
 * The monitor of a report server's cluster.
 */
public interface ClusterMonitor
{
}
