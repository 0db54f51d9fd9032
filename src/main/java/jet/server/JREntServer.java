package jet.server;

import jet.cs.ExProperties;

import server.servlet.http.HttpAdminServer;
import server.servlet.http.HttpServer;

/**
 * The start of the report server: with the report home of the "reporthome" system property it
 * makes the main HTTP server and the admin server, joins them and starts both. The first argument,
 * if any, is the server's name (in a cluster); without it the server is named by its host and RMI
 * port.
 */
public class JREntServer
{
    static HttpServer server;
    static HttpAdminServer adminServer;

    public static void main(String[] args) throws Exception
    {
        // A blank first argument is ignored, and the server is then named by host and RMI port.
        if (args.length > 0 && args[0].trim().length() > 0)
            ServerEnv.setLogName(args[0]);
        // The report home is set before the servers are built. Without the property, the working
        // folder is the report home.
        ServerEnvBuilder.setReporthome(System.getProperty("reporthome", "."));
        server = new HttpServer(new ExProperties(), false);
        adminServer = new HttpAdminServer(ServerEnv.getServerProps(), server);
        // The admin server is joined to the main server before either starts.
        server.setAdminServer(adminServer);
        server.start();
        adminServer.start();
    }

    /**
     * Stops the main server and then the admin server, without ending the JVM.
     */
    public static void shutdownServer()
    {
        // The null checks let this run even before main has built the servers.
        if (server != null)
            server.quitWithoutExit();
        if (adminServer != null)
            adminServer.quit();
    }
}
