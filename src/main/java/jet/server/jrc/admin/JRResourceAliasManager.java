package jet.server.jrc.admin;

public class JRResourceAliasManager {
}
