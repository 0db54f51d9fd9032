package jet.server.jrc;

public class JRRemoteMonitorService {
}
