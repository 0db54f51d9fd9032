package jet.server.api.monitor;

import java.io.Serializable;

/**
 * A snapshot of a member's report statistics, sent to the cluster admin.
 */
public interface CurrentMonitorStatistics extends Serializable
{
}
