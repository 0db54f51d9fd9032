package jet.server.jrc;

public class ConnectAdminServerThread {
}
