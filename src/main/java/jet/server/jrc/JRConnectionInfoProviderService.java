package jet.server.jrc;

public class JRConnectionInfoProviderService {
}
