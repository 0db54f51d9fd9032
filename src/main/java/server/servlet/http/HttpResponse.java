package server.servlet.http;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import server.servlet.ServletConnection;

/**
 * The response to one request of the servlet engine (servlet 2.3). The body goes through a buffered
 * stream; when the stream first sends bytes it asks this response (its observer) to write the status
 * line and the header fields first. The connection is kept alive for the next request only when the
 * client asks for it and the length of the body is known.
 */
public class HttpResponse implements HttpServletResponse, Observer
{
    /** Whether connections start as keep-alive (server.connection.keepalive). */
    public static boolean KeepAliveInitValue = true;
    /** The character encoding of the text a servlet writes when its content type names none (server.http.output_encoding). */
    public static String outputEncoding = null;

    private static final String DEFAULT_CHARSET = "ISO-8859-1";

    private final HttpOutputStream out = new HttpOutputStream();
    private final MimeHeaders headers = new MimeHeaders();
    private final Vector cookies = new Vector();
    private HttpRequest request;
    private ServletConnection con;
    private int status;
    private String message;
    private String contentType;
    private PrintWriter writer;
    private boolean streamUsed;
    private HttpSessionImpl session;
    private boolean keepAlive;
    private Locale locale;

    /**
     * Takes the connection the response goes to and the request it answers.
     */
    public void init(ServletConnection con, HttpRequest request) throws IOException
    {
        this.con = con;
        this.request = request;
        out.init(con.getOutputStream());
    }

    /**
     * Starts the response to the next request on the connection.
     */
    public void next()
    {
        out.next();
        out.setObserver(this);
        headers.clear();
        cookies.removeAllElements();
        status = SC_OK;
        message = null;
        contentType = null;
        writer = null;
        streamUsed = false;
        session = null;
        // keepAlive stays false until writeHead decides it for this request.
        keepAlive = false;
        locale = null;
    }

    /**
     * Sends what is left of the body.
     */
    public void finish() throws IOException
    {
        // The writer is flushed first so its buffered characters reach the stream before it
        // finishes.
        if (writer != null)
            writer.flush();
        out.finish();
    }

    /**
     * Whether the connection stays open for another request (known after the headers were sent).
     */
    public boolean getKeepAlive()
    {
        return keepAlive;
    }

    public void setHttpSession(HttpSessionImpl session)
    {
        this.session = session;
    }

    public void setLogging(boolean logging)
    {
        out.setLogging(logging);
    }

    /**
     * What was sent since setLogging(true), headers included; null when not logging.
     */
    public byte[] getLog()
    {
        return out.getLog();
    }

    /**
     * The charset a content type names, e.g. "text/html; charset=UTF-8" gives "UTF-8";
     * ISO-8859-1 when it names none.
     */
    public static String getContentCharset(String type)
    {
        if (type != null)
        {
            int i = type.toLowerCase().indexOf("charset=");
            if (i >= 0)
            {
                // "charset=" is 8 characters. For example, text/html; charset="utf-8"; q=1 gives
                // utf-8; the key is matched in any case, the value kept as written.
                String cs = type.substring(i + 8).trim();
                int end = cs.indexOf(';');
                if (end >= 0)
                    cs = cs.substring(0, end).trim();
                // A lone quote is not taken as a pair.
                if (cs.length() > 1 && cs.startsWith("\"") && cs.endsWith("\""))
                    cs = cs.substring(1, cs.length() - 1);
                // "charset=" with nothing after it falls back to ISO-8859-1.
                if (cs.length() > 0)
                    return cs;
            }
        }
        return DEFAULT_CHARSET;
    }

    /** Called by the body stream before its first bytes go out: writes the status line and the headers. */
    public void update(Observable o, Object arg)
    {
        try
        {
            writeHead();
        }
        catch (IOException e)
        {
            // update cannot throw IOException, so the failure is handed to the stream instead.
            out.setIOException(e);
        }
    }

