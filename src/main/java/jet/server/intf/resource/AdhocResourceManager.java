package jet.server.intf.resource;

public interface AdhocResourceManager {
}
