package jet.server.intf.engine;

public interface ReportEngine {
}
