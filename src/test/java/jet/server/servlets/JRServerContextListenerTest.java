package jet.server.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * The web application of src/main/webapp in an embedded Jetty 9.4, on the report home that ships
 * (its bin/jslc.dat marks an installed workspace), set up behind the licence check: its web.xml
 * registers JRServerContextListener, which sets the server environment up through
 * ServerEnvBuilder when the application starts, and the console and the report servlet answer.
 * Jetty needs the servlet 3.1 API, so it runs in a class loader of the test's class path without
 * the servlet 2.3 jar the server is built on; the server's classes there are a copy of their own,
 * set up by their own ServerTestEnv.
 */
public class JRServerContextListenerTest
{
    private int port;
    private String cookie;

    @Test
    public void webAppRunsInJettyOnTheShippedHome() throws Exception
    {
        List urls = new ArrayList();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
        {
            if (!entry.endsWith("servlet-api-2.3.jar"))
                urls.add(new File(entry).toURI().toURL());
        }
        ClassLoader loader = new URLClassLoader((URL[]) urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        String reporthome = System.getProperty("reporthome");
        File home = (File) loader.loadClass("jet.server.ServerTestEnv").getMethod("setUp").invoke(null);
        // in a container the run is no standalone start, so the listener builds the environment
        Class builder = loader.loadClass("jet.server.ServerEnvBuilder");
        ((Properties) builder.getField("servEnv").get(null)).remove("jreport.standalone");
        Class serverClass = loader.loadClass("org.eclipse.jetty.server.Server");
        Object server = serverClass.getConstructor(InetSocketAddress.class).newInstance(new InetSocketAddress("127.0.0.1", 0));
        try
        {
            Class webappClass = loader.loadClass("org.eclipse.jetty.webapp.WebAppContext");
            Object webapp = webappClass.getConstructor().newInstance();
            webappClass.getMethod("setContextPath", String.class).invoke(webapp, "/report");
            webappClass.getMethod("setResourceBase", String.class).invoke(webapp, new File("src/main/webapp").getAbsolutePath());
            webappClass.getMethod("setInitParameter", String.class, String.class).invoke(webapp, "reporthome", home.getPath());
            serverClass.getMethod("setHandler", loader.loadClass("org.eclipse.jetty.server.Handler")).invoke(server, webapp);
            serverClass.getMethod("start").invoke(server);
            Object connector = ((Object[]) serverClass.getMethod("getConnectors").invoke(server))[0];
            port = ((Integer) connector.getClass().getMethod("getLocalPort").invoke(connector)).intValue();

            assertEquals(Boolean.TRUE, builder.getMethod("isEnvBuilt").invoke(null));
            Class webXml = loader.loadClass("jet.server.util.webxml.WebXml");
            Object xml = webXml.getMethod("getInstance").invoke(null);
            assertEquals("/jrserver", webXml.getMethod("getPathByServletClass", String.class).invoke(xml, "jet.server.servlets.JRServlet"));
            assertEquals("/jradmin", webXml.getMethod("getPathByServletClass", String.class).invoke(xml, "jet.server.servlets.RcServlet"));

            // the report server: the first request gets the realm's challenge and a session, the
            // next one in that session logs in
            String list = "/report/jrserver?jrs.cmd=jrs.get_subnodes&jrs.path=%2F";
            assertTrue(get(list).startsWith("401"));
            assertTrue(get(list).startsWith("200"));
            // the console: its frame set under the context path, then its home page
            assertTrue(get("/report/jradmin/").contains("src=\"/report/jradmin/RequestHome\""));
            String page = get("/report/jradmin/RequestHome");
            assertTrue(page, page.contains("Active Realm:</font></small></td><td><small><font face=\"Arial\">defaultRealm"));
        }
        finally
        {
            serverClass.getMethod("stop").invoke(server);
            Thread.currentThread().setContextClassLoader(old);
            if (reporthome == null)
                System.clearProperty("reporthome");
            else
                System.setProperty("reporthome", reporthome);
        }
    }

    /** A GET as the administrator in the session the server gave: the status, a space, the page. */
    private String get(String path) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestProperty("User-Agent", "JReport Client");
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes("ISO-8859-1")));
        if (cookie != null)
            c.setRequestProperty("Cookie", cookie);
        int code = c.getResponseCode();
        if (c.getHeaderField("Set-Cookie") != null)
            cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        return code + " " + (in == null ? "" : new String(in.readAllBytes(), "ISO-8859-1"));
    }
}
