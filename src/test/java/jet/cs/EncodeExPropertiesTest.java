package jet.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncodeExPropertiesTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A security file keeps any text, stored in ASCII, and Windows paths as they stand. */
    @Test
    public void textBeyondAsciiIsKeptInAnAsciiFile() throws Exception
    {
        String file = new File(tmp.getRoot(), "account.properties").getPath();
        EncodeExProperties p = new EncodeExProperties();
        p.setProperty("fullname", "Jos\u00e9 M\u00fcller \u6797");
        p.setProperty("dir", "C:\\realm\\users\\");
        p.save(file, "user");

        byte[] bytes = Files.readAllBytes(new File(file).toPath());
        // Every byte non-negative means the file is 7-bit ASCII, so the non-ASCII name is stored
        // escaped.
        for (int i = 0; i < bytes.length; i++)
            assertTrue(bytes[i] >= 0);
        EncodeExProperties q = new EncodeExProperties();
        q.load(file);
        assertEquals("Jos\u00e9 M\u00fcller \u6797", q.getProperty("fullname"));
        // The trailing backslash must survive too, not join the next line.
        assertEquals("C:\\realm\\users\\", q.getProperty("dir"));
    }
}
