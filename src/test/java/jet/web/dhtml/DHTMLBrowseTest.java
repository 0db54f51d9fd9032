package jet.web.dhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Moving through a report in the DHTML viewer, over loopback HTTP, by the forms and links of its
 * page: the report of DHTMLViewerTest (25 orders, 20 a page).
 */
public class DHTMLBrowseTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        DHTMLViewerTest.setUp();
    }

    /** The value of the field the page marks as the one found; null for none. */
    static String found(String page)
    {
        // The value div after the marker is optional, so group(1) is null when the marked element
        // holds no such div.
        Matcher m = Pattern.compile("id=\"jro__target\"[^>]*>(?:<div[^>]* value=\"([^\"]*)\")?").matcher(page);
        return m.find() ? m.group(1) : null;
    }

    @Test
    public void searchGoesToThePageOfTheTextFoundAndMarksItThenSaysItIsAtTheEnd() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String page = DHTMLViewerTest.open(c, "/dhtml/orders.cls");
        // The find-next link is taken from the page before the search and followed after it.
        String next = DHTMLViewerTest.link(page, "find next");
        page = c.get(DHTMLViewerTest.submit(page, "Find", "content", "220")).body;
        // 220 is the 22nd record, and with 20 records a page it falls on page 2.
        assertTrue(page, page.contains("Page 2 of 2"));
        assertEquals("220", found(page));
        // no other 220 after it
        page = c.get(next).body;
        // 220 occurs only once, so the next search reaches the end.
        assertTrue(page, page.contains(DHTMLConstant.ALERT_SEARCH_FINISHED));
        // nothing to search for
        page = c.get(DHTMLViewerTest.submit(DHTMLViewerTest.open(c, "/dhtml/orders.cls"), "Find", "content", "")).body;
        assertTrue(page, page.contains(DHTMLConstant.ALERT_SEARCH_INVALID));
    }

    @Test
    public void groupInsertedInTheViewerOffersItsValuesToGoToAfterASort() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String page = c.get(DHTMLViewerTest.submit(DHTMLViewerTest.open(c, "/dhtml/orders.cls"), "Group records", "groupname", "REGION")).body;
        page = c.get(DHTMLViewerTest.submit(page, "Sort", "col", "AMOUNT", "ord", "false")).body;
        // the group headers of the first page, each with its value to go to; the rows sorted within them
        Matcher m = Pattern.compile("([A-Z]+):\\s*<a href=\"[^\"]*\">go to</a>").matcher(page);
        // Collects the group values in the order their headers appear on the page.
        StringBuilder values = new StringBuilder();
        while (m.find())
            values.append(m.group(1)).append(' ');
        assertEquals("EAST NORTH SOUTH ", values.toString());
        // Descending within EAST: its largest amounts are 250, 210 and 170.
        assertEquals(Arrays.asList("250", "210", "170"), DHTMLViewerTest.column(page, "AMOUNT").subList(0, 3));
    }

    @Test
    public void tocEntryOfAGroupValueGoesToThePageOfItsHeader() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String page = c.get(DHTMLViewerTest.submit(DHTMLViewerTest.open(c, "/dhtml/orders.cls"), "Group records", "groupname", "REGION")).body;
        // the rows of WEST, the last region, start on page 2
        page = c.get(toc(page, "WEST")).body;
        assertTrue(page, page.contains("Page 2 of 2"));
        assertEquals("WEST", DHTMLViewerTest.column(page, "REGION").get(2));
        assertTrue(c.get(toc(page, "EAST")).body.contains("Page 1 of 2"));
    }

    @Test
    public void filterAfterAGoToKeepsOnlyTheRowsOfTheValueGoneToThatPassIt() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String page = c.get(DHTMLViewerTest.submit(DHTMLViewerTest.open(c, "/dhtml/orders.cls"), "Group records", "groupname", "REGION")).body;
        // go to EAST, the first group value, then keep its amounts over 100
        page = c.get(DHTMLViewerTest.link(page, "go to")).body;
        page = c.get(DHTMLViewerTest.submit(page, "Filter", "col", "AMOUNT", "operate", "gt", "value", "100")).body;
        // EAST's amounts are 10, 50, …, 250, and those over 100 are 130, 170, 210 and 250.
        assertEquals(Arrays.asList("130", "170", "210", "250"), DHTMLViewerTest.column(page, "AMOUNT"));
    }

    /** The link of the table of contents' entry of a value. */
    static String toc(String page, String value)
    {
        // The value goes into the pattern unquoted, so it must hold no regex metacharacters.
        Matcher m = Pattern.compile("<a href=\"([^\"]*op=" + DHTMLConstant.TOC_ACTION + "&[^\"]*)\">" + value + "</a>").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    @Test
    public void topThreeKeepsTheRowsOfTheThreeLargestValues() throws Exception
    {
        DHTMLViewerTest.Client c = new DHTMLViewerTest.Client();
        String page = DHTMLViewerTest.open(c, "/dhtml/orders.cls");
        String top = c.get(DHTMLViewerTest.submit(page, "Top N", "topn_value", "3", "col", "AMOUNT")).body;
        // The comparison uses sets because the rows may come back in any order.
        assertEquals(new HashSet<>(Arrays.asList("230", "240", "250")), new HashSet<>(DHTMLViewerTest.column(top, "AMOUNT")));
        // N not a number
        top = c.get(DHTMLViewerTest.submit(page, "Top N", "topn_value", "three", "col", "AMOUNT")).body;
        // The number error's message is shown HTML-escaped.
        assertTrue(top, top.contains("For input string: &quot;three&quot;"));
    }
}
