package jet.server.jrc;

public class JRClusterReceiver {
}
