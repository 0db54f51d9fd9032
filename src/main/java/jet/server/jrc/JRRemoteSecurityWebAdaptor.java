package jet.server.jrc;

public class JRRemoteSecurityWebAdaptor {
}
