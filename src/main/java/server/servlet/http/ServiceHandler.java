/*
 * Listens on one port, plain or SSL, and passes each accepted socket to the owning HttpServerBase
 * through enqueueSocket. run loops until the server's stopRequested flag is set or accept fails.
 * It then removes this handler from the server's serviceHandlers list and notifies threads waiting
 * on the server object, so they can see that this listener has ended. The SSL socket factory is
 * kept in a static field and shared by later secure handlers.
 */
package server.servlet.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLServerSocketFactory;

public class ServiceHandler
    implements Runnable
{

    ServerSocket serverSocket;

    int port;

    int backlog;

    public java.net.InetAddress getHostAddr()
    {
        return address;
    }

    public String getHostName()
    {
        String ret = address.getHostName();
        if(ret != null)
            return ret;
        else
            return address.getHostAddress();
    }

    InetAddress address;

    HttpServerBase accept;

    // ~ Constructors ////////////////////////////////////////////////////////////

    public ServiceHandler(HttpServerBase accept, int portNumber, int backlog, InetAddress addr)
        throws IOException
    {
        this.accept = accept;
        port = portNumber;
        this.backlog = backlog;
        address = addr;
        // The socket is bound here, so a port already in use makes the constructor throw
        // IOException.
        serverSocket = new ServerSocket(portNumber, backlog, addr);
    }

    //creates an SSL server socket. 
    public ServiceHandler(HttpServerBase accept, int portNumber, int backlog, InetAddress addr, boolean secure)
        throws IOException
    {
        this.accept = accept;
        port = portNumber;
        this.backlog = backlog;
        address = addr;
        // A failure while building the SSL socket is passed to the caller as an IOException.
        if(secure)
        {
            try
            {
                serverSocket = this.createServerSocket(portNumber, backlog, addr);
            }
            catch(Exception e)
            {
                throw new IOException("Unable to create the secure server socket", e);
            }
        }
        else
        {
            serverSocket = new ServerSocket(portNumber, backlog, addr);
        }
    }

    private static SSLServerSocketFactory sslSocketFactory = null;

    private static JRServerSocketFactory serverSocketFactory = null;

    private ServerSocket createServerSocket(int port, int backlog, InetAddress addr)
        throws Exception
    {
        // The factory is built on first use and reused for later secure handlers.
        if(ServiceHandler.serverSocketFactory == null)
        {
            ServiceHandler.serverSocketFactory = new JRServerSocketFactory();

        }
        return ServiceHandler.serverSocketFactory.createSocket(port, backlog, addr);
    }

    // ~ Methods ////////////////////////////////////////////////////////////////

    /**
     * Accepts incoming connections and hands each one to the server
     * until the server is stopped.
     */
    public void run()
    {
        try
        {
            // Keeps accepting until the server sets stopRequested. accept() blocks, so a change to it
            // is seen only after the next connection or an IOException.
            while(!accept.stopRequested)
            {
                if(serverSocket != null)
                {
                    Socket client = serverSocket.accept();
                    accept.enqueueSocket(client);
                }
            }
        }
        catch(IOException ioe)
        {
            // When the failure did not follow a stop request, the socket is closed here; after a
            // stop it is not closed in this method.
            if (!accept.stopRequested)
            {
                if(serverSocket != null)
                {
                    try
                    {
                        serverSocket.close();
                    }
                    catch(IOException ex1)
                    {
                    }
                }
            }
        }

        // The list is locked because it belongs to the server and is shared with it.
        synchronized(accept.serviceHandlers)
        {
            accept.serviceHandlers.removeElement(this);
        }
        synchronized(accept)
        {
            // Wakes any thread waiting on the server, for example one waiting for this handler to
            // leave the list.
            accept.notifyAll();
        }
    }

}
