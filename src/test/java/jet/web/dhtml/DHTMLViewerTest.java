package jet.web.dhtml;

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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import guitools.toolkit.Unit;
import jet.api.CatalogAPI;
import jet.api.QueryFieldInfo;
import jet.jetc.ReportLoader;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptTextField;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.server.ServerTestEnv;
import jet.server.api.http.HttpUtil;
import jet.server.jrserver.JRRptServerTest;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;

/**
 * The DHTML viewer as the report server joins it, over loopback HTTP: a report is opened at the
 * entry path (/jrdhtml), actions on it go to the viewer's path (/dhtml) and its help pages to
 * /help. The report lists the rows of a table of an in-memory database, 20 a page; a test goes
 * from page to page by the links and forms the pages give, as a browser does.
 */
public class DHTMLViewerTest
{
    private static final String DB = "jdbc:hsqldb:mem:dhtmlviewer";
    private static Connection keep;
    private static int port;
    /** The business view of the catalog query AllOrders. */
    static String view;
    /** Its details Area (of REGION) and Total (of AMOUNT), by their qualified names, as the viewer's tree offers them. */
    static String[] details = new String[2];

    @BeforeClass
    public static void setUp() throws Exception
    {
        JRRptServerTest.start();
        port = JRRptServerTest.port;
        if (keep != null)
            return;
        keep = DriverManager.getConnection(DB, "SA", "");
        Statement st = keep.createStatement();
        st.execute("CREATE TABLE ORDERS (REGION VARCHAR(10), AMOUNT INTEGER)");
        String[] regions = { "WEST", "EAST", "NORTH", "SOUTH" };
        for (int i = 1; i <= 25; i++)
            st.execute("INSERT INTO ORDERS VALUES ('" + regions[i % 4] + "', " + (i * 10) + ")");
        st.close();
        deploy();
    }

