package jet.server.jrc;

public class JRBackupService {
}
