package jet.server.jrc;

public class JRMemberManager {
}
