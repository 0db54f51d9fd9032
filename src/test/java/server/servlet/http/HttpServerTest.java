package server.servlet.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.ServerTestEnv;

/**
 * The main and the admin HTTP server as the start joins them, on loopback ports of the test
 * report home, behind the licence check.
 */
public class HttpServerTest
{
    private static HttpServer server;
    private static HttpAdminServer admin;

    @BeforeClass
    public static void start() throws Exception
    {
        ServerTestEnv.setUp();
        server = new HttpServer(new ExProperties(), false);
        admin = new HttpAdminServer(ServerEnv.getServerProps(), server);
        // The main server is given the admin server before either starts.
        server.setAdminServer(admin);
        server.start();
        admin.start();
        waitStarted(server);
        waitStarted(admin);
    }

    static void waitStarted(HttpServerBase s) throws InterruptedException
    {
        // The wait is up to 100 × 50 ms = 5 s before the state is asserted.
        for (int i = 0; i < 100 && s.getState() != HttpServerBase.ServerStarted; i++)
            Thread.sleep(50);
        assertEquals(HttpServerBase.ServerStarted, s.getState());
    }

    @AfterClass
    public static void stop()
    {
        server.quitWithoutExit();
        admin.quit();
    }

    static HttpURLConnection get(int port, String path) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        return c;
    }

    static String body(HttpURLConnection c) throws Exception
    {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while (in != null && (n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toString("ISO-8859-1");
    }

    @Test
    public void mainPortServesStaticPagesAndMappedServlets() throws Exception
    {
        HttpURLConnection page = get(server.getPort(), "/index.htm");
        assertEquals(200, page.getResponseCode());
        assertEquals("text/html", page.getContentType());
        assertTrue(body(page).contains("<h1>Report Server</h1>"));

        HttpURLConnection unknown = get(server.getPort(), "/no/such/page.htm");
        assertEquals(404, unknown.getResponseCode());

        // /jrserver is mapped (mapping.properties) to the JRServlet that servlet.properties starts
        HttpURLConnection servlet = get(server.getPort(), "/jrserver");
        assertFalse(body(servlet).contains("Cannot load servlet"));
    }

    @Test
    public void adminPortSendsMainServerPathsBack() throws Exception
    {
        HttpURLConnection c = get(admin.getServicePort(), "/jinfonet/index.htm");
        assertEquals(403, c.getResponseCode());
        // The admin port refuses main-server paths with 403 and a page naming the main port.
        assertTrue(body(c).contains("port " + server.getPort()));

        HttpURLConnection main = get(server.getPort(), "/admin/select.htm");
        // Admin pages are refused on the main port too.
        assertEquals(403, main.getResponseCode());
    }

    @Test
    public void pathsOutsideTheHtmlRootAreNotServed() throws Exception
    {
        assertEquals(404, get(server.getPort(), "/../bin/server.properties").getResponseCode());
        // The encoded ".." is refused as well, so the path is checked after decoding.
        assertEquals(404, get(server.getPort(), "/%2e%2e/bin/server.properties").getResponseCode());
    }

    @Test
    public void unchangedFileIsAnsweredNotModified() throws Exception
    {
        HttpURLConnection first = get(server.getPort(), "/index.htm");
        assertEquals(200, first.getResponseCode());
        String lastModified = first.getHeaderField("Last-Modified");
        // The body is read so the kept-alive connection can be reused by the next request.
        body(first);

        HttpURLConnection again = get(server.getPort(), "/index.htm");
        again.setRequestProperty("If-Modified-Since", lastModified);
        // If-Modified-Since with the exact Last-Modified value returned gets 304 while the file is
        // unchanged.
        assertEquals(304, again.getResponseCode());
    }

    /** Sends the bytes on a new connection and answers all that comes back until the server closes it. */
    static String exchange(int port, byte[] request) throws Exception
    {
        Socket s = new Socket("127.0.0.1", port);
        try
        {
            // Reading goes on until the server closes. The last request must make it close, or the
            // 10 s timeout throws instead of hanging.
            s.setSoTimeout(10000);
            OutputStream out = s.getOutputStream();
            out.write(request);
            out.flush();
            InputStream in = s.getInputStream();
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                got.write(buf, 0, n);
            return got.toString("ISO-8859-1");
        }
        finally
        {
            s.close();
        }
    }

    static int count(String text, String part)
    {
        int n = 0;
        // Searching from i+1 counts overlapping occurrences as well.
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1))
            n++;
        return n;
    }

    /** A simple (HTTP/0.9) request: method and URI, no version. */
    @Test
    public void requestLineWithoutVersionIsServed() throws Exception
    {
        // No version means a reply that ends by closing, which is what exchange waits for.
        String reply = exchange(server.getPort(), "GET /index.htm\r\n".getBytes("ISO-8859-1"));
        assertTrue(reply, reply.contains("<h1>Report Server</h1>"));
    }

    /** A body that no one reads, larger than what is buffered, on a kept-alive connection. */
    @Test
    public void unreadBodyIsSkippedBeforeTheNextRequest() throws Exception
    {
        String post = "POST /index.htm HTTP/1.1\r\nHost: localhost\r\n"
                + "Content-Type: application/octet-stream\r\nContent-Length: 100000\r\n\r\n";
        String get = "GET /index.htm HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n\r\n";
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        request.write(post.getBytes("ISO-8859-1"));
        // 100000 zero bytes that nothing reads; the server must skip all of them to find the GET.
        request.write(new byte[100000]);
        request.write(get.getBytes("ISO-8859-1"));
        String reply = exchange(server.getPort(), request.toByteArray());
        // Two pages, because the POST to the static file is answered with it too, followed by the
        // GET's page.
        assertEquals(reply, 2, count(reply, "<h1>Report Server</h1>"));
    }

    /** An RFC 2109 cookie, whose attributes are quoted strings. */
    @Test
    public void cookieWithQuotedVersionIsRead() throws Exception
    {
        HttpURLConnection c = get(server.getPort(), "/jrserver");
        c.setRequestProperty("Cookie", "$Version=\"1\"; name=\"value\"; $Path=\"/\"");
        String page = body(c);
        // Any answer below 500 means the quoted cookie attributes did not break the request.
        assertTrue(page, c.getResponseCode() < 500);
    }
}