    /** The catalog (the database "Sales") and the report "Orders" deployed into /dhtml. */
    static void deploy() throws Exception
    {
        File dir = Files.createTempDirectory("dhtml").toFile();
        JetUUniverse catalog = new JetUUniverse("orders");
        catalog.addDatabase("Sales").addConnection(new JetUJDBCConnection("SA", "", DB, null, null, 0, null));
        catalog.Save(dir.getPath(), "orders.cat");
        // the catalog query AllOrders over the table, with a business view, for new reports
        jet.api.Designer designer = ServerTestEnv.designerBehindCheck(new jet.api.Designer(dir.getPath(), "orders.cat"));
        CatalogAPI api = designer.getCatalogAPI();
        assertNotNull(api.insert(null, "PUBLIC", "ORDERS", 2));
        assertNotNull(api.insert("AllOrders", new QueryFieldInfo("ORDERS"), null, null, null));
        view = api.insertBusinessView("Sales", "AllOrders", "Orders view");
        assertNotNull(api.getError(), view);
        String category = api.insertBLCategory(view, new jet.api.BLCategoryInfo("Orders", "Orders", ""));
        assertNotNull(api.getError(), category);
        details[0] = api.getBLNodeQualifyName(api.insertBLDetail(category, new jet.api.BLDetailInfo("Area", "Area", "", "", "REGION")));
        details[1] = api.getBLNodeQualifyName(api.insertBLDetail(category, new jet.api.BLDetailInfo("Total", "Total", "", "", "AMOUNT")));
        api.save();

        JetRptReport report = new JetRptReport("Orders");
        JetRptDataSource source = new JetRptDataSource();
        source.sourceName.set("Sales");
        source.uQueryName.set("ORDERS");
        report.add(source);
        JetRptTextField title = new JetRptTextField();
        title.setInstName("Title");
        title.text.set("Orders by region");
        report.add(title);
        // the rows in the detail of a group of a banded object, a data component of the report's
        // data set, where a value can be drilled
        JetRptDataContainer banded = new JetRptDataContainer();
        banded.setInstName("Banded");
        report.add(banded);
        JetRptGroupPanel group = new JetRptGroupPanel();
        group.setInstName("ByRegion");
        banded.add(group);
        JetRptDetailPanel detail = new JetRptDetailPanel();
        group.add(detail);
        for (String column : new String[] { "REGION", "AMOUNT" })
        {
            JetRptDBField f = new JetRptDBField();
            f.setInstName(column);
            f.columnName.set(column);
            f.x.setUnitValue(column.equals("AMOUNT") ? Unit.convertInchToUnit(1) : 0);
            detail.add(f);
        }
        JetRptReportSet set = new JetRptReportSet();
        JetRptDataSet data = new JetRptDataSet();
        data.setInstName("OrdersData");
        data.sourceName.set("Sales");
        data.queryName.set("ORDERS");
        set.add(data);
        report.dataSet.set("OrdersData");
        set.add(report);
        ReportLoader.save(set, "orders", new File(dir, "orders.cls").getPath());
        // the same rows grouped by REGION, in logic-page mode, each group value under its header
        group.groupBy.set("REGION");
        JetRptGroupHeaderPanel header = new JetRptGroupHeaderPanel();
        group.add(header);
        JetRptDBField value = new JetRptDBField();
        value.setInstName("Region");
        value.columnName.set("REGION");
        header.add(value);
        report.pageMode.set("logic_page");
        ReportLoader.save(set, "logic", new File(dir, "logic.cls").getPath());
        // a page report: its group under the report's page
        report.pageMode.set("physical_page");
        banded.remove(group);
        JetRptPagePanel page = new JetRptPagePanel();
        report.add(page);
        page.add(group);
        ReportLoader.save(set, "grouped", new File(dir, "grouped.cls").getPath());

        Hashtable folder = new Hashtable();
        folder.put("jrs.node_name", "dhtml");
        HttpUtil.getHttpRptServer().getResourceManager().addFolder("admin", "/", folder);
        Client c = new Client();
        c.program = true;
        assertEquals(200, c.get("/jrserver?jrs.cmd=jrs.get_subnodes&jrs.path=%2F").code);
        Reply before = c.get("/jrserver/dhtml?jrs.cmd=jrs.test_before_deploycat");
        assertEquals(before.body, 200, before.code);
        for (String name : new String[] { "orders.cat", "orders.cls", "logic.cls", "grouped.cls" })
        {
            Reply r = c.send("POST", "/jrserver/dhtml/" + name, "application/x-jreport-deploy-file",
                Files.readAllBytes(new File(dir, name).toPath()));
            assertEquals(r.body, "rc=1", r.body.trim());
        }
        assertEquals(200, c.get("/jrserver/dhtml?jrs.cmd=jrs.after_deployfiles").code);
    }

    static class Reply
    {
        int code;
        String type;
        String body;
    }

    /** A browser of user admin: it keeps the session cookie and sends its credentials (Basic). */
    static class Client
    {
        String cookie;
        /** A client program names itself, so the server takes its commands. */
        boolean program;

