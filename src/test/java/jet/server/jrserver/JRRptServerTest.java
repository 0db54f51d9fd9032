package jet.server.jrserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.rmi.Remote;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jinfonet.util.JRLogger;

import jet.api.CatalogAPI;
import jet.api.Designer;
import jet.api.GroupInfo;
import jet.api.QueryFieldInfo;
import jet.api.QueryJoinInfo;
import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.export.mail.mailconfig;
import jet.jetc.ReportLoader;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.api.OndemandReportRecord;
import jet.server.api.ResultVersionRecord;
import jet.server.api.UserSession;
import jet.server.api.admin.cfg.ConfigService;
import jet.server.api.admin.cfg.ConfigurationLog;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.api.rmi.RemoteOndemandReportManager;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrserver.cfg.JRConfigService;
import jet.server.jrserver.cfg.JRConfigurationMail;
import jet.server.jrserver.http.JRHttpUserSessionManager;
import jet.server.jrserver.rmi.JRRemoteOndemandReportManager;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.schedule.jrtasks.JRTUtil;
import jet.server.schedule.jrtasks.PublishRptTask;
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

    public static int port;

    private static HttpServer server;

    /** The catalog and report deployed into folder /deploy, once. */
    private static boolean deployed;

    /** A client logged in as USER, for the requests that are not about logging in. */
    private static Client admin;

    /**
     * Starts the HTTP server with JRServlet once in the JVM; later calls do nothing while its
     * report server runs. Another test class that stops an HTTP server of its own shuts the JVM's
     * one report server down: then this server is quit and started anew.
     */
    @BeforeClass
    public static synchronized void start() throws Exception
    {
        if (port != 0 && HttpUtil.getHttpRptServer() != null)
            return;
        if (server != null)
        {
            server.quitWithoutExit();
            admin = null;
        }
        ServerTestEnv.setUp();
        server = new HttpServer(new ExProperties(), false);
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

    /**
     * A client program (it names itself in its User-Agent, so the server takes its commands): it
     * keeps the session cookie the server sets and sends its credentials (HTTP Basic) when it has
     * them.
     */
    static class Client
    {
        String user;
        String password;
        String cookie;
        String agent = "JReport Client";

        Client(String user, String password)
        {
            this.user = user;
            this.password = password;
        }

        Reply send(String method, String path, String contentType, byte[] data) throws Exception
        {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
            c.setRequestMethod(method);
            if (this instanceof Browser)
                c.setInstanceFollowRedirects(false);
            c.setRequestProperty("User-Agent", agent);
            if (cookie != null)
                c.setRequestProperty("Cookie", cookie);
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
            String setCookie = c.getHeaderField("Set-Cookie");
            if (setCookie != null)
                cookie = setCookie.substring(0, setCookie.indexOf(';') < 0 ? setCookie.length() : setCookie.indexOf(';'));
            InputStream in = r.code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null)
                in.transferTo(out);
            r.body = out.toString("ISO-8859-1");
            return r;
        }

        Reply get(String pathAndQuery) throws Exception
        {
            return send("GET", pathAndQuery, null, null);
        }
    }

    /**
     * A browser (any other User-Agent): it logs in through the start page's form, keeps its
     * session cookie and follows redirects.
     */
    static class Browser extends Client
    {
        Browser()
        {
            super(null, null);
            agent = "Mozilla/5.0";
        }

        Reply send(String method, String path, String contentType, byte[] data) throws Exception
        {
            Reply r = super.send(method, path, contentType, data);
            String to;
            while (r.code / 100 == 3 && (to = r.connection.getHeaderField("Location")) != null)
                r = super.send("GET", new URL(r.connection.getURL(), to).getFile(), null, null);
            return r;
        }

        Reply post(String path, String form) throws Exception
        {
            return send("POST", path, "application/x-www-form-urlencoded", form.getBytes("ISO-8859-1"));
        }
    }

    static String between(String s, String from, String to)
    {
        int i = s.lastIndexOf(from) + from.length();
        return s.substring(i, s.indexOf(to, i));
    }

    /** A browser of USER that has logged in, with the catalog and report deployed. */
    static Browser browser() throws Exception
    {
        deploy();
        Browser b = new Browser();
        assertEquals(200, b.post("/jrserver", "jrs.cmd=jrs.main_frame&jrs.auth_uid=" + USER + "&jrs.auth_pwd=" + PASSWORD).code);
        return b;
    }

    static String esc(String s) throws Exception
    {
        return URLEncoder.encode(s, "UTF-8");
    }

    static String list(String path) throws Exception
    {
        return "/jrserver?jrs.cmd=jrs.get_subnodes&jrs.path=" + esc(path);
    }

    /**
     * A client of USER that has logged in: the server answers the first request with its
     * challenge and a session, the next one (with the session) logs in.
     */
    static synchronized Client admin() throws Exception
    {
        start();
        if (admin == null)
        {
            Client c = new Client(USER, PASSWORD);
            c.get(list("/"));
            assertEquals(200, c.get(list("/")).code);
            admin = c;
        }
        return admin;
    }

    /**
     * Deploys the named files of dir into a new folder as a client does: prepare, post each file,
     * then add the posted files to the folder.
     */
    static void deploy(String folder, File dir, String... names) throws Exception
    {
        Client c = admin();
        Hashtable node = new Hashtable();
        node.put("jrs.node_name", folder);
        HttpUtil.getHttpRptServer().getResourceManager().addFolder(USER, "/", node);
        assertEquals(200, c.get("/jrserver/" + folder + "?jrs.cmd=jrs.test_before_deploycat").code);
        for (String name : names)
            assertEquals("rc=1", c.send("POST", "/jrserver/" + folder + "/" + name, "application/x-jreport-deploy-file",
                Files.readAllBytes(new File(dir, name).toPath())).body.trim());
        assertEquals(200, c.get("/jrserver/" + folder + "?jrs.cmd=jrs.after_deployfiles").code);
    }

    /** Deploys /deploy/sales.cat and /deploy/sales.cls, once. */
    public static synchronized void deploy() throws Exception
    {
        if (deployed)
            return;
        File dir = Files.createTempDirectory("deploy").toFile();
        JetUUniverse catalog = new JetUUniverse("sales");
        catalog.setFullFileName(new File(dir, "sales.cat"));
        catalog.SaveNoParseFml();
        JetRptReportSet set = new JetRptReportSet();
        set.add(new JetRptReport("Quarter"));
        ReportLoader.save(set, "sales", new File(dir, "sales.cls").getPath());
        deploy("deploy", dir, "sales.cat", "sales.cls");
        deployed = true;
    }

    /** The catalog and report over a catalog query deployed into folder /shop, once. */
    private static boolean shopDeployed;

    /**
     * Deploys /shop/shop.cat, made through the Designer API over an HSQLDB database of customers
     * and their orders, with the catalog query CustOrders (a join of the two tables), and
     * /shop/orders.cls, a report of the customers' names and amounts over that query.
     */
    static synchronized void deployShop() throws Exception
    {
        if (shopDeployed)
            return;
        admin();
        String url = "jdbc:hsqldb:mem:jrrptservershop";
        Class.forName("org.hsqldb.jdbcDriver");
        try (Connection db = DriverManager.getConnection(url, "SA", ""); Statement st = db.createStatement())
        {
            st.execute("CREATE TABLE CUSTOMERS (ID INTEGER PRIMARY KEY, NAME VARCHAR(40), COUNTRY VARCHAR(20))");
            st.execute("CREATE TABLE ORDERS (ORDER_ID INTEGER PRIMARY KEY, CUST_ID INTEGER, AMOUNT DECIMAL(10,2), FOREIGN KEY (CUST_ID) REFERENCES CUSTOMERS(ID))");
            for (String row : new String[] { "CUSTOMERS VALUES (1, 'Ann', 'US')", "CUSTOMERS VALUES (2, 'Bob', 'UK')",
                "CUSTOMERS VALUES (3, 'Chen', 'CN')", "ORDERS VALUES (10, 1, 20.50)", "ORDERS VALUES (11, 1, 5.00)",
                "ORDERS VALUES (12, 2, 7.25)" })
                st.execute("INSERT INTO " + row);
        }
        File dir = Files.createTempDirectory("shop").toFile();
        Designer d = ServerTestEnv.designerBehindCheck(new Designer(dir.getPath(), "shop.cat"));
        CatalogAPI cat = d.getCatalogAPI();
        assertNotNull(cat.insert(false, "SA", "", url, "org.hsqldb.jdbcDriver"));
        assertNotNull(cat.insert(null, "PUBLIC", "CUSTOMERS", 2));
        assertNotNull(cat.insert(null, "PUBLIC", "ORDERS", 2));
        QueryFieldInfo fields = new QueryFieldInfo();
        fields.add("CUSTOMERS");
        fields.add("ORDERS", "CUST_ID");
        fields.add("ORDERS", "AMOUNT");
        assertNotNull(cat.getError(), cat.insert("CustOrders", fields, new QueryJoinInfo("CUSTOMERS", "ID", "ORDERS", "CUST_ID", "="), null, null));
        assertTrue(cat.save());
        String report = d.create("orders", "Data Source 1", "CustOrders");
        String detail = d.getHandles(report, Designer.DETAIL, -1)[0];
        assertNotNull(d.insert(detail, Designer.DBFIELD, "fName", "NAME"));
        assertNotNull(d.insert(detail, Designer.DBFIELD, "fAmount", "AMOUNT"));
        assertTrue(d.close(report));
        deploy("shop", dir, "shop.cat", "orders.cls");
        shopDeployed = true;
    }

    /** A report over a catalog query (a join, no table or view of its name) shows the query's rows. */
    @Test
    public void browserRunsAReportOverACatalogQueryAndReadsItsRows() throws Exception
    {
        deployShop();
        Browser b = browser();
        Reply page = b.get("/jrserver?jrs.cmd=jrs.run_vw&jrs.catalog=" + esc("/shop/shop.cat") + "&jrs.report="
            + esc("/shop/orders.cls"));
        Reply result = b.get(between(page.body, "src=\"", "\""));
        assertEquals(200, result.code);
        for (String row : new String[] { "20.50\tAnn", "5.00\tAnn", "7.25\tBob" })
            assertTrue(result.body, result.body.contains(row));
        assertFalse(result.body, result.body.contains("Chen"));
    }

    /** An on-demand result published as a version of its report shows in the client's version list and on the history page. */
    @Test
    public void onDemandResultPublishedAsAVersionIsListed() throws Exception
    {
        deployShop();
        HttpRptServer server = HttpUtil.getHttpRptServer();
        String result = server.runReport(USER, "/shop/shop.cat", "/shop/orders.cls", new Properties());
        Properties publish = new Properties();
        publish.put("jrs.catalog", "/shop/shop.cat");
        publish.put("jrs.report", "orders.cls");
        publish.put("jrs.result", result);
        server.publishResultToVersion(USER, publish);

        Reply list = admin().get("/jrserver/shop/orders.cls?jrs.cmd=jrs.get_rst_vers");
        assertTrue(list.body, list.body.contains("/" + new File(result).getName() + "/?vERdT?/"));
        Reply history = browser().get("/jrserver?jrs.cmd=jrs.view_history&jrs.path=" + esc("/shop/orders.cls"));
        Reply version = browser().get(between(history.body, "href=\"", "\""));
        assertEquals(200, version.code);
        assertTrue(version.body, version.body.contains("7.25\tBob"));
    }

    /** The server's on-demand list, exported over RMI and looked up, answers for a report run through its stub. */
    @Test
    public void onDemandListAnswersOverRmi() throws Exception
    {
        deploy();
        HttpRptServer server = HttpUtil.getHttpRptServer();
        server.runReport(USER, "/deploy/sales.cat", "/deploy/sales.cls", new Properties());
        JROndemandReportManager local = (JROndemandReportManager) server.getOndemandReportManager();
        String id = ((OndemandReportRecord) local.getOndemandReports(USER).firstElement()).getOndemandID();
        RemoteObjectFactory.register("OndemandListOfTest", new JRRemoteOndemandReportManager(local));
        try
        {
            Remote stub = RemoteObjectFactory.getRemoteObject(ServerEnv.getLocalRMIHost(), ServerEnv.getActiveRMIPort(), "OndemandListOfTest");
            assertEquals(id, ((RemoteOndemandReportManager) stub).getOndemandReportRecord(id).getOndemandID());
        }
        finally
        {
            RemoteObjectFactory.unregister("OndemandListOfTest");
        }
    }

    /** A folder's URL (and a report's) leads to the folder's list; the history page without a path answers. */
    @Test
    public void browserOpensAFolderByItsUrl() throws Exception
    {
        deployShop();
        Browser b = browser();
        String run = "jrs.cmd=jrs.run_vw&jrs.catalog=/shop/shop.cat&jrs.report=/shop/orders.cls";
        Reply folder = b.get("/jrserver/shop");
        assertEquals(folder.body, 200, folder.code);
        assertTrue(folder.body, folder.body.contains(run));
        Reply report = b.get("/jrserver/shop/orders.cls");
        assertTrue(report.body, report.body.contains(run));
        Reply history = b.get("/jrserver?jrs.cmd=jrs.view_history");
        assertEquals(history.body, 200, history.code);
    }

    @Test
    public void loginIsRefusedWithAWrongPassword() throws Exception
    {
        start();
        Client c = new Client(USER, "wrong");
        Reply r = c.get(list("/"));
        assertEquals(401, r.code);
        assertEquals("Basic realm=\"defaultRealm\"", r.connection.getHeaderField("WWW-Authenticate"));
        assertNotNull(c.cookie);
        assertEquals(401, c.get(list("/")).code);
        c.password = PASSWORD;
        assertEquals(200, c.get(list("/")).code);
    }

    /** Every challenge counts as a try: after five refusals the session may not try again. */
    @Test
    public void loginStopsAfterFiveRefusals() throws Exception
    {
        start();
        Client c = new Client(USER, "wrong");
        for (int i = 0; i < 5; i++)
            assertEquals(401, c.get(list("/")).code);
        assertEquals(500, c.get(list("/")).code);
        c.password = PASSWORD;
        assertEquals(500, c.get(list("/")).code);
    }

    /**
     * A Digest answer (RFC 2069: MD5(MD5(user:realm:password):nonce:MD5(method:uri))) logs in
     * when it was made with the user's password, and not otherwise.
     */
    @Test
    public void digestAnswerLogsInWithThePasswordOnly() throws Exception
    {
        admin();
        JRHttpUserSessionManager sessions = (JRHttpUserSessionManager) HttpUtil.getHttpRptServer()
            .getHttpUserSessionManager();
        String realm = "defaultRealm";
        String nonce = "4f1a2c", uri = "/jrserver", method = "GET";
        String wrong = CSUtil.getH(CSUtil.getH(USER + ":" + realm + ":", "wrong") + ":" + nonce + ":"
            + CSUtil.getH(method + ":" + uri, null), null);
        assertNull(sessions.loginMD5(realm, USER, wrong, nonce, uri, method, null));
        String right = CSUtil.getH(CSUtil.getH(USER + ":" + realm + ":", PASSWORD) + ":" + nonce + ":"
            + CSUtil.getH(method + ":" + uri, null), null);
        UserSession session = sessions.loginMD5(realm, USER, right, nonce, uri, method, null);
        assertNotNull(session);
        assertEquals(USER, session.getUserID());
        sessions.logout(session);
    }

    @Test
    public void deployedFilesAreListed() throws Exception
    {
        deploy();
        Reply r = admin().get(list("/deploy"));
        assertEquals(200, r.code);
        assertTrue(r.body, r.body.contains("sales.cat"));
        assertTrue(r.body, r.body.contains("sales.cls"));
    }

    @Test
    public void reportRunsOnDemandAndItsResultComesBack() throws Exception
    {
        deploy();
        Reply r = admin().get("/jrserver?jrs.cmd=jrs.run_vw&jrs.catalog=" + esc("/deploy/sales.cat") + "&jrs.report="
            + esc("sales.cls") + "&jrs.result_type=1");
        assertEquals(r.body, 200, r.code);
        assertTrue(r.body, r.body.contains("Quarter"));
    }

    @Test
    public void browserLogsInAndSeesTheFoldersAndReports() throws Exception
    {
        deploy();
        Browser b = new Browser();
        assertEquals(401, b.get("/jinfonet/main.jsp").code);
        Reply start = b.get("/jrserver");
        assertTrue(start.body, start.body.contains("name=\"jrs.auth_pwd\""));
        Reply main = b.post(between(start.body, "action=\"", "\""), "jrs.cmd=jrs.main_frame&jrs.auth_uid=" + USER
            + "&jrs.auth_pwd=" + PASSWORD);
        assertTrue(main.body, main.body.contains("jrs.cmd=jrs.get_subnodes&jrs.path=/deploy"));
        Reply folder = b.get(list("/deploy"));
        assertTrue(folder.body, folder.body.contains(">sales.cat<"));
        assertTrue(folder.body, folder.body.contains("jrs.cmd=jrs.run_vw&jrs.catalog=/deploy/sales.cat&jrs.report=/deploy/sales.cls"));
    }

    /** The run link runs the report; the result page shows the result through /servlet/sendfile. */
    @Test
    public void browserRunsAReportAndReadsItsResult() throws Exception
    {
        Browser b = browser();
        Reply page = b.get("/jrserver?jrs.cmd=jrs.run_vw&jrs.catalog=" + esc("/deploy/sales.cat") + "&jrs.report="
            + esc("/deploy/sales.cls"));
        assertEquals(page.body, 200, page.code);
        String src = between(page.body, "src=\"", "\"");
        assertTrue(src, src.startsWith("/servlet/sendfile/result/"));
        Reply result = b.get(src);
        assertEquals(200, result.code);
        assertTrue(result.body, result.body.contains("Report: Quarter"));
    }

    /** Each page file of a Run's HTML result links to the others: following only the links reaches every row, once. */
    @Test
    public void browserFollowsTheResultsPageLinksToEveryRow() throws Exception
    {
        String url = "jdbc:hsqldb:mem:jrrptserverpages";
        try (Connection db = DriverManager.getConnection(url, "SA", ""); Statement st = db.createStatement())
        {
            st.execute("CREATE TABLE ITEMS (NAME VARCHAR(20), KIND VARCHAR(20))");
            for (int i = 10; i < 70; i++)
                st.execute("INSERT INTO ITEMS VALUES ('Item" + i + "', 'Kind" + i % 3 + "')");
        }
        File dir = Files.createTempDirectory("pages").toFile();
        Designer d = ServerTestEnv.designerBehindCheck(new Designer(dir.getPath(), "pages.cat"));
        CatalogAPI cat = d.getCatalogAPI();
        assertNotNull(cat.insert(false, "SA", "", url, "org.hsqldb.jdbcDriver"));
        assertNotNull(cat.insert(null, "PUBLIC", "ITEMS", 2));
        QueryFieldInfo fields = new QueryFieldInfo();
        fields.add("ITEMS");
        assertNotNull(cat.insert("ItemList", fields, null, null, null));
        assertTrue(cat.save());
        String report = d.create("items", "Data Source 1", "ItemList");
        assertNotNull(d.insert(d.getHandles(report, Designer.PAGE)[0], "byKind", new GroupInfo("KIND", 0)));
        assertNotNull(d.insert(d.getHandles(report, Designer.DETAIL, -1)[0], Designer.DBFIELD, "fName", "NAME"));
        assertTrue(d.close(report));
        deploy("pages", dir, "pages.cat", "items.cls");

        Browser b = browser();
        Reply page = b.get("/jrserver?jrs.cmd=jrs.run_vw&jrs.catalog=" + esc("/pages/pages.cat") + "&jrs.report="
            + esc("/pages/items.cls"));
        Vector pages = new Vector();
        pages.add(between(page.body, "src=\"", "\""));
        String rows = "";
        for (int i = 0; i < pages.size(); i++)
        {
            Reply r = b.get((String) pages.get(i));
            assertEquals(200, r.code);
            rows += r.body;
            String[] links = r.body.split("<a href=\"");
            for (int j = 1; j < links.length; j++)
            {
                String to = new URL(r.connection.getURL(), links[j].substring(0, links[j].indexOf('"'))).getFile();
                if (!pages.contains(to))
                    pages.add(to);
            }
        }
        for (int i = 10; i < 70; i++)
            assertEquals(pages + rows, 2, rows.split("Item" + i).length);
    }

    /** Publishes /deploy/sales.cls as a version in HTML and PDF; answers the version's number. */
    static int publish() throws Exception
    {
        HttpRptServer server = HttpUtil.getHttpRptServer();
        Vector before = server.getResourceManager().getResultVersions(USER, "/deploy/sales.cls");
        Properties task = new Properties();
        task.put("jrs.task_class", PublishRptTask.class.getName());
        task.put("jrs.catalog", "/deploy/sales.cat");
        task.put("jrs.report", "/deploy/sales.cls");
        task.put("jrs.launch_type", "0");
        task.put("jrs.to_version", "true");
        task.put("jrs.to_version_html", "true");
        task.put("jrs.to_version_pdf", "true");
        server.submitScheduledTask(USER, task);
        Vector versions = before;
        for (int i = 0; i < 100 && (versions == null || versions.size() == (before == null ? 0 : before.size())); i++)
        {
            Thread.sleep(100);
            versions = server.getResourceManager().getResultVersions(USER, "/deploy/sales.cls");
        }
        return ((ResultVersionRecord) versions.lastElement()).getVersionNumber();
    }

    /** The server's version table lists a report's versions by user, catalog and report name. */
    @Test
    public void versionTableListsTheVersionsOfAReport() throws Exception
    {
        deploy();
        int latest = publish();
        HttpRptServer server = HttpUtil.getHttpRptServer();
        Vector versions = server.getResultVersionTable().getResultVersionRecords(USER, "/deploy/sales.cat", "sales.cls");
        assertEquals(server.getResourceManager().getResultVersions(USER, "/deploy/sales.cls").size(), versions.size());
        assertEquals(latest, ((ResultVersionRecord) versions.lastElement()).getVersionNumber());
    }

    /** A result published to a version shows in the report's history and comes through /servlet/sendfile. */
    @Test
    public void browserSeesAVersionInTheHistoryAndFetchesIt() throws Exception
    {
        Browser b = browser();
        int latest = publish();

        Reply history = b.get("/jrserver?jrs.cmd=jrs.view_history&jrs.path=" + esc("/deploy/sales.cls"));
        String link = between(history.body, "href=\"", "\"");
        assertTrue(link, link.contains("jrs.version_number=" + latest + "&"));
        Reply result = b.get(link);
        assertTrue(result.connection.getURL().getPath(), result.connection.getURL().getPath().startsWith("/servlet/sendfile/history/"));
        assertEquals(200, result.code);
        assertTrue(result.body, result.body.contains("Report: Quarter"));
    }

    /**
     * The client's get_ver_rst, the path in the URL or in jrs.path, sends the version's file of the
     * type asked for: the bytes the browser's form of the request reaches. A version that is not
     * there is refused.
     */
    @Test
    public void clientGetsTheFileOfAVersion() throws Exception
    {
        Browser b = browser();
        publish();
        String q = "?jrs.cmd=jrs.get_ver_rst&jrs.version_number=1&jrs.result_type=";
        for (String type : new String[] { "html", "pdf" })
        {
            Reply r = admin().get("/jrserver/deploy/sales.cls" + q + type);
            assertEquals(r.body, 200, r.code);
            assertEquals(b.get("/jrserver/deploy/sales.cls" + q + type).body, r.body);
        }
        Reply pdf = admin().get("/jrserver" + q + "pdf&jrs.path=" + esc("/deploy/sales.cls"));
        assertEquals(pdf.body, 200, pdf.code);
        assertTrue(pdf.body, pdf.body.startsWith("%PDF"));
        assertEquals(403, admin().get("/jrserver/deploy/sales.cls" + q.replace("=1&", "=9&") + "pdf").code);
    }

    /**
     * The client's commands through ViewerHandler read their requests as the code they call names
     * them: the refer lists of the session user, a folder's files by path, a task run for the user,
     * the sheets of a temporary result by its name for its owner only, the removal of an exported
     * file in its folder and of a kept parameter engine by jrs.engine_id.
     */
    @Test
    public void clientCommandsReadTheirRequestsAsTheServerNamesThem() throws Exception
    {
        File dir = Files.createTempDirectory("client").toFile();
        JetUUniverse catalog = new JetUUniverse("loans");
        catalog.addDatabase("Loans").addParameter("REGION", "String", null, "the region", null);
        catalog.setFullFileName(new File(dir, "loans.cat"));
        catalog.SaveNoParseFml();
        JetRptReportSet set = new JetRptReportSet();
        set.add(new JetRptReport("Loans"));
        ReportLoader.save(set, "loans", new File(dir, "loans.cls").getPath());
        deploy("client", dir, "loans.cat", "loans.cls");
        Client c = admin();
        HttpRptServer server = HttpUtil.getHttpRptServer();
        String report = "&jrs.catalog=" + esc("/client/loans.cat") + "&jrs.report=" + esc("/client/loans.cls");

        Reply refer = c.get("/jrserver?jrs.cmd=jrs.get_node_refer_info&jrs.path=" + esc("/client/loans.cls"));
        assertTrue(refer.code + " " + refer.body, refer.code == 200 && refer.body.contains("jrs.refer_role="));
        for (String cmd : new String[] { "get_subfiledirs", "get_folder_files" })
            assertTrue(cmd, c.get("/jrserver?jrs.cmd=jrs." + cmd + "&jrs.path=%2Fclient").body.contains("jrs.file=/client/loans.cls"));

        Reply task = c.get("/jrserver?jrs.cmd=jrs.run_task&jrs.task_class=" + PublishRptTask.class.getName() + report
            + "&jrs.to_version=true&jrs.to_version_html=true");
        assertTrue(task.body, task.body.startsWith("jrs.task_id="));
        String versions = "";
        for (int i = 0; i < 100 && !versions.startsWith("1"); i++)
        {
            Thread.sleep(100);
            versions = c.get("/jrserver/client/loans.cls?jrs.cmd=jrs.get_rst_vers").body;
        }
        assertTrue(versions, versions.startsWith("1"));

        String rst = new File(server.runReport(USER, "/client/loans.cat", "/client/loans.cls", new Properties())).getName();
        String sheetsOfRst = "/jrserver?jrs.cmd=jrs.get_rpt_sheets_from_rst&jrs.file=" + rst;
        server.getTempResultOwnerManager().registerOwner("guest", HttpUtil.getTempResultKey(rst));
        assertEquals(403, c.get(sheetsOfRst).code);
        server.getTempResultOwnerManager().registerOwner(USER, HttpUtil.getTempResultKey(rst));
        Reply sheets = c.get(sheetsOfRst);
        assertTrue(sheets.body, sheets.body.contains("jrs.report_sheet=Loans"));

        Reply export = c.get("/jrserver?jrs.cmd=jrs.exp_rst&jrs.temp_file=" + rst + "&jrs.html=c.html&jrs.html_temp_dir=cdir");
        File html = new File(server.getResourceManager().getTempDir() + "cdir", "c_1.html");
        assertTrue(export.body, html.exists());
        c.get("/jrserver?jrs.cmd=jrs.remove_temp_result&jrs.file=c_1.html&jrs.html_temp_dir=cdir");
        assertFalse(html.exists());

        String id = server.getReportInfo(USER, "/client/loans.cat", "/client/loans.cls").getParamEngineId();
        Field kept = JRTUtil.class.getDeclaredField("paramEngines");
        kept.setAccessible(true);
        assertTrue(id, ((Hashtable) kept.get(null)).containsKey(id));
        c.get("/jrserver?jrs.cmd=jrs.remove_param_engine" + report + "&jrs.engine_id=" + id);
        assertFalse(id, ((Hashtable) kept.get(null)).containsKey(id));
    }

    /**
     * An advanced deploy from a client whose file separator is a backslash puts a folder's
     * subfolders under it in the server's tree, whose paths are joined with '/'.
     */
    @Test
    public void advancedDeployFromABackslashClientNestsItsFolders() throws Exception
    {
        File dir = Files.createTempDirectory("nested").toFile();
        assertTrue(new File(dir, "sub/inner").mkdirs());
        Client c = admin();
        // a deploy from the client asks for the publish privilege
        UserDataToolkit.getSecurityProvider(HttpUtil.getHttpRptServer().getResourceManager().getRealm())
            .addPrivilegedPrincipal("jrs.privilege_publish_report", new Vector(Arrays.asList(USER)), (byte) 1);
        Reply r = c.get("/jrserver?jrs.cmd=jrs.import_resource&jrs.path=%2F&FileSeparator=%5C&jrs.is_advance_deploy=true"
            + "&jrs.is_deploy_locally=true&jrs.deploy_from_file=" + esc(dir.getPath()) + "&" + esc("jrs.node_prop$\\") + "="
            + esc("jrs.node_name=nested") + "&" + esc("jrs.node_prop$\\sub") + "=" + esc("jrs.node_name=sub") + "&"
            + esc("jrs.node_prop$\\sub\\inner") + "=" + esc("jrs.node_name=inner"));
        assertEquals(HttpUtil.decodeEsc(r.connection.getHeaderField("JRS-MESSAGE")), 200, r.code);
        assertTrue(HttpUtil.getHttpRptServer().getResourceManager().getPathInfo(USER, "/nested/sub/inner").isDir());
    }

    /** The client is told when the properties of a node cannot be saved, here of a node that is not there. */
    @Test
    public void clientIsToldWhenTheNodePropertiesAreNotSaved() throws Exception
    {
        Reply r = admin().get("/jrserver?jrs.cmd=jrs.save_node_prop&jrs.path=" + esc("/no/such/node"));
        assertEquals(500, r.code);
    }

    /** The view servlet runs the report and redirects to its result, which it then sends. */
    @Test
    public void viewServletRunsAReportAndRedirectsToItsResult() throws Exception
    {
        Browser b = browser();
        Reply r = b.get("/servlet/webview?jrs.cmd=jrs.run_vw&jrs.catalog=" + esc("/deploy/sales.cat") + "&jrs.report="
            + esc("/deploy/sales.cls") + "&jrs.result_type=1");
        assertTrue(r.connection.getURL().getPath(), r.connection.getURL().getPath().startsWith("/servlet/webview/result/"));
        assertTrue(r.body, r.body.contains("Report: Quarter"));
    }

    /** The DHTML page command leads to the viewer, whose page links the user's own stylesheet, which the server sends as CSS. */
    @Test
    public void dhtmlPageCommandLeadsToTheDhtmlViewer() throws Exception
    {
        Browser b = browser();
        Reply r = b.get("/jrserver?jrs.cmd=jrs.get_dhtml_page&jrs.catalog=" + esc("/deploy/sales.cat") + "&jrs.report="
            + esc("/deploy/sales.cls"));
        assertEquals(200, r.code);
        assertEquals(ServerEnv.getDhtmlServletEntryPath(), r.connection.getURL().getPath());
        String css = between(r.body, "<link rel=stylesheet href=\"", "\"");
        assertTrue(css, css.endsWith("/style/dhtml/user.css"));
        Reply user = b.get(css);
        assertEquals(200, user.code);
        assertEquals("text/css", user.connection.getContentType());
    }

    static String export(HttpRptServer server, String result, int type) throws Exception
    {
        Properties props = new Properties();
        props.put("jrs.result_type", String.valueOf(type));
        return server.exportResultToOneFormat(USER, result, props);
    }

    @Test
    public void resultExportsToTwoFormats() throws Exception
    {
        deploy();
        HttpRptServer server = HttpUtil.getHttpRptServer();
        String result = server.runReport(USER, "/deploy/sales.cat", "/deploy/sales.cls", new Properties());
        File rst = new File(server.getResourceManager().getTempDir(), new File(result).getName());
        assertTrue(rst.getPath(), rst.exists());

        byte[] pdf = Files.readAllBytes(new File(export(server, rst.getPath(), 2)).toPath());
        assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
        String text = new String(Files.readAllBytes(new File(export(server, rst.getPath(), 3)).toPath()), "ISO-8859-1");
        assertTrue(text, text.contains("Quarter"));
    }

    /** A report set's result keeps the name of its report: the HTML result is titled with it, the XML one names it. */
    @Test
    public void resultOfAReportSetKeepsTheNameOfItsReport() throws Exception
    {
        deploy();
        HttpRptServer server = HttpUtil.getHttpRptServer();
        String result = server.runReport(USER, "/deploy/sales.cat", "/deploy/sales.cls", new Properties());
        String rst = new File(server.getResourceManager().getTempDir(), new File(result).getName()).getPath();
        String html = new String(Files.readAllBytes(new File(export(server, rst, 1)).toPath()), "UTF-8");
        assertTrue(html, html.contains("<title>Quarter - 1</title>"));
        String xml = new String(Files.readAllBytes(new File(export(server, rst, 7)).toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<report name=\"Quarter\""));
    }

    @Test
    public void configurationChangeIsWrittenAndReadBack() throws Exception
    {
        admin();
        ConfigService service = HttpUtil.getHttpRptServer().getAdminService().getConfigService();
        String shared = new File(ServerEnv.homePath, "shared").getPath();
        service.getConfigurationCluster().setShareTempDirectory(shared);
        service.getConfigurationPerformance().loadProperties();
        service.getConfigurationPerformance().setEnablePreloadFont(false);

        ExProperties written = new ExProperties();
        written.load(ServerEnv.getServPropName());
        assertEquals(shared, written.getProperty("resource.share.temp.dir"));
        assertFalse(written.getProperty("performance.loadfont", true));

        ConfigService again = new JRConfigService(null);
        assertEquals(shared, again.getConfigurationCluster().getShareTempDirectory());
        assertFalse(again.getConfigurationPerformance().getEnablePreloadFont());
    }

    /** On a server with no mail settings yet, the first SMTP server and sender mailbox are saved. */
    @Test
    public void firstMailServerAndMailboxAreSaved() throws Exception
    {
        admin();
        String server = mailconfig.SMTPServerIP, mailbox = mailconfig.MyMailAddress;
        mailconfig.SMTPServerIP = null;
        mailconfig.MyMailAddress = null;
        try
        {
            JRConfigurationMail mail = new JRConfigurationMail();
            mail.setMailServer("localhost");
            mail.setMailBox("sender@mail.example");
            assertEquals("localhost", new JRConfigurationMail().getMailServer());
            assertEquals("sender@mail.example", new JRConfigurationMail().getMailBox());
        }
        finally
        {
            mailconfig.SMTPServerIP = server;
            mailconfig.MyMailAddress = mailbox;
        }
    }

    /** A logger line in LogConfig.properties may give a level alone, with no appenders after it. */
    @Test
    public void logLevelWithoutAppendersIsReadBack() throws Exception
    {
        admin();
        File file = new File(ServerEnv.binPath, "LogConfig.properties");
        byte[] before = Files.readAllBytes(file.toPath());
        try
        {
            Files.write(file.toPath(), (new String(before, "UTF-8") + "\nlog4j.logger.com.jinfonet.server.logError=WARN\n").getBytes("UTF-8"));
            file.setLastModified(System.currentTimeMillis() + 2000);
            ConfigurationLog log = HttpUtil.getHttpRptServer().getAdminService().getConfigService().getConfigurationLog();
            log.loadProperties();
            // type 2 is the error log
            assertEquals(JRLogger.getLevelValue("WARN"), log.getLogLevel(2));
        }
        finally
        {
            Files.write(file.toPath(), before);
            file.setLastModified(System.currentTimeMillis() + 4000);
        }
    }

    static int sessions(HttpRptServer server)
    {
        int n = 0;
        for (Enumeration e = server.getUserSessionManager().getAllUserSessions(); e.hasMoreElements(); e.nextElement())
            n++;
        return n;
    }

    @Test
    public void sessionTimesOut() throws Exception
    {
        admin();
        HttpRptServer server = HttpUtil.getHttpRptServer();
        int before = server.getUserSessionManager().getDefaultMaxInactiveInterval();
        server.getUserSessionManager().setDefaultMaxInactiveInterval(300);
        try
        {
            Client c = new Client(USER, PASSWORD);
            c.get(list("/"));
            assertEquals(200, c.get(list("/")).code);
            int loggedIn = sessions(server);
            // without its credentials the client is let in by its session as long as it lives
            c.user = null;
            assertEquals(200, c.get(list("/")).code);
            Thread.sleep(600);
            // the next request removes the sessions that timed out, this client's among them
            assertEquals(401, c.get(list("/")).code);
            assertEquals(loggedIn - 1, sessions(server));
        }
        finally
        {
            server.getUserSessionManager().setDefaultMaxInactiveInterval(before);
        }
    }
}
