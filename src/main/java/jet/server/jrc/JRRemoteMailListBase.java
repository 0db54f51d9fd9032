package jet.server.jrc;

public class JRRemoteMailListBase {
}
