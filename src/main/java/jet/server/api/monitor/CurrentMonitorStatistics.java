package jet.server.api.monitor;

public interface CurrentMonitorStatistics {
}
