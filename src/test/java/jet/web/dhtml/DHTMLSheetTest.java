package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import guitools.toolkit.Unit;
import jet.jetc.ReportLoader;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.design.ReportRst;
import jet.server.api.http.HttpUtil;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;

/**
 * The sheet and set ops of the DHTML viewer on the running server: a report set of sheets over the
 * table ITEMS (KIND, QTY) of an in-memory database, deployed into /sheets, opened at /jrdhtml and
 * changed through the forms and links of its page.
 */
public class DHTMLSheetTest
{
    private static final String DB = "jdbc:hsqldb:mem:dhtmlsheets";
    private static Connection keep;

    @BeforeClass
    public static void setUp() throws Exception
    {
        DHTMLViewerTest.setUp();
        if (keep != null)
            return;
        keep = DriverManager.getConnection(DB, "SA", "");
        Statement st = keep.createStatement();
        st.execute("CREATE TABLE ITEMS (KIND VARCHAR(10), QTY INTEGER)");
        for (int i = 1; i <= 12; i++)
            st.execute("INSERT INTO ITEMS VALUES ('" + (i % 3 == 0 ? "NUT" : i % 3 == 1 ? "BOLT" : "PIN") + "', " + i + ")");
        st.close();
        deploy();
    }

    /**
     * The catalog items.cat (the data source Shop, and ShopByKind with the parameter KIND) and the
     * report sets items.cls (sheets Items, More and Rest over Shop), saved.cls (Items) and kinds.cls
     * (Kinds and Others, over ShopByKind).
     */
    static void deploy() throws Exception
    {
        File dir = Files.createTempDirectory("sheets").toFile();
        JetUUniverse catalog = new JetUUniverse("items");
        catalog.addDatabase("Shop").addConnection(new JetUJDBCConnection("SA", "", DB, null, null, 0, null));
        catalog.addDatabase("ShopByKind").addConnection(new JetUJDBCConnection("SA", "", DB, null, null, 0, null));
        catalog.getDatabase("ShopByKind").addParameter("KIND", "String", null, "the kind of the items", null);
        catalog.Save(dir.getPath(), "items.cat");
        ReportLoader.save(set("Shop", "Items", "More", "Rest"), "items", new File(dir, "items.cls").getPath());
        ReportLoader.save(set("Shop", "Items"), "saved", new File(dir, "saved.cls").getPath());
        ReportLoader.save(set("ShopByKind", "Kinds", "Others"), "kinds", new File(dir, "kinds.cls").getPath());

        Hashtable folder = new Hashtable();
        folder.put("jrs.node_name", "sheets");
        HttpUtil.getHttpRptServer().getResourceManager().addFolder("admin", "/", folder);
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        c.program = true;
        assertEquals(200, c.get("/jrserver/sheets?jrs.cmd=jrs.test_before_deploycat").code);
        for (String name : new String[] { "items.cat", "items.cls", "saved.cls", "kinds.cls" })
        {
            DHTMLViewerTest.Reply r = c.send("POST", "/jrserver/sheets/" + name, "application/x-jreport-deploy-file",
                Files.readAllBytes(new File(dir, name).toPath()));
            assertEquals(r.body, "rc=1", r.body.trim());
        }
        assertEquals(200, c.get("/jrserver/sheets?jrs.cmd=jrs.after_deployfiles").code);
    }

    /** A report set of sheets, each a banded object listing KIND and QTY of ITEMS of the data source. */
    static JetRptReportSet set(String source, String... sheets)
    {
        JetRptReportSet set = new JetRptReportSet();
        JetRptDataSet items = new JetRptDataSet();
        items.setInstName("ItemsData");
        items.sourceName.set(source);
        items.queryName.set("ITEMS");
        set.add(items);
        for (String name : sheets)
        {
            JetRptReport report = new JetRptReport(name);
            JetRptDataSource data = new JetRptDataSource();
            data.sourceName.set(source);
            data.uQueryName.set("ITEMS");
            report.add(data);
            JetRptDataContainer banded = new JetRptDataContainer();
            banded.setInstName("Banded");
            report.add(banded);
            JetRptGroupPanel group = new JetRptGroupPanel();
            group.setInstName("Group");
            banded.add(group);
            JetRptDetailPanel detail = new JetRptDetailPanel();
            group.add(detail);
            for (String column : new String[] { "KIND", "QTY" })
            {
                JetRptDBField f = new JetRptDBField();
                f.setInstName(column);
                f.columnName.set(column);
                f.x.setUnitValue(column.equals("QTY") ? Unit.convertInchToUnit(1) : 0);
                detail.add(f);
            }
            report.dataSet.set("ItemsData");
            set.add(report);
            report.setReportset(set);
        }
        return set;
    }

    static String open(DHTMLViewerTest.Client c, String report) throws Exception
    {
        return c.get("/jrdhtml?jrs.report=" + DHTMLViewerTest.esc(report) + "&jrs.catalog=" + DHTMLViewerTest.esc("/sheets/items.cat")).body;
    }

    /** The session id and set id of the report set the open makes. */
    static List<String> opened(DHTMLViewerTest.Client c, String report) throws Exception
    {
        Set<List<String>> before = DHTMLViewerTest.openSets();
        open(c, report);
        Set<List<String>> now = DHTMLViewerTest.openSets();
        now.removeAll(before);
        return now.iterator().next();
    }

    /** The page after a sort on QTY, descending, then a filter of the KIND NUT. */
    static String sortAndFilter(DHTMLViewerTest.Client c, String page) throws Exception
    {
        page = c.get(DHTMLViewerTest.submit(page, "Sort", "col", "QTY", "ord", "false")).body;
        return c.get(DHTMLViewerTest.submit(page, "Filter", "col", "KIND", "value", "NUT")).body;
    }

