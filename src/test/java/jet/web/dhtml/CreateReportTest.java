package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import jet.report.JetRptChartPlatform;
import jet.report.JetRptDataContainer;
import jet.server.ServerTestEnv;

/**
 * A new report made in the DHTML viewer (op 99) of the running server, in the report set of the
 * report the viewer has open (the one DHTMLViewerTest deploys).
 */
public class CreateReportTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        // Runs the server and deploys orders.cls through DHTMLViewerTest, which every test here
        // opens.
        DHTMLViewerTest.setUp();
        ServerTestEnv.serverDesignerBehindCheck();
    }

    /** The ids of the report set a browser opens, as "sessionid=..&rptsetid=..". */
    static String openOrders(DHTMLViewerTest.Client c) throws Exception
    {
        // Takes the first pair of ids on the page the viewer returns.
        Matcher ids = Pattern.compile("sessionid=\\w+&rptsetid=\\w+").matcher(DHTMLViewerTest.open(c, "/dhtml/orders.cls"));
        assertTrue(ids.find());
        return ids.group();
    }

    /**
     * The op 99 request of a new report of a component over the catalog query AllOrders, its rows n
     * fields of 2 in, the details Area and Total of its view by turns (each field: qualified name,
     * D, level 1, title).
     */
    static String create(String ids, String name, String comp, int n) throws Exception
    {
        // fs counts F0, the row field, plus the n detail fields. For n = 2: fs=3, F1 is details[0]
        // titled Region and F2 is details[1] titled Amount.
        StringBuilder q = new StringBuilder("/dhtml?op=" + DHTMLConstant.CREATE_NEWREPORT + "&" + ids + "&rptname=Orders&browser=1&rptInstName="
            + name + "&rptName=" + name + "&rptTitle=Orders&comp=" + comp + "&ds=Sales&query=AllOrders&bv=" + DHTMLViewerTest.esc(DHTMLViewerTest.view)
            + "&fs=" + (n + 1) + "&F0=row&F0=DR&F0=0");
        // Odd i takes details[0] and Region, even i takes details[1] and Amount. For n = 5 that
        // gives three Areas and two Totals.
        for (int i = 1; i <= n; i++)
            q.append("&F" + i + "=" + DHTMLViewerTest.esc(DHTMLViewerTest.details[(i - 1) % 2]) + "&F" + i + "=D&F" + i + "=1&F" + i + "="
                + (i % 2 == 1 ? "Region" : "Amount"));
        return q.toString();
    }

    /** The page of a new report of two fields, Area and Total, as the viewer shows it. */
    static String newReport(DHTMLViewerTest.Client c, String name, String comp) throws Exception
    {
        // The reply to op 99 links to the new report, and the report's page is fetched from that
        // link.
        return c.get(DHTMLViewerTest.link(c.get(create(openOrders(c), name, comp, 2)).body, "the report")).body;
    }

    /** A page of a new report shows the region and amount of each of the first 20 records. */
    static void showsTheRows(String page)
    {
        // The first three records are one per region, with amounts rising in steps of 10.
        assertEquals(Arrays.asList("EAST", "NORTH", "SOUTH"), DHTMLViewerTest.column(page, "DBField1").subList(0, 3));
        assertEquals(Arrays.asList("10", "20", "30"), DHTMLViewerTest.column(page, "DBField2").subList(0, 3));
        // The report has 25 records, but only 20 fit on the first page.
        assertEquals(20, DHTMLViewerTest.column(page, "DBField2").size());
        // the second column beside the first, the last row within the page's 720 x 960 px
        Matcher left = Pattern.compile("inst_name=\"DBField2\"[^>]* left:(\\d+)px;").matcher(page);
        // Asserting the page keeps the whole page in the failure message.
        assertTrue(page, left.find() && Integer.parseInt(left.group(1)) > 0 && Integer.parseInt(left.group(1)) < 720);
        List<Integer> tops = DHTMLViewerTest.tops(page, "DBField2");
        assertTrue(tops.toString(), tops.get(tops.size() - 1) < 960);
    }

    @Test
    public void tableWithTwoFieldsOverACatalogQueryShowsItsRows() throws Exception
    {
        showsTheRows(newReport(new DHTMLViewerTest.Client(), "ByRegion", "table"));
    }

    @Test
    public void sectionWithTwoFieldsHasTheirTitlesAndTheValuesOfEachRecord() throws Exception
    {
        String page = newReport(new DHTMLViewerTest.Client(), "Banded", "section");
        assertTrue(page, page.contains("value=\"Region\"") && page.contains("value=\"Amount\""));
        showsTheRows(page);
    }

    @Test
    public void tableWiderThanThePageIsMadeOnTheAnswerToTheQuestionAndNotAskedAgain() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String ids = openOrders(c);
        // This is the admin user's live preference object, so the change made by answering the
        // prompt lasts beyond this test.
        Properties preferences = DHTMLService.getInstance().dhtmlupm.getUserPreference("admin");
        try
        {
            // 5 columns of 2 in on a page of 7.5 in: the viewer asks whether to widen the page
            String page = c.get(create(ids, "Wide", "table", 5)).body;
            // OK widens the page and, with promptvalue true, keeps the answer so the question is
            // not asked again.
            page = c.get(DHTMLViewerTest.submit(page, "OK", "increasePanel", "true", "promptvalue", "true")).body;
            showsTheRows(c.get(DHTMLViewerTest.link(page, "the report")).body);
            // The second wide report's reply already links to the report, which shows that the
            // question was not asked.
            DHTMLViewerTest.link(c.get(create(ids, "Wider", "table", 5)).body, "the report");
        }
        finally
        {
            // Turns the prompt back on so that tests run later still see the question.
            preferences.setProperty("dhtml.createreport_prompt", "true");
        }
    }

    @Test
    public void newReportIsSortedAndFilteredFromItsPage() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        // by its first column, Area, descending; then its rows of NORTH
        String page = c.get(DHTMLViewerTest.submit(newReport(c, "Sorted", "section"), "Sort", "ord", "false")).body;
        // Descending by Area puts WEST, the last region, first.
        assertEquals("WEST", DHTMLViewerTest.column(page, "DBField1").get(0));
        page = c.get(DHTMLViewerTest.submit(page, "Filter", "value", "NORTH")).body;
        // NORTH holds every fourth record from the second on: 20 + 40k for k = 0..5.
        assertEquals(Arrays.asList("20", "60", "100", "140", "180", "220"), DHTMLViewerTest.column(page, "DBField2"));
    }

    @Test
    public void crossTabOfRegionsShowsTheSumAndCountOfTheirAmounts() throws Exception
    {
        String area = DHTMLViewerTest.esc(DHTMLViewerTest.details[0]), total = DHTMLViewerTest.esc(DHTMLViewerTest.details[1]);
        String page = newReport(new DHTMLViewerTest.Client(), "Crossed", "crosstab&cs=1&C0=" + area + "&C0=Area&C0=1&rs=1&R0=" + area
            + "&R0=Area&R0=1&as=2&A0=" + total + "&A0=Total&A1=" + total + "&A1=Total");
        assertEquals(Arrays.asList("EAST", "NORTH", "SOUTH", "WEST"), DHTMLViewerTest.column(page, "CTHdDBField1"));
        // the cells of the row EAST: its amounts under EAST only
        assertEquals(Arrays.asList("910", "", "", ""), DHTMLViewerTest.column(page, "CTAggField4").subList(0, 4));
        // each row's total (sum, then count), then those of all rows
        assertEquals(Arrays.asList("910", "720", "780", "840"), DHTMLViewerTest.column(page, "CTAggField3"));
        // EAST has 7 records and the other regions 6 each, 25 in all.
        assertEquals(Arrays.asList("7", "6", "6", "6"), DHTMLViewerTest.column(page, "CTAggField7"));
        // The total of all rows is 10 + 20 + … + 250 = 25 × 130 = 3250, over 25 records.
        assertEquals(Arrays.asList("3250", "25"), Arrays.asList(DHTMLViewerTest.column(page, "CTAggField1").get(0), DHTMLViewerTest.column(page, "CTAggField5").get(0)));
    }

    @Test
    public void newChartSavedAsFromTheViewerKeepsItsValueFieldAndDataSet() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String area = DHTMLViewerTest.esc(DHTMLViewerTest.details[0]), total = DHTMLViewerTest.esc(DHTMLViewerTest.details[1]);
        // a new report set of a bar chart of the totals by area, saved as /dhtml/Charted.cls
        String report = DHTMLViewerTest.link(c.get(create(openOrders(c), "Charted", "chart&newRptSet=true&isDetail=false&X=" + area
            + "&pa=Bar&pa_Bar=" + total, 0)).body, "the report");
        // n = 0 makes fs=1, so the chart report has only the row field.
        String page = c.get(report).body;
        assertTrue(page, page.contains("objtype=\"chart\"") && page.contains("inst_name=\"ChartPlatform1\""));
        c.get(DHTMLViewerTest.submit(page, "Save as", DHTMLConstant.REPORT_NAME, "/dhtml/Charted.cls"));
        Set<List<String>> open = DHTMLViewerTest.openSets();
        DHTMLViewerTest.open(c, "/dhtml/Charted.cls");
        Set<List<String>> now = DHTMLViewerTest.openSets();
        // The set opened by this test is the one that was not open before, found by removing the
        // sets already open.
        now.removeAll(open);
        // Index 1 of an open-set entry is its report set id, and index 0 is its session id.
        JetRptChartPlatform chart = (JetRptChartPlatform) DHTMLService.getInstance().ds.getObjectByInstName(now.iterator().next().get(1),
            "report1", "ChartPlatform1", null);
        assertEquals(Arrays.asList(DHTMLViewerTest.details[1]), chart.value.get());
        // the chart takes the data set of the body it is in
        assertEquals("dataset1", ((JetRptDataContainer) chart.getParent()).dataSet.get());
    }

    @Test
    public void newReportRefusedShowsWhyOnTheAlertPage() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String ids = openOrders(c);
        DHTMLService service = DHTMLService.getInstance();
        // The limit lives on the shared service instance, so the finally block puts it back for
        // the other tests.
        int max = service.MAX_OPENRPT;
        // a licence that allows no more open reports than are open
        service.MAX_OPENRPT = service.getCurrentOpenedRptNum();
        try
        {
            String page = c.get("/dhtml?op=" + DHTMLConstant.CREATE_NEWREPORT + "&" + ids
                + "&rptname=Orders&browser=1&rptInstName=More&rptName=More&comp=table&fs=0").body;
            // The expected text is error message 8 as the page carries it: its markup cleared,
            // then HTML-escaped.
            assertTrue(page, page.contains(DHTMLUtil.toHtmlString(DHTMLUtil.clearHtml(DHTMLUtil.getErrorMsg(8)))));
        }
        finally
        {
            service.MAX_OPENRPT = max;
        }
    }

    @Test
    public void newReportWithATitleJoinsTheOpenReportSet() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        Set<List<String>> open = DHTMLViewerTest.openSets();
        c.get("/jrdhtml?jrs.report=" + DHTMLViewerTest.esc("/dhtml/orders.cls") + "&jrs.catalog=" + DHTMLViewerTest.esc("/dhtml/orders.cat"));
        Set<List<String>> now = DHTMLViewerTest.openSets();
        now.removeAll(open);
        String sessionId = now.iterator().next().get(0), rptSetId = now.iterator().next().get(1);

        // No fields (fs=0) is enough here, since only the sheet and its title are checked.
        c.get("/dhtml?op=" + DHTMLConstant.CREATE_NEWREPORT + "&sessionid=" + sessionId + "&rptsetid=" + rptSetId
            + "&rptname=Orders&browser=1&rptInstName=Summary&rptName=Summary&rptTitle=Orders+at+a+glance&comp=table&fs=0");
        // the new sheet is open beside the report the viewer had open, and its page shows its title
        DHTMLRptSet set = DHTMLService.getInstance().getDHTMLRptSet(sessionId, rptSetId);
        // The set has two sheets: the report the viewer had open and Summary.
        assertEquals(2, set.getDhtmlRptSheets().size());
        assertTrue(set.getDhtmlRptSheets().containsKey("Summary"));
        // The export is read as UTF-8.
        String page = new String(DHTMLService.getInstance().getDHTMLWriter(sessionId, rptSetId).exportReport(sessionId, rptSetId, "Summary"), "UTF-8");
        assertTrue(page, page.contains("value=\"Orders at a glance\""));
    }
}
