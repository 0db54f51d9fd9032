package jet.server.intf.security;

public interface UserFolderListener {
}