    @Test
    public void reportSavedWithItsSortAndAFieldRemovedOpensAgainSo() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String page = c.get(DHTMLViewerTest.submit(open(c, "/sheets/saved.cls"), "Sort", "col", "QTY", "ord", "false")).body;
        page = c.get(DHTMLViewerTest.submit(page, "Remove field", "fieldname", "KIND")).body;
        c.get(DHTMLViewerTest.submit(page, "Save report"));
        page = open(c, "/sheets/saved.cls");
        assertEquals(Arrays.asList("12", "11", "10"), DHTMLViewerTest.column(page, "QTY").subList(0, 3));
        assertEquals(0, DHTMLViewerTest.column(page, "KIND").size());
    }

    @Test
    public void undoTwiceGivesTheReportAsOpenedAndRedoTheFirstEdit() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String page = sortAndFilter(c, open(c, "/sheets/items.cls"));
        assertFalse(page, page.contains(">redo</a>"));
        page = c.get(DHTMLViewerTest.link(page, "undo")).body;
        assertEquals(12, DHTMLViewerTest.column(page, "QTY").size());
        assertEquals("12", DHTMLViewerTest.column(page, "QTY").get(0));
        page = c.get(DHTMLViewerTest.link(page, "undo")).body;
        assertEquals("1", DHTMLViewerTest.column(page, "QTY").get(0));
        assertFalse(page, page.contains(">undo</a>"));
        page = c.get(DHTMLViewerTest.link(page, "redo")).body;
        List<String> sorted = DHTMLViewerTest.column(page, "QTY");
        assertEquals(Arrays.asList("12", "11", "10"), sorted.subList(0, 3));
        assertEquals(12, sorted.size());
        assertTrue(page, page.contains(">undo</a>") && page.contains(">redo</a>"));
    }

    @Test
    public void setOpenedWithAParameterValueShowsOnlyItsRowsOnTheSecondSheet() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String page = c.get("/jrdhtml?jrs.report=" + DHTMLViewerTest.esc("/sheets/kinds.cls") + "&jrs.catalog="
            + DHTMLViewerTest.esc("/sheets/items.cat") + "&jrs.param$KIND=BOLT").body;
        page = c.get(DHTMLViewerTest.link(c.get(DHTMLViewerTest.link(page, "Others")).body, "the report")).body;
        assertEquals(Arrays.asList("BOLT", "BOLT", "BOLT", "BOLT"), DHTMLViewerTest.column(page, "KIND"));
    }

    @Test
    public void dynamicCssOfAnOpenSetIsTheStyleSheetItsPageLinks() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        Set<List<String>> open = DHTMLViewerTest.openSets();
        String page = open(c, "/sheets/items.cls");
        Set<List<String>> now = DHTMLViewerTest.openSets();
        now.removeAll(open);
        List<String> set = now.iterator().next();
        Matcher link = Pattern.compile("id=\"jro_csslink_hidden\"[^>]* value=\"[^\"]*?(/[^/\"]*\\.css\\?[^\"]*)\"").matcher(page);
        assertTrue(page, link.find());
        String css = c.get("/dhtml" + link.group(1).replace("&amp;", "&")).body;
        StringWriter out = new StringWriter();
        PrintWriter pw = new PrintWriter(out);
        DHTMLService.getInstance().publishDynamicCss(set.get(0) + "-" + set.get(1) + "-Items", pw);
        pw.flush();
        assertTrue(css, css.contains("{"));
        assertEquals(css, out.toString());
    }

    @Test
    public void setOfVersionSevenFiveIsAnOldOne() throws Exception
    {
        List<String> set = opened(new DHTMLViewerTest.Client(), "/sheets/items.cls");
        JetRptReportSet origin = DHTMLService.getInstance().ds.getReportSetById(set.get(1));
        origin.major.set(7);
        origin.minor.set(5);
        assertTrue(DHTMLUtil.isOldRptSetVersion(set.get(0), set.get(1)));
    }

    @Test
    public void pdfSavedEncryptedWithAnOwnerPasswordIsExportedWithIt() throws Exception
    {
        List<String> ids = opened(new DHTMLViewerTest.Client(), "/sheets/items.cls");
        final DHTMLService service = DHTMLService.getInstance();
        DHTMLSession session = service.getDHTMLSession(ids.get(0));
        DHTMLRptSet set = session.getDHTMLRptSet(ids.get(1));
        final Hashtable[] exported = new Hashtable[1];
        Hashtable params = new Hashtable();
        params.put("option_format", "2");
        params.put("pdf_is_check_pdf_encrypt", "true");
        params.put("pdf_encrypt_permis_pasw", "owner");
        DHTMLSaveResult save = new DHTMLSaveResult();
        save.setDRptSet(set);
        // the service's own export, seeing the parameters it is given
        save.saveResult(params, session, set, set.getDHTMLRptSheet("Items"), new DesignService()
        {
            public ReportRst exportTo(Hashtable p) throws jet.rptservice.api.exception.JRScheduleException
            {
                exported[0] = p;
                return service.ds.exportTo(p);
            }
        });
        assertEquals("owner", exported[0].get("encrypt_owner_password"));
    }

    @Test
    public void viewerWithoutWebAdHocHasPreviewModeOn() throws Exception
    {
        List<String> set = opened(new DHTMLViewerTest.Client(), "/sheets/items.cls");
        assertTrue(DHTMLService.getInstance().getDHTMLConfig().isComponentVisible(set.get(0), set.get(1), "preview_mode"));
    }
}
