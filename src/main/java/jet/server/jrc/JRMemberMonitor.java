package jet.server.jrc;

public class JRMemberMonitor {
}
