package jet.web.dhtml;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** The op 99 cross-tab test, to join CreateReportTest. */
public class CreateReportCrossTabTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        CreateReportTest.setUp();
    }

    @Test
    public void crossTabOfRegionsShowsTheSumAndCountOfTheirAmounts() throws Exception
    {
        String area = DHTMLViewerTest.esc(DHTMLViewerTest.details[0]), total = DHTMLViewerTest.esc(DHTMLViewerTest.details[1]);
        String page = CreateReportTest.newReport("Crossed", "crosstab&cs=1&C0=" + area + "&C0=Area&C0=1&rs=1&R0=" + area
            + "&R0=Area&R0=1&as=2&A0=" + total + "&A0=Total&A1=" + total + "&A1=Total");
        assertEquals(Arrays.asList("EAST", "NORTH", "SOUTH", "WEST"), DHTMLViewerTest.column(page, "CTHdDBField1"));
        // the cells of the row EAST: its amounts under EAST only
        assertEquals(Arrays.asList("910", "", "", ""), DHTMLViewerTest.column(page, "CTAggField4").subList(0, 4));
        // each row's total (sum, then count), then those of all rows
        assertEquals(Arrays.asList("910", "720", "780", "840"), DHTMLViewerTest.column(page, "CTAggField3"));
        assertEquals(Arrays.asList("7", "6", "6", "6"), DHTMLViewerTest.column(page, "CTAggField7"));
        assertEquals(Arrays.asList("3250", "25"), Arrays.asList(DHTMLViewerTest.column(page, "CTAggField1").get(0), DHTMLViewerTest.column(page, "CTAggField5").get(0)));
    }
}
