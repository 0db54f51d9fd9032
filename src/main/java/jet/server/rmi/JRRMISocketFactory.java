package jet.server.rmi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

import jet.server.ServerEnv;

/**
 * The sockets of the server's RMI registry and remote objects: they listen only on the RMI host of
 * the server (server.rmi.host) when one is set, all addresses otherwise; an RMI host of 127.0.0.1
 * keeps RMI on loopback. The stubs of the remote objects then name that host too
 * (java.rmi.server.hostname, unless the JVM was given one).
 */
public class JRRMISocketFactory extends RMISocketFactory
{
    public JRRMISocketFactory()
    {
        String host = ServerEnv.getLocalRMIHost();
        // A blank RMI host is ignored. The property is set only when unset, so a hostname given to
        // the JVM wins.
        if (host != null && host.trim().length() > 0 && System.getProperty("java.rmi.server.hostname") == null)
            System.setProperty("java.rmi.server.hostname", host.trim());
    }

    public Socket createSocket(String host, int port) throws IOException
    {
        // Client sockets are plain sockets to the host the stub names.
        return new Socket(host, port);
    }

    public ServerSocket createServerSocket(int port) throws IOException
    {
        String host = ServerEnv.getLocalRMIHost();
        // A null address makes the server socket listen on all local addresses; the host is
        // resolved anew on each call.
        InetAddress addr = host == null || host.trim().length() == 0 ? null : InetAddress.getByName(host.trim());
        // 50 is the backlog of connections waiting to be accepted.
        return new ServerSocket(port, 50, addr);
    }
}
