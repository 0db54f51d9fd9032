package jet.server.jrserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import jet.cs.ExProperties;
import jet.jetc.ReportLoader;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.UserSession;
import jet.server.api.admin.cfg.ConfigService;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.universe.JetUUniverse;

import server.servlet.http.HttpAdminServer;
import server.servlet.http.HttpServer;
import server.servlet.http.HttpServerBase;

/**
 * The report server as JRServlet joins it, over loopback HTTP: log in, deploy a catalog and a
 * report, list them, run the report on demand, export the result, change the configuration and
 * let a session time out.
 */
public class JRRptServerTest
{
    private static final String USER = "admin";
    private static final String PASSWORD = "admin";

    private static int port;

    /** The catalog and report deployed into folder /deploy, once. */
    private static boolean deployed;

    /**
     * Starts the HTTP server with JRServlet once in the JVM (later calls only answer its port).
     */
    @BeforeClass
    public static synchronized void start() throws Exception
    {
        if (port != 0)
            return;
        ServerTestEnv.setUp();
        HttpServer server = new HttpServer(new ExProperties(), false);
        server.setAdminServer(new HttpAdminServer(ServerEnv.getServerProps(), server));
        server.start();
        for (int i = 0; i < 400 && server.getState() != HttpServerBase.ServerStarted; i++)
            Thread.sleep(50);
        assertEquals(HttpServerBase.ServerStarted, server.getState());
        port = server.getPort();
    }

    static class Reply
    {
        int code;
        String body;
        HttpURLConnection connection;
    }

