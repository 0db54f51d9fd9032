package server.servlet.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

import javax.servlet.ServletException;

import jet.cs.CSUtil;
import jet.server.log.ServiceLogger;

import server.servlet.ServletConnection;

/**
 * A worker of a server: it takes the accepted connections the server hands out, reads the requests
 * that come on each one and lets the subclass serve them, until no connection comes within the
 * server's timeout.
 */
public abstract class HttpServerHandlerBase implements Runnable
{
    /** The server this handler works for. */
    protected HttpServerBase server;
    /** The connection being served, null between connections. */
    Socket socket;

    protected HttpServerHandlerBase(HttpServerBase server)
    {
        this.server = server;
    }

    public void run()
    {
        Object connection;
        while ((connection = server.getConnection()) != null)
        {
            socket = (Socket) connection;
            serveConnection(socket);
            socket = null;
        }
        synchronized (server.handlerThreads)
        {
            server.handlerThreads.removeElement(this);
        }
    }

    /**
     * Serves the requests of one connection, one after the other while both sides keep it alive.
     */
    private void serveConnection(Socket s)
    {
        HttpRequest request = new HttpRequest(this);
        HttpResponse response = new HttpResponse();
        try
        {
            if (server.getTimeout() > 0)
                s.setSoTimeout(server.getTimeout());
            ServletConnection con = new ServletConnection(s, server);
            request.init(con);
            request.setSessionContext(server.getSessionContext());
            request.setResponse(response);
            response.init(con, request);
            boolean more = true;
            while (more)
            {
                response.next();
                if (!request.next())
                    break;
                try
                {
                    service(request, response);
                }
                catch (InterruptedIOException e)
                {
                    throw e;
                }
                catch (Throwable t)
                {
                    ServiceLogger.logError(t);
                    if (!response.isCommitted())
                        response.sendError(HttpResponse.SC_INTERNAL_SERVER_ERROR, "The server could not serve the request.");
                }
                response.finish();
                request.finish();
                more = request.getKeepAlive() && response.getKeepAlive();
            }
        }
        catch (InvalidRequestException e)
        {
            request.setKeepAlive(false);
            try
            {
                if (!response.isCommitted())
                    response.sendError(HttpResponse.SC_BAD_REQUEST, "The request could not be understood.");
                response.finish();
            }
            catch (IOException e2)
            {
            }
        }
        catch (IOException e)
        {
            // the client went away or kept the connection idle past the timeout
        }
        finally
        {
            try
            {
                s.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * Serves one request.
     */
    protected abstract void service(HttpRequest request, HttpResponse response) throws ServletException, IOException;

    /**
     * The path of the request with its %XX escapes decoded (in the URL encoding of the server,
     * ISO-8859-1 when none is set).
     */
    protected String parsePath(MessageBytes uri, HttpRequest request)
    {
        String path = uri.toString();
        if (path == null || path.indexOf('%') < 0)
            return path;
        byte[] bytes = new byte[path.length()];
        int n = 0;
        for (int i = 0; i < path.length(); i++)
        {
            char c = path.charAt(i);
            if (c == '%' && i + 2 < path.length() && Character.digit(path.charAt(i + 1), 16) >= 0
                    && Character.digit(path.charAt(i + 2), 16) >= 0)
            {
                bytes[n++] = (byte) Integer.parseInt(path.substring(i + 1, i + 3), 16);
                i += 2;
            }
            else
                bytes[n++] = (byte) c;
        }
        String enc = CSUtil.getUrlEncoding() != null ? CSUtil.getUrlEncoding() : "ISO-8859-1";
        try
        {
            return new String(bytes, 0, n, enc);
        }
        catch (UnsupportedEncodingException e)
        {
            return new String(bytes, 0, n);
        }
    }

    /**
     * The path in its plain form ("//" and "/./" folded, "dir/.." taken out), or null when it does
     * not start with "/" or climbs above the root.
     */
    protected String getValidPath(String path)
    {
        if (path == null || !path.startsWith("/"))
            return null;
        String[] segments = path.split("/", -1);
        StringBuffer clean = new StringBuffer();
        int[] marks = new int[segments.length + 1];
        int depth = 0;
        for (int i = 1; i < segments.length; i++)
        {
            String seg = segments[i];
            boolean last = i == segments.length - 1;
            if (seg.equals(".") || (seg.length() == 0 && !last))
                continue;
            if (seg.equals(".."))
            {
                if (depth == 0)
                    return null;
                clean.setLength(marks[--depth]);
                continue;
            }
            marks[depth++] = clean.length();
            clean.append('/').append(seg);
        }
        if (clean.length() == 0)
            return "/";
        return clean.toString();
    }
}
