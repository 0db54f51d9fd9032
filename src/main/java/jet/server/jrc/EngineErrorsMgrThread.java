package jet.server.jrc;

public class EngineErrorsMgrThread {
}
