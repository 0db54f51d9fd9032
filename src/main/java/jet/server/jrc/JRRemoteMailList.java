package jet.server.jrc;

public class JRRemoteMailList {
}
