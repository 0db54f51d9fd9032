package server.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.servlet.ServletContext;

import jet.server.ServerEnv;

/**
 * One client connection of the servlet engine: the socket the requests come on and the context
 * (the server) that serves them.
 */
public class ServletConnection
{
    private final Socket socket;
    private final ServletContext context;

    public ServletConnection(Socket socket, ServletContext context)
    {
        this.socket = socket;
        this.context = context;
    }

    public InputStream getInputStream() throws IOException
    {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException
    {
        return socket.getOutputStream();
    }

    public String getServerName()
    {
        // Resolves the local address's host name, which may need a DNS lookup on each call.
        return socket.getLocalAddress().getHostName();
    }

    public int getServerPort()
    {
        return socket.getLocalPort();
    }

    public String getRemoteAddr()
    {
        return socket.getInetAddress().getHostAddress();
    }

    /**
     * The client's host name when server.get_remote_host asks for the lookup, else its address.
     */
    public String getRemoteHost()
    {
        // The lookup is off unless the server flag is set, since a reverse DNS query can stall the
        // request.
        return ServerEnv.getRemoteHost ? socket.getInetAddress().getHostName() : getRemoteAddr();
    }

    public String getRealPath(String path)
    {
        return context.getRealPath(path);
    }
}
