package server.servlet.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The request paths a handler accepts, and a Cache-Control header.
 */
public class HttpServerHandlerBaseTest
{
    private final HttpServerHandlerBase handler = new HttpServerHandlerBase(null)
    {
        protected void service(HttpRequest request, HttpResponse response)
        {
        }
    };

    @Test
    public void validPathIsPlainAndStaysBelowTheRoot()
    {
        assertEquals("/a/b.htm", handler.getValidPath("//a/./b.htm"));
        assertEquals("/b.htm", handler.getValidPath("/a/../b.htm"));
        assertEquals("/a/", handler.getValidPath("/a/"));
        assertEquals("/", handler.getValidPath("/a/.."));
        assertNull(handler.getValidPath("/../bin/server.properties"));
        assertNull(handler.getValidPath("/a/../../b"));
        assertNull(handler.getValidPath("a/b"));
    }

    @Test
    public void escapesOfThePathAreDecoded()
    {
        byte[] b = "/a%20b/%2e%2e/c".getBytes();
        assertEquals("/a b/../c", handler.parsePath(new MessageBytes(b, 0, b.length), null));
    }

    @Test
    public void askingForAnAbsentCacheControlDirectiveSetsNothing()
    {
        CacheControlHeader header = new CacheControlHeader("no-store");
        assertFalse(header.getStringDirective("private").hasMoreElements());
        assertFalse(header.isDirectiveSet("private"));
        assertEquals("no-store", header.toString());
    }
}