        Reply send(String method, String path, String contentType, byte[] data) throws Exception
        {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
            c.setRequestMethod(method);
            c.setInstanceFollowRedirects(false);
            if (program)
                c.setRequestProperty("User-Agent", "JReport Client");
            if (cookie != null)
                c.setRequestProperty("Cookie", cookie);
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes("ISO-8859-1")));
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
            r.code = c.getResponseCode();
            r.type = String.valueOf(c.getContentType());
            String setCookie = c.getHeaderField("Set-Cookie");
            if (setCookie != null)
                cookie = setCookie.indexOf(';') < 0 ? setCookie : setCookie.substring(0, setCookie.indexOf(';'));
            InputStream in = r.code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null)
                in.transferTo(out);
            r.body = out.toString("UTF-8");
            if (r.code == 401 && data == null)
                return send(method, path, contentType, data);
            return r;
        }

        Reply get(String path) throws Exception
        {
            return send("GET", path, null, null);
        }
    }

    static String esc(String s) throws Exception
    {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** The link of a page with the given text, as a path of the server. */
    static String link(String page, String text)
    {
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(page);
        assertTrue(page, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    /**
     * The GET request the form with the given submit button sends: its hidden fields, the first
     * option of its lists, and the given values (name, value, ...).
     */
    static String submit(String page, String button, String... values) throws Exception
    {
        Matcher f = Pattern.compile("<form action=\"([^\"]*)\"[^>]*>((?:(?!</form>).)*<input type=\"submit\" value=\""
            + button + "\">)", Pattern.DOTALL).matcher(page);
        assertTrue(page, f.find());
        StringBuilder q = new StringBuilder(f.group(1)).append('?');
        Matcher in = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"|<select name=\"([^\"]*)\"><option value=\"([^\"]*)\"")
            .matcher(f.group(2));
        Set<String> given = new HashSet<>();
        for (int i = 0; i < values.length; i += 2)
            given.add(values[i]);
        while (in.find())
        {
            String name = in.group(1) != null ? in.group(1) : in.group(3);
            if (!given.contains(name))
                q.append(esc(name)).append('=').append(esc(in.group(1) != null ? in.group(2) : in.group(4))).append('&');
        }
        for (int i = 0; i < values.length; i += 2)
            q.append(esc(values[i])).append('=').append(esc(values[i + 1])).append('&');
        return q.toString();
    }

    /** The report sets open in the DHTML service, each as {session id, report set id}. */
    static Set<List<String>> openSets()
    {
        Set<List<String>> sets = new HashSet<>();
        Hashtable sessions = DHTMLService.getInstance().dhtmlSessions;
        for (Iterator it = sessions.keySet().iterator(); it.hasNext();)
        {
            String sessionId = (String) it.next();
            for (Iterator k = ((DHTMLSession) sessions.get(sessionId)).getDHTMLRptSets().keySet().iterator(); k.hasNext();)
                sets.add(Arrays.asList(sessionId, (String) k.next()));
        }
        return sets;
    }

    static String open(Client c, String report) throws Exception
    {
        return c.get("/jrdhtml?jrs.report=" + esc(report) + "&jrs.catalog=" + esc("/dhtml/orders.cat")).body;
    }

    /** The values of a page's data fields of a column, in page order. */
    static List<String> column(String page, String column)
    {
        List<String> values = new ArrayList<>();
        Matcher m = Pattern
            .compile("<div noWrap id=\"" + column + "\"[^>]* value=\"([^\"]*)\"").matcher(page);
        while (m.find())
            values.add(m.group(1));
        return values;
    }

    @Test
    public void reportPageShowsItsRowsAndGoesToPageTwoAndBack() throws Exception
    {
        Client c = new Client();
        Reply r = c.get("/jrdhtml?jrs.report=" + esc("/dhtml/orders.cls") + "&jrs.catalog=" + esc("/dhtml/orders.cat"));
        assertEquals(200, r.code);
        assertTrue(r.type, r.type.startsWith("text/html"));
        assertTrue(r.body, r.body.contains("Orders by region"));
        assertEquals(20, column(r.body, "AMOUNT").size());
        assertEquals("10", column(r.body, "AMOUNT").get(0));
        assertEquals("EAST", column(r.body, "REGION").get(0));

        String page = c.get(link(r.body, "next")).body;
        assertTrue(page, page.contains("Page 2 of 2"));
        assertEquals(Arrays.asList("210", "220", "230", "240", "250"), column(page, "AMOUNT"));
        // there is no page after the last
        assertEquals(column(page, "AMOUNT"), column(c.get(link(page, "next")).body, "AMOUNT"));
        page = c.get(link(page, "previous")).body;
        assertEquals(20, column(page, "AMOUNT").size());
        assertEquals("10", column(page, "AMOUNT").get(0));
    }

    /** The tops (in pixels) of a page's result objects of a report object, in page order. */
    static List<Integer> tops(String page, String instName)
    {
        List<Integer> tops = new ArrayList<>();
        Matcher m = Pattern.compile("inst_name=\"" + instName + "\"[^>]* style=\"[^\"]* top:(\\d+)px;").matcher(page);
        while (m.find())
            tops.add(Integer.valueOf(m.group(1)));
        return tops;
    }

    @Test
    public void eachRowIsWrittenBelowTheOneBefore() throws Exception
    {
        String page = open(new Client(), "/dhtml/orders.cls");
        List<Integer> tops = tops(page, "AMOUNT");
        assertEquals(20, tops.size());
        for (int i = 1; i < tops.size(); i++)
            assertTrue(tops.toString(), tops.get(i) > tops.get(i - 1));
        assertTrue(tops.get(0) > tops(page, "Title").get(0));
    }

    @Test
    public void stylesheetOfThePageHasTheClassesItUses() throws Exception
    {
        Client c = new Client();
        String page = open(c, "/dhtml/orders.cls");
        Matcher link = Pattern.compile("<link rel=stylesheet id=\"jro_csslink\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        Reply css = c.get(link.group(1));
        assertEquals(200, css.code);
        assertTrue(css.type, css.type.startsWith("text/css"));
        Matcher used = Pattern.compile("inst_name=\"(?:Title|REGION|AMOUNT)\" class=\"(o\\d+)\"").matcher(page);
        int classes = 0;
        for (; used.find(); classes++)
            assertTrue(used.group(1), css.body.contains("." + used.group(1) + "\n{"));
        assertEquals(41, classes);
    }

    @Test
    public void sortAndFilterFromThePageChangeIt() throws Exception
    {
        Client c = new Client();
        String page = c.get(submit(open(c, "/dhtml/orders.cls"), "Sort", "col", "AMOUNT", "ord", "false")).body;
        assertTrue(page, page.contains("Page 1 of 2:"));
        List<String> amounts = column(page, "AMOUNT");
        assertEquals("250", amounts.get(0));
        assertEquals("240", amounts.get(1));

        page = c.get(submit(page, "Filter", "col", "REGION", "operate", "eq", "value", "NORTH")).body;
        assertEquals(Arrays.asList("NORTH", "NORTH", "NORTH", "NORTH", "NORTH", "NORTH"), column(page, "REGION"));
        // still in the order of the sort
        assertEquals(Arrays.asList("220", "180", "140", "100", "60", "20"), column(page, "AMOUNT"));
    }

    @Test
    public void filterOfARangeKeepsItsRowsAndAConditionAddedToItNarrowsThem() throws Exception
    {
        Client c = new Client();
        String page = c.get(submit(open(c, "/dhtml/orders.cls"), "Filter", "col", "AMOUNT", "col", "AMOUNT", "operate", "gt", "operate", "lt",
            "value", "60", "value", "120", "logic", "AND", "logic", "END")).body;
        assertEquals(Arrays.asList("70", "80", "90", "100", "110"), column(page, "AMOUNT"));
        // a condition on a clicked value's column joins the filter set
        Matcher clicked = Pattern.compile("dsid=\"(d\\d+)\"[^>]* inst_name=\"REGION\"").matcher(page);
        assertTrue(page, clicked.find());
        page = c.get(submit(page, "Filter", "col", "REGION", "operate", "neq", "value", "SOUTH", "dsid", clicked.group(1))).body;
        assertEquals(Arrays.asList("80", "90", "100"), column(page, "AMOUNT"));
    }

    /** Where a page's first result object of a report object lies and how large it is, in pixels. */
    static List<Integer> bounds(String page, String instName)
    {
        Matcher m = Pattern.compile("inst_name=\"" + instName + "\"[^>]* style=\"[^\"]* left:(\\d+)px; top:(\\d+)px;\\s*width:(\\d+)px;\\s*height:(\\d+)px;")
            .matcher(page);
        assertTrue(page, m.find());
        return Arrays.asList(Integer.valueOf(m.group(1)), Integer.valueOf(m.group(2)), Integer.valueOf(m.group(3)), Integer.valueOf(m.group(4)));
    }

    @Test
    public void zoomShowsTheFieldsAtTheirPlacesAndSizesTimesTheZoom() throws Exception
    {
        Client c = new Client();
        String page = open(c, "/dhtml/orders.cls");
        List<Integer> at100 = bounds(page, "AMOUNT");
        assertTrue(at100.toString(), at100.get(0) > 0 && at100.get(1) > 0);
        page = c.get(submit(page, "Zoom", "zoom", "150")).body;
        List<Integer> at150 = bounds(page, "AMOUNT");
        List<Integer> at50 = bounds(c.get(submit(page, "Zoom", "zoom", "50")).body, "AMOUNT");
        for (int i = 0; i < 4; i++)
        {
            assertEquals(at100.get(i) * 3 / 2, at150.get(i).intValue());
            assertEquals(at100.get(i) / 2, at50.get(i).intValue());
        }
    }

    @Test
    public void drillOnAValueKeepsTheRowsOfThatValue() throws Exception
    {
        Client c = new Client();
        String page = c.get(link(open(c, "/dhtml/orders.cls"), "EAST")).body;
        assertEquals(Arrays.asList("10", "50", "90", "130", "170", "210", "250"), column(page, "AMOUNT"));
        assertFalse(page, page.contains("WEST"));
    }

    @Test
    public void resultIsSavedAsTextAndFetchedFromTheSavePage() throws Exception
    {
        Client c = new Client();
        String page = c.get(submit(open(c, "/dhtml/orders.cls"), "Filter", "col", "REGION", "value", "SOUTH")).body;
        page = c.get(submit(page, "Save", "option_format", "5", "Save_to_Filename", "orders")).body;
        Matcher saved = Pattern.compile("<a href=\"[^\"]*\">(orders\\d+\\.txt)</a>").matcher(page);
        assertTrue(page, saved.find());

        Reply r = c.get(link(page, saved.group(1)));
        assertEquals(200, r.code);
        assertTrue(r.body, r.body.startsWith("Orders by region\n"));
        assertTrue(r.body, r.body.contains("SOUTH\t30\n"));
        assertFalse(r.body, r.body.contains("EAST"));
    }

    @Test
    public void fileOfTheReportIsSentOnlyFromTheViewersTemporaryFolder() throws Exception
    {
        Client c = new Client();
        String page = c.get(submit(open(c, "/dhtml/orders.cls"), "Save", "option_format", "5", "Save_to_Filename", "orders")).body;
        Matcher saved = Pattern.compile("<a href=\"[^\"]*\">(orders\\d+\\.txt)</a>").matcher(page);
        assertTrue(page, saved.find());
        String link = link(page, saved.group(1));
        // a text file the report's temporary folder does not have: a file of that name in the
        // help's images is not sent in its place
        File other = new File(jet.server.ServerEnv.helpPath, "userguide" + File.separator + "images" + File.separator + "legend.txt");
        other.getParentFile().mkdirs();
        Files.write(other.toPath(), "Legend".getBytes("ISO-8859-1"));
        Reply r = c.get(link.replace(saved.group(1), "legend.txt"));
        assertFalse(r.body, r.body.contains("Legend"));
    }

    /** A restricted action, while every slot is taken and no request may wait: the busy page. */
    @Test(timeout = 20000)
    public void actionWhileEverySlotIsBusyAndNoneMayWaitIsToldTheServerIsBusy() throws Exception
    {
        DHTMLService service = DHTMLService.getInstance();
        DHTMLProperty property = service.dProperty;
        int max = service.MAX_CONCURRENT, queue = service.QUEUE_LENGH, running = service.runningSize;
        service.dProperty = new DHTMLProperty()
        {
            public boolean isRestrictAction(int op)
            {
                return op == DHTMLConstant.NEXT_PAGE;
            }
        };
        service.MAX_CONCURRENT = 1;
        service.QUEUE_LENGH = 0;
        service.runningSize = 1;
        try
        {
            Hashtable request = new Hashtable();
            request.put("op", String.valueOf(DHTMLConstant.NEXT_PAGE));
            assertEquals("busy.jsp", service.dispatch(request).get("targeturi"));
        }
        finally
        {
            service.dProperty = property;
            service.MAX_CONCURRENT = max;
            service.QUEUE_LENGH = queue;
            service.runningSize = running;
        }
    }

    @Test
    public void resultSavedAsAVersionHasTheNameGivenIt() throws Exception
    {
        Client c = new Client();
        // the viewer sends the name escaped
        String page = c.get(submit(open(c, "/dhtml/orders.cls"), "Save", "option_format", "5", "Save_to_Version", "true", "usersavefilename", "my%20orders")).body;
        assertTrue(page, page.contains(">my orders.txt</a>"));
    }

    @Test
    public void pageReportGroupedByAFieldOpensWithItsRows() throws Exception
    {
        String page = open(new Client(), "/dhtml/grouped.cls");
        assertTrue(page, page.contains("Open the detail"));
        assertEquals(Arrays.asList("10", "50", "90"), column(page, "AMOUNT").subList(0, 3));
    }

    @Test
    public void logicPageReportShowsItsRowsAndAGroupCollapsedHidesThem() throws Exception
    {
        Client c = new Client();
        String page = open(c, "/dhtml/logic.cls");
        assertEquals(Arrays.asList("10", "50", "90"), column(page, "AMOUNT").subList(0, 3));
        // EAST, the first group, collapsed: its 7 rows hidden; expanded again: shown
        page = c.get(link(page, "collapse")).body;
        assertEquals(7, page.split("visibility: hidden;", -1).length - 1);
        page = c.get(link(page, "expand")).body;
        assertFalse(page, page.contains("visibility: hidden;"));
    }

    @Test
    public void gotoPageWithoutANumberShowsTheErrorOnce() throws Exception
    {
        Client c = new Client();
        Reply r = c.get(submit(open(c, "/dhtml/orders.cls"), "Go", "pagenum", ""));
        assertEquals(200, r.code);
        assertTrue(r.type, r.type.startsWith("text/html"));
        assertTrue(r.body, r.body.contains("For input string: &quot;&quot;"));
        // the error was shown: the report goes on without it
        String page = c.get(link(r.body, "Back to the report")).body;
        assertFalse(page, page.contains("For input string"));
        assertEquals("10", column(page, "AMOUNT").get(0));
    }

    @Test
    public void actionOnAnExpiredSessionShowsTheExpiredPage() throws Exception
    {
        Reply r = new Client().get("/dhtml?op=" + DHTMLConstant.NEXT_PAGE + "&sessionid=none&rptsetid=rs1&rptname=Orders");
        assertEquals(r.body, 200, r.code);
        assertTrue(r.type, r.type.startsWith("text/html"));
    }

    @Test
    public void openOfAMissingReportShowsWhyOnTheOpenErrorPage() throws Exception
    {
        Client c = new Client();
        Set<List<String>> before = openSets();
        String page = open(c, "/dhtml/none.cls");
        assertTrue(page, page.contains("none.cls"));
        assertEquals(before, openSets());
    }

    /** The DHTML session id of the report set a new client's open makes. */
    static String sessionOfNewSet(String report) throws Exception
    {
        Set<List<String>> before = openSets();
        open(new Client(), report);
        Set<List<String>> after = openSets();
        after.removeAll(before);
        return after.iterator().next().get(0);
    }

    /** A report opened through the service, its open parameters in a plain Hashtable. */
    @Test
    public void reportOpenedThroughTheServiceWithAPlainHashtableOpens() throws Exception
    {
        String sessionId = sessionOfNewSet("/dhtml/orders.cls");
        DHTMLService service = DHTMLService.getInstance();
        Hashtable out = service.openReport(plainOpenOfOrders(sessionId, service.createReportSetId()));
        assertEquals(out.toString(), "Orders", out.get("rptname"));
        assertTrue(openSets().contains(Arrays.asList(sessionId, (String) out.get("rptsetid"))));
    }

    /** The params of an open of orders.cls in a plain Hashtable, as a caller of the public service passes them. */
    private static Hashtable plainOpenOfOrders(String sessionId, String rptSetId) throws Exception
    {
        jet.server.api.ResourceManager rm = DHTMLUtil.getResourceManager();
        Hashtable open = new Hashtable();
        open.put("sessionid", sessionId);
        open.put("username", "admin");
        open.put("browser", "3");
        open.put("rpt_set_id", rptSetId);
        open.put("report_name", "/dhtml/orders.cls");
        open.put("rpt_set_name", rm.getPathInfo("admin", "/dhtml/orders.cls").getRealPath());
        open.put("catalog_name", "/dhtml/orders.cat");
        open.put("cat_name", rm.getPathInfo("admin", "/dhtml/orders.cat").getRealPath());
        return open;
    }

    /** An open while the server already has as many reports open as it allows: refused, and the engine opens nothing. */
    @Test
    public void openWhenTheLimitOfOpenReportsIsReachedOpensNothing() throws Exception
    {
        String sessionId = sessionOfNewSet("/dhtml/orders.cls");
        DHTMLService service = DHTMLService.getInstance();
        int max = service.MAX_OPENRPT;
        service.MAX_OPENRPT = service.getCurrentOpenedRptNum();
        try
        {
            String rptSetId = service.createReportSetId();
            Hashtable out = service.openReport(plainOpenOfOrders(sessionId, rptSetId));
            assertEquals(out.toString(), "8", out.get("CheckCode"));
            assertEquals(null, service.ds.getReportSetById(rptSetId));
        }
        finally
        {
            service.MAX_OPENRPT = max;
        }
    }

    /** A report set waiting for its parameter values, closed before the report ran. */
    @Test
    public void closingASetThatHasNotRunLeavesTheCountOfOpenReports() throws Exception
    {
        String sessionId = sessionOfNewSet("/dhtml/orders.cls");
        DHTMLService service = DHTMLService.getInstance();
        String rptSetId = service.createReportSetId();
        service.getDHTMLSession(sessionId).addDHTMLRptSet(rptSetId);
        int opened = service.getCurrentOpenedRptNum();
        service.closeReportSet(sessionId, rptSetId, true);
        assertEquals(opened, service.getCurrentOpenedRptNum());
    }

    @Test
    public void helpLinkOfThePageOpensTheViewerHelp() throws Exception
    {
        Client c = new Client();
        Reply r = c.get(link(open(c, "/dhtml/orders.cls"), "help"));
        assertEquals(200, r.code);
        assertTrue(r.body, r.body.contains("Drill"));
        // a help file that is not there: the help servlet's own page
        r = c.get("/help/server/en/userguide/none.htm");
        assertTrue(r.body, r.body.contains("No Help Documentation Found"));
    }

    @Test
    public void helpFileWithHelpInItsNameIsSent() throws Exception
    {
        File file = new File(DHTMLService.getInstance().getHelpRootPath(), "userguide/gethelp.htm");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "Getting started".getBytes("ISO-8859-1"));
        Reply r = new Client().get("/help/userguide/gethelp.htm");
        assertTrue(r.body, r.body.contains("Getting started"));
    }
}
