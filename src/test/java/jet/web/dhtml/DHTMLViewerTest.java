package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import jet.jetc.ReportLoader;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTextField;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.server.api.http.HttpUtil;
import jet.server.jrserver.JRRptServerTest;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;

/**
 * The DHTML viewer as the report server joins it, over loopback HTTP: a report is opened at the
 * entry path (/jrdhtml), actions on it go to the viewer's path (/dhtml) and its help pages to
 * /help. The report lists the rows of a table of an in-memory database, 20 a page; what a page
 * holds is read the way the viewer's pages read it, from the service's writer.
 */
public class DHTMLViewerTest
{
    private static final String DB = "jdbc:hsqldb:mem:dhtmlviewer";
    private static Connection keep;
    private static int port;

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

        JetRptReport report = new JetRptReport("Orders");
        JetRptDataSource source = new JetRptDataSource();
        source.sourceName.set("Sales");
        source.uQueryName.set("ORDERS");
        report.add(source);
        JetRptTextField title = new JetRptTextField();
        title.setInstName("Title");
        title.text.set("Orders by region");
        report.add(title);
        // the rows in the detail of a group of a banded object, where a value can be drilled
        JetRptSectionObject banded = new JetRptSectionObject();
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
            detail.add(f);
        }
        JetRptReportSet set = new JetRptReportSet();
        set.add(report);
        ReportLoader.save(set, "orders", new File(dir, "orders.cls").getPath());

        Hashtable folder = new Hashtable();
        folder.put("jrs.node_name", "dhtml");
        HttpUtil.getHttpRptServer().getResourceManager().addFolder("admin", "/", folder);
        Client c = new Client();
        c.program = true;
        assertEquals(200, c.get("/jrserver?jrs.cmd=jrs.get_subnodes&jrs.path=%2F").code);
        Reply before = c.get("/jrserver/dhtml?jrs.cmd=jrs.test_before_deploycat");
        assertEquals(before.body, 200, before.code);
        for (String name : new String[] { "orders.cat", "orders.cls" })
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

    /** An open report of the viewer: its DHTML session, report set and sheet. */
    static class Open
    {
        Client client = new Client();
        String sessionId;
        String rptSetId;
        String rptName = "Orders";

        Reply act(int op, String more) throws Exception
        {
            return client.get("/dhtml?op=" + op + "&sessionid=" + esc(sessionId) + "&rptsetid=" + esc(rptSetId)
                + "&rptname=" + esc(rptName) + (more == null ? "" : "&" + more));
        }

        /** The current page as the viewer's page writes it. */
        String page() throws Exception
        {
            DHTMLService service = DHTMLService.getInstance();
            return new String(service.getDHTMLWriter(sessionId, rptSetId).exportReport(sessionId, rptSetId, rptName), "UTF-8");
        }

        int pageNumber()
        {
            return DHTMLService.getInstance().getCurrentPageNumber(sessionId, rptSetId, rptName);
        }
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

    /** Opens the report at the viewer's entry: the main view comes back, and a report set is open. */
    static Open open() throws Exception
    {
        Open o = new Open();
        Set<List<String>> before = openSets();
        Reply r = o.client.get("/jrdhtml?jrs.report=" + esc("/dhtml/orders.cls") + "&jrs.catalog=" + esc("/dhtml/orders.cat"));
        assertEquals(r.body, 200, r.code);
        assertTrue(r.body, r.body.contains("The report is open."));
        Set<List<String>> now = openSets();
        now.removeAll(before);
        assertEquals(1, now.size());
        o.sessionId = now.iterator().next().get(0);
        o.rptSetId = now.iterator().next().get(1);
        return o;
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
    public void reportOpensOnPageOneAndGoesToTheNextPage() throws Exception
    {
        Open o = open();
        String page = o.page();
        assertTrue(page, page.contains("Orders by region"));
        assertEquals(20, column(page, "AMOUNT").size());
        assertEquals("10", column(page, "AMOUNT").get(0));
        assertEquals("EAST", column(page, "REGION").get(0));

        Reply r = o.act(DHTMLConstant.NEXT_PAGE, null);
        assertEquals(200, r.code);
        assertTrue(r.body, r.body.contains("The report has changed."));
        assertEquals(2, o.pageNumber());
        page = o.page();
        assertEquals(Arrays.asList("210", "220", "230", "240", "250"), column(page, "AMOUNT"));
        // there is no page after the last
        o.act(DHTMLConstant.NEXT_PAGE, null);
        assertEquals(2, o.pageNumber());
    }

    @Test
    public void sortAndFilterChangeThePage() throws Exception
    {
        Open o = open();
        o.page();
        assertEquals(200, o.act(DHTMLConstant.SORT, "comp=Banded&col=AMOUNT&ord=false").code);
        List<String> amounts = column(o.page(), "AMOUNT");
        assertEquals("250", amounts.get(0));
        assertEquals("240", amounts.get(1));

        assertEquals(200, o.act(DHTMLConstant.FILTER, "comp=Banded&col=REGION&operate=eq&value=NORTH&logic=and").code);
        String page = o.page();
        assertEquals(Arrays.asList("NORTH", "NORTH", "NORTH", "NORTH", "NORTH", "NORTH"), column(page, "REGION"));
        // still in the order of the sort
        assertEquals(Arrays.asList("220", "180", "140", "100", "60", "20"), column(page, "AMOUNT"));
    }

    @Test
    public void drillOnAValueKeepsTheRowsOfThatValue() throws Exception
    {
        Open o = open();
        String page = o.page();
        // d1: the first REGION field of the page (d0 is the title), EAST, in group ByRegion
        assertEquals("EAST", column(page, "REGION").get(0));
        Reply drill = o.act(DHTMLConstant.DRILL_TO_BY_VALUE, "inst_name=ByRegion&dsid=d1&col=REGION&dhtmlview=false");
        assertTrue(drill.body, drill.body.contains("The report has changed."));
        page = o.page();
        assertEquals(Arrays.asList("10", "50", "90", "130", "170", "210", "250"), column(page, "AMOUNT"));
        assertFalse(page, page.contains("WEST"));
    }

    @Test
    public void resultIsExportedAsTextAndDownloaded() throws Exception
    {
        Open o = open();
        o.page();
        o.act(DHTMLConstant.FILTER, "comp=Banded&col=REGION&operate=eq&value=SOUTH&logic=and");
        Reply r = o.act(DHTMLConstant.SAVE_RESULT, "option_format=5&Save_to_Filename=orders");
        assertTrue(r.body, r.body.contains("The result has been saved."));
        File dir = new File(DHTMLService.getInstance().getDHTMLRptSheet(o.sessionId, o.rptSetId, o.rptName).getPath());
        String[] files = dir.list((d, name) -> name.startsWith("orders") && name.endsWith(".txt"));
        assertEquals(1, files.length);

        r = o.client.get("/dhtml/" + files[0] + "?op=" + DHTMLConstant.GET_DYNAMIC_RESOURCE + "&isDynamic=true&sessionid="
            + esc(o.sessionId) + "&rptsetid=" + esc(o.rptSetId) + "&rptname=" + esc(o.rptName));
        assertEquals(200, r.code);
        assertTrue(r.body, r.body.startsWith("Orders by region\n"));
        assertTrue(r.body, r.body.contains("SOUTH\t30\n"));
        assertFalse(r.body, r.body.contains("EAST"));
    }

    @Test
    public void actionOnAClosedReportSetShowsTheTimeoutAlert() throws Exception
    {
        Open o = open();
        o.rptSetId = "rs-none";
        Reply r = o.act(DHTMLConstant.NEXT_PAGE, null);
        assertEquals(200, r.code);
        assertTrue(r.body, r.body.contains("The report is no longer open."));
    }

    @Test
    public void openOfAMissingReportShowsTheOpenErrorPage() throws Exception
    {
        Client c = new Client();
        Set<List<String>> before = openSets();
        Reply r = c.get("/jrdhtml?jrs.report=" + esc("/dhtml/none.cls") + "&jrs.catalog=" + esc("/dhtml/orders.cat"));
        assertTrue(r.body, r.body.contains("The report could not be opened."));
        assertEquals(before, openSets());
    }

    @Test
    public void helpPageIsSent() throws Exception
    {
        File help = new File(jet.ReportEnv.helpPath, "dhtml");
        help.mkdirs();
        Files.writeString(new File(help, "viewer.htm").toPath(), "<html><body>How to page through a report</body></html>");
        Client c = new Client();
        Reply r = c.get("/help/dhtml/viewer.htm");
        assertEquals(200, r.code);
        assertTrue(r.body, r.body.contains("How to page through a report"));
    }
}
