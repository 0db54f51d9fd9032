package jet.server.servlets;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web application of src/main/webapp in an embedded Jetty 9.4: its web.xml registers
 * JRServerContextListener, which sets the server environment up through ServerEnvBuilder when the
 * application starts. Jetty needs the servlet 3.1 API, so it runs in a class loader of the test's
 * class path without the servlet 2.3 jar the server is built on.
 */
public class JRServerContextListenerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void webXmlStartsTheListenerInJetty() throws Exception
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
        Class serverClass = loader.loadClass("org.eclipse.jetty.server.Server");
        Object server = serverClass.getConstructor(InetSocketAddress.class).newInstance(new InetSocketAddress("127.0.0.1", 0));
        try
        {
            Class webappClass = loader.loadClass("org.eclipse.jetty.webapp.WebAppContext");
            Object webapp = webappClass.getConstructor().newInstance();
            webappClass.getMethod("setContextPath", String.class).invoke(webapp, "/report");
            webappClass.getMethod("setResourceBase", String.class).invoke(webapp, new File("src/main/webapp").getAbsolutePath());
            webappClass.getMethod("setInitParameter", String.class, String.class).invoke(webapp, "reporthome", tmp.getRoot().getPath());
            serverClass.getMethod("setHandler", loader.loadClass("org.eclipse.jetty.server.Handler")).invoke(server, webapp);
            serverClass.getMethod("start").invoke(server);

            Class builder = loader.loadClass("jet.server.ServerEnvBuilder");
            assertEquals(Boolean.TRUE, builder.getMethod("isPrepared").invoke(null));
            Class webXml = loader.loadClass("jet.server.util.webxml.WebXml");
            Object xml = webXml.getMethod("getInstance").invoke(null);
            assertEquals("/jrserver", webXml.getMethod("getPathByServletClass", String.class).invoke(xml, "jet.server.servlets.JRServlet"));
            assertEquals("/jradmin", webXml.getMethod("getPathByServletClass", String.class).invoke(xml, "jet.server.servlets.RcServlet"));
        }
        finally
        {
            serverClass.getMethod("stop").invoke(server);
            Thread.currentThread().setContextClassLoader(old);
        }
    }
}