    private void writeHead() throws IOException
    {
        int length = out.getContentLength();
        // Keep-alive needs a known length (-1 means unknown); otherwise only closing the
        // connection marks the end of the body.
        keepAlive = request != null && request.getKeepAlive() && length >= 0;
        // A request that is not full (HTTP/0.9 form), or that names another protocol, is answered
        // as HTTP/1.0.
        String protocol = request != null && request.isFullRequest() ? request.getProtocol() : "HTTP/1.0";
        if (!protocol.startsWith("HTTP/"))
            protocol = "HTTP/1.0";
        StringBuffer head = new StringBuffer(256);
        head.append(protocol).append(' ').append(status).append(' ')
            .append(message != null ? message : reason(status)).append("\r\n");
        head.append("Date: ").append(new HttpDate()).append("\r\n");
        head.append("Server: ").append(HttpServerBase.SERVER_NAME).append('/').append(HttpServerBase.SERVER_VERSION).append("\r\n");
        if (contentType != null)
            head.append("Content-Type: ").append(contentType).append("\r\n");
        if (length >= 0)
            head.append("Content-Length: ").append(length).append("\r\n");
        for (int i = 0; i < headers.size(); i++)
        {
            MimeHeader h = headers.getHeader(i);
            head.append(h.getName()).append(": ").append(h.getValue()).append("\r\n");
        }
        // The session cookie goes out only with the response that created the session.
        if (session != null && session.isNew())
            head.append("Set-Cookie: ").append(cookieText(session.getCookie())).append("\r\n");
        for (int i = 0; i < cookies.size(); i++)
            head.append("Set-Cookie: ").append(cookieText((Cookie) cookies.elementAt(i))).append("\r\n");
        head.append("Connection: ").append(keepAlive ? "Keep-Alive" : "close").append("\r\n\r\n");
        // Header text goes out as ISO-8859-1, whatever the body's encoding.
        out.setHeader(head.toString().getBytes(DEFAULT_CHARSET));
    }

    private static String cookieText(Cookie c)
    {
        StringBuffer b = new StringBuffer();
        b.append(c.getName()).append('=').append(c.getValue() == null ? "" : c.getValue());
        // Version 0 cookies leave out Version, and the default max age of -1 leaves out Max-Age.
        if (c.getVersion() > 0)
            b.append("; Version=").append(c.getVersion());
        if (c.getComment() != null)
            b.append("; Comment=\"").append(c.getComment()).append('"');
        if (c.getDomain() != null)
            b.append("; Domain=").append(c.getDomain());
        if (c.getMaxAge() >= 0)
            b.append("; Max-Age=").append(c.getMaxAge());
        if (c.getPath() != null)
            b.append("; Path=").append(c.getPath());
        if (c.getSecure())
            b.append("; Secure");
        return b.toString();
    }

    private static String reason(int code)
    {
        switch (code)
        {
            case SC_OK: return "OK";
            case SC_NO_CONTENT: return "No Content";
            case SC_MOVED_PERMANENTLY: return "Moved Permanently";
            case SC_MOVED_TEMPORARILY: return "Moved Temporarily";
            case SC_NOT_MODIFIED: return "Not Modified";
            case SC_BAD_REQUEST: return "Bad Request";
            case SC_UNAUTHORIZED: return "Unauthorized";
            case SC_FORBIDDEN: return "Forbidden";
            case SC_NOT_FOUND: return "Not Found";
            case SC_METHOD_NOT_ALLOWED: return "Method Not Allowed";
            case SC_INTERNAL_SERVER_ERROR: return "Internal Server Error";
            case SC_NOT_IMPLEMENTED: return "Not Implemented";
            case SC_SERVICE_UNAVAILABLE: return "Service Unavailable";
            // For example, 418 gives "Status 418".
            default: return "Status " + code;
        }
    }

    public void addCookie(Cookie cookie)
    {
        cookies.addElement(cookie);
    }

    public boolean containsHeader(String name)
    {
        return headers.find(name) != null;
    }

    /** Sessions go by cookie only, so URLs stay as they are. */
    public String encodeURL(String url)
    {
        return url;
    }

    public String encodeRedirectURL(String url)
    {
        return url;
    }

    public String encodeUrl(String url)
    {
        return url;
    }

    public String encodeRedirectUrl(String url)
    {
        return url;
    }

    /**
     * Answers with the status and a small HTML page that shows the message; the message is put in
     * as it is given (callers encode what they echo).
     */
    public void sendError(int code, String msg) throws IOException
    {
        if (isCommitted())
            throw new IllegalStateException("The response is already committed.");
        // Headers and cookies set earlier are kept; only the body and the writer or stream choice
        // are dropped.
        resetBuffer();
        writer = null;
        streamUsed = false;
        status = code;
        message = null;
        contentType = "text/html";
        String title = code + " " + reason(code);
        String page = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
            + (msg != null ? "<p>" + msg + "</p>" : "") + "</body></html>\n";
        byte[] body = page.getBytes(DEFAULT_CHARSET);
        // The length is set before writing so the head carries Content-Length and the connection
        // may stay open; flush commits it.
        out.setContentLength(body.length);
        out.write(body, 0, body.length);
        out.flush();
    }

