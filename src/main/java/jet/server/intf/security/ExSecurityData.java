package jet.server.intf.security;

public interface ExSecurityData {
}
