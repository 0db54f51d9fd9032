package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A new report made in the DHTML viewer (op 99) of the running server, in the report set of the
 * report the viewer has open (the one DHTMLViewerTest deploys).
 */
public class CreateReportTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        DHTMLViewerTest.setUp();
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

        c.get("/dhtml?op=" + DHTMLConstant.CREATE_NEWREPORT + "&sessionid=" + sessionId + "&rptsetid=" + rptSetId
            + "&rptname=Orders&browser=1&rptInstName=Summary&rptName=Summary&rptTitle=Orders+at+a+glance&comp=table&fs=0");
        // the new sheet is open beside the report the viewer had open, and its page shows its title
        DHTMLRptSet set = DHTMLService.getInstance().getDHTMLRptSet(sessionId, rptSetId);
        assertEquals(2, set.getDhtmlRptSheets().size());
        assertTrue(set.getDhtmlRptSheets().containsKey("Summary"));
        String page = new String(DHTMLService.getInstance().getDHTMLWriter(sessionId, rptSetId).exportReport(sessionId, rptSetId, "Summary"), "UTF-8");
        assertTrue(page, page.contains("value=\"Orders at a glance\""));
    }
}
