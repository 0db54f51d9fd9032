package jet.server.jrc;

public class TempRstInfo {
}
