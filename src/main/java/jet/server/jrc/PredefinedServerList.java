package jet.server.jrc;

public class PredefinedServerList {
}
