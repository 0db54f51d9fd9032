package jet.server.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MIMETypeTableTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** As the server starts without content-type.properties: the default table is saved, then read. */
    @Test
    public void defaultTableIsSavedAndReadBack() throws Exception
    {
        File f = new File(tmp.getRoot(), "content-type.properties");
        // Saving to a file and reading it back checks that the default table survives its own save
        // format.
        MIMETypeTable.getDefaultMIMETypeTable().save(new FileOutputStream(f));
        FileInputStream in = new FileInputStream(f);
        MIMETypeTable t = new MIMETypeTable(in);
        in.close();

        // The extension matches regardless of case. A path is looked up by the extension of its
        // last part, so the dot in the folder a.b does not count.
        assertEquals("text/html", t.getMimeType(".HTML"));
        assertEquals("application/x-jrreport", t.getMimeType("/a.b/r.cls"));
        // An empty or unknown extension falls back to application/octet-stream.
        assertEquals("application/octet-stream", t.getMimeType(""));
        assertEquals("application/octet-stream", t.getMimeType(".unknown"));
        assertTrue(t.mimeCheck("application/x-jrcatalog", "C:\\rpt\\Sample.CAT"));
        // A .cat in a folder name does not count as the file's extension.
        assertFalse(t.mimeCheck("application/x-jrcatalog", "/rpt.cat/Sample"));
        assertArrayEquals(new String[] {".cat"}, t.getExts("application/x-jrcatalog"));
        String[] html = t.getExts("text/html");
        // The test does not rely on the order of the extensions, so it sorts them first.
        Arrays.sort(html);
        assertArrayEquals(new String[] {".htm", ".html"}, html);
        assertEquals(0, t.getExts("none/none").length);
    }
}
