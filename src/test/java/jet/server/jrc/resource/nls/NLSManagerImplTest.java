package jet.server.jrc.resource.nls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

import jet.api.CatalogAPI;
import jet.api.Designer;
import jet.api.QueryFieldInfo;
import jet.server.ServerTestEnv;
import jet.server.intf.resource.NLSManager;

/**
 * The translations of a report and the font maps, through the NLS manager the server makes.
 */
public class NLSManagerImplTest
{
    /**
     * The bundles are kept for the report's path; an empty file under jreports/nls is all these
     * tests need.
     */
    private static File report(String name) throws Exception
    {
        File dir = new File(ServerTestEnv.setUp(), "jreports" + File.separator + "nls");
        // mkdirs and createNewFile return false when the folder or file already exists; the
        // results are ignored so several tests can share the folder.
        dir.mkdirs();
        File report = new File(dir, name);
        report.createNewFile();
        return report;
    }

    private static NLSContent content(File report, Locale locale, String encoding)
    {
        NLSContent content = new NLSContent(locale);
        content.setReportPath(report.getPath());
        content.setVersionNumber(NLSUtil.NLS_SUB_REPORT_VERSION_NUMBER);
        content.setEncoding(encoding);
        // Six category maps, all present even when empty. Entries go in map 0 (labels), 2 (fonts)
        // and 5; the others stay empty.
        Map[] maps = new Map[6];
        for (int i = 0; i < maps.length; i++)
            maps[i] = new Hashtable();
        // The non-ASCII characters make the encoding matter when the bundle is written and read
        // back.
        maps[0].put("label_Title", "Chiffre d\u2019affaires");
        maps[2].put("font_Arial_10", "Tahoma,12");
        maps[5].put("toc_Region", "R\u00e9gion");
        content.setContent(maps);
        return content;
    }

    /** A bundle saved for a locale is read back, in its encoding, and goes when it is removed. */
    @Test
    public void bundleSavedAndRead() throws Exception
    {
        File report = report("sales.cls");
        NLSManager nls = new NLSManagerImpl();
        // A non-default encoding shows the encoding is stored with the bundle, not assumed on
        // reading.
        NLSContent saved = content(report, Locale.FRANCE, "UTF-16");
        nls.saveReportNLS(saved, "admin");

        assertArrayEquals(new Locale[] {Locale.FRANCE}, nls.getAvailableLocalesOfReport(report.getPath()));
        NLSContent read = nls.getAvailableCategoryContents(report.getPath(), Locale.FRANCE);
        assertEquals("UTF-16", read.getEncoding());
        assertEquals("Chiffre d\u2019affaires", read.getContent()[0].get("label_Title"));
        assertEquals("Tahoma,12", read.getContent()[2].get("font_Arial_10"));
        assertEquals("R\u00e9gion", read.getContent()[5].get("toc_Region"));
        assertTrue(read.isEnableLabel() && read.isEnableFont());
        assertTrue("no format entries were saved", !read.isEnableFormat());

        nls.removeReportNLS(saved, "admin");
        // After removal the locale list is empty, not null.
        assertEquals(0, nls.getAvailableLocalesOfReport(report.getPath()).length);
    }

    /** A category switched off is saved empty, whatever its entries, and the others are kept. */
    @Test
    public void disabledCategoryIsSavedEmpty() throws Exception
    {
        File report = report("costs.cls");
        NLSManager nls = new NLSManagerImpl();
        NLSContent saved = content(report, Locale.GERMANY, "ISO-8859-1");
        saved.setEnableLabel(false);
        nls.saveReportNLS(saved, "admin");

        NLSContent read = nls.getAvailableCategoryContents(report.getPath(), Locale.GERMANY);
        assertNull(read.getContent()[0].get("label_Title"));
        // Map 5 is emptied together with map 0, so switching off labels also drops this entry.
        assertNull(read.getContent()[5].get("toc_Region"));
        assertTrue(!read.isEnableLabel());
        // The font category stays on, so its map is saved in full.
        assertEquals("Tahoma,12", read.getContent()[2].get("font_Arial_10"));
    }

    /** A font map set through one manager is in the file the next manager reads; removed, it is not. */
    @Test
    public void fontMapKeptInItsFile() throws Exception
    {
        ServerTestEnv.setUp();
        NLSFontInfo info = new NLSFontInfo();
        info.setOriginalFontFace("Arial");
        info.setOriginalFontSize(10);
        info.setTargetFontFace("SimSun");
        info.setTargetFontSize(12);
        info.setRelative(true);
        NLSFontMap map = new NLSFontMap();
        map.setLocale(Locale.CHINA);
        map.setEncoding("GBK");
        map.setFontInfo("Arial10", info);
        // Saved through one manager and read through a new one, so the map must come back from the
        // stored file.
        new NLSManagerImpl().setFontMap(map, "admin");

        NLSManager next = new NLSManagerImpl();
        NLSFontMap read = next.getFontMap(Locale.CHINA, "admin");
        assertEquals("GBK", read.getEncoding());
        NLSFontInfo readInfo = (NLSFontInfo) read.getFontInfos().get("Arial10");
        assertEquals("SimSun", readInfo.getTargetFontFace());
        // The size comes back as a double; 12 is exact, so a delta of 0 holds.
        assertEquals(12.0, readInfo.getTargetFontSize(), 0);
        assertTrue(readInfo.isRelative());

        next.removeFontMap(Locale.CHINA, "admin");
        // Read through yet another manager: after removal the result is null, not an empty map.
        assertNull(new NLSManagerImpl().getFontMap(Locale.CHINA, "admin"));
    }

    /** The texts of a report the Designer saved are listed for translation, its fields' among them. */
    @Test
    public void textsOfADesignerReportAreListed() throws Exception
    {
        File dir = new File(ServerTestEnv.setUp(), "jreports");
        // Loading the driver class registers it with DriverManager before the connection is asked
        // for.
        Class.forName("org.hsqldb.jdbcDriver");
        // The in-memory database is found by name within the JVM, so the catalog's connection
        // below sees this table.
        Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:nls", "SA", "");
        c.createStatement().execute("CREATE TABLE CUSTOMERS (ID INTEGER PRIMARY KEY, NAME VARCHAR(40))");
        Designer d = ServerTestEnv.designerBehindCheck(new Designer(dir.getPath(), "shop.cat"));
        CatalogAPI cat = d.getCatalogAPI();
        cat.insert(false, "SA", "", "jdbc:hsqldb:mem:nls", "org.hsqldb.jdbcDriver");
        cat.insert(null, "PUBLIC", "CUSTOMERS", 2);
        cat.insert("AllCustomers", new QueryFieldInfo("CUSTOMERS"), null, null, null);
        assertTrue(cat.save());
        String report = d.create("customers", "Data Source 1", "AllCustomers");
        assertNotNull(d.insert(d.getHandles(report, Designer.DETAIL, -1)[0], Designer.DBFIELD, "fName", "NAME"));
        // The report is closed before the NLS manager reads its file.
        assertTrue(d.close(report));

        // Map 0 holds the labels, as in content(); a label key runs from the report name through
        // its panels to the field name.
        Map labels = new NLSManagerImpl().getAllAvailableContentsFromReport(new File(dir, "customers.cls").getPath(),
            new File(dir, "shop.cat").getPath(), Locale.FRANCE)[0];
        assertEquals("fName", labels.get("label_customers.customers.PagePanel1.DetailPanel1.fName"));
    }
}
