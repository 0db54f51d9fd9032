package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The report edits of the DHTML viewer on the running server: the forms of a report's page (a
 * table made in the viewer over the rows DHTMLViewerTest deploys) change the report, and the page
 * made again shows the change with the values of the rows.
 */
public class DHTMLEditTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        // This also runs DHTMLViewerTest's setUp, through CreateReportTest.
        CreateReportTest.setUp();
    }

    @Test
    public void columnInsertedIntoATableShowsTheValuesOfItsField() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String page = CreateReportTest.newReport(c, "Columns", "table");
        // colindex 0 with is_before true puts the new column first.
        String inserted = c.get(DHTMLViewerTest.submit(page, "Insert column", "fieldname", "AMOUNT", "is_before", "true", "colindex", "0")).body;
        // the new first column: its title and the amounts of the rows; the others move along
        assertTrue(inserted, inserted.contains("value=\"AMOUNT\""));
        // The new field takes the next free name, DBField3, because DBField1 and DBField2 already
        // exist.
        assertEquals(Arrays.asList("10", "20", "30"), DHTMLViewerTest.column(inserted, "DBField3").subList(0, 3));
        assertEquals(Arrays.asList("EAST", "NORTH", "SOUTH"), DHTMLViewerTest.column(inserted, "DBField1").subList(0, 3));
        // The new column sits at left 0, and the old first column moves right to 96px.
        assertTrue(inserted, inserted.matches("(?s).*inst_name=\"DBField3\"[^>]* left:0px;.*inst_name=\"DBField1\"[^>]* left:96px;.*"));
        // with no field, the service's own answer
        String refused = c.get(DHTMLViewerTest.submit(inserted, "Insert column", "fieldname", "")).body;
        // An empty field name is refused with the service's message naming the table.
        assertTrue(refused, refused.contains("No field to insert into NewTable1."));
    }

    @Test
    public void dimensionInsertedIntoACrossTabSplitsItsCellsByTheValuesOfItsField() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String area = DHTMLViewerTest.esc(DHTMLViewerTest.details[0]), total = DHTMLViewerTest.esc(DHTMLViewerTest.details[1]);
        String page = CreateReportTest.newReport(c, "Dimensioned", "crosstab&cs=0&rs=1&R0=" + area + "&R0=Area&R0=1&as=1&A0=" + total + "&A0=Total");
        // ifrow false makes REGION a column dimension, and the empty depth leaves its place to the
        // service.
        String inserted = c.get(DHTMLViewerTest.submit(page, "Insert dimension", "dimname", "REGION", "ifrow", "false", "depth", "")).body;
        // the regions across the top; in the row of EAST its amounts under EAST only
        assertEquals(Arrays.asList("EAST", "NORTH", "SOUTH", "WEST"), DHTMLViewerTest.column(inserted, "CTHdDBField2"));
        // EAST's sum, 910, appears only under its own region.
        assertEquals(Arrays.asList("910", "", "", ""), DHTMLViewerTest.column(inserted, "CTAggField4").subList(0, 4));
        // with no dimension, the service's own answer
        String refused = c.get(DHTMLViewerTest.submit(inserted, "Insert dimension", "dimname", "", "depth", "")).body;
        assertTrue(refused, refused.contains("No dimension to insert into CTCrossTab1."));
    }

    @Test
    public void crossTabInsertedBlankTakesARowDimensionAndAMeasure() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        // A blank cross tab is inserted first. The dimension and the measure are then added to it
        // by separate edits.
        String page = c.get(DHTMLViewerTest.submit(DHTMLViewerTest.open(c, "/dhtml/orders.cls"), "Insert", "comp", "crosstab", "x", "300", "y", "0", "w", "200",
            "h", "100")).body;
        page = c.get(DHTMLViewerTest.submit(page, "Insert dimension", "dimname", "REGION", "ifrow", "true", "depth", "")).body;
        page = c.get(DHTMLViewerTest.submit(page, "Insert measure", "meaname", "AMOUNT", "index", "")).body;
        assertEquals(Arrays.asList("EAST", "NORTH", "SOUTH", "WEST"), DHTMLViewerTest.column(page, "CTHdDBField1"));
        // The sums of the regions: 910, 720, 780 and 840.
        assertEquals(Arrays.asList("910", "720", "780", "840"), DHTMLViewerTest.column(page, "CTAggField2"));
    }

    @Test
    public void tabularInsertedAtAZoomHasTheSizeDrawnForIt() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String page = c.get(DHTMLViewerTest.submit(DHTMLViewerTest.open(c, "/dhtml/orders.cls"), "Zoom", "zoom", "200")).body;
        // drawn 200 pixels wide at 400, 0: the form sends its far corner
        page = c.get(DHTMLViewerTest.submit(page, "Insert", "comp", "tabular", "x", "400", "y", "0", "w", "600", "h", "160")).body;
        // The width is the far corner minus the origin: 600 − 400 = 200, and 160 − 0 = 160. The
        // pattern follows the page's own spacing exactly.
        assertTrue(page, page.matches("(?s).*inst_name = \"Tabular1\"[^>]* left:400px; top:0px;  width:200px;  height:160px;.*"));
    }
}
