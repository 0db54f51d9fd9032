package jet.server.api.admin.cfg;

public interface ConfigurationCluster {
}
