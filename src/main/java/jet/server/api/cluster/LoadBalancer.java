package jet.server.api.cluster;

public interface LoadBalancer {
}
