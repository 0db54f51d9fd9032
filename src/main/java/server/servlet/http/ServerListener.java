package server.servlet.http;

/**
 * Listens to the state of a server and of its services (the listeners on each address), and to the
 * errors, warnings and messages the server reports.
 */
public interface ServerListener
{
    /**
     * The service calls take one address's handler; the other calls take the whole server and may
     * come from any of its services.
     */
    void serviceStarted(ServiceHandler service, Object detail);

    void serviceStopped(ServiceHandler service, Object detail);

    void serverStarted(HttpServerBase server, Object detail);

    void serverStopped(HttpServerBase server, Object detail);

    void fatalError(HttpServerBase server, Object detail);

    void error(HttpServerBase server, Object detail);

    void warning(HttpServerBase server, Object detail);

    void message(HttpServerBase server, Object detail);
}
