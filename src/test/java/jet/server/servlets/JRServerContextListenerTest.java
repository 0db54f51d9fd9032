package jet.server.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.sql.Driver;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

import jet.jetc.ReportLoader;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;

/**
 * The web application of src/main/webapp in an embedded Jetty 9.4, on the report home that ships
 * (its bin/jslc.dat marks an installed workspace), set up behind the licence check: its web.xml
 * registers JRServerContextListener, which sets the server environment up through
 * ServerEnvBuilder when the application starts, and the console and the report servlet answer;
 * a browser logs in through the pages of the home's public_html, which the JSP engine mapped in
 * web.xml runs, sees the main frame, runs a report and opens its DHTML page, whose viewer
 * servlets web.xml maps too.
 * Jetty needs the servlet 3.1 API, so it runs in a class loader of the test's class path without
 * the servlet 2.3 jar the server is built on; the server's classes there are a copy of their own,
 * set up by their own ServerTestEnv.
 */
public class JRServerContextListenerTest
{
    /**
     * send tells the two kinds of request apart by reference (agent == CLIENT), so callers pass
     * these constants and not equal strings.
     */
    private static final String CLIENT = "JReport Client";
    private static final String BROWSER = "Mozilla/5.0";
    private static final String DB = "jdbc:hsqldb:mem:webapp";
    private static final String DRIVER = "org.hsqldb.jdbcDriver";

    private int port;
    /**
     * One session cookie per agent string, so the client program and the browser each keep a
     * session of their own.
     */
    private Map cookies = new HashMap();

