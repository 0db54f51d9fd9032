package jet.server.jrc.admin;

public class JRDataManager {
}
