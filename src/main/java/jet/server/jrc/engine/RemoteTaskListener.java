package jet.server.jrc.engine;

public interface RemoteTaskListener {
}
