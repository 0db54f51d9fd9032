package jet.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExPropertiesTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Server properties are saved and read back as they stand, Windows paths included. */
    @Test
    public void saveAndLoadKeepBackslashes() throws Exception
    {
        String file = new File(tmp.getRoot(), "server.properties").getPath();
        ExProperties p = new ExProperties();
        p.setProperty("reporthome", "C:\\JReport\\Server");
        p.setProperty("dir", "C:\\temp\\");
        p.setProperty("httpserver.max.handlers", 100);
        p.setProperty("server.security", false);
        p.save(file, "server");
        // The second save moves the first file to .bak. A null comment is accepted.
        p.setProperty("dir", "D:\\");
        p.save(file, null);

        ExProperties q = new ExProperties();
        q.load(file);
        // The typed setters store values the typed getters read back. A missing key gives the
        // default.
        assertEquals(p, q);
        assertEquals(100, q.getProperty("httpserver.max.handlers", 5));
        assertEquals(5L, q.getProperty("missing", 5L));
        assertFalse(q.getProperty("server.security", true));

        // the file there before is kept as .bak
        ExProperties old = new ExProperties();
        old.load(file + ".bak");
        assertEquals("C:\\temp\\", old.getProperty("dir"));
    }

    @Test
    public void readsCommentsContinuationsAndMerges() throws Exception
    {
        // '#' and '!' lines and the blank line are skipped. A trailing backslash joins the next
        // line without its leading spaces ("xy"). A bare key is "", and only the first '=' splits,
        // leaving four keys.
        String text = "# comment\n! other\n\n a = 1 \nlong=x\\\n  y\nflag\nk=v=w\n";
        ExProperties p = new ExProperties();
        p.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
        assertEquals("1", p.getProperty("a"));
        assertEquals("xy", p.getProperty("long"));
        assertEquals("", p.getProperty("flag"));
        assertEquals("v=w", p.getProperty("k"));
        assertEquals(4, p.size());

        Properties over = new Properties();
        over.setProperty("a", "2");
        over.setProperty("b", "3");
        // Merging overrides existing keys and adds new ones.
        p.merge(over);
        assertEquals("2", p.getProperty("a"));
        assertTrue(p.containsKey("b"));
    }
}
