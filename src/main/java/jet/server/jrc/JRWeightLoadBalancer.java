package jet.server.jrc;

public class JRWeightLoadBalancer {
}
