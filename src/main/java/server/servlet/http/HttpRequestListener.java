package server.servlet.http;

/**
 * An attribute dictionary of a request that wants to know when the request is reset for the next
 * request on the same connection.
 */
public interface HttpRequestListener
{
    void resetHttpRequest(HttpRequest request);
}