    static Reply send(String method, String path, String user, String password, String contentType, byte[] data)
        throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod(method);
        if (user != null)
            c.setRequestProperty("Authorization",
                "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("ISO-8859-1")));
        if (data != null)
        {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream())
            {
                out.write(data);
            }
        }
        Reply r = new Reply();
        r.connection = c;
        r.code = c.getResponseCode();
        InputStream in = r.code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null)
            in.transferTo(out);
        r.body = out.toString("ISO-8859-1");
        return r;
    }

    static Reply get(String pathAndQuery) throws Exception
    {
        return send("GET", pathAndQuery, USER, PASSWORD, null, null);
    }

    static String esc(String s) throws Exception
    {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Deploys /deploy/sales.cat and /deploy/sales.cls as a client does: prepare, post each file,
     * then add the posted files to the folder.
     */
    public static synchronized void deploy() throws Exception
    {
        if (deployed)
            return;
        start();
        File dir = Files.createTempDirectory("deploy").toFile();
        JetUUniverse catalog = new JetUUniverse("sales");
        catalog.setFullFileName(new File(dir, "sales.cat"));
        catalog.SaveNoParseFml();
        JetRptReportSet set = new JetRptReportSet();
        JetRptReport sheet = new JetRptReport("Quarter");
        set.add(sheet);
        ReportLoader.save(set, "sales", new File(dir, "sales.cls").getPath());

        // the folder the files go to
        assertEquals(200, get("/jrserver?jrs.cmd=jrs.get_subnodes&jrs.path=" + esc("/")).code);
        Hashtable folder = new Hashtable();
        folder.put("jrs.node_name", "deploy");
        HttpUtil.getHttpRptServer().getResourceManager().addFolder(USER, "/", folder);

        Reply r = get("/jrserver/deploy?jrs.cmd=jrs.test_before_deploycat");
        assertEquals(200, r.code);
        for (String name : new String[] { "sales.cat", "sales.cls" })
        {
            r = send("POST", "/jrserver/deploy/" + name, USER, PASSWORD, "application/x-jreport-deploy-file",
                Files.readAllBytes(new File(dir, name).toPath()));
            assertEquals(200, r.code);
            assertEquals("rc=1", r.body.trim());
        }
        assertEquals(200, get("/jrserver/deploy?jrs.cmd=jrs.after_deployfiles").code);
        deployed = true;
    }

    @Test
    public void loginIsRefusedWithAWrongPassword() throws Exception
    {
        String query = "/jrserver?jrs.cmd=jrs.get_subnodes&jrs.path=" + esc("/");
        Reply r = send("GET", query, USER, "wrong", null, null);
        assertEquals(401, r.code);
        assertTrue(r.connection.getHeaderField("WWW-Authenticate"), r.connection.getHeaderField("WWW-Authenticate").startsWith("Basic realm="));
        assertEquals(401, send("GET", query, null, null, null, null).code);
        assertEquals(200, send("GET", query, USER, PASSWORD, null, null).code);
    }

    @Test
    public void deployedFilesAreListed() throws Exception
    {
        deploy();
        Reply r = get("/jrserver?jrs.cmd=jrs.get_subnodes&jrs.path=" + esc("/deploy"));
        assertEquals(200, r.code);
        assertTrue(r.body, r.body.contains("sales.cat"));
        assertTrue(r.body, r.body.contains("sales.cls"));
    }

    @Test
    public void reportRunsOnDemandAndItsResultComesBack() throws Exception
    {
        deploy();
        Reply r = get("/jrserver?jrs.cmd=jrs.run_vw&jrs.catalog=" + esc("/deploy/sales.cat") + "&jrs.report="
            + esc("sales.cls") + "&jrs.result_type=1");
        assertEquals(r.body, 200, r.code);
        assertTrue(r.body, r.body.contains("Quarter"));
    }

    static String export(HttpRptServer server, String result, int type) throws Exception
    {
        java.util.Properties props = new java.util.Properties();
        props.put("jrs.result_type", String.valueOf(type));
        return server.exportResultToOneFormat(USER, result, props);
    }

    @Test
    public void resultExportsToTwoFormats() throws Exception
    {
        deploy();
        HttpRptServer server = HttpUtil.getHttpRptServer();
        String result = server.runReport(USER, "/deploy/sales.cat", "/deploy/sales.cls", new java.util.Properties());
        File rst = new File(server.getResourceManager().getTempDir(), new File(result).getName());
        assertTrue(rst.getPath(), rst.exists());

        byte[] pdf = Files.readAllBytes(new File(export(server, rst.getPath(), 2)).toPath());
        assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
        String text = new String(Files.readAllBytes(new File(export(server, rst.getPath(), 3)).toPath()), "ISO-8859-1");
        assertTrue(text, text.contains("Quarter"));
    }

    @Test
    public void configurationChangeIsWrittenAndReadBack() throws Exception
    {
        ConfigService service = HttpUtil.getHttpRptServer().getAdminService().getConfigService();
        String shared = new File(ServerEnv.homePath, "shared").getPath();
        service.getConfigurationCluster().setShareTempDirectory(shared);
        service.getConfigurationPerformance().setEnablePreloadFont(false);

        ExProperties written = new ExProperties();
        written.load(ServerEnv.getServPropName());
        assertEquals(shared, written.getProperty("resource.share.temp.dir"));
        assertFalse(written.getProperty("performance.loadfont", true));

        ConfigService again = new jet.server.jrserver.cfg.JRConfigService(null);
        assertEquals(shared, again.getConfigurationCluster().getShareTempDirectory());
        assertFalse(again.getConfigurationPerformance().getEnablePreloadFont());
    }

    @Test
    public void sessionTimesOut() throws Exception
    {
        HttpRptServer server = HttpUtil.getHttpRptServer();
        int before = server.getUserSessionManager().getDefaultMaxInactiveInterval();
        server.getUserSessionManager().setDefaultMaxInactiveInterval(200);
        try
        {
            assertEquals(200, get("/jrserver?jrs.cmd=jrs.get_subnodes&jrs.path=" + esc("/")).code);
            UserSession session = null;
            for (Enumeration e = server.getUserSessionManager().getAllUserSessions(); e.hasMoreElements();)
                session = (UserSession) e.nextElement();
            assertNotNull(session);
            Thread.sleep(400);
            // the next request, of anyone, removes the sessions that timed out
            assertEquals(401, send("GET", "/jrserver?jrs.cmd=jrs.get_subnodes&jrs.path=" + esc("/"), null, null,
                null, null).code);
            assertEquals(null, server.getUserSessionManager().getUserSession(session.getID()));
        }
        finally
        {
            server.getUserSessionManager().setDefaultMaxInactiveInterval(before);
        }
    }
}
