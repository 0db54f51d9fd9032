package jet.server.jrc;

public class JRRemotePathInfo {
}