    @Test
    public void webAppRunsInJettyOnTheShippedHome() throws Exception
    {
        List urls = new ArrayList();
        // The copy of the class path without the servlet 2.3 jar, so Jetty finds the servlet 3.1
        // classes and not the older ones.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
        {
            if (!entry.endsWith("servlet-api-2.3.jar"))
                urls.add(new File(entry).toURI().toURL());
        }
        // Its parent is the platform loader, not the test's loader, so every class here, the
        // server's too, loads again from these URLs. That is why the server's classes are reached
        // by reflection.
        ClassLoader loader = new URLClassLoader((URL[]) urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        // Code that looks classes up through the context loader gets the copy. The finally block
        // puts the old loader back.
        Thread.currentThread().setContextClassLoader(loader);
        // Kept so the finally block can restore the property, or clear it if it was unset.
        String reporthome = System.getProperty("reporthome");
        // The ServerTestEnv of the new loader, not the test's own, so the copy's static state is
        // the one set up.
        File home = (File) loader.loadClass("jet.server.ServerTestEnv").getMethod("setUp").invoke(null);
        // in a container the run is no standalone start, so the listener builds the environment
        Class builder = loader.loadClass("jet.server.ServerEnvBuilder");
        ((Properties) builder.getField("servEnv").get(null)).remove("jreport.standalone");
        Class serverClass = loader.loadClass("org.eclipse.jetty.server.Server");
        // Port 0 lets the system pick a free port. It is read back from the connector once the
        // server has started.
        Object server = serverClass.getConstructor(InetSocketAddress.class).newInstance(new InetSocketAddress("127.0.0.1", 0));
        try
        {
            Class webappClass = loader.loadClass("org.eclipse.jetty.webapp.WebAppContext");
            Object webapp = webappClass.getConstructor().newInstance();
            webappClass.getMethod("setContextPath", String.class).invoke(webapp, "/report");
            // the web application with the pages of the home's public_html, as the README copies them in
            Class resources = loader.loadClass("org.eclipse.jetty.util.resource.ResourceCollection");
            // Two bases: a path is served from the first base that has it, so src/main/webapp
            // comes before the home's public_html.
            webappClass.getMethod("setBaseResource", loader.loadClass("org.eclipse.jetty.util.resource.Resource")).invoke(webapp,
                resources.getConstructor(String[].class).newInstance((Object) new String[] {
                    new File("src/main/webapp").getAbsolutePath(), new File(home, "public_html").getPath() }));
            webappClass.getMethod("setInitParameter", String.class, String.class).invoke(webapp, "reporthome", home.getPath());
            serverClass.getMethod("setHandler", loader.loadClass("org.eclipse.jetty.server.Handler")).invoke(server, webapp);
            serverClass.getMethod("start").invoke(server);
            // The one connector, made by the InetSocketAddress constructor.
            Object connector = ((Object[]) serverClass.getMethod("getConnectors").invoke(server))[0];
            port = ((Integer) connector.getClass().getMethod("getLocalPort").invoke(connector)).intValue();

            // The listener has already run by the time start returns.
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

            // a catalog and a report deployed into the root folder as a client does; the report lists
            // the 25 rows of a table of an in-memory database of the web application's class loader
            Properties user = new Properties();
            user.put("user", "SA");
            // Through the new loader's HSQLDB driver, so the in-memory database is the one the
            // server's copy of HSQLDB opens for the same URL.
            Statement st = ((Driver) loader.loadClass(DRIVER).getConstructor().newInstance()).connect(DB, user).createStatement();
            st.execute("CREATE TABLE ORDERS (AMOUNT INTEGER)");
            // 25 rows: 20 on page one of the DHTML view and 5 on page two, as asserted below.
            for (int i = 1; i <= 25; i++)
                st.execute("INSERT INTO ORDERS VALUES (" + i + ")");
            File dir = Files.createTempDirectory("deploy").toFile();
            JetUUniverse catalog = new JetUUniverse("sales");
            catalog.addDatabase("Sales").addConnection(new JetUJDBCConnection("SA", "", DB, null, null, 0, DRIVER));
            catalog.setFullFileName(new File(dir, "sales.cat"));
            catalog.SaveNoParseFml();
            JetRptReportSet set = new JetRptReportSet();
            JetRptDataSet data = new JetRptDataSet();
            data.setInstName("Orders");
            data.sourceName.set("Sales");
            data.queryName.set("ORDERS");
            set.add(data);
            JetRptReport report = new JetRptReport("Quarter");
            report.dataSet.set("Orders");
            JetRptDetailPanel detail = new JetRptDetailPanel();
            JetRptDBField amount = new JetRptDBField();
            amount.setInstName("AMOUNT");
            amount.columnName.set("AMOUNT");
            detail.add(amount);
            report.add(detail);
            set.add(report);
            ReportLoader.save(set, "sales", new File(dir, "sales.cls").getPath());
            // The deploy goes in three steps: before, the files one by one, then after. Each step
            // must answer 200.
            assertTrue(get("/report/jrserver/?jrs.cmd=jrs.test_before_deploycat").startsWith("200"));
            for (String name : new String[] { "sales.cat", "sales.cls" })
                assertEquals("200 rc=1", send("POST", "/report/jrserver/" + name, CLIENT, "application/x-jreport-deploy-file",
                    Files.readAllBytes(new File(dir, name).toPath())).trim());
            assertTrue(get("/report/jrserver/?jrs.cmd=jrs.after_deployfiles").startsWith("200"));

            // a browser: the start page under jsp_path, run by the JSP engine of web.xml; its form logs
            // in to the main frame, whose link runs the report; the result page shows the result
            String start = send("GET", "/report/jrserver", BROWSER, null, null);
            assertTrue(start, start.contains("name=\"jrs.auth_pwd\""));
            // The form's action is taken from the page, not hard-coded.
            String main = send("POST", between(start, "action=\"", "\""), BROWSER, "application/x-www-form-urlencoded",
                "jrs.cmd=jrs.main_frame&jrs.auth_uid=admin&jrs.auth_pwd=admin".getBytes("ISO-8859-1"));
            assertTrue(main, main.contains(">sales.cls<"));
            String result = send("GET", between(main, "<a href=\"", "\">Run"), BROWSER, null, null);
            assertTrue(result, result.startsWith("200"));
            // The result page is a frame; the report text comes from its src.
            assertTrue(send("GET", between(result, "src=\"", "\""), BROWSER, null, null).contains("Report: Quarter"));

            // the DHTML page of the report, through the viewer's servlets and pages: its first 20
            // rows, then by its link the page after with the other 5
            String dhtml = send("GET", "/report/jrserver?jrs.cmd=jrs.get_dhtml_page&jrs.catalog=%2Fsales.cat&jrs.report=%2Fsales.cls",
                BROWSER, null, null);
            assertTrue(dhtml, dhtml.startsWith("200") && dhtml.contains("Page 1 of 2:") && dhtml.contains(">20</div>") && !dhtml.contains(">21</div>"));
            // Page one's first link after the "previous" text is the one to the next page.
            String next = send("GET", between(dhtml.substring(dhtml.indexOf(">previous<")), "<a href=\"", "\""), BROWSER, null, null);
            assertTrue(next, next.contains("Page 2 of 2:") && next.contains(">21</div>") && next.contains(">25</div>") && !next.contains(">20</div>"));
            // its help link, within the context
            assertTrue(send("GET", between(next.substring(next.indexOf(">last<")), "<a href=\"", "\""), BROWSER, null, null).startsWith("200"));
        }
        finally
        {
            // The server is stopped before the context loader and reporthome are restored.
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
        return send("GET", path, CLIENT, null, null);
    }

    /**
     * A request of the client program (the administrator, HTTP Basic) or of a browser, which
     * follows redirects, each in the session the server gave it: the status, a space, the page.
     */
    private String send(String method, String path, String agent, String type, byte[] data) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod(method);
        // Redirects are handled in send, so a cookie set on a redirect is kept and only the
        // browser follows them.
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("User-Agent", agent);
        // Only the CLIENT constant gets Basic credentials, admin:admin. The browser logs in
        // through the form.
        if (agent == CLIENT)
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes("ISO-8859-1")));
        if (cookies.get(agent) != null)
            c.setRequestProperty("Cookie", (String) cookies.get(agent));
        if (data != null)
        {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream())
            {
                out.write(data);
            }
        }
        int code = c.getResponseCode();
        // Only the name=value before the first ";" is kept. A later Set-Cookie replaces the one
        // stored for this agent.
        if (c.getHeaderField("Set-Cookie") != null)
            cookies.put(agent, c.getHeaderField("Set-Cookie").split(";")[0]);
        // Any 3xx is followed as a GET to the path and query of Location, resolved against the URL
        // of this request.
        if (agent == BROWSER && code / 100 == 3)
            return send("GET", new URL(c.getURL(), c.getHeaderField("Location")).getFile(), agent, null, null);
        // getInputStream throws for 4xx and 5xx, so the error stream is read instead. It can be
        // null, which gives an empty body.
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        // ISO-8859-1 turns each byte into one char, so no body fails to decode.
        return code + " " + (in == null ? "" : new String(in.readAllBytes(), "ISO-8859-1"));
    }

    /**
     * The text after the first "from" up to the next "to". A missing "to" throws, which fails the
     * test.
     */
    private static String between(String s, String from, String to)
    {
        int i = s.indexOf(from) + from.length();
        return s.substring(i, s.indexOf(to, i));
    }
}
