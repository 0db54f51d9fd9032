package jet.server.jrc;

public class JRMember {
}