    public void sendError(int code) throws IOException
    {
        sendError(code, null);
    }

    public void sendRedirect(String location) throws IOException
    {
        if (isCommitted())
            throw new IllegalStateException("The response is already committed.");
        resetBuffer();
        // A root-relative location is made absolute with the request's scheme and server name and
        // the socket's local port; other relative forms go out as given.
        if (location.startsWith("/") && request != null && con != null)
            location = request.getScheme() + "://" + request.getServerName() + ":" + con.getServerPort() + location;
        status = SC_MOVED_TEMPORARILY;
        headers.putHeader("Location", location);
        out.setContentLength(0);
        out.flush();
    }

    public void setDateHeader(String name, long date)
    {
        headers.putHeader(name, new HttpDate(date).toString());
    }

    public void addDateHeader(String name, long date)
    {
        headers.addHeader(name, new HttpDate(date).toString());
    }

    public void setHeader(String name, String value)
    {
        // Content type and length are kept outside the header list, since writeHead writes them
        // from their own fields; a non-numeric length throws NumberFormatException.
        if (name.equalsIgnoreCase("Content-Type"))
            setContentType(value);
        else if (name.equalsIgnoreCase("Content-Length"))
            setContentLength(Integer.parseInt(value.trim()));
        else
            headers.putHeader(name, value);
    }

    public void addHeader(String name, String value)
    {
        headers.addHeader(name, value);
    }

    public void setIntHeader(String name, int value)
    {
        setHeader(name, String.valueOf(value));
    }

    public void addIntHeader(String name, int value)
    {
        headers.addHeader(name, String.valueOf(value));
    }

    public void setStatus(int code)
    {
        status = code;
        // A null message makes the status line use the standard reason text.
        message = null;
    }

    public void setStatus(int code, String msg)
    {
        status = code;
        message = msg;
    }

    /**
     * The charset of the content type, else the server's output encoding, else ISO-8859-1.
     */
    public String getCharacterEncoding()
    {
        if (contentType != null && contentType.toLowerCase().indexOf("charset=") >= 0)
            return getContentCharset(contentType);
        return outputEncoding != null ? outputEncoding : DEFAULT_CHARSET;
    }

    public ServletOutputStream getOutputStream() throws IOException
    {
        if (writer != null)
            throw new IllegalStateException("getWriter() was already called for this response.");
        streamUsed = true;
        return out;
    }

    public PrintWriter getWriter() throws IOException
    {
        if (writer == null)
        {
            if (streamUsed)
                throw new IllegalStateException("getOutputStream() was already called for this response.");
            try
            {
                // The encoding is fixed here, and a content type set later does not change the
                // writer. An unknown charset falls back to ISO-8859-1.
                writer = new PrintWriter(new OutputStreamWriter(out, getCharacterEncoding()));
            }
            catch (UnsupportedEncodingException e)
            {
                writer = new PrintWriter(new OutputStreamWriter(out, DEFAULT_CHARSET));
            }
        }
        return writer;
    }

    public void setContentLength(int len)
    {
        out.setContentLength(len);
    }

    public void setContentType(String type)
    {
        contentType = type;
    }

    /** The body buffer has a fixed size; a request for another size is not taken up. */
    public void setBufferSize(int size)
    {
    }

    public int getBufferSize()
    {
        return out.buf.length;
    }

    public void flushBuffer() throws IOException
    {
        if (writer != null)
            writer.flush();
        out.flush();
    }

    /**
     * Drops the body written so far (nothing was sent yet).
     */
    public void resetBuffer()
    {
        if (isCommitted())
            throw new IllegalStateException("The response is already committed.");
        out.count = 0;
        out.total = 0;
        out.countedLength = 0;
        // -1 marks no length set; status, headers and cookies stay.
        out.limit = -1;
        out.length = -1;
    }

    public boolean isCommitted()
    {
        return out.isCommitted();
    }

    public void reset()
    {
        // Session, locale and keep-alive are left as they are; next resets those.
        resetBuffer();
        headers.clear();
        cookies.removeAllElements();
        status = SC_OK;
        message = null;
        contentType = null;
        writer = null;
        streamUsed = false;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public Locale getLocale()
    {
        return locale != null ? locale : Locale.getDefault();
    }
}
